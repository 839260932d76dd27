package com.garbetra.common.utils

/**
 * When no arguments are given, the string is returned unchanged, even if it contains %.
 */
fun String.format(vararg args: Any?) = if (args.isEmpty()) this else String.format(
    this,
    *args
)
