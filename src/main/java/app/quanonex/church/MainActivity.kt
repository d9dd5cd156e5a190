package app.quanonex.church

import android.app.Activity
import android.os.Bundle

/**
 * The main page. It only records that it exists, which the push service reads.
 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreated = true
    }

    override fun onDestroy() {
        isCreated = false
        super.onDestroy()
    }

    companion object {
        @Volatile
        var isCreated: Boolean = false
            private set
    }
}
