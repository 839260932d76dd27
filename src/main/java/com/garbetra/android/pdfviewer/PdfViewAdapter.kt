/*
 * Binds each PDF page to one RecyclerView row, with the item count taken from PdfRendererCore's
 * page count. When a row is bound, its image is cleared and the page is requested from the
 * renderer, which answers through a callback carrying the bitmap and page number. The callback
 * ignores stale results and otherwise sizes the view to the page's aspect ratio and fades the
 * image in.
 */
package com.garbetra.android.pdfviewer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.garbetra.android.pdfviewer.databinding.ListItemPdfPageBinding

class PdfViewAdapter(private val renderer: PdfRendererCore) : RecyclerView.Adapter<PdfViewAdapter.PdfPageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PdfPageViewHolder(ListItemPdfPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    override fun getItemCount() = renderer.getPageCount()
    override fun onBindViewHolder(holder: PdfPageViewHolder, position: Int) = holder.bind()
    inner class PdfPageViewHolder(private val binding: ListItemPdfPageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() = with(binding.pageView) {
            // Clearing the image first keeps a recycled holder from showing its previous page
            // while the new one renders.
            setImageBitmap(null)
            // The position is read when the request is made, and the callback compares it again
            // later, because the holder may have been rebound in the meantime.
            renderer.renderPage(bindingAdapterPosition) { bitmap, pageNo ->
                // Drop results for a page this holder no longer shows
                if (pageNo != bindingAdapterPosition) {
                    return@renderPage
                } else {
                    // A null bitmap leaves the row blank.
                    if (bitmap != null) {
                        layoutParams = binding.pageView.layoutParams.apply {
                            // For example, a 600×800 page gives a ratio of 0.75, and a view 1080
                            // pixels wide gets a height of 1440.
                            val bitmapRatio = bitmap.width.toFloat() / bitmap.height
                            // This is the view's current laid-out width, so it is 0 before layout,
                            // which would make the height 0.
                            val bitmapWidth = binding.pageView.width


                            height = (bitmapWidth / bitmapRatio).toInt()
                        }

                        setImageBitmap(bitmap)
                        animation = AlphaAnimation(0f, 1f).apply {
                            interpolator = LinearInterpolator()
                            duration = 300L
                        }
                    }
                }
            }
        }
    }
}
