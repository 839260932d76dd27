/*
 * Adds a plain View to the ImageButton as a divider, with size, margins, visibility and colour
 * taken from ButtonData. draw sets these up and adds the view. updateLayout reapplies the same
 * settings to that view without adding it again. isNeedDraw is false only for GONE, so an
 * INVISIBLE divider still takes up space.
 */
package com.garbetra.common.widgets.imagebutton.drawer

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.garbetra.common.widgets.imagebutton.ImageButton
import com.garbetra.common.widgets.imagebutton.model.ButtonData

class DividerDrawer(private val imageButton: ImageButton, private val buttonData: ButtonData) : IDrawer() {

    /**
     * One view per drawer, so every initDivider call restyles this same instance.
     */
    private val divider = View(imageButton.context)

    override fun draw() {
        initDivider()

        // A view can have only one parent, so draw must run once per drawer; a second addView of
        // the same view throws IllegalStateException.
        imageButton.addView(divider)
    }

    override fun isNeedDraw(): Boolean {
        return buttonData.divVisibility != View.GONE
    }

    /**
     * The width and height passed in are ignored; the divider size comes only from ButtonData.
     */
    override fun updateLayout(width: Int, height: Int) {
        invalidateDivider()
    }

    private fun invalidateDivider() {
        initDivider()
    }

    private fun initDivider() {
        // These WRAP_CONTENT values are overwritten just below, so with default attributes
        // (divWidth and divHeight 0) the divider is 0x0 pixels.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = buttonData.divMarginTop.toInt()
        params.bottomMargin = buttonData.divMarginBottom.toInt()
        params.marginStart = buttonData.divMarginStart.toInt()
        params.marginEnd = buttonData.divMarginEnd.toInt()
        params.width = buttonData.divWidth.toInt()
        params.height = buttonData.divHeight.toInt()
        divider.layoutParams = params
        divider.visibility = buttonData.divVisibility
        initColor()
    }

    private fun initColor(){
        // While enabled, the divider uses divColor. While disabled, it uses elementsDisableColor
        // unless that is transparent.
        if(buttonData.enable) {
            divider.setBackgroundColor(buttonData.divColor)
        }else if (buttonData.elementsDisableColor != Color.TRANSPARENT) {
            divider.setBackgroundColor(buttonData.elementsDisableColor)
        }else{
            // Example: alpha() is 255 * 75 / 100 = 191.25, and 191.25 / 255 = 0.75, so the divider
            // shows at 75% opacity.
            divider.setBackgroundColor(buttonData.divColor)
            // View alpha is in the 0..1 range
            divider.alpha = alpha() / MAX_ALPHA
        }
    }
}
