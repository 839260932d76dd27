/*
 * Adds pinch zoom and panning to a RecyclerView by drawing its content through a
 * translate-then-scale canvas transform. Each touch event goes first to the list, then to a
 * ScaleGestureDetector whose listener changes scaleFactor and the offset. A one-pointer tracker
 * then drags the zoomed content. scaleFactor, posX and posY are the only zoom state; both draw
 * methods read them, and every change is clamped and followed by invalidate.
 */
package com.garbetra.android.pdfviewer

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose content can be pinched between 1x and MAX_SCALE and, while zoomed in,
 * dragged around inside the view's bounds. Scrolling the list keeps working as usual.
 */
class PinchZoomRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())

    /**
     * The finger whose moves drag the content; INVALID_POINTER_ID while no finger is down.
     */
    private var activePointerId = INVALID_POINTER_ID
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    private var scaleFactor = 1f

    // Offset of the scaled content's top left corner, always between (width - width * scale) and 0.
    private var posX = 0f
    private var posY = 0f

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The list keeps its own scrolling; zoom and pan come on top of it.
        val handled = super.onTouchEvent(ev)
        // The detector sees every event, including those the list has already consumed.
        scaleDetector.onTouchEvent(ev)

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
                activePointerId = ev.getPointerId(0)
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = ev.findPointerIndex(activePointerId)
                if (pointerIndex != -1) {
                    val x = ev.getX(pointerIndex)
                    val y = ev.getY(pointerIndex)
                    // Only a zoomed-in page can be dragged; at 1x the content already fills the view.
                    if (!scaleDetector.isInProgress && scaleFactor > 1f) {
                        posX += x - lastTouchX
                        posY += y - lastTouchY
                        clampPosition()
                        invalidate()
                    }
                    lastTouchX = x
                    lastTouchY = y
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activePointerId = INVALID_POINTER_ID
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = ev.actionIndex
                if (ev.getPointerId(pointerIndex) == activePointerId) {
                    // The dragging finger left: the other one takes over from where it is.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastTouchX = ev.getX(newPointerIndex)
                    lastTouchY = ev.getY(newPointerIndex)
                    activePointerId = ev.getPointerId(newPointerIndex)
                }
            }
        }
        // While zoomed in, the view claims the gesture even when the list did not, so the rest of
        // it keeps arriving here for panning.
        return handled || scaleFactor > 1f
    }

    override fun onDraw(c: Canvas) {
        // Item decorations (the page dividers) are drawn here and zoom with the pages.
        c.save()
        c.translate(posX, posY)
        c.scale(scaleFactor, scaleFactor)
        super.onDraw(c)
        c.restore()
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // Translate then scale draws content point p at posX + p * scaleFactor: at scale 2 with
        // posX -100, content x 100 is drawn at x 100.
        canvas.translate(posX, posY)
        canvas.scale(scaleFactor, scaleFactor)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    private fun clampPosition() {
        // At scale 2 on a 1000 px wide view the content is 2000 px wide, so posX runs from -1000
        // (right edge in view) to 0 (left edge in view); at 1x both bounds are 0.
        val minX = width - width * scaleFactor
        val minY = height - height * scaleFactor
        posX = posX.coerceIn(minX, 0f)
        posY = posY.coerceIn(minY, 0f)
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val oldScale = scaleFactor
            // A pinch past the range stays at MIN_SCALE or MAX_SCALE; if it was already there,
            // ratio is 1 and the offset is only clamped.
            scaleFactor = (scaleFactor * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            // The point under the fingers stays where it is while the content grows or shrinks.
            val ratio = scaleFactor / oldScale
            // Keeps focus f fixed by f - (f - pos) * ratio: zooming from 1x to 2x at focus 500
            // with posX 0 gives -500, and content x 500 is still drawn at 500.
            posX = detector.focusX - (detector.focusX - posX) * ratio
            posY = detector.focusY - (detector.focusY - posY) * ratio
            clampPosition()
            invalidate()
            return true
        }
    }

    companion object {
        private const val INVALID_POINTER_ID = -1
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 3f
    }
}
