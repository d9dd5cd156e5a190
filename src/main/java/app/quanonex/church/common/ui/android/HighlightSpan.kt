/*
 * Bold text span that also paints its text in a fixed colour, set after the superclass applies
 * bold.
 */
package app.quanonex.church.common.ui.android

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

class HighlightSpan(
    @ColorInt
    private val color: Int
) : StyleSpan(Typeface.BOLD) {

    override fun updateDrawState(paint: TextPaint?) {
        super.updateDrawState(paint)
        paint?.color = color
    }
}
