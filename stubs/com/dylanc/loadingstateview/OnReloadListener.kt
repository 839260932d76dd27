// Stand-in written for this project for com.dylanc:loadingstateview, which no registry here serves.
// Handed to LoadingState.decorate by the owner of the view; nothing here asks it to reload.
package com.dylanc.loadingstateview

interface OnReloadListener
