package app.quanonex.church

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.quanonex.church.model.Church
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.push.FirebasePushNotificationService
import app.quanonex.church.notifications.push.PushNotificationController
import app.quanonex.church.notifications.push.payloads.PushNotificationPayload
import app.quanonex.church.repository.SessionRepository
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: starts the app in Robolectric as Android and Firebase would, hands the push service a
 * token and the message given by -Dtype and -Dpayload, and prints what follows. A MockWebServer
 * plays the church's backend.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val backend = MockWebServer()
        backend.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("[]")
        }
        val baseUrl = backend.url("/api").toString()

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val service = Robolectric.setupService(FirebasePushNotificationService::class.java)
        val preferences = context.getSharedPreferences(SessionRepository.PREFERENCES_NAME, Context.MODE_PRIVATE)
        PushNotificationController(service, SessionRepository(preferences, baseUrl), NotificationRepository(baseUrl), Church.CONGREGATION)
        preferences.edit().putString(SessionRepository.KEY_SESSION_TOKEN, "session").commit()

        service.onNewToken("device-token")
        shadowOf(Looper.getMainLooper()).idle()

        val data = listOfNotNull(
            System.getProperty("type")?.let { "type" to it },
            System.getProperty("payload")?.let { "payload" to it },
        ).toMap()
        println("message: $data")
        service.onMessageReceived(RemoteMessage(data))

        while (true) {
            val request = backend.takeRequest(1, TimeUnit.SECONDS) ?: break
            println("backend got: ${request.method} ${request.path} ${request.body.readUtf8()}")
        }
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.forEach {
            println("notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
        val stickyEvents = PushNotificationPayload::class.sealedSubclasses.mapNotNull { EventBus.getDefault().getStickyEvent(it.java) }
        println("sticky event: ${stickyEvents.singleOrNull() ?: "none"}")
        backend.shutdown()
    }
}
