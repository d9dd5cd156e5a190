package app.quanonex.church.common.extension.json

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

fun getMoshi(): Moshi = moshi
