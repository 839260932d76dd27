package com.garbetra.common.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts through the system display metrics, so no Context is needed. The conversions follow
 * the device density and font scale, not any per-Context override.
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * A pixel value is already in pixels, so this returns the value unchanged.
 */
val Float.px: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_PX,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * Scaled pixels also follow the user's font size setting.
 */
val Float.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    )
