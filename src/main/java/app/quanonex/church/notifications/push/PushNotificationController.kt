/*
 * Turns push messages into shown notifications and app events, acting as a
 * PushNotificationService's data source and delegate. Construction wires it into the service and
 * registers it as a lifecycle observer, and onServiceDestroy cancels its coroutine scope and
 * unregisters it. A message goes through a sign-in check, a "type" lookup, an optional unread
 * reload, a Moshi parse of the "payload" value for that type, the matching show call, and finally
 * postStickyEvent. Any failed step ends handling silently.
 */
package app.quanonex.church.notifications.push

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.eventbus.postStickyEvent
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.ServiceLifecycleObserver
import app.quanonex.church.common.ui.observe
import app.quanonex.church.common.ui.stopObserving
import app.quanonex.church.model.Church
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.notifications.toNotificationType
import app.quanonex.church.notifications.push.payloads.CommentOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.LikeOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.PushNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserApprovedNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRegisteredNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRequestedAccessToGroupPayload
import app.quanonex.church.repository.SessionRepository

import com.google.firebase.messaging.RemoteMessage

/**
 * The scope comes from MainScope, so coroutines launched on it use the main dispatcher and share
 * one job, which onServiceDestroy cancels.
 */
class PushNotificationController(
    private val service: PushNotificationService,
    private val sessionRepository: SessionRepository,
    private val notificationRepository: NotificationRepository,
    private val church: Church,
) : PushNotificationService.DataSource, PushNotificationService.Delegate, ServiceLifecycleObserver,
    CoroutineScope by MainScope() {

    /**
     * The service gets its data source and delegate as soon as the controller is constructed;
     * observe here and stopObserving in onServiceDestroy bracket the registration with the
     * service.
     */
    init {
        service.dataSource = this
        service.delegate = this

        observe(this, service)
    }

    /**
     * Adds nothing to the default implementation.
     */
    override fun onServiceCreate() {
        super.onServiceCreate()
    }

    override fun onServiceDestroy() {
        super.onServiceDestroy()

        // Cancelling the scope's job cancels every coroutine launched on this scope, and anything
        // launched on it afterwards is cancelled at once.
        coroutineContext.cancel()

        // Unregisters after cancelling, the reverse of the order used in init.
        stopObserving(this, service)
    }

    /**
     * Checked first for every message, so a signed-out user gets no reload, no notification and no
     * event.
     */
    private fun isSignedIn(): Boolean = sessionRepository.isSignedIn()

    /**
     * Reloads unread notifications only after the main page has been created; before that the
     * repository is not called.
     */
    private fun loadUnreadNotificationsIfNeeded() {
        if (!service.isMainPageCreated) {
            return
        }

        notificationRepository.loadUnreadNotifications()
    }

    // PushNotificationService.DataSource

    override fun church(): Church = church

    // PushNotificationService.Delegate

    override fun onNewTokenReceived(token: String) {
        // The token is handed to launchWithSupervisorScope instead of being updated inline, and
        // nothing here reads the outcome of tryUpdateDeviceToken.
        launchWithSupervisorScope {
            sessionRepository.tryUpdateDeviceToken(deviceToken = token)
        }
    }

    /**
     * Every early return below leaves no notification and no event behind.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        if (!isSignedIn()) {
            return
        }

        // The elvis returns from onMessageReceived itself, so a missing type key or a type string
        // that toNotificationType maps to null drops the message silently.
        val typeIdentifier: String = message.data["type"] ?: return
        val type: NotificationType = typeIdentifier.toNotificationType() ?: return

        // Runs before the payload is parsed, so a message whose payload later fails to parse still
        // triggers the unread reload.
        loadUnreadNotificationsIfNeeded()

        // Used as an expression with no else branch, so the compiler requires a branch for every
        // NotificationType; each branch either returns from the function or yields the payload it
        // displayed.
        val payload: PushNotificationPayload = when (type) {
            NotificationType.USER_REGISTERED -> {
                // A missing payload key gives null, so the let block is skipped and the null check
                // below ends handling.
                val payloadJson: String? = message.data["payload"]

                val userRegisteredNotificationPayload: UserRegisteredNotificationPayload? = payloadJson?.let {
                    // Malformed JSON or a type mismatch throws inside fromJson; the exception is
                    // printed and turned into null.
                    try {
                        getMoshi().adapter(UserRegisteredNotificationPayload::class.java).fromJson(it)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }

                // This return exits onMessageReceived, not just the when branch, so nothing is
                // shown and nothing is posted.
                if (userRegisteredNotificationPayload == null) {
                    return
                }

                // Shown only after a successful parse; the same object then becomes the when
                // result for the event below.
                service.showUserRegisteredNotification(registeredUserPayload = userRegisteredNotificationPayload)

                userRegisteredNotificationPayload
            }

            NotificationType.USER_APPROVED -> {
                // Approval carries no data: any payload key in the message is ignored, and a
                // payload object is built with no arguments for the event.
                val userApprovedNotificationPayload = UserApprovedNotificationPayload()

                service.showUserApprovedNotification()

                userApprovedNotificationPayload
            }

            // Same parse, drop-on-failure and show steps as USER_REGISTERED, here with the
            // group-addition payload class.
            NotificationType.USER_ADDED_TO_GROUP -> {
                val payloadJson: String? = message.data["payload"]

                val userAddedToGroupNotificationPayload: UserAddedToGroupNotificationPayload? = payloadJson?.let {
                    try {
                        getMoshi().adapter(UserAddedToGroupNotificationPayload::class.java).fromJson(it)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }

                if (userAddedToGroupNotificationPayload == null) {
                    return
                }

                service.showUserAddedToGroupNotification(userAddedToGroupPayload = userAddedToGroupNotificationPayload)

                userAddedToGroupNotificationPayload
            }

            // Same steps; on success the service shows the access-request notification.
            NotificationType.USER_REQUESTED_ACCESS_TO_GROUP -> {
                val payloadJson: String? = message.data["payload"]

                val userRequestedAccessToGroupPayload: UserRequestedAccessToGroupPayload? = payloadJson?.let {
                    try {
                        getMoshi().adapter(UserRequestedAccessToGroupPayload::class.java).fromJson(it)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }

                if (userRequestedAccessToGroupPayload == null) {
                    return
                }

                service.showUserRequestedAccessToGroupNotification(userRequestedAccessToGroupPayload = userRequestedAccessToGroupPayload)

                userRequestedAccessToGroupPayload
            }

            // Same steps for a granted access request.
            NotificationType.USER_ACCESS_GRANTED_TO_GROUP -> {
                val payloadJson: String? = message.data["payload"]

                val userAccessGrantedToGroupPayload: UserAccessGrantedToGroupNotificationPayload? = payloadJson?.let {
                    try {
                        getMoshi().adapter(UserAccessGrantedToGroupNotificationPayload::class.java).fromJson(it)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }

                if (userAccessGrantedToGroupPayload == null) {
                    return
                }

                service.showUserAccessGrantedToGroupNotification(accessGrantedToGroupPayload = userAccessGrantedToGroupPayload)

                userAccessGrantedToGroupPayload
            }

            // Same steps for a denied access request.
            NotificationType.USER_ACCESS_DENIED_TO_GROUP -> {
                val payloadJson: String? = message.data["payload"]

                val userAccessDeniedToGroupPayload: UserAccessDeniedToGroupNotificationPayload? = payloadJson?.let {
                    try {
                        getMoshi().adapter(UserAccessDeniedToGroupNotificationPayload::class.java).fromJson(it)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }

                if (userAccessDeniedToGroupPayload == null) {
                    return
                }

                service.showUserAccessDeniedToGroupNotification(accessDeniedToGroupPayload = userAccessDeniedToGroupPayload)

                userAccessDeniedToGroupPayload
            }

            // Same steps for a post placed in a group.
            NotificationType.POST_PLACED_IN_GROUP -> {
                val payloadJson: String? = message.data["payload"]

                val postPlacedInGroupNotificationPayload: PostPlacedInGroupNotificationPayload? = payloadJson?.let {
                    try {
                        getMoshi().adapter(PostPlacedInGroupNotificationPayload::class.java).fromJson(it)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }

                if (postPlacedInGroupNotificationPayload == null) {
                    return
                }

                service.showPostPlacedInGroupNotification(postPlacedInGroupPayload = postPlacedInGroupNotificationPayload)

                postPlacedInGroupNotificationPayload
            }

            // Same steps for a comment on a post.
            NotificationType.COMMENT_ON_POST -> {
                val payloadJson: String? = message.data["payload"]

                val commentOnPostNotificationPayload: CommentOnPostNotificationPayload? = payloadJson?.let {
                    try {
                        getMoshi().adapter(CommentOnPostNotificationPayload::class.java).fromJson(it)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }

                if (commentOnPostNotificationPayload == null) {
                    return
                }

                service.showCommentOnPostNotification(commentOnPostPayload = commentOnPostNotificationPayload)

                commentOnPostNotificationPayload
            }

            // Last branch; a NotificationType added later needs its own branch before this
            // compiles.
            NotificationType.POST_LIKED -> {
                val payloadJson: String? = message.data["payload"]

                val likeOnPostNotificationPayload: LikeOnPostNotificationPayload? = payloadJson?.let {
                    try {
                        getMoshi().adapter(LikeOnPostNotificationPayload::class.java).fromJson(it)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }

                if (likeOnPostNotificationPayload == null) {
                    return
                }

                service.showLikeOnPostNotification(likeOnPostPayload = likeOnPostNotificationPayload)

                likeOnPostNotificationPayload
            }
        }

        // Reached only when a branch produced a payload, so each posted event matches a
        // notification the service was asked to show.
        postStickyEvent(payload = payload)
    }
}
