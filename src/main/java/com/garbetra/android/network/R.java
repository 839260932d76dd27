package com.garbetra.android.network;

public final class R {

    private R() {
    }
}
