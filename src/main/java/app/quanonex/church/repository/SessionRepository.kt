package app.quanonex.church.repository

import android.content.SharedPreferences
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The signed-in session, kept in the app's "session" preferences, and the calls made for it.
 */
class SessionRepository(
    private val preferences: SharedPreferences,
    private val baseUrl: String,
) {

    fun isSignedIn(): Boolean = preferences.getString(KEY_SESSION_TOKEN, null) != null

    /**
     * Sends the device token to the backend; false when signed out or when the request fails.
     */
    suspend fun tryUpdateDeviceToken(deviceToken: String): Boolean {
        if (!isSignedIn()) {
            return false
        }

        return withContext(Dispatchers.IO) {
            try {
                val connection = URL("$baseUrl/device-token").openConnection() as HttpURLConnection
                connection.requestMethod = "PUT"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use {
                    it.write(JSONObject().put("deviceToken", deviceToken).toString().toByteArray())
                }
                connection.responseCode in 200..299
            } catch (exception: Exception) {
                exception.printStackTrace()
                false
            }
        }
    }

    companion object {
        const val PREFERENCES_NAME = "session"
        const val KEY_SESSION_TOKEN = "sessionToken"
    }
}
