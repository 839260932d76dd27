/*
 * Sets a view's background to the given GradientDrawable, either alone or inside a RippleDrawable.
 * The ripple draws rippleColor over that drawable, clipped by a mask with the same shape and
 * corner radius.
 */
package com.garbetra.common.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import com.garbetra.common.extension.dp

class RippleEffect {
    companion object {
        fun createRipple(
            view: View,
            enableRipple: Boolean = true,
            rippleColor: Int,
            corner: Float,
            gradientDrawableShape: Int,
            container: GradientDrawable
        ) {
            if (enableRipple) {
                val mask = GradientDrawable()
                // The corner is converted with dp, so a container rounded by the same dp value
                // lines up with the mask. Only the mask's alpha limits the ripple, so gray only
                // marks the area.
                mask.cornerRadius = corner.dp
                mask.setColor(Color.GRAY)
                mask.shape = gradientDrawableShape
                val colors = ColorStateList(
                    arrayOf(
                        intArrayOf(
                            android.R.attr.state_enabled
                        )
                    ),
                    intArrayOf(rippleColor)
                )

                // container is the content layer, and mask bounds the ripple.
                val rippleDrawable = RippleDrawable(colors, container, mask)

                view.background = rippleDrawable
            } else {
                view.background = container
            }
        }
    }
}
