/*
 * Embeds a PDF viewer in a FrameLayout. The constructor reads the render quality, whether to show
 * dividers and the divider drawable from XML attributes. display then inflates the layout, creates
 * a PdfRendererCore for the Uri and lists its pages in a vertical RecyclerView through
 * PdfViewAdapter. A scroll listener keeps a "current/total" page label in step with the top
 * visible page. display must run before anything that reads binding or pdfRendererCore, because
 * both are lateinit.
 */
package com.garbetra.android.pdfviewer

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garbetra.android.pdfviewer.databinding.PdfRendererviewBinding

class PdfRendererView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var pdfRendererCore: PdfRendererCore
    private lateinit var pdfViewAdapter: PdfViewAdapter

    private lateinit var binding: PdfRendererviewBinding


    private var quality: PdfQuality = PdfQuality.NORMAL
    private var showDivider: Boolean = true
    private var divider: Drawable? = null


    private val totalPageCount: Int
        get() = pdfRendererCore.getPageCount()

    /**
     * Holds the last first-visible position sent to the label, starting at -1 so the first real
     * position always counts as a change.
     */
    private var tempFoundPosition = -1
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            recyclerView.apply {
                val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                (layoutManager.findFirstVisibleItemPosition()).let {
                    // Skips RecyclerView.NO_POSITION (-1), which comes back when nothing is
                    // visible, and repeats of the same position, so the label only changes when
                    // the top page changes.
                    if (tempFoundPosition != it && it != -1) {
                        tempFoundPosition = it
                        updatePageNo(it)

                    }
                }
            }
        }
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PdfRendererView, defStyleAttr, 0).apply {
            try {
                // Maps the stored int back to the PdfQuality with that ratio, defaulting to
                // NORMAL's ratio; first() throws if no value matches.
                quality = PdfQuality.values().first { it.ratio == getInt(R.styleable.PdfRendererView_pdfView_quality, PdfQuality.NORMAL.ratio) }
                showDivider = getBoolean(R.styleable.PdfRendererView_pdfView_showDivider, true)
                divider = getDrawable(R.styleable.PdfRendererView_pdfView_divider)
            } finally {
                // Sits in finally so the TypedArray is recycled even when the quality lookup
                // throws.
                recycle()
            }
        }
    }

    fun display(
        uri: Uri,
        pdfQuality: PdfQuality = quality,
    ) {
        // Each call inflates a fresh binding and adds its root as another child.
        binding = PdfRendererviewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        pdfRendererCore = PdfRendererCore(context, uri, pdfQuality)
        pdfViewAdapter = PdfViewAdapter(pdfRendererCore)
        binding.recyclerView.apply {
            adapter = pdfViewAdapter
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            itemAnimator = DefaultItemAnimator()
            // Uses the XML divider drawable when one was given, otherwise DividerItemDecoration's
            // default.
            if (showDivider) {
                DividerItemDecoration(context, RecyclerView.VERTICAL).run {
                    divider?.let { setDrawable(it) }
                    addItemDecoration(this)
                }
            }
            addOnScrollListener(scrollListener)
        }
        // Shows the page count before any scroll, for example "1/12" for a 12-page file.
        updatePageNo(0)
    }

    /**
     * Does nothing when display has not run, since pdfRendererCore is lateinit.
     */
    fun closePdfRender() {
        if (::pdfRendererCore.isInitialized) pdfRendererCore.closePdfRender()
    }

    private fun updatePageNo(foundPosition: Int) {
        // Positions are 0-based, so position 4 of 10 pages reads "5/10".
        binding.pageNo.text = String.format("%d/%d", foundPosition + 1, totalPageCount)
    }
}
