package com.garbetra.android.logger;

public final class R {

    private R() {
    }
}
