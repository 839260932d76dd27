package com.garbetra.android.jsbridge;

public final class R {

    private R() {
    }
}
