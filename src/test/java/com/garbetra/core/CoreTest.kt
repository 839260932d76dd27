/*
 * Robolectric tests for the core base classes. They cover the binding activity and fragment
 * wrapped in a loading-state view, the double-back exit, the screen-lock overlay, and the MVI
 * activity and fragment that render states, handle events and send intents only while started.
 * They also cover the async state types' equality, lifecycle analytics logging and the clicks
 * flow. The small subclasses at the top record each callback into a list, so one assertEquals
 * compares what happened, in order.
 */
package com.garbetra.core

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import cn.welrotor.classroom.databinding.StatePageLoadingBinding
import com.garbetra.core.base.BaseBindingActivity
import com.garbetra.core.base.BaseBindingFragment
import com.garbetra.core.mvi.AbstractMviActivity
import com.garbetra.core.mvi.AbstractMviFragment
import com.garbetra.core.mvi.Fail
import com.garbetra.core.mvi.Loading
import com.garbetra.core.mvi.MviEvent
import com.garbetra.core.mvi.MviIntent
import com.garbetra.core.mvi.MviViewModel
import com.garbetra.core.mvi.MviViewState
import com.garbetra.core.mvi.Success
import com.garbetra.core.mvi.Uninitialized
import com.garbetra.core.mvi.clicks
import com.garbetra.mvi.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class BindingActivity : BaseBindingActivity<StatePageLoadingBinding>()

/**
 * Its two buttons are views created lazily on first access; screen records the order in which the
 * base class reports the screen going off and on.
 */
class LockFragment : BaseBindingFragment<StatePageLoadingBinding>() {
    val screen = mutableListOf<String>()
    override val btnBack by lazy { AppCompatImageView(requireContext()) }
    override val btnLockScreen by lazy { AppCompatImageView(requireContext()) }
    override fun onScreenOff() = super.onScreenOff().also { screen += "off" }
    override fun onScreenOn() = super.onScreenOn().also { screen += "on" }
}

object Tap : MviIntent
data class Note(val text: String) : MviEvent
data class Screen(val count: Int) : MviViewState

class Vm : MviViewModel<Tap, Note, Screen> {
    val intents = mutableListOf<Tap>()
    /**
     * With no replay and one spare buffer slot, tryEmit succeeds while a collector is subscribed
     * and drops the note when none is; checkMvi relies on this for Note("lost").
     */
    val events = MutableSharedFlow<Note>(extraBufferCapacity = 1)
    override val singleEvent = events
    override val viewState = MutableStateFlow(Screen(0))
    /**
     * Each intent is recorded and bumps the count, so one tap turns Screen(0) into Screen(1).
     */
    override suspend fun processIntent(intent: Tap) {
        intents += intent
        viewState.value = Screen(viewState.value.count + 1)
    }
}

class MviActivity : AbstractMviActivity<Tap, Note, Screen, Vm, StatePageLoadingBinding>() {
    public override val vm = Vm()
    /**
     * The placeholder at index 0 becomes "setup" only if setupViews runs, so the first entry
     * proves it ran; renders and events are appended after it.
     */
    val log = mutableListOf<Any>("setup?")
    override fun setupViews() { log[0] = "setup" }
    /**
     * Every click on the binding root becomes a Tap sent to the view model.
     */
    override fun viewIntents() = binding.root.clicks().map { Tap }
    override fun render(viewState: Screen) { log += viewState }
    override fun handleEvent(event: Note) { log += event }
}

class MviFragment : AbstractMviFragment<Tap, Note, Screen, Vm, StatePageLoadingBinding>() {
    public override val vm = Vm()
    val log = mutableListOf<Any>("setup?")
    override fun setupViews(view: View) { log[0] = "setup" }
    override fun viewIntents() = binding.root.clicks().map { Tap }
    override fun render(viewState: Screen) { log += viewState }
    override fun handleEvent(event: Note) { log += event }
}

