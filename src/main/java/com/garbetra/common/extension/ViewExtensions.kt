/*
 * Extension helpers for Android views that switch visibility, run alpha, translation, rotation and
 * width animations, draw a view into a bitmap, attach click handling with an optional press-scale
 * effect, and focus a view before showing the soft keyboard. The translate and toggle-alpha
 * helpers pair an animation with visibility changes: they show the view and bring it to front when
 * the animation starts, then choose GONE or VISIBLE when it ends. Animators start at once and are
 * returned to the caller.
 */
package com.garbetra.common.extension

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.navigation.NavController
import androidx.navigation.findNavController

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.hidden() {
    this.visibility = View.INVISIBLE
}

/**
 * 控件显示增加动画效果
 */
fun View.animVisible (duration: Long = 500) {
    // Only alpha is animated and visibility is left as it is, so a GONE or INVISIBLE view stays
    // hidden at alpha 1. A negative duration throws IllegalArgumentException.
    require(duration >= 0) { "Animators cannot have negative duration: $duration" }
    this.animate().alpha(1f).setDuration(duration).setInterpolator(DecelerateInterpolator()).start()
}

/**
 * 控件隐藏增加动画效果
 */
fun View.animHidden (duration: Long = 350) {
    // The view keeps its visibility, so at alpha 0 it still takes layout space.
    require(duration >= 0) { "Animators cannot have negative duration: $duration" }
    this.animate().alpha(0f).setInterpolator(AccelerateInterpolator()).setDuration(duration).start()
}

/**
 * 获取view的子view
 */
fun ViewGroup.getChildren() = (0 until childCount).map { getChildAt(it) }

/**
 * 把view转成bitmap
 */
fun View.getBitmap (): Bitmap {
    // Width and height come from the last layout, so the view must already be measured;
    // Bitmap.createBitmap rejects a zero width or height.
    val bmp = Bitmap.createBitmap(
        this.width,
        this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    this.draw(canvas)
    canvas.save()
    return bmp
}

/**
 * 点击事件
 *
 * @param isScale 点击时是否有按下缩放效果
 * @param period 防抖的时间间隔，单位ms
 */
fun View.click(isScale: Boolean = true, period: Long = 500, block: (View) -> Unit) {
    // The scale effect installs a touch listener, which replaces any touch listener already set on
    // the view.
    if (isScale) {
        addClickScale()
    }
    setOnClickListener(ThrottleClickListener(period, block))
}

fun <T: View> T.navClick (block: (NavController) -> Unit) {
    // The NavController is looked up on every click, so the view only needs to be inside a
    // navigation host when it is clicked.
    this.setOnClickListener { block(this.findNavController()) }
}

private fun View.showTheKeyboardNow() {
    // This acts only if focus was taken, and post delays the request until after the current
    // message on the view's queue.
    if (isFocused) {
        post {
            val imm = context.getSystemService<InputMethodManager>()
            imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun View.focusAndShowKeyboard() {
    requestFocus()
    // If the window lacks focus, the listener ignores loss-of-focus callbacks and removes itself
    // after the first gain, so the keyboard is requested once.
    if (hasWindowFocus()) {
        showTheKeyboardNow()
    } else {
        viewTreeObserver.addOnWindowFocusChangeListener(object :
            ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    this@focusAndShowKeyboard.showTheKeyboardNow()
                    // It's very important to remove this listener once we are done.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

fun View.valueWidthAnimator(
    to: Int,
    duration: Long = 300,
) {
    // Each frame writes the value into layoutParams.width and calls requestLayout; for example,
    // from 120 to 300 the width grows fast at first and slows near 300. The view needs layout
    // params, so it should already be in a parent.
    valueAnimator(this.width, to, duration) {
        layoutParams.width = it
        requestLayout()
    }
}

fun valueAnimator(from: Int, to: Int, duration: Long = 300, block: (Int) -> Unit) {
    ValueAnimator.ofInt(from, to).apply {
        this.duration = duration
        interpolator = DecelerateInterpolator()
        addUpdateListener {
            block.invoke(it.animatedValue as Int)
        }
        start()
    }
}

fun View.onlyTranslateXAnimate(value: Float): Animator {
    // This moves from the current translationX to value and changes no visibility, unlike
    // translateXAnimate.
    return ObjectAnimator.ofFloat(this, "translationX", value).apply {
        duration = 300
        start()
    }
}

/**
 * view只有X轴的偏移动画并有显示隐藏功能
 */
fun View.translateXAnimate(value: Float): Animator {
    return ObjectAnimator.ofFloat(this, "translationX", value).apply {
        duration = 300
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { }

            override fun onAnimationEnd(animation: Animator) { }

            override fun onAnimationCancel(animation: Animator) { }

            // The view is made visible first so that a GONE view can slide in, and it is brought
            // to front so siblings do not cover it.
            override fun onAnimationStart(animation: Animator) {
                this@translateXAnimate.visible()
                this@translateXAnimate.bringToFront()
            }

        })
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { }

            override fun onAnimationEnd(animation: Animator) {
                // A non-zero target ends GONE and only 0 ends VISIBLE, so 200f slides the view
                // away and 0f returns it.
                if (value != 0F) this@translateXAnimate.gone() else this@translateXAnimate.visible()
            }

            override fun onAnimationCancel(animation: Animator) { }

            override fun onAnimationStart(animation: Animator) { }

        })
        start()
    }
}

/**
 * view只有Y轴的偏移动画并有显示隐藏功能
 */
fun View.translateYAnimate(value: Float): Animator {
    return ObjectAnimator.ofFloat(this, "translationY", value).apply {
        duration = 300
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { }

            override fun onAnimationEnd(animation: Animator) { }

            override fun onAnimationCancel(animation: Animator) { }

            override fun onAnimationStart(animation: Animator) {
                this@translateYAnimate.visible()
                this@translateYAnimate.bringToFront()
            }

        })
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { }

            override fun onAnimationEnd(animation: Animator) {
                // The Y offset follows the same rule as the X variant.
                if (value != 0F) this@translateYAnimate.gone() else this@translateYAnimate.visible()
            }

            override fun onAnimationCancel(animation: Animator) { }

            override fun onAnimationStart(animation: Animator) { }

        })
        start()
    }
}

