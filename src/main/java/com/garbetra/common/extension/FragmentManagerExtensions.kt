/*
 * Lets callers write a fragment transaction as a lambda; because the function is inline, func runs
 * in the caller with no lambda object made.
 */
package com.garbetra.common.extension

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Runs func on a new transaction and commits it. commit() is asynchronous, so the changes show up
 * once the main thread runs the pending transactions, and it throws after state has been saved.
 */
inline fun FragmentManager.transaction(func: FragmentTransaction.() -> Unit) {
    beginTransaction().apply(func).commit()
}
