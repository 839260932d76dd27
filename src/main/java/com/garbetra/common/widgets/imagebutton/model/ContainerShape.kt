/*
 * Lists the container shapes, each tied to a fixed integer code.
 */
package com.garbetra.common.widgets.imagebutton.model

enum class ContainerShape(val shape: Int) {
    RECTANGLE(0),
    OVAL(1),
    SQUARE(2),
    CIRCLE(3)
}
