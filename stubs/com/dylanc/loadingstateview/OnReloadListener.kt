// Stand-in written for this project for com.dylanc:loadingstateview, which no registry here serves.
// Told when a state view asks to load again; nothing happens unless the implementer overrides it.
package com.dylanc.loadingstateview

interface OnReloadListener {
    fun onReload() {}
}
