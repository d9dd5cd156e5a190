package app.quanonex.church.common.ui.animation

import androidx.dynamicanimation.animation.SpringForce

interface MoveAnimator {
    fun move(distance: Float)
    fun fling(velocity: Float)
    fun adjust()

    companion object {
        // Higher friction makes a fling stop sooner.
        const val FRICTION: Float = 3F // Determines how quickly the view will slow down
        const val STIFFNESS: Float = SpringForce.STIFFNESS_MEDIUM
        // No-bouncy damping ratio, so the view settles without overshooting.
        const val DAMPING_RATIO: Float = SpringForce.DAMPING_RATIO_NO_BOUNCY // Determines whether the view will bounce
    }
}
