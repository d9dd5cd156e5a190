/*
 * Contract for animating a scale factor and adjusting it, with shared scale and timing constants.
 */
package app.quanonex.church.common.ui.animation

interface ScaleAnimator {
    fun scale(factor: Float)
    fun adjust()

    companion object {
        const val ORIGINAL_SCALE: Float = 1F
        const val ADJUSTING_FACTOR: Float = 2F
        const val ADJUSTING_DURATION: Long = 600L
    }
}
