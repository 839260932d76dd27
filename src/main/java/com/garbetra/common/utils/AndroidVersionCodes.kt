/*
 * Maps Android releases to their API level numbers, and offers instance properties that compare
 * the running device's Build.VERSION.SDK_INT with them.
 */
package com.garbetra.common.utils

import android.os.Build

class AndroidVersionCodes {
    /**
     * The API level integers can be used without an instance, for example when comparing with
     * SDK_INT directly.
     */
    companion object {
        const val ANDROID_4_1 = 16
        const val ANDROID_4_2 = 17
        const val ANDROID_4_3 = 18
        const val ANDROID_4_4 = 19
        const val ANDROID_5 = 21

        const val ANDROID_5_1 = 22

        const val ANDROID_6 = 23
        const val ANDROID_7 = 24

        const val ANDROID_7_1 = 25

        const val ANDROID_8 = 26

        const val ANDROID_8_1 = 27

        const val ANDROID_9 = 28

        const val ANDROID_10 = 29

        const val ANDROID_11 = 30

        const val ANDROID_12 = 31
    }

    /**
     * Each getter reads SDK_INT on every access and is true on the named release and on any later
     * one. On an API 30 device, isAndroid11 is true and isAndroid12 is false.
     */
    val isAndroid12: Boolean
        get() = Build.VERSION.SDK_INT >= ANDROID_12

    val isAndroid11: Boolean
        get() = Build.VERSION.SDK_INT >= ANDROID_11

    val isAndroid10: Boolean
        get() = Build.VERSION.SDK_INT >= ANDROID_10

    val isAndroid9: Boolean
        get() = Build.VERSION.SDK_INT >= ANDROID_9

    val isAndroid8: Boolean
        get() = Build.VERSION.SDK_INT >= ANDROID_8

    val isAndroid6: Boolean
        get() = Build.VERSION.SDK_INT >= ANDROID_6

    val isAndroid51: Boolean
        get() = Build.VERSION.SDK_INT >= ANDROID_5_1

    val isAndroid5: Boolean
        get() = Build.VERSION.SDK_INT >= ANDROID_5

    val isAndroid43: Boolean
        get() = Build.VERSION.SDK_INT >= ANDROID_4_3

    val isAndroid42: Boolean
        get() = Build.VERSION.SDK_INT >= ANDROID_4_2
}
