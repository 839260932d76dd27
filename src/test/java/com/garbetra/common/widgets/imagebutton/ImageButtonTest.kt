/*
 * Builds ImageButton from attribute sets, measures it at most 300 px each way, and then checks its
 * children, orientation, gravity and background drawables. The `full` set gives the icon, divider
 * and text all their attributes. Each test adds gravity, shape, ripple or enabled attributes and
 * checks which children are created, their order and their colours. Children are compared by class
 * simple name, so an icon, divider and text show as ImageView, View and TextView.
 */
package com.garbetra.common.widgets.imagebutton

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garbetra.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ImageButton made as a layout would make it: its constructor given the XML attributes of its tag. */
@RunWith(RobolectricTestRunner::class)
class ImageButtonTest {

    private val full = arrayOf(
        R.attr.ib_icon to "@mipmap/ic_return", R.attr.ib_iconWidth to "20px", R.attr.ib_iconHeight to "20px",
        R.attr.ib_iconColor to "#ff0000ff", R.attr.ib_divWidth to "2px", R.attr.ib_divHeight to "20px",
        R.attr.ib_divColor to "#ff00ff00", R.attr.ib_text to "OK", R.attr.ib_textColor to "#ff112233"
    )

    /**
     * The constructor reads the attributes, and measure sizes the children within the 300 px
     * bound.
     */
    private fun button(vararg attrs: Pair<Int, String>): ImageButton {
        val set = Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build()
        return ImageButton(RuntimeEnvironment.getApplication(), set).apply {
            val spec = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST)
            measure(spec, spec)
        }
    }

    private fun ImageButton.kinds() = (0 until childCount).map { getChildAt(it).javaClass.simpleName }

    /**
     * The icon's colour filter is expected to be a PorterDuffColorFilter.
     */
    private fun ImageView.filter() = colorFilter as PorterDuffColorFilter

    /**
     * The expected icon tint uses SRC_ATOP mode. PorterDuffColorFilter compares equal when colour
     * and mode match.
     */
    private fun tint(color: Int) = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

    @Test
    fun fromXml_drawsIconDividerAndTextOnARoundedBorderedRipple() {
        val b = button(*full, R.attr.ib_iconGravity to "left", R.attr.ib_cornerRadius to "8px",
            R.attr.ib_borderWidth to "3px", R.attr.ib_borderColor to "#ff445566", R.attr.ib_backgroundColor to "#ff778899")

        // With the icon on the left, the order is icon, divider, text in a horizontal row.
        assertEquals(listOf("ImageView", "View", "TextView"), b.kinds())
        assertEquals(LinearLayout.HORIZONTAL, b.orientation)
        assertEquals(Gravity.START or Gravity.CENTER_VERTICAL, b.gravity)
        val icon = b.getChildAt(0) as ImageView
        assertTrue(icon.drawable != null && icon.layoutParams.width == 20 && icon.layoutParams.height == 20)
        assertEquals(tint(0xff0000ff.toInt()), icon.filter())
        val divider = b.getChildAt(1)
        assertEquals(0xff00ff00.toInt(), (divider.background as ColorDrawable).color)
        assertEquals(2, divider.layoutParams.width)
        val text = b.getChildAt(2) as TextView
        assertEquals("OK", text.text.toString())
        assertEquals(0xff112233.toInt(), text.currentTextColor)

        // The ripple has a GradientDrawable mask, and its layer 0 is the rounded box with the
        // background colour and a 3 px stroke.
        val ripple = b.background as RippleDrawable
        assertTrue(ripple.findDrawableByLayerId(android.R.id.mask) is GradientDrawable)
        val box = ripple.getDrawable(0) as GradientDrawable
        assertEquals(GradientDrawable.RECTANGLE, box.shape)
        assertEquals(8f, box.cornerRadius, 0f)
        assertEquals(0xff778899.toInt(), box.color!!.defaultColor)
        assertEquals(3, shadowOf(box).strokeWidth)
        assertEquals(0xff445566.toInt(), shadowOf(box).strokeColor)
    }

    @Test
    fun gravityOrdersTheElements_andGoneOrEmptyOnesAreLeftOut() {
        val right = button(*full, R.attr.ib_iconGravity to "right")
        // With the icon on the right, the order reverses and content aligns to END.
        assertEquals(listOf("TextView", "View", "ImageView"), right.kinds())
        assertEquals(Gravity.END or Gravity.CENTER_VERTICAL, right.gravity)

        val bottom = button(*full, R.attr.ib_iconGravity to "bottom", R.attr.ib_iconVisibility to "gone",
            R.attr.ib_divVisibility to "invisible")
        // A GONE icon is left out of the children. An INVISIBLE divider is kept but hidden. Bottom
        // gravity makes a vertical layout.
        assertEquals(listOf("TextView", "View"), bottom.kinds())
        assertEquals(View.INVISIBLE, bottom.getChildAt(1).visibility)
        assertEquals(LinearLayout.VERTICAL, bottom.orientation)
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, bottom.gravity)

        val top = button(*full, R.attr.ib_iconGravity to "top", R.attr.ib_text to "", R.attr.ib_divVisibility to "gone")
        // Empty text and a GONE divider leave only the icon.
        assertEquals(listOf("ImageView"), top.kinds())
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, top.gravity)

        val centre = button(R.attr.ib_text to "OK", R.attr.ib_textVisibility to "gone")
        // With no icon gravity, content is centred. Only a plain View child remains, because the
        // text is GONE.
        assertEquals(listOf("View"), centre.kinds())
        assertEquals(Gravity.CENTER, centre.gravity)
    }

    @Test
    fun circleIsAnOvalMeasuredSquare_withoutRippleTheShapeIsTheBackground() {
        val b = button(R.attr.ib_text to "A rather long label", R.attr.ib_shape to "circle",
            R.attr.ib_enableRipple to "false", R.attr.ib_backgroundColor to "#ff778899")

        // With ripple off, the oval itself is the background.
        val box = b.background as GradientDrawable
        assertEquals(GradientDrawable.OVAL, box.shape)
        assertTrue(b.measuredWidth > 20)
        // Even with a long label, the circle is measured square.
        assertEquals(b.measuredWidth, b.measuredHeight)
    }

    @Test
    fun disabled_elementsTakeTheDisableColour_orKeepTheirsAt75PercentAlpha() {
        val grey = 0xff444444.toInt()
        val own = button(*full, android.R.attr.enabled to "false", R.attr.ib_disableColor to "#ff999999",
            R.attr.ib_disableElementsColor to "#ff444444", R.attr.ib_enableRipple to "false")
        assertFalse(own.isEnabled)
        // When disabled with colours given, the background takes ib_disableColor.
        assertEquals(0xff999999.toInt(), (own.background as GradientDrawable).color!!.defaultColor)
        assertEquals(tint(grey), (own.getChildAt(0) as ImageView).filter())
        assertEquals(grey, (own.getChildAt(1).background as ColorDrawable).color)
        assertEquals(grey, (own.getChildAt(2) as TextView).currentTextColor)
        // When ib_disableElementsColor is given, the icon, divider and text take that colour and
        // keep full alpha.
        assertEquals(1f, own.getChildAt(0).alpha, 0f)

        val dimmed = button(*full, android.R.attr.enabled to "false")
        // Without disable colours, the elements keep their own colours and are only dimmed.
        assertEquals(tint(0xff0000ff.toInt()), (dimmed.getChildAt(0) as ImageView).filter())
        assertEquals(0xff00ff00.toInt(), (dimmed.getChildAt(1).background as ColorDrawable).color)
        assertEquals(0xff112233.toInt(), (dimmed.getChildAt(2) as TextView).currentTextColor)
        (0 until 3).forEach { assertEquals(0.75f, dimmed.getChildAt(it).alpha, 0.001f) }
    }
}
