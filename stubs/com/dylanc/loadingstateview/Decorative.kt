// Stand-in written for this project for com.dylanc:loadingstateview, which no registry here serves.
// The owner of a view that LoadingState.decorate wraps.
package com.dylanc.loadingstateview

interface Decorative
