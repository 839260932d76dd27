/*
 * Lets data-binding layouts set an ImageView's android:src from an integer drawable resource id.
 */
package com.garbetra.common.binding

import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

@BindingAdapter("android:src")
fun ImageView.bindImageRes(@DrawableRes drawable: Int) {
    setImageResource(drawable)
}
