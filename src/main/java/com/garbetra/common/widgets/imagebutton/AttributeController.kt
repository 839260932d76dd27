/*
 * Reads the ImageButton styled attributes from an AttributeSet into one ButtonData object. Parsing
 * runs in the constructor, so `button` is filled as soon as the controller exists. Every attribute
 * has a fallback, so a missing entry never leaves a field unset. Integer attributes for gravity
 * and shape are mapped to their enum entries. The layout width and height are fixed rather than
 * read from XML.
 */
package com.garbetra.common.widgets.imagebutton

import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.garbetra.common.R
import com.garbetra.common.extension.px
import com.garbetra.common.extension.sp
import com.garbetra.common.widgets.imagebutton.model.ButtonData
import com.garbetra.common.widgets.imagebutton.model.ContainerShape
import com.garbetra.common.widgets.imagebutton.model.IconGravity

/**
 * The view supplies the context for resolving attributes and fonts; attrs may be null, and then
 * the fallback passed to each lookup below applies wherever no other value is found.
 */
class AttributeController(private val view: View, private val attrs: AttributeSet?) {

    /**
     * Assigned once by initAttr during construction; later changes to the view's attributes are
     * not picked up.
     */
    lateinit var button: ButtonData

    init {
        initAttr()
    }

    private fun initAttr() {
        // The TypedArray must stay open until every value is read and ButtonData is built, and it
        // is only recycled after that.
        val typedArray = view.context.obtainStyledAttributes(this.attrs, R.styleable.ImageButton)
        val icon = typedArray.getDrawable(R.styleable.ImageButton_ib_icon)
        val iconColor = typedArray.getColor(R.styleable.ImageButton_ib_iconColor, Color.TRANSPARENT)
        // With no ib_iconWidth, the drawable's own width is used, so a 24x24 icon gives 24F; with
        // no icon at all the width is 0F.
        val iconWidth = typedArray.getDimension(R.styleable.ImageButton_ib_iconWidth, icon?.intrinsicWidth?.toFloat() ?: 0F)
        val iconHeight = typedArray.getDimension(R.styleable.ImageButton_ib_iconHeight, icon?.intrinsicHeight?.toFloat() ?: 0F)
        val iconMarginStart = typedArray.getDimension(R.styleable.ImageButton_ib_iconMarginStart, 0F)
        val iconMarginTop = typedArray.getDimension(R.styleable.ImageButton_ib_iconMarginTop, 0F)
        val iconMarginEnd = typedArray.getDimension(R.styleable.ImageButton_ib_iconMarginEnd, 0F)
        val iconMarginBottom = typedArray.getDimension(R.styleable.ImageButton_ib_iconMarginBottom, 0F)
        // Kept as a raw int here and matched to an IconGravity entry below.
        val iconGravity = typedArray.getInt(R.styleable.ImageButton_ib_iconGravity, IconGravity.CENTER.gravity)
        // Visibility is kept as the raw View constant; the drawers compare it against View.GONE.
        val iconVisibility = typedArray.getInt(R.styleable.ImageButton_ib_iconVisibility, View.VISIBLE)
        val divColor = typedArray.getColor(R.styleable.ImageButton_ib_divColor, Color.DKGRAY)
        val divWidth = typedArray.getDimension(R.styleable.ImageButton_ib_divWidth, 0F)
        val divHeight = typedArray.getDimension(R.styleable.ImageButton_ib_divHeight, 0F)
        val divMarginTop = typedArray.getDimension(R.styleable.ImageButton_ib_divMarginTop, 0F)
        val divMarginBottom = typedArray.getDimension(R.styleable.ImageButton_ib_divMarginBottom, 0F)
        val divMarginStart = typedArray.getDimension(R.styleable.ImageButton_ib_divMarginStart, 0F)
        val divMarginEnd = typedArray.getDimension(R.styleable.ImageButton_ib_divMarginEnd, 0F)
        val divVisibility = typedArray.getInt(R.styleable.ImageButton_ib_divVisibility, View.VISIBLE)
        val text = typedArray.getString(R.styleable.ImageButton_ib_text)
        val textPaddingStart = typedArray.getDimension(R.styleable.ImageButton_ib_textPaddingStart, 0F)
        val textPaddingTop = typedArray.getDimension(R.styleable.ImageButton_ib_textPaddingTop, 0F)
        val textPaddingEnd = typedArray.getDimension(R.styleable.ImageButton_ib_textPaddingEnd, 0F)
        val textPaddingBottom = typedArray.getDimension(R.styleable.ImageButton_ib_textPaddingBottom, 0F)
        // -1 marks "no font resource set", which selects Typeface.DEFAULT on the next line.
        val fontRes = typedArray.getResourceId(R.styleable.ImageButton_ib_fontFamilyRes, -1)
        val textFont = (if (fontRes != -1) ResourcesCompat.getFont(view.context, fontRes) else Typeface.DEFAULT)
        val textStyle = typedArray.getInt(R.styleable.ImageButton_ib_textStyle, Typeface.NORMAL)
        val textSize = typedArray.getDimension(R.styleable.ImageButton_ib_textSize, 16F.sp)
        val textColor = typedArray.getColor(R.styleable.ImageButton_ib_textColor, Color.DKGRAY)
        val textAllCaps = typedArray.getBoolean(R.styleable.ImageButton_ib_textAllCaps, false)
        val textVisibility = typedArray.getInt(R.styleable.ImageButton_ib_textVisibility, View.VISIBLE)
        val btnColor = typedArray.getColor(R.styleable.ImageButton_ib_backgroundColor, Color.TRANSPARENT)
        // Transparent here means no separate disabled colour; the drawers then keep the normal
        // element colour and lower its alpha instead.
        val disableColor = typedArray.getColor(R.styleable.ImageButton_ib_disableColor, Color.TRANSPARENT)
        val elDisableColor = typedArray.getColor(R.styleable.ImageButton_ib_disableElementsColor, Color.TRANSPARENT)
        val cornerRadius = typedArray.getDimension(R.styleable.ImageButton_ib_cornerRadius, 0f)
        val enableRipple = typedArray.getBoolean(R.styleable.ImageButton_ib_enableRipple, true)
        val rippleColor = typedArray.getColor(R.styleable.ImageButton_ib_rippleColor, Color.parseColor("#42FFFFFF"))
        val shape = typedArray.getInt(R.styleable.ImageButton_ib_shape, ContainerShape.RECTANGLE.shape)
        // Reads the framework android:enabled attribute through the same styleable, and defaults
        // to enabled.
        val enable = typedArray.getBoolean(R.styleable.ImageButton_android_enabled, true)
        val borderColor = typedArray.getColor(R.styleable.ImageButton_ib_borderColor, Color.TRANSPARENT)
        val borderWidth = typedArray.getDimension(R.styleable.ImageButton_ib_borderWidth, 0f)
        val elevation = typedArray.getDimension(R.styleable.ImageButton_ib_shadow, 2F.px)

        // first throws NoSuchElementException when the XML value matches no entry; the CENTER and
        // RECTANGLE fallbacks always match.
        val gravity = IconGravity.values().first { it.gravity == iconGravity }
        val containerShape = ContainerShape.values().first { it.shape == shape }

            // Arguments are positional and must keep ButtonData's constructor order; width is
            // always MATCH_PARENT and height WRAP_CONTENT.
            button = ButtonData(           icon, iconColor, iconWidth, iconHeight, iconMarginStart, iconMarginTop, iconMarginEnd, iconMarginBottom, gravity, iconVisibility,
            divColor, divWidth, divHeight, divMarginTop, divMarginBottom, divMarginStart, divMarginEnd, divVisibility,
            text, textPaddingStart, textPaddingTop, textPaddingEnd, textPaddingBottom, textFont, textStyle, textSize, textColor, textAllCaps, textVisibility,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            btnColor,
            disableColor, elDisableColor, cornerRadius, enableRipple, rippleColor, containerShape, enable, borderColor, borderWidth, elevation)
        // No TypedArray read may follow this call.
        typedArray.recycle()
    }
}
