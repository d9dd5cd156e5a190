package app.quanonex.church.common.ui

/**
 * Told when the service it observes is created and destroyed.
 */
interface ServiceLifecycleObserver {
    fun onServiceCreate() {}
    fun onServiceDestroy() {}
}

/**
 * A service that holds its lifecycle observers and tells them of its creation and destruction.
 */
interface ObservableLifecycleService {
    val lifecycleObservers: MutableList<ServiceLifecycleObserver>
}

fun observe(observer: ServiceLifecycleObserver, service: ObservableLifecycleService) {
    service.lifecycleObservers.add(observer)
}

fun stopObserving(observer: ServiceLifecycleObserver, service: ObservableLifecycleService) {
    service.lifecycleObservers.remove(observer)
}
