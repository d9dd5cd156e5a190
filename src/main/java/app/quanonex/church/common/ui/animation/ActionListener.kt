/*
 * Callbacks for drag, fling and pinch gestures, plus separate move and scale end events.
 */
package app.quanonex.church.common.ui.animation

interface ActionListener {
    fun onMoved(dx: Float, dy: Float)
    fun onFlinged(velocityX: Float, velocityY: Float)
    fun onMoveEnded()
    fun onScaled(scaleFactor: Float)
    fun onScaleEnded()
}
