package app.quanonex.church.model

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import app.quanonex.church.R
import app.quanonex.church.common.ui.android.HighlightSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun wordingAndIconsFollowTheAppType() {
        assertEquals(
            "Be the first to post in Choir, your organisation's home group.",
            AppType.ORGANIZATION.firstPostInHomeGroupMessage(context, "Choir"),
        )
        assertEquals(
            "Be the first to post in Choir, your parish's home group.",
            AppType.CATHOLIC.firstPostInHomeGroupMessage(context, "Choir"),
        )
        assertEquals("Tzedakah", AppType.JEWISH.givingName(context))
        assertEquals("Giving", AppType.CHURCH.givingName(context))
        assertEquals(R.drawable.ic_notification_jewish, AppType.JEWISH.notificationIconResId)
        assertEquals(R.drawable.selector_navigation_item_my_church, AppType.CATHOLIC.myChurchIconResId)
    }

    @Test
    fun memberListNamesPerType() {
        assertEquals(
            listOf("Church members", "Parishioners", "Synagogue members", "Organisation members"),
            AppType.values().map { context.getString(it.userListNameResId()) },
        )
    }

    @Test
    fun flavourNamesTheChurchAndItsHosts() {
        val church = "congregation".toChurch()

        assertEquals(Church.CONGREGATION, church)
        assertEquals("https://app.example", church.baseUrl)
        assertEquals("https://giving.app.example", church.givingUrl)
        assertThrows(IllegalArgumentException::class.java) { "cathedral".toChurch() }
    }

    @Test
    fun highlightSpanDrawsBoldInItsColour() {
        val paint = TextPaint()

        HighlightSpan(Color.RED).updateDrawState(paint)

        assertTrue((paint.typeface?.style ?: 0) and Typeface.BOLD != 0 || paint.isFakeBoldText)
        assertEquals(Color.RED, paint.color)
    }
}
