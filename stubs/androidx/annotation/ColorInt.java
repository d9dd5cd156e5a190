package androidx.annotation;

/** Stand-in for androidx.annotation's ColorInt: a marker only. */
public @interface ColorInt {
}
