package com.garbetra.core.mvi

// Marker for output state whose data we want to forward to intermediate Completed state.
internal interface Incomplete