/**
 * 旋转动画
 */
fun View.rotationAnimate(
    fromDegrees: Float = 0F,
    toDegrees: Float = 360F,
    px: Float = this.width / 2F,
    py: Float = this.height / 2F,
    duration: Long = 300,
    repeat: Int = 0
): Animator {
    return ObjectAnimator.ofFloat(this, "rotation", fromDegrees, toDegrees).apply {
        this.duration = duration
        // Inside apply, these assign the View's pivotX and pivotY, so the pivot stays set after
        // the animation. The defaults read width and height at call time, which are 0 before
        // layout.
        pivotX = px
        pivotY = py
        // A value of 0 runs once, and ValueAnimator.INFINITE repeats until cancelled. The linear
        // interpolator keeps the speed even across repeats.
        repeatCount = repeat
        interpolator = LinearInterpolator()
    }.also { it.start() }
}

/**
 * alpha动画
 */
fun View.toggleAlphaAnimate(
    block: ((isShow: Boolean) -> Unit) = {},
): Animator {
    // A hidden view is reset to alpha 0 so that the toggle fades it in.
    if (this.visibility != View.VISIBLE) {
        this.alpha = 0F
    }
    // The target is 1 minus the current alpha: 1 goes to 0, 0 goes to 1, and 0.3 goes to 0.7.
    val animator = ObjectAnimator.ofFloat(this, "alpha", 1F - this.alpha)
        .apply { duration = 300 }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) { }

        override fun onAnimationEnd(animation: Animator) { }

        override fun onAnimationCancel(animation: Animator) { }

        override fun onAnimationStart(animation: Animator) {
            if (this@toggleAlphaAnimate.alpha == 0F) {
                this@toggleAlphaAnimate.visible()
                this@toggleAlphaAnimate.bringToFront()
            }
        }

    })
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) { }

        override fun onAnimationEnd(animation: Animator) {
            // This checks the view's final alpha, and block gets true only if the view ended
            // VISIBLE.
            if (alpha != 0F) this@toggleAlphaAnimate.visible()
            else this@toggleAlphaAnimate.gone()
            block.invoke(visibility == View.VISIBLE)
        }

        override fun onAnimationCancel(animation: Animator) { }

        override fun onAnimationStart(animation: Animator) { }

    })
    animator.start()
    return animator
}

/**
 * 给view增加缩放效果
 *
 * @param scale 缩放的大小,0-1之间
 * @param duration 动画时长
 */
fun View.addClickScale(scale: Float = 0.9F, duration: Long = 150) {
    // ACTION_DOWN shrinks the view to scale, while UP and CANCEL spring it back to 1. MOVE and
    // other actions leave the scale unchanged.
    setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(duration)
                .start()
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(duration)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
        // Returning onTouchEvent's result keeps the view's own press and click handling, so the
        // click listener still fires.
        onTouchEvent(event)
    }
}