/** com.garbetra.core.base is instrumented so that its System.currentTimeMillis() follows the looper's clock. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.garbetra.core.base"])
class CoreTest {

    /**
     * Advances the main looper's clock by ms and runs every task due by then; with 0 it runs only
     * what is already pending.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Builds BindingActivity and takes it through create, start and resume to a visible state.
     */
    private fun host() = Robolectric.buildActivity(BindingActivity::class.java).setup()

    @Test
    fun bindingActivity_showsItsBindingInTheLoadingStateView_andExitsOnASecondBackWithin2s() {
        val a = host().get()
        // The content's first child is the ViewGroup wrapping the binding root; the loading view
        // is added to it as child 1 when first shown.
        val frame = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertSame(a.binding.root, frame.getChildAt(0))
        a.showLoadingView()
        assertEquals(View.GONE, a.binding.root.visibility)
        assertEquals(View.VISIBLE, frame.getChildAt(1).visibility)
        a.showContentView()
        assertEquals(View.VISIBLE, a.binding.root.visibility)
        assertEquals(View.GONE, frame.getChildAt(1).visibility)

        // a fragment on the back stack takes the first press
        a.supportFragmentManager.beginTransaction().add(Fragment(), "f").addToBackStack(null).commit()
        idle()
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, a.supportFragmentManager.backStackEntryCount)
        assertEquals(0, ShadowToast.shownToastCount())

        // The first press toasts. A press exactly 2000 ms later is too late and toasts again,
        // while one 1999 ms after that finishes, so the exit window is shorter than 2000 ms.
        a.onBackPressedDispatcher.onBackPressed()
        idle(2000)
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        idle(1999)
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun bindingFragment_lockButtonTogglesTheOverlay_andBackButtonGoesBack() {
        val a = host().get()
        val f = LockFragment()
        // commitNow adds the fragment and creates its view synchronously, so the view can be
        // queried at once.
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        val overlay = f.requireView().findViewById<View>(R.id.toggle_screen_container)
        assertSame(f.requireView(), f.binding.root.parent)
        // The base fragment wraps the binding root in its own view and puts the overlay last, so
        // the overlay is drawn over the content.
        assertSame(overlay, (f.requireView() as ViewGroup).let { it.getChildAt(it.childCount - 1) })
        assertEquals(View.GONE, overlay.visibility)

        f.btnLockScreen.performClick()
        // Lets tasks posted for up to 500 ms run before the visibility checks.
        idle(500)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(View.INVISIBLE, f.btnBack.visibility)
        f.btnLockScreen.performClick()
        idle(500)
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(View.VISIBLE, f.btnBack.visibility)
        // The first press locked the screen and reported it off; the second unlocked it and
        // reported it on.
        assertEquals(listOf("off", "on"), f.screen)

        // The back button leads to the same back handling as the activity, so its press shows the
        // exit toast.
        f.btnBack.performClick()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Shared by the activity and fragment cases: c must be the controller whose lifecycle drives
     * the screen that owns vm, log and root.
     */
    private fun checkMvi(c: ActivityController<*>, vm: Vm, log: List<Any>, root: View) {
        idle()
        // After start, the state flow's current value, Screen(0), is rendered once, right after
        // setupViews.
        assertEquals(listOf("setup", Screen(0)), log)
        root.performClick()
        vm.events.tryEmit(Note("hi"))
        idle()
        assertEquals(listOf(Tap), vm.intents)
        // The tap reached processIntent, and its Screen(1) was rendered before the note was
        // handled, in emission order.
        assertEquals(listOf("setup", Screen(0), Screen(1), Note("hi")), log)
        // nothing is collected while stopped; the latest state is rendered on the next start
        c.pause().stop()
        vm.viewState.value = Screen(7)
        // With no collector subscribed, this note is dropped and never reaches handleEvent.
        vm.events.tryEmit(Note("lost"))
        c.start()
        idle()
        // Only Screen(7) is rendered on restart, because a StateFlow hands a new collector just
        // its latest value.
        assertEquals(listOf("setup", Screen(0), Screen(1), Note("hi"), Screen(7)), log)
    }

    @Test
    fun mviActivityAndFragment_renderStatesHandleEventsAndSendIntents() {
        val c = Robolectric.buildActivity(MviActivity::class.java).setup()
        // run makes vm, log and binding refer to the activity's own members.
        c.get().run { checkMvi(c, vm, log, binding.root) }

        val h = host()
        val f = MviFragment()
        h.get().supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        checkMvi(h, f.vm, f.log, f.binding.root)

        // on the back stack its view is destroyed, and the intent collector holding it stops
        val old = f.binding.root
        // Replacing with a back stack entry keeps f but destroys its view.
        h.get().supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        idle()
        // The old root has no click listener left, so the clicks collector for that view was
        // cancelled with it.
        assertFalse(old.hasOnClickListeners())
        h.get().supportFragmentManager.popBackStack()
        idle()
        // Popping the back stack gives f a new view and binding root; clicking the new root adds a
        // second Tap after the one from checkMvi.
        f.binding.root.performClick()
        idle()
        assertEquals(listOf(Tap, Tap), f.vm.intents)
    }

    @Test
    fun asyncStates_successIgnoresMetadata_failsCompareClassMessageAndFirstFrame() {
        // metadata is set after construction and is left out of equals.
        val s = Success(1).apply { metadata = "a" }
        assertEquals(Success(1).apply { metadata = "b" }, s)
        // Invoking a state returns its value; a Success is complete and asks for no load.
        assertEquals(listOf(true, false, 1, "a"), listOf(s.complete, s.shouldLoad, s(), s.metadata))

        // boom builds every exception at this one line, so its exceptions differ only by class and
        // message.
        fun boom(msg: String) = IllegalStateException(msg)
        val fail = Fail(boom("x"), 1)
        // The second argument takes no part in equals or hashCode.
        assertEquals(Fail(boom("x"), 2), fail)
        assertEquals(Fail(boom("x"), 2).hashCode(), fail.hashCode())
        assertNotEquals(Fail<Int>(boom("y")), fail)
        assertNotEquals(Fail<Int>(IllegalArgumentException("x")), Fail<Int>(IllegalStateException("x")))
        // This has the same class and message but is made on another line, so its stack differs
        // and the test expects it to be unequal.
        assertNotEquals(Fail<Int>(IllegalStateException("x")), fail)

        assertEquals(listOf(false, false, 3), Loading(3).let { listOf(it.complete, it.shouldLoad, it()) })
        // Only Uninitialized asks to load; neither it nor Loading is complete, and Uninitialized
        // holds no value.
        assertEquals(listOf(false, true, null), Uninitialized.let { listOf(it.complete, it.shouldLoad, it()) })
    }

    @Test
    fun analytics_logsStartPauseAndStopOnly() {
        // The activity passes through create, start, resume, pause, stop and destroy, yet only
        // three of these are expected in the log.
        host().pause().stop().destroy()
        val name = BindingActivity::class.java.name
        // substringAfter drops everything up to the first ": ", so each message is expected to
        // carry a prefix before "Track event".
        assertEquals(listOf("onStart", "onPause", "onStop").map { "Track event: $name, $it" },
            ShadowLog.getLogsForTag("Analytics").map { it.msg.substringAfter(": ") })
    }

    @Test
    fun clicks_stopsWithItsCollector_andRefusesOffTheMainThread() {
        val view = View(host().get())
        val seen = mutableListOf<View>()
        // Dispatchers.Unconfined starts collecting at once on this thread, so the listener is set
        // before performClick.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { view.clicks().collect { seen += it } }
        view.performClick()
        assertEquals(listOf(view), seen)
        job.cancel()
        // Cancelling the collector removes the click listener.
        assertFalse(view.hasOnClickListeners())

        // Dispatchers.Default runs clicks off the main thread, so collecting throws, and
        // runCatching captures the exception.
        val error = runCatching { runBlocking(Dispatchers.Default) { view.clicks().first() } }.exceptionOrNull()
        assertTrue(error is IllegalStateException && error.message!!.startsWith("Expected to be called on the main thread"))
    }
}
