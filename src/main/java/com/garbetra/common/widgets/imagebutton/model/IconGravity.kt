/*
 * Lists the icon positions, each paired with a fixed integer code.
 */
package com.garbetra.common.widgets.imagebutton.model

enum class IconGravity(val gravity: Int) {
    TOP(0),
    BOTTOM(1),
    LEFT(2),
    RIGHT(3),
    CENTER(4)
}
