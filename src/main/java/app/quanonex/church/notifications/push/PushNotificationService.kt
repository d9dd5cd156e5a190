/*
 * Defines what a push-message service offers its controller: slots for a data source and a
 * delegate, a flag for whether the main page exists, and one display call per notification kind.
 * Each display call takes its typed payload, except the approval call, which takes none. The
 * controller answers church requests through DataSource and receives tokens and messages through
 * Delegate.
 */
package app.quanonex.church.notifications.push

import app.quanonex.church.common.ui.ObservableLifecycleService
import app.quanonex.church.model.Church
import app.quanonex.church.notifications.push.payloads.CommentOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.LikeOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRegisteredNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRequestedAccessToGroupPayload

import com.google.firebase.messaging.RemoteMessage

interface PushNotificationService : ObservableLifecycleService {
    /**
     * PushNotificationController assigns itself to both slots during construction.
     */
    var dataSource: DataSource
    var delegate: Delegate

    /**
     * Read on each handled message to decide whether to reload unread notifications; when false,
     * the reload is skipped.
     */
    val isMainPageCreated: Boolean

    fun showUserRegisteredNotification(registeredUserPayload: UserRegisteredNotificationPayload)
    fun showUserApprovedNotification()
    fun showUserAddedToGroupNotification(userAddedToGroupPayload: UserAddedToGroupNotificationPayload)
    fun showUserRequestedAccessToGroupNotification(userRequestedAccessToGroupPayload: UserRequestedAccessToGroupPayload)
    fun showUserAccessGrantedToGroupNotification(accessGrantedToGroupPayload: UserAccessGrantedToGroupNotificationPayload)
    fun showUserAccessDeniedToGroupNotification(accessDeniedToGroupPayload: UserAccessDeniedToGroupNotificationPayload)
    fun showPostPlacedInGroupNotification(postPlacedInGroupPayload: PostPlacedInGroupNotificationPayload)
    fun showCommentOnPostNotification(commentOnPostPayload: CommentOnPostNotificationPayload)
    fun showLikeOnPostNotification(likeOnPostPayload: LikeOnPostNotificationPayload)

    /**
     * Supplies the church this service works for.
     */
    interface DataSource {
        fun church(): Church
    }

    /**
     * The controller's onMessageReceived turns each message into a notification and an event, and
     * onNewTokenReceived passes the token on to the session repository.
     */
    interface Delegate {
        fun onNewTokenReceived(token: String)
        fun onMessageReceived(message: RemoteMessage)
    }
}
