// Stand-in written for this project for com.dylanc:loadingstateview, which no registry here serves.
// The view types LoadingStateView switches between.
package com.dylanc.loadingstateview

enum class ViewType {
    LOADING, CONTENT
}
