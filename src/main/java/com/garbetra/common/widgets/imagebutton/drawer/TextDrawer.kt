/*
 * Builds one TextView for the button label and configures it entirely from ButtonData. draw()
 * applies the settings and adds the view to the ImageButton. updateLayout() reapplies the same
 * settings to the view already added, without adding it again. isNeedDraw() allows drawing only
 * for non-empty text that is not GONE. The text colour depends on the enable flag, and a disabled
 * button falls back to dimming through alpha.
 */
package com.garbetra.common.widgets.imagebutton.drawer

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garbetra.common.widgets.imagebutton.ImageButton
import com.garbetra.common.widgets.imagebutton.model.ButtonData

class TextDrawer(
    private val imageButton: ImageButton,
    private val buttonData: ButtonData
) : IDrawer() {

    /**
     * The same instance is reused by every call, so draw() should run once per drawer, because a
     * ViewGroup rejects a child that already has a parent.
     */
    private val tv: TextView = TextView(imageButton.context)

    override fun draw() {
        initText()
        imageButton.addView(tv)
    }

    override fun isNeedDraw(): Boolean {
        // Null or empty text skips drawing, but INVISIBLE text is still drawn and keeps its space.
        return !TextUtils.isEmpty(buttonData.text) && buttonData.textVisibility != View.GONE
    }

    /**
     * The width and height are ignored, and the whole text setup is simply applied again.
     */
    override fun updateLayout(width: Int, height: Int) {
        invalidateText()
    }

    private fun invalidateText() {
        initText()
    }

    private fun initText() {
        tv.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        tv.includeFontPadding = false
        tv.text = buttonData.text
        tv.isAllCaps = buttonData.textAllCaps
        tv.visibility = buttonData.textVisibility
        // textSize is used as raw pixels, so 42f gives 42 px on any screen density.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonData.textSize)
        tv.setTypeface(buttonData.textFont, buttonData.textStyle)
        // Float paddings are truncated toward zero, so 12.9f becomes 12 px.
        tv.setPadding(
            buttonData.textPaddingStart.toInt(),
            buttonData.textPaddingTop.toInt(),
            buttonData.textPaddingEnd.toInt(),
            buttonData.textPaddingBottom.toInt()
        )
        // Colour is applied last, so it follows the current enable flag on every reapply.
        initColor()
    }

    private fun initColor() {
        if (buttonData.enable) {
            @Suppress("DEPRECATION")
            tv.setTextColor(buttonData.textColor)
        } else {
            // A transparent color means no disabled color is set, so textColor is used and dimmed
            // through alpha() instead.
            if (buttonData.elementsDisableColor != Color.TRANSPARENT) {
                @Suppress("DEPRECATION")
                tv.setTextColor(buttonData.elementsDisableColor)
            } else {
                @Suppress("DEPRECATION")
                tv.setTextColor(buttonData.textColor)
                tv.alpha = alpha() / MAX_ALPHA
            }
        }
    }
}
