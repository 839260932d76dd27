/*
 * Adds an ImageView showing ButtonData.icon to the ImageButton, with the configured size, margins,
 * visibility and tint. It follows the same pattern as the divider: draw configures the view and
 * adds it once, and updateLayout only reapplies the settings. isNeedDraw is false when there is no
 * icon or the icon is GONE.
 */
package com.garbetra.common.widgets.imagebutton.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.garbetra.common.widgets.imagebutton.ImageButton
import com.garbetra.common.widgets.imagebutton.model.ButtonData

class IconDrawer(private val imageButton: ImageButton, private val buttonData: ButtonData) : IDrawer() {

    /**
     * This single ImageView is restyled in place on each update, so draw must not run twice.
     */
    private val iv = ImageView(imageButton.context)

    override fun draw() {
        initIcon()

        imageButton.addView(iv)
    }

    override fun isNeedDraw(): Boolean {
        return buttonData.icon != null && buttonData.iconVisibility != View.GONE
    }

    override fun updateLayout(width: Int, height: Int) {
        invalidateIcon()
    }

    private fun invalidateIcon() {
        initIcon()
    }

    private fun initIcon() {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Float dimensions are truncated, for example 23.7F becomes 23 pixels.
        params.width = buttonData.iconWidth.toInt()
        params.height = buttonData.iconHeight.toInt()
        params.marginStart = buttonData.iconMarginStart.toInt()
        params.marginEnd = buttonData.iconMarginEnd.toInt()
        params.topMargin = buttonData.iconMarginTop.toInt()
        params.bottomMargin = buttonData.iconMarginBottom.toInt()
        iv.layoutParams = params
        iv.setImageDrawable(buttonData.icon)
        iv.visibility = buttonData.iconVisibility
        initColor()
    }

    private fun initColor(){
        if(buttonData.enable) {
            // setColorFilter(int) tints with SRC_ATOP; with the default transparent iconColor the
            // drawable keeps its own colours.
            iv.setColorFilter(buttonData.iconColor)
        }else if (buttonData.elementsDisableColor != Color.TRANSPARENT) {
            iv.setColorFilter(buttonData.elementsDisableColor)
        }else{
            // When disabled with no elements colour, the icon keeps its normal tint and fades to
            // 0.75 alpha (191.25 / 255).
            iv.setColorFilter(buttonData.iconColor)
            // View alpha is in the 0..1 range
            iv.alpha = alpha() / MAX_ALPHA
        }
    }
}
