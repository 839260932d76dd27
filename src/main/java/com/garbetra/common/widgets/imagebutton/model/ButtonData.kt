package com.garbetra.common.widgets.imagebutton.model

import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * Everything AttributeController reads for one ImageButton. The constructor is called
 * positionally, so the parameter order must stay as it is. Sizes, margins and paddings are in
 * pixels; colours are ARGB ints; visibilities are View.VISIBLE, View.INVISIBLE or View.GONE.
 */
data class ButtonData(
    val icon: Drawable?,
    val iconColor: Int,
    val iconWidth: Float,
    val iconHeight: Float,
    val iconMarginStart: Float,
    val iconMarginTop: Float,
    val iconMarginEnd: Float,
    val iconMarginBottom: Float,
    val iconGravity: IconGravity,
    val iconVisibility: Int,
    val divColor: Int,
    val divWidth: Float,
    val divHeight: Float,
    val divMarginTop: Float,
    val divMarginBottom: Float,
    val divMarginStart: Float,
    val divMarginEnd: Float,
    val divVisibility: Int,
    val text: String?,
    val textPaddingStart: Float,
    val textPaddingTop: Float,
    val textPaddingEnd: Float,
    val textPaddingBottom: Float,
    /**
     * Null when the font resource could not be loaded; the TextView then keeps its default face.
     */
    val textFont: Typeface?,
    val textStyle: Int,
    val textSize: Float,
    val textColor: Int,
    val textAllCaps: Boolean,
    val textVisibility: Int,
    val width: Int,
    val height: Int,
    val backgroundColor: Int,
    val disableColor: Int,
    /**
     * Colour of icon, divider and text while disabled. Transparent means "none", and the elements
     * keep their own colours at 75 % alpha instead.
     */
    val elementsDisableColor: Int,
    val cornerRadius: Float,
    val enableRipple: Boolean,
    val rippleColor: Int,
    val shape: ContainerShape,
    val enable: Boolean,
    val borderColor: Int,
    val borderWidth: Float,
    val elevation: Float
)
