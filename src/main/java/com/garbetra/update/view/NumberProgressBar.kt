/*
 * Draws a thin horizontal progress bar with a percentage label that follows the end of the filled
 * part. Colours and text size are read once from styleable attributes in init. Setting progress
 * clamps the value and invalidates the view, and onDraw works out the layout again from progress
 * and the current width. onMeasure only sizes the height, to the taller of the text and the bar.
 */
package com.garbetra.update.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.garbetra.update.R
import kotlin.math.ceil

/**
 * 带百分比文字的进度条: 已完成部分 | 42% | 未完成部分
 *
 * 属性: progress_reached_color, progress_unreached_color, progress_text_color, progress_text_size
 */
class NumberProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 当前进度(百分比), 限定在 0..100
     */
    var progress: Int = 0
        set(value) {
            // Example: 150 is stored as 100 and -5 as 0, so onDraw's fraction stays within 0..1.
            field = value.coerceIn(0, MAX_PROGRESS)
            invalidate()
        }

    private val barHeight = dp(2f)
    private val textOffset = dp(4f)

    private val reachedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val unreachedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar, defStyleAttr, 0)
        val reachedColor = typedArray.getColor(
            R.styleable.NumberProgressBar_progress_reached_color, Color.rgb(66, 145, 241)
        )
        reachedPaint.color = reachedColor
        unreachedPaint.color = typedArray.getColor(
            R.styleable.NumberProgressBar_progress_unreached_color, Color.rgb(204, 204, 204)
        )
        // When no text colour is given, the text uses the reached colour.
        textPaint.color = typedArray.getColor(R.styleable.NumberProgressBar_progress_text_color, reachedColor)
        textPaint.textSize = typedArray.getDimension(
            R.styleable.NumberProgressBar_progress_text_size,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
        )
        typedArray.recycle()
        // The bar height doubles as the stroke width, because both bar parts are drawn as lines.
        reachedPaint.strokeWidth = barHeight
        unreachedPaint.strokeWidth = barHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textHeight = textPaint.descent() - textPaint.ascent()
        // Rounded up so the fractional text height is never clipped.
        val contentHeight = ceil(maxOf(textHeight, barHeight)).toInt()
        // The width asks only for padding plus the minimum, so the measure spec mostly decides it.
        setMeasuredDimension(
            resolveSize(suggestedMinimumWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(maxOf(suggestedMinimumHeight, contentHeight + paddingTop + paddingBottom), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val text = "$progress%"
        val textWidth = textPaint.measureText(text)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f

        // 文字跟在已完成部分之后, 两侧各留 textOffset
        val reachedEnd = left + (right - left - textWidth - textOffset * 2) * progress / MAX_PROGRESS
        // At 0 no reached line is drawn and the text starts at the left edge.
        if (progress > 0) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint)
        }
        val textStart = if (progress > 0) reachedEnd + textOffset else left
        // The baseline is shifted by the average of ascent and descent, which centres the glyphs
        // vertically on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
        val unreachedStart = textStart + textWidth + textOffset
        // At 100 unreachedStart works out to exactly right, so no unreached line is drawn.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, centerY, right, centerY, unreachedPaint)
        }
    }

    private companion object {
        const val MAX_PROGRESS = 100
    }

    /**
     * Converts dp to pixels with the display density.
     */
    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
