package app.quanonex.church.notifications.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.annotation.StringRes
import java.util.concurrent.atomic.AtomicInteger

import app.quanonex.church.BuildConfig
import app.quanonex.church.MainActivity
import app.quanonex.church.R
import app.quanonex.church.common.ui.ServiceLifecycleObserver
import app.quanonex.church.model.baseUrl
import app.quanonex.church.model.notificationIconResId
import app.quanonex.church.model.toChurch
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.push.payloads.CommentOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.LikeOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRegisteredNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRequestedAccessToGroupPayload
import app.quanonex.church.repository.SessionRepository

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives Firebase's tokens and messages, hands them to its delegate, and shows the notifications
 * that the delegate asks for.
 */
class FirebasePushNotificationService : FirebaseMessagingService(), PushNotificationService {

    override lateinit var dataSource: PushNotificationService.DataSource
    override lateinit var delegate: PushNotificationService.Delegate

    override val lifecycleObservers: MutableList<ServiceLifecycleObserver> = mutableListOf()

    override val isMainPageCreated: Boolean
        get() = MainActivity.isCreated

    private val notificationManager: NotificationManager
        get() = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    override fun onCreate() {
        super.onCreate()

        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
        )

        val church = BuildConfig.FLAVOR.toChurch()
        val preferences = getSharedPreferences(SessionRepository.PREFERENCES_NAME, MODE_PRIVATE)
        PushNotificationController(this, SessionRepository(preferences, church.baseUrl), NotificationRepository(church.baseUrl), church)

        lifecycleObservers.toList().forEach { it.onServiceCreate() }
    }

    override fun onDestroy() {
        // Over a copy: an observer stops observing from inside this call.
        lifecycleObservers.toList().forEach { it.onServiceDestroy() }

        super.onDestroy()
    }

    override fun onNewToken(token: String) = delegate.onNewTokenReceived(token)

    override fun onMessageReceived(message: RemoteMessage) = delegate.onMessageReceived(message)

    override fun showUserRegisteredNotification(registeredUserPayload: UserRegisteredNotificationPayload) =
        show(R.string.notification_user_registered, registeredUserPayload.userName)

    override fun showUserApprovedNotification() = show(R.string.notification_user_approved)

    override fun showUserAddedToGroupNotification(userAddedToGroupPayload: UserAddedToGroupNotificationPayload) =
        show(R.string.notification_user_added_to_group, userAddedToGroupPayload.groupName)

    override fun showUserRequestedAccessToGroupNotification(userRequestedAccessToGroupPayload: UserRequestedAccessToGroupPayload) =
        show(R.string.notification_user_requested_access_to_group, userRequestedAccessToGroupPayload.userName, userRequestedAccessToGroupPayload.groupName)

    override fun showUserAccessGrantedToGroupNotification(accessGrantedToGroupPayload: UserAccessGrantedToGroupNotificationPayload) =
        show(R.string.notification_user_access_granted_to_group, accessGrantedToGroupPayload.groupName)

    override fun showUserAccessDeniedToGroupNotification(accessDeniedToGroupPayload: UserAccessDeniedToGroupNotificationPayload) =
        show(R.string.notification_user_access_denied_to_group, accessDeniedToGroupPayload.groupName)

    override fun showPostPlacedInGroupNotification(postPlacedInGroupPayload: PostPlacedInGroupNotificationPayload) =
        show(R.string.notification_post_placed_in_group, postPlacedInGroupPayload.userName, postPlacedInGroupPayload.groupName)

    override fun showCommentOnPostNotification(commentOnPostPayload: CommentOnPostNotificationPayload) =
        show(R.string.notification_comment_on_post, commentOnPostPayload.userName)

    override fun showLikeOnPostNotification(likeOnPostPayload: LikeOnPostNotificationPayload) =
        show(R.string.notification_like_on_post, likeOnPostPayload.userName)

    private fun show(@StringRes textResId: Int, vararg arguments: Any) {
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(dataSource.church().appType.notificationIconResId)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(textResId, *arguments))
            .setAutoCancel(true)
            .build()

        notificationManager.notify(nextNotificationId.incrementAndGet(), notification)
    }

    companion object {
        private const val CHANNEL_ID = "push"

        // Shared by every instance, so a notification never replaces an earlier one.
        private val nextNotificationId = AtomicInteger()
    }
}
