/*
 * Lays out child views as an expandable floating menu. The last child is the control button, and
 * every earlier child is a menu item lined up beside it in one of four directions. Measuring sums
 * the children along that axis. Layout positions them and gives each item's animators in
 * MenuLayoutParams the offset that hides it behind the button; those animators join two shared
 * animator sets. Clicking the button flips isExpanded, plays one set and cancels the other, and
 * for left or right menus also animates the container width between sizes recorded during measure.
 */
package com.garbetra.common.widgets.floatingmenu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import com.garbetra.android.logger.Logger
import com.garbetra.common.R
import com.garbetra.common.extension.click
import com.garbetra.common.extension.px
import kotlin.math.max

/**
 * Children are expected as items first and the control button last; layout, the click wiring and
 * addMenuItem all rely on the button staying at index childCount - 1.
 */
class FloatingMenuView : ViewGroup {
    companion object {
        /**
         * Values for fmv_direction and setFloatingDirection; onMeasure treats up and down as
         * vertical and left and right as horizontal, and 0 (up) is used when the attribute is
         * absent.
         */
        const val FLOATING_DIRECTION_UP = 0
        const val FLOATING_DIRECTION_LEFT = 1
        const val FLOATING_DIRECTION_DOWN = 2
        const val FLOATING_DIRECTION_RIGHT = 3

        private const val ANIMATION_DURATION = 300
        /**
         * Kept in the companion, so every menu and every MenuLayoutParams share these interpolator
         * objects; the overshoot one makes items pass their resting place slightly while
         * expanding.
         */
        private val expandInterpolator: Interpolator = OvershootInterpolator()
        private val collapseInterpolator: Interpolator = DecelerateInterpolator(3f)
        private val alphaExpandInterpolator: Interpolator = DecelerateInterpolator()
    }

    /**
     * Each set collects the animators of all items through setAnimationsTarget, so one start()
     * moves every item together; expand and collapse reset the duration before each start.
     */
    private val expandAnimationSet = AnimatorSet().setDuration(ANIMATION_DURATION.toLong())
    private val collapseAnimationSet = AnimatorSet().setDuration(ANIMATION_DURATION.toLong())
    /**
     * Layout reads this to place items at rest either shown or hidden, so a relayout keeps the
     * current state.
     */
    private var isExpanded = false

