/*
 * Turns the ButtonData read from the XML attributes into the ImageButton's content. drawButton
 * sets the LinearLayout orientation and gravity from the icon gravity, adds the icon, divider and
 * text views through their drawers, and paints a GradientDrawable background with a ripple.
 * changeMeasure expects the button's measured size to be set already; it gives that size to every
 * drawer and, for square and circle shapes, measures the button again as a square. drawButton has
 * to run before the first measure pass, or there are no drawers to update.
 */
package com.garbetra.common.widgets.imagebutton

import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.garbetra.common.extension.dp
import com.garbetra.common.utils.RippleEffect
import com.garbetra.common.widgets.imagebutton.drawer.DividerDrawer
import com.garbetra.common.widgets.imagebutton.drawer.IDrawer
import com.garbetra.common.widgets.imagebutton.drawer.IconDrawer
import com.garbetra.common.widgets.imagebutton.drawer.TextDrawer
import com.garbetra.common.widgets.imagebutton.model.ButtonData
import com.garbetra.common.widgets.imagebutton.model.ContainerShape
import com.garbetra.common.widgets.imagebutton.model.IconGravity
import kotlin.math.max
import kotlin.math.min

/**
 * Builds the ImageButton's children and background from its XML attributes, and keeps the
 * children's layouts and the square shapes right on every measure pass.
 */
class DrawManager(private val imageButton: ImageButton, attrs: AttributeSet?) {

    /**
     * Read once here, before drawButton and any measure pass.
     */
    private val button: ButtonData = AttributeController(imageButton, attrs).button

    /**
     * Only the drawers whose views were added, in the order they were added.
     */
    private val drawers = mutableListOf<IDrawer>()

    /**
     * Must run once only, since each drawer adds its view when it draws.
     */
    fun drawButton() {
        initContainer()
        initDrawers()
        drawContainer()
        imageButton.elevation = button.elevation
        // Set last, so the android:enabled the attributes gave is the state the button ends with.
        imageButton.isEnabled = button.enable
    }

    fun changeMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // These are the sizes the measure pass that just ran settled on, not the specs passed in.
        val width = imageButton.measuredWidth
        val height = imageButton.measuredHeight
        drawers.forEach { it.updateLayout(width, height) }

        // Rectangles and ovals keep the size they were measured at.
        if (button.shape == ContainerShape.SQUARE || button.shape == ContainerShape.CIRCLE) {
            if (width != height) {
                // The longer side wins, as far as the parent's specs let it; when one of them
                // allows less, that smaller side is used for both.
                val side = max(width, height)
                // For example, a 120x80 button with specs allowing at most 100 wide and 200 high:
                // side is 120, the width resolves to 100 and the height to 120, so both sides
                // become 100.
                val size = min(
                    View.resolveSize(side, widthMeasureSpec),
                    View.resolveSize(side, heightMeasureSpec)
                )
                val squareSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                // Measures again at the square size, children included. That pass comes back here
                // with equal sides, so it does not repeat.
                imageButton.measure(squareSpec, squareSpec)
            }
        }
    }

    /**
     * TOP and BOTTOM stack the elements, the others lay them in a row. The content sits on the
     * side the icon is given, centred across it; CENTER centres the row both ways.
     */
    private fun initContainer() {
        when (button.iconGravity) {
            IconGravity.TOP -> {
                imageButton.orientation = LinearLayout.VERTICAL
                imageButton.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            IconGravity.BOTTOM -> {
                imageButton.orientation = LinearLayout.VERTICAL
                imageButton.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            IconGravity.LEFT -> {
                imageButton.orientation = LinearLayout.HORIZONTAL
                imageButton.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            IconGravity.RIGHT -> {
                imageButton.orientation = LinearLayout.HORIZONTAL
                imageButton.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            IconGravity.CENTER -> {
                imageButton.orientation = LinearLayout.HORIZONTAL
                imageButton.gravity = Gravity.CENTER
            }
        }
    }

    /**
     * The icon comes first for TOP, LEFT and CENTER and last for BOTTOM and RIGHT; the divider
     * always sits between icon and text. Drawers that need no drawing add nothing.
     */
    private fun initDrawers() {
        // All three drawers are built; each one decides through isNeedDraw whether it adds a view.
        val icon = IconDrawer(imageButton, button)
        val divider = DividerDrawer(imageButton, button)
        val text = TextDrawer(imageButton, button)
        // For BOTTOM this gives text on top, divider, then icon below; for RIGHT, text, divider
        // and icon from left to right.
        val ordered = when (button.iconGravity) {
            IconGravity.TOP, IconGravity.LEFT, IconGravity.CENTER -> listOf(icon, divider, text)
            IconGravity.BOTTOM, IconGravity.RIGHT -> listOf(text, divider, icon)
        }
        ordered.filter { it.isNeedDraw() }.forEach {
            // draw adds the drawer's view to the button, so the order of this list is the order on
            // screen.
            it.draw()
            drawers.add(it)
        }
    }

    private fun drawContainer() {
        // SQUARE and CIRCLE use the same drawable as RECTANGLE and OVAL; their equal sides come
        // only from changeMeasure.
        val gradientShape = when (button.shape) {
            ContainerShape.RECTANGLE, ContainerShape.SQUARE -> GradientDrawable.RECTANGLE
            ContainerShape.OVAL, ContainerShape.CIRCLE -> GradientDrawable.OVAL
        }
        val container = GradientDrawable()
        container.shape = gradientShape
        // Corners only round a rectangle; an oval ignores them.
        container.cornerRadius = button.cornerRadius
        // The colour is chosen once, from the starting enabled state; nothing here changes it on
        // later setEnabled calls.
        container.setColor(if (button.enable) button.backgroundColor else button.disableColor)
        // The border width is cut to whole pixels, so 1.8 becomes 1.
        container.setStroke(button.borderWidth.toInt(), button.borderColor)
        // createRipple takes the corner in dp and converts it itself, while cornerRadius is in
        // pixels, so it goes back to dp here for the ripple mask to match the container.
        RippleEffect.createRipple(
            imageButton,
            button.enableRipple,
            button.rippleColor,
            button.cornerRadius / 1F.dp,
            gradientShape,
            container
        )
    }
}
