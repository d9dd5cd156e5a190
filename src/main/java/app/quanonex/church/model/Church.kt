/*
 * Lists the supported churches, each tied to a batch and an app type; only the batch decides the
 * base and giving addresses. toChurch upper-cases its input before valueOf, so an unknown name
 * throws IllegalArgumentException.
 */
package app.quanonex.church.model

import android.annotation.SuppressLint

enum class Church(val batch: Batch, val appType: AppType) {
    CONGREGATION(Batch.FIRST, AppType.CHURCH),
}

val Church.baseUrl: String
    get() {
        return when (this.batch) {
            Batch.FIRST -> "https://app.example"

            Batch.SECOND -> "https://church.app.example"

            Batch.THIRD -> "https://connect.app.example"
        }
    }

val Church.givingUrl: String
    get() {
        return when (this.batch) {
            Batch.FIRST -> "https://giving.app.example"

            Batch.SECOND -> "https://give.app.example"

            Batch.THIRD -> "https://gift.app.example"
        }
    }

@SuppressLint("DefaultLocale")
fun String.toChurch(): Church = Church.valueOf(this.uppercase())
