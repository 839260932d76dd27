// Stand-in written for this project for com.dylanc:loadingstateview, which no registry here serves.
// The owner of a view that LoadingState.decorate wraps; it may decline the wrapping.
package com.dylanc.loadingstateview

interface Decorative {
    /** When false, decorate leaves the view as it is and no LoadingStateView is made. */
    val isDecorated: Boolean
        get() = true
}