    private var interval = 0f
    private var direction: Int = 0
    private var shadowOffset: Int = 0
    /**
     * expandWidth and collapseWidth are written only by onMeasureHorizontalDirection and read only
     * by the container width animation.
     */
    private var expandWidth: Int = 0
    private var collapseWidth: Int = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initMenu(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initMenu(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initMenu(context, attrs)
    }

    private fun initMenu(context: Context, attrs: AttributeSet?) {
        // Default style attribute and resource are passed as 0, so the defStyle constructor
        // arguments reach only the superclass.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FloatingMenuView, 0, 0)
        interval = ta.getDimension(R.styleable.FloatingMenuView_fmv_interval, 4f)
        direction = ta.getInteger(R.styleable.FloatingMenuView_fmv_direction, 0)
        shadowOffset = ta.getDimensionPixelSize(R.styleable.FloatingMenuView_fmv_shadow_offset, 0)
        ta.recycle()
        // The dimension read above goes through the px extension before use; setButtonInterval
        // stores its argument without this step.
        interval = interval.px
    }

    /*
     |-----------|
     |     ^     |   View(wrap_content)
     |    |-|    |
     |    |-|    |   interval
     |    |-|    |
     |------------ > design top and interval top |----|-----|
     |    |M|    |    MeasureHeight = sum(interval, itemHeight)
     |    |_|    |
     |-----------> actual Height
     */

    /*
    |--------|       |------------------------------------------|
    |-|      |       |        |-|     |-|     |-|    |         |
    |-| View |   --> |        |-|     |-|     |-|    | View    |
    |        |       |  shadow|M|interval M|interval|Menu|shadow|
    |--------|       |------------------------------------------|
     */

    /**
     * methods for measure the floatingMenuView
     * regular the view's height by border and interval
    |-----------||---------|
    |     ^     ||     ^   |
    |    |P|    ||    |M|  |
    |    |L|    ||  s |_|  |
    |    |U|    ||  s |-|  |
    |    |S|    ||  i |U|  |
    |------------|  z |P|  |
    |    |M|    || e |S|  |
    |    |E|    || r |_|  |
    |    |N|    || o |-|  |
    |    |U|    |   -------
    |    |_|    |
    |-----------|
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured first so the helpers can sum their measured sizes; afterwards only
        // the size part of the spec is used, never its mode.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        when (direction) {
            FLOATING_DIRECTION_UP, FLOATING_DIRECTION_DOWN -> {
                val width = MeasureSpec.getSize(widthMeasureSpec)
                onMeasureVerticalDirection(width)
            }
            FLOATING_DIRECTION_LEFT, FLOATING_DIRECTION_RIGHT -> {
                val height = MeasureSpec.getSize(heightMeasureSpec)
                onMeasureHorizontalDirection(height)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Needs at least one child at inflation; items added later through addMenuItem go to index
        // 0 and never become this click target.
        val lastChild = getChildAt(childCount - 1)
        lastChild.click {
            toggle()
        }
    }

    private fun onMeasureVerticalDirection(width: Int) {
        // The cross-axis width is the spec size plus shadow room on both sides, not a child width,
        // and the interval count includes every child, visible or not. Example: spec 100,
        // shadowOffset 6, two children 40 high, interval 8: width 112, height 80 + 12 + 8 = 100,
        // then 110 after adjustShootLength.
        var totalWidth = width
        var totalHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                totalHeight += (child.measuredHeight)
            }
        }
        totalWidth += 2 * shadowOffset
        totalHeight += 2 * shadowOffset
        totalHeight += (interval * (childCount - 1)).toInt()
        totalHeight = adjustShootLength(totalHeight)
        setMeasuredDimension(totalWidth, totalHeight)
    }

    private fun onMeasureHorizontalDirection(height: Int) {
        var totalHeight = height
        var totalWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                totalWidth += (child.measuredWidth)
            }
        }
        totalWidth += 2 * shadowOffset
        totalHeight += 2 * shadowOffset
        totalWidth += (interval * (childCount - 1)).toInt()
        totalWidth = adjustShootLength(totalWidth)
        // A positive params width wins, which is the case once the width animator has written one;
        // otherwise the menu is measured at the button's width while the full width is kept as
        // expandWidth.
        if (layoutParams.width > 0) {
            setMeasuredDimension(layoutParams.width, totalHeight)
        } else {
            val lastChild = getChildAt(childCount - 1)
            // Takes the larger of the button's new measured width and its width from the last
            // layout.
            collapseWidth = max(lastChild.measuredWidth, lastChild.width)
            expandWidth = totalWidth
            setMeasuredDimension(collapseWidth, totalHeight)
        }

    }

    private fun adjustShootLength(length: Int): Int {
        // Integer math, so 300 becomes 330 and 95 becomes 104.
        return length * 11 / 10
    }

    /**
     * The helpers place children in this view's own coordinates, so they use only the width or
     * height derived from l, t, r, b.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        when (direction) {
            FLOATING_DIRECTION_UP -> {
                onUpDirectionLayout(l, t, r, b)
            }
            FLOATING_DIRECTION_LEFT -> {
                onLeftDirectionLayout(l, t, r, b)
            }
            FLOATING_DIRECTION_DOWN -> {
                onDownDirectionLayout(l, r)
            }
            FLOATING_DIRECTION_RIGHT -> {
                onRightDirectionLayout(t, b)
            }
        }
    }

    private fun onUpDirectionLayout(l: Int, t: Int, r: Int, b: Int) {
        // Works upward from the bottom edge less shadowOffset, button first; topPos is the bottom
        // of the next child. Example: height 200, shadowOffset 10, button 50 high, interval 8: the
        // button spans 140 to 190, the next item's bottom is 132 and its hiddenOffset is 190 - 132
        // = 58, sliding it down until its bottom meets the button's.
        val centerXPos = (r - l) / 2
        var topPos = b - t - shadowOffset
        for (i in (childCount - 1) downTo 0) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                child.layout(centerXPos - childWidth / 2, topPos - childHeight, centerXPos + childWidth / 2, topPos)
                if (i != childCount - 1) {
                    val hiddenOffset = (b - t - shadowOffset - topPos).toFloat()
                    child.translationY = if (isExpanded) 0f else hiddenOffset
                    child.alpha = if (isExpanded) 1f else 0f
                    // The cast relies on checkLayoutParams and the generateLayoutParams overrides below,
                    // which wrap inflated, default and given params in MenuLayoutParams.
                    val params = child.layoutParams as MenuLayoutParams
                    // Collapse runs from rest to the hidden offset and expand the reverse, so each
                    // set ends where layout would place items for the other state.
                    params.collapseTranslationAnim.setFloatValues(0f, hiddenOffset)
                    params.collapseTranslationAnim.setProperty(TRANSLATION_Y)
                    params.expandTranslationAnim.setFloatValues(hiddenOffset, 0f)
                    params.expandTranslationAnim.setProperty(TRANSLATION_Y)
                    params.setAnimationsTarget(child)
                }
                // The float interval is added and then truncated on each step.
                topPos -= (childHeight + interval).toInt()
            }
        }
    }

    fun addMenuItem(menuItem: View) {
        // Index 0 keeps the control button last; up and left menus place the new item farthest
        // from the button, down and right menus nearest to it.
        addView(menuItem, 0)
        requestLayout()
    }

    private fun onDownDirectionLayout(l: Int, r: Int) {
        val centerXPos = (r - l) / 2
        var topPos = shadowOffset
        // layout the Control Button Firstly, then layout menuItem
        val lastChild = getChildAt(childCount - 1)
        // Here the button is placed even when GONE, unlike items.
        lastChild.layout(centerXPos - lastChild.measuredWidth / 2,
                topPos,
                centerXPos + lastChild.measuredWidth / 2,
                topPos + lastChild.measuredHeight)
        topPos += (lastChild.measuredHeight + interval).toInt()
        for (i in 0 until (childCount - 1)) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                child.layout(centerXPos - childWidth / 2, topPos, centerXPos + childWidth / 2, topPos + childHeight)
                // Minus the item's top, so a collapsed item is shifted to the container's top
                // edge, over the button placed at shadowOffset.
                val hiddenOffset = (-topPos).toFloat()
                child.translationY = if (isExpanded) 0f else hiddenOffset
                child.alpha = if (isExpanded) 1f else 0f
                val params = child.layoutParams as MenuLayoutParams
                params.collapseTranslationAnim.setFloatValues(0f, hiddenOffset)
                params.collapseTranslationAnim.setProperty(TRANSLATION_Y)
                params.expandTranslationAnim.setFloatValues(hiddenOffset, 0f)
                params.expandTranslationAnim.setProperty(TRANSLATION_Y)
                params.setAnimationsTarget(child)
                topPos += (childHeight + interval).toInt()
            }
        }
    }


    private fun onLeftDirectionLayout(l: Int, t: Int, r: Int, b: Int) {
        val centerYPos = (b - t) / 2
        // Horizontal mirror of the up layout from the right edge less shadowOffset; hiddenOffset
        // slides each item right until its right edge meets the button's.
        var leftPos = r - l - shadowOffset
        for (i in (childCount - 1) downTo 0) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                child.layout(leftPos - childWidth, centerYPos - childHeight / 2, leftPos, centerYPos + childHeight / 2)
                if (i != childCount - 1) {
                    val hiddenOffset = (r - l - shadowOffset - leftPos).toFloat()
                    child.apply {
                        translationX = if (isExpanded) 0f else hiddenOffset
                        alpha = if (isExpanded) 1f else 0f
                    }
                    val params = child.layoutParams as MenuLayoutParams
                    params.expandTranslationAnim.setFloatValues(hiddenOffset, 0f)
                    params.expandTranslationAnim.setProperty(TRANSLATION_X)
                    params.collapseTranslationAnim.setFloatValues(0f, hiddenOffset)
                    params.collapseTranslationAnim.setProperty(TRANSLATION_X)
                    params.setAnimationsTarget(child)
                }
                leftPos -= (childWidth + interval).toInt()
            }
        }
    }

    private fun onRightDirectionLayout(t: Int, b: Int) {
        val centerYPos = (b - t) / 2
        // Mirror of the down layout: button at the left, items to its right, each hidden by
        // shifting it left to x = 0.
        var leftPos = shadowOffset
        val lastChild = getChildAt(childCount - 1)
        lastChild.layout(leftPos, centerYPos - lastChild.measuredHeight / 2, leftPos + lastChild.measuredWidth, centerYPos + lastChild.measuredHeight / 2)
        leftPos += (lastChild.measuredWidth + interval).toInt()
        for (i in 0 until (childCount - 1)) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                child.layout(leftPos, centerYPos - childHeight / 2, leftPos + childWidth, centerYPos + childHeight / 2)
                val hiddenOffset = (-leftPos).toFloat()
                child.translationX = if (isExpanded) 0f else hiddenOffset
                child.alpha = if (isExpanded) 1f else 0f
                val params = child.layoutParams as MenuLayoutParams
                params.apply {
                    // Only this direction writes the measured size back into the item's layout
                    // params.
                    height = childHeight
                    width = childWidth
                    expandTranslationAnim.setFloatValues(hiddenOffset, 0f)
                    expandTranslationAnim.setProperty(TRANSLATION_X)
                    collapseTranslationAnim.setFloatValues(0f, hiddenOffset)
                    collapseTranslationAnim.setProperty(TRANSLATION_X)
                    setAnimationsTarget(child)
                }
                leftPos += (childWidth + interval).toInt()
            }
        }
    }


    /**
     * @param buttonInterval 定义FloatingMenu中按钮之间的间隙
     */
    fun setButtonInterval(buttonInterval: Float) {
        // Stored as given; requestLayout re-measures, and the next layout refills every item
        // animator with the new offsets.
        this.interval = buttonInterval
        requestLayout()
    }

    fun setFloatingDirection(floatingDirection: Int) {
        // Already registered animators stay in the sets; the next layout gives them the new
        // property and values.
        this.direction = floatingDirection
        requestLayout()
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MenuLayoutParams(super.generateDefaultLayoutParams())
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MenuLayoutParams(super.generateLayoutParams(attrs))
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MenuLayoutParams(super.generateLayoutParams(p))
    }

    /**
     * Rejecting plain params makes addView convert them through generateLayoutParams(p), so every
     * child ends up with MenuLayoutParams.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MenuLayoutParams


    /**
     * Inner so it can add its animators to the view's two animator sets; the translation animators
     * are public because layout sets their property and values per direction and position, while
     * the alpha ones are fixed in init.
     */
    inner class MenuLayoutParams(source: LayoutParams) : LayoutParams(source) {

        /**
         * setAnimationsTarget runs on every layout pass, and this flag keeps the animators from
         * being added to the sets again.
         */
        private var animationsSetToPlay = false
        val expandTranslationAnim = ObjectAnimator()
        val collapseTranslationAnim = ObjectAnimator()
        private val expandAlphaAnim = ObjectAnimator()
        private val collapseAlphaAnim = ObjectAnimator()

        init {
            expandTranslationAnim.interpolator = expandInterpolator
            collapseTranslationAnim.interpolator = collapseInterpolator
            collapseAlphaAnim.interpolator = collapseInterpolator
            collapseAlphaAnim.setProperty(ALPHA)
            collapseAlphaAnim.setFloatValues(1f, 0f)
            expandAlphaAnim.interpolator = alphaExpandInterpolator
            expandAlphaAnim.setProperty(ALPHA)
            expandAlphaAnim.setFloatValues(0f, 1f)
        }

        fun setAnimationsTarget(view: View) {
            collapseAlphaAnim.target = view
            collapseTranslationAnim.target = view
            expandTranslationAnim.target = view
            expandAlphaAnim.target = view

            // Now that the animations have targets, set them to be played
            if (!animationsSetToPlay) {
                addLayerTypeListener(expandTranslationAnim, view)
                addLayerTypeListener(collapseTranslationAnim, view)
                // play adds each animator without ordering, so alpha and translation run together.
                collapseAnimationSet.play(collapseAlphaAnim)
                collapseAnimationSet.play(collapseTranslationAnim)
                expandAnimationSet.play(expandAlphaAnim)
                expandAnimationSet.play(expandTranslationAnim)
                animationsSetToPlay = true
            }
        }

        /**
         * The hardware layer exists only while the translation runs and is removed when it ends.
         */
        private fun addLayerTypeListener(animator: Animator, view: View) {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            })
        }
    }

    /**
     * Reached only from the control button's click, and the only path that also animates the
     * container width.
     */
    private fun toggle() {
        if (isExpanded) {
            collapse()
            collapseContainer()
        } else {
            expand()
            expandContainer()
        }
    }


    private fun expandContainer() {
        animationWidth(collapseWidth, expandWidth)
    }

    private fun collapseContainer() {
        animationWidth(expandWidth, collapseWidth)
    }

    /**
     * Each frame writes the animated width and reassigns layoutParams, which requests a new
     * layout; with a positive width, onMeasureHorizontalDirection uses it instead of the collapsed
     * size.
     */
    private fun animationWidth(from: Int, to: Int) {
        // Only the horizontal measure sets collapseWidth and expandWidth; a vertical menu keeps its width.
        if (direction == FLOATING_DIRECTION_UP || direction == FLOATING_DIRECTION_DOWN) return
        ValueAnimator.ofInt(from, to).apply {
            addUpdateListener {
                val params = layoutParams
                params.width = it.animatedValue as Int
                Logger.d("FloatMenuView", "width:${params.width}")
                layoutParams = params
            }
            duration = 250L
            start()
        }
    }

    private fun collapse() {
        collapse(false)
    }

    /**
     * The flag flips before the animators start, so a layout during the animation already uses
     * collapsed positions.
     */
    private fun collapse(immediately: Boolean) {
        if (isExpanded) {
            isExpanded = false
            // immediately gives duration 0, so items jump to their end values.
            collapseAnimationSet.setDuration((if (immediately) 0 else ANIMATION_DURATION).toLong())
            collapseAnimationSet.start()
            expandAnimationSet.cancel()
        }
    }

    @JvmOverloads
    fun expand(immediately: Boolean = false) {
        if (!isExpanded) {
            isExpanded = true
            expandAnimationSet.setDuration((if (immediately) 0 else ANIMATION_DURATION).toLong())
            collapseAnimationSet.cancel()
            expandAnimationSet.start()
        }
    }
}
