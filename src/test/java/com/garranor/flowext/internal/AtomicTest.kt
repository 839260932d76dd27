/*
 * Checks that compareAndSet succeeds only when the current value matches the expected one. A new
 * AtomicBoolean starts false, and AtomicRef matches by reference, so an equal but distinct list
 * fails and leaves the stored list in place.
 */
package com.garranor.flowext.internal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class AtomicTest {

    @Test
    fun booleanCompareAndSet() {
        val flag = AtomicBoolean()
        assertFalse(flag.compareAndSet(true, false))
        assertTrue(flag.compareAndSet(false, true))
        assertTrue(flag.value)
    }

    @Test
    fun refCompareAndSetByReference() {
        val first = listOf(1)
        val ref = AtomicRef(first)
        val equalCopy = listOf(1)
        assertEquals(first, equalCopy)
        assertFalse(ref.compareAndSet(equalCopy, listOf(2)))
        assertSame(first, ref.value)
        val next = listOf(3)
        assertTrue(ref.compareAndSet(first, next))
        assertSame(next, ref.value)
    }
}
