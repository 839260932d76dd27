/*
 * Extension helpers for an activity's content view, window background, soft keyboard and
 * supportFragmentManager fragments. Each fragment helper runs its change inside the transaction
 * block. Hide, show and remove skip fragments that are not found, looked up by tag or by class
 * simple name. addFragment and replaceFragment default the tag to that simple name and reuse it as
 * the back-stack name.
 */
package com.garbetra.common.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Casts the android.R.id.content container, the parent of the view set by setContentView, to
 * ViewGroup.
 */
fun Activity.contentView() = findViewById<View>(android.R.id.content) as ViewGroup

fun AppCompatActivity.setWindowBackGround(@ColorRes colorRes: Int) {
    window.decorView.setBackgroundResource(colorRes)
}

fun Activity.hideSoftKeyboard(focusView: View? = null) {
    // Falls back to the currently focused view; if both are null the keyboard is left as it is.
    val focusV: View? = focusView ?: currentFocus
    focusV?.let {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun Activity.showSoftKeyboard(editText: EditText) {
    // The focus request and show call run 30 ms later on the EditText's message queue, not at
    // once.
    editText.postDelayed({
        editText.requestFocus()
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }, 30)
}

fun AppCompatActivity.addFragment(
    fragment: Fragment,
    frameId: Int,
    tag: String = fragment::class.java.simpleName,
    addToBackStack: Boolean = false
) {
    supportFragmentManager.transaction {
        add(frameId, fragment, tag)
        if (addToBackStack) {
            // The back-stack entry gets the same name as the tag, e.g. HomeFragment by default, so
            // clearAllFragments("HomeFragment") can pop back through it.
            addToBackStack(tag)
        }
    }
}

fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    frameId: Int,
    tag: String = fragment::class.java.simpleName,
    addToBackStack: Boolean = false
) {
    supportFragmentManager.transaction {
        replace(frameId, fragment, tag)
        if (addToBackStack) {
            addToBackStack(tag)
        }
    }
}

fun AppCompatActivity.hideFragment(tag: String) {
    supportFragmentManager.transaction {
        if (isFragmentExist(tag)) {
            // The !! depends on the lookup just above having found a fragment with this tag.
            hide(supportFragmentManager.findFragmentByTag(tag)!!)
        }
    }
}

fun AppCompatActivity.hideFragment(fragment: Fragment) {
    supportFragmentManager.transaction {
        if (isFragmentExist(fragment)) {
            hide(fragment)
        }
    }
}

fun AppCompatActivity.showFragment(tag: String) {
    supportFragmentManager.transaction {
        if (isFragmentExist(tag)) {
            show(supportFragmentManager.findFragmentByTag(tag)!!)
        }
    }
}

fun AppCompatActivity.showFragment(fragment: Fragment) {
    supportFragmentManager.transaction {
        if (isFragmentExist(fragment)) {
            show(fragment)
        }
    }
}

fun AppCompatActivity.removeFragment(fragment: Fragment) {
    supportFragmentManager.transaction {
        if (isFragmentExist(fragment)) {
            remove(fragment)
        }
    }
}

fun AppCompatActivity.removeFragment(tag: String) {
    supportFragmentManager.transaction {
        supportFragmentManager.findFragmentByTag(tag)?.let {
            remove(it)
        }
    }
}

fun AppCompatActivity.clearAllFragments(tag: String? = null) {
    supportFragmentManager.transaction {
        // A null tag with POP_BACK_STACK_INCLUSIVE pops every back-stack entry; a named tag pops
        // entries down to and including the named entry.
        supportFragmentManager.popBackStack(
            tag,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }
}

fun AppCompatActivity.isFragmentExist(tag: String): Boolean {
    return supportFragmentManager.findFragmentByTag(tag) != null
}

// Looks the fragment up by its class simple name, the default tag used by addFragment/replaceFragment
fun AppCompatActivity.isFragmentExist(fragment: Fragment): Boolean {
    return supportFragmentManager.findFragmentByTag(fragment::class.java.simpleName) != null
}
