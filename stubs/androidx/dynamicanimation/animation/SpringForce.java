package androidx.dynamicanimation.animation;

/** Stand-in for androidx.dynamicanimation's SpringForce: the constants MoveAnimator uses. */
public final class SpringForce {
    public static final float STIFFNESS_MEDIUM = 1500f;
    public static final float DAMPING_RATIO_NO_BOUNCY = 1f;
}
