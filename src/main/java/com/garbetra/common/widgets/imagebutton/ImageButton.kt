/*
 * A LinearLayout whose content is built and kept up to date by a DrawManager. Both constructors
 * create the manager and draw, so it exists before any onMeasure call.
 */
package com.garbetra.common.widgets.imagebutton

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ImageButton : LinearLayout {

    private lateinit var manager: DrawManager

    constructor(context: Context) : super(context){
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?){

        manager = DrawManager(this, attrs)

        manager.drawButton()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent measures first, so the manager reacts after this layout has its own measured
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        manager.changeMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
