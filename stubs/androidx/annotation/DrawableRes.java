package androidx.annotation;

/** Stand-in for androidx.annotation's DrawableRes: a marker only. */
public @interface DrawableRes {
}
