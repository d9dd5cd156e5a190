package app.quanonex.church.notifications.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.quanonex.church.MainActivity
import app.quanonex.church.R
import app.quanonex.church.model.Church
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.push.payloads.LikeOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserApprovedNotificationPayload
import app.quanonex.church.repository.SessionRepository
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.isActive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = MockWebServer()
    private val serviceController = Robolectric.buildService(FirebasePushNotificationService::class.java)
    private lateinit var service: FirebasePushNotificationService
    private lateinit var notificationRepository: NotificationRepository
    private lateinit var controller: PushNotificationController

    @Before
    fun setUp() {
        EventBus.getDefault().removeAllStickyEvents()
        backend.start()
        service = serviceController.create().get()
        // The backend plays the church's hosts; everything else is as the service joined it.
        val baseUrl = backend.url("/api").toString()
        val preferences = context.getSharedPreferences(SessionRepository.PREFERENCES_NAME, Context.MODE_PRIVATE)
        notificationRepository = NotificationRepository(baseUrl)
        controller = PushNotificationController(service, SessionRepository(preferences, baseUrl), notificationRepository, Church.CONGREGATION)
        signIn(true)
    }

    @After
    fun tearDown() {
        backend.shutdown()
    }

    private fun signIn(signedIn: Boolean) {
        context.getSharedPreferences(SessionRepository.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString(SessionRepository.KEY_SESSION_TOKEN, if (signedIn) "session" else null).commit()
    }

    private fun receive(vararg data: Pair<String, String>) = service.onMessageReceived(RemoteMessage(mapOf(*data)))

    private fun notifications(): List<Notification> =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun messageShowsItsNotificationAndPostsItsPayload() {
        receive("type" to "post_liked", "payload" to """{"userName":"Ann"}""")

        val notification = notifications().single()
        assertEquals("Ann liked your post.", notification.extras.getCharSequence(Notification.EXTRA_TEXT))
        assertEquals(R.drawable.ic_notification, notification.smallIcon.resId)
        assertEquals(LikeOnPostNotificationPayload("Ann"), EventBus.getDefault().getStickyEvent(LikeOnPostNotificationPayload::class.java))
    }

    @Test
    fun droppedMessagesShowAndPostNothing() {
        receive("type" to "POST_LIKED")
        receive("type" to "POST_LIKED", "payload" to "not json")
        receive("type" to "POST_LIKED", "payload" to """{"groupName":"Choir"}""")
        receive("type" to "SERMON_ADDED", "payload" to """{"userName":"Ann"}""")
        receive("payload" to """{"userName":"Ann"}""")
        signIn(false)
        receive("type" to "POST_LIKED", "payload" to """{"userName":"Ann"}""")

        assertTrue(notifications().isEmpty())
        assertNull(EventBus.getDefault().getStickyEvent(LikeOnPostNotificationPayload::class.java))
    }

    @Test
    fun userApprovedNeedsNoPayload() {
        receive("type" to "USER_APPROVED")

        assertEquals("Your account has been approved.", notifications().single().extras.getCharSequence(Notification.EXTRA_TEXT))
        assertNotNull(EventBus.getDefault().getStickyEvent(UserApprovedNotificationPayload::class.java))
    }

    @Test
    fun unreadNotificationsReloadOnlyWhileTheMainPageExists() {
        backend.enqueue(MockResponse().setBody("[{},{}]"))
        backend.enqueue(MockResponse().setResponseCode(500))
        val mainPage = Robolectric.buildActivity(MainActivity::class.java).setup()

        receive("type" to "POST_LIKED", "payload" to "not json")
        assertEquals("/api/notifications/unread", backend.takeRequest(5, TimeUnit.SECONDS)?.path)
        repeat(100) { if (notificationRepository.unreadCount != 2) Thread.sleep(50) }
        assertEquals(2, notificationRepository.unreadCount)

        receive("type" to "POST_LIKED", "payload" to """{"userName":"Ann"}""")
        assertEquals("/api/notifications/unread", backend.takeRequest(5, TimeUnit.SECONDS)?.path)
        Thread.sleep(300)
        assertEquals(2, notificationRepository.unreadCount)

        mainPage.destroy()
        receive("type" to "POST_LIKED", "payload" to """{"userName":"Ann"}""")
        assertNull(backend.takeRequest(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun newTokenReachesTheBackendOnlyWhileSignedIn() {
        backend.enqueue(MockResponse())

        service.onNewToken("device-1")
        shadowOf(Looper.getMainLooper()).idle()
        val request = backend.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PUT /api/device-token", "${request.method} ${request.path}")
        assertEquals("""{"deviceToken":"device-1"}""", request.body.readUtf8())

        signIn(false)
        service.onNewToken("device-2")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(backend.takeRequest(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun destroyedServiceIsNoLongerObserved() {
        serviceController.destroy()

        assertTrue(service.lifecycleObservers.isEmpty())
        assertFalse(controller.isActive)
    }
}
