/*
 * Base for the button's child drawers, with a shared fade level for disabled elements.
 */
package com.garbetra.common.widgets.imagebutton.drawer

abstract class IDrawer {

    abstract fun draw()

    abstract fun isNeedDraw(): Boolean

    abstract fun updateLayout(width: Int, height: Int)

    open fun alpha(): Float{
        // 255 * 75 / 100 = 191.25, a value on the 0..255 scale.
        return ((MAX_ALPHA * ALPHA_PERCENTS) / 100f)
        }


    companion object{
        const val ALPHA_PERCENTS = 75
        const val MAX_ALPHA = 255
    }
}
