package app.quanonex.church.notifications

import java.net.URL
import kotlin.concurrent.thread
import org.json.JSONArray

/**
 * Keeps the count of the user's unread notifications, as the church's backend lists them.
 */
class NotificationRepository(private val baseUrl: String) {

    @Volatile
    var unreadCount: Int = 0
        private set

    /**
     * Fetches off the main thread; a failed request leaves the count as it was.
     */
    fun loadUnreadNotifications() {
        thread {
            try {
                unreadCount = JSONArray(URL("$baseUrl/notifications/unread").readText()).length()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
