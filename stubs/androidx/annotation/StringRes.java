package androidx.annotation;

/** Stand-in for androidx.annotation's StringRes: a marker only. */
public @interface StringRes {
}
