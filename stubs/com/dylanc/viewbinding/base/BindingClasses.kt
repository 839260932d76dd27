// Stand-in written for this project for com.dylanc:viewbinding-base, which no registry here serves.
// Shared lookup of the ViewBinding class an activity or fragment class names in its superclasses.
package com.dylanc.viewbinding.base

import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Walks up from [type] and returns the first ViewBinding class given as a type argument of a
 * generic superclass, e.g. FooBinding for `class Foo : BaseBindingActivity<FooBinding>()`.
 */
internal fun findBindingClass(type: Class<*>): Class<*> {
    var current: Class<*>? = type
    while (current != null) {
        val superType = current.genericSuperclass
        if (superType is ParameterizedType) {
            for (argument in superType.actualTypeArguments) {
                if (argument is Class<*> && ViewBinding::class.java.isAssignableFrom(argument)) {
                    return argument
                }
            }
        }
        current = current.superclass
    }
    throw IllegalArgumentException("No ViewBinding type argument in the superclasses of ${type.name}")
}
