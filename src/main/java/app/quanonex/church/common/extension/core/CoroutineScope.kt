package app.quanonex.church.common.extension.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * Launches the block inside a supervisor scope, so its failure does not cancel this scope.
 */
fun CoroutineScope.launchWithSupervisorScope(block: suspend CoroutineScope.() -> Unit): Job =
    launch { supervisorScope(block) }
