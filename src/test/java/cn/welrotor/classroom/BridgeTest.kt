/*
 * Exercises the JavaScript bridge from both sides. The first test calls the object the WebView
 * exposes as ocegBridgeInterface, as page script would, and follows the intents it starts into
 * their activities. The second queues messages from the app before the page finishes and collects
 * the scripts the app loads or evaluates. It runs those scripts in node against a stubbed window
 * and document, then feeds the page's replies back through responseToNative. runPage needs node on
 * the PATH.
 */
package cn.welrotor.classroom

import android.content.Intent
import android.webkit.WebView
import cn.welrotor.classroom.ui.CommonWebViewActivity
import cn.welrotor.classroom.ui.CourseDetailActivity
import cn.welrotor.classroom.ui.CourseIndexActivity
import com.garbetra.android.jsbridge.OnHandlerCallback
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 7 and 8: the bridge between the page and the app, driven as the page and the WebView drive it. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh, resumed CourseIndexActivity.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val index = Robolectric.buildActivity(CourseIndexActivity::class.java).setup()

    private fun web(activity: CommonWebViewActivity) = activity.webView!!.view as WebView
    /**
     * The Robolectric shadow returns the object registered on the WebView under that name.
     */
    private fun pageSide(activity: CommonWebViewActivity) =
        shadowOf(web(activity)).getJavascriptInterface("ocegBridgeInterface") as ClassroomJavascriptInterface

    @Test
    fun pageCallsStartTheirActivitiesWhichActOnTheExtras() {
        val js = pageSide(index.get())
        val courseUrl = "https://course.learnsite.example/c/5?t=1"
        // The JSON param is the URL that the started activity must load.
        js.loadCourseDetailCallNative("""{"param":"$courseUrl"}""", "cb_1_7")
        val open = shadowOf(app).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, open.component!!.className)
        // The flag is required because the interface starts the activity outside an activity
        // context.
        assertTrue(open.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val detail = Robolectric.buildActivity(CourseDetailActivity::class.java, open).setup()
        assertEquals(courseUrl, shadowOf(web(detail.get())).lastLoadedUrl)

        // backEvent restarts CourseDetailActivity, and delivering that intent through newIntent
        // makes the activity finish.
        pageSide(detail.get()).backEvent("{}", "cb_2_7")
        val back = shadowOf(app).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, back.component!!.className)
        detail.newIntent(back)
        assertTrue(detail.get().isFinishing)

        val otherUrl = "https://h5.webapp.example/classroom/test/index.html#/home"
        // The callback id may be null when the page expects no answer.
        js.reloadEvent("""{"param":"$otherUrl"}""", null)
        val reload = shadowOf(app).nextStartedActivity
        assertEquals(CourseIndexActivity::class.java.name, reload.component!!.className)
        index.newIntent(reload)
        assertEquals(otherUrl, shadowOf(web(index.get())).lastLoadedUrl)

        // send answers synchronously with a fixed string instead of going through a callback.
        assertEquals("java response data to js then js send data to java", js.send("{\"a\":1}", "cb_3_7"))
    }

    /**
     * Messages wait until the page finishes and the bridge script is injected; then node, as the page, runs the
     * injected script, the back button script and the dispatched messages, and its answers come back to the app.
     */
    @Test
    fun appMessagesQueueUntilTheBridgeIsInjectedThenThePageRunsThemAndAnswers() {
        val activity = index.get()
        val bridge = activity.webView!!
        val page = shadowOf(web(activity))
        // Setting up the activity already registered exactly one callback, which single() asserts;
        // it is kept to tell the later ids apart.
        val resumeId = bridge.handlerCallbacks.keys.single()
        val answers = mutableListOf<String>()
        // Quote, apostrophe, backslash and braces check that the message survives escaping into
        // the evaluated script.
        val data = "it's \"quoted\" \\ {x}"
        bridge.callHandler(data, "getToken", object : OnHandlerCallback {
            override fun handlerCallback(data: String) { answers += data }
        })
        val tokenId = (bridge.handlerCallbacks.keys - resumeId).single()
        // Nothing is evaluated before the page finishes, so the getToken call is still queued.
        assertNull(page.lastEvaluatedJavascript)

        // Finishing the page loads the bridge script as a URL and then evaluates the queued call.
        page.webViewClient.onPageFinished(web(activity), "https://h5.webapp.example/classroom/index.html#/home")
        val bridgeScript = page.lastLoadedUrl
        val tokenCall = page.lastEvaluatedJavascript
        assertTrue(tokenCall.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative('"))
        bridge.responseToJavascript("ok 'yes'", "cb_2_7")
        val response = page.lastEvaluatedJavascript
        // Pausing the activity sends a pause message that has its own new callback id.
        index.pause()
        val pauseCall = page.lastEvaluatedJavascript
        val pauseId = (bridge.handlerCallbacks.keys - resumeId - tokenId).single()

        val detail = Robolectric.buildActivity(CourseDetailActivity::class.java).setup().get()
        // When a detail page finishes, the activity evaluates the script that adds the back
        // button.
        shadowOf(web(detail)).webViewClient.onPageFinished(web(detail), "https://course.learnsite.example/c/5")
        val backScript = shadowOf(web(detail)).lastEvaluatedJavascript

        // runPage runs the bridge and back scripts first, registers the page handlers, then
        // evaluates the remaining scripts in this order.
        val calls = JsonParser.parseString(runPage(bridgeScript, backScript, tokenCall, response, pauseCall)).asJsonArray
        val tokenAnswer = GsonBuilder().disableHtmlEscaping().create().toJson(mapOf("got" to data))
        // The fixed order is: the ready event, the back div appended while the full-screen element
        // is hidden, the click's backEvent, the page's own requestToken, then the replies to the
        // three evaluated scripts.
        assertEquals(Gson().toJsonTree(listOf(
            listOf("ready", true), listOf("appendChild", "back-app", "none"),
            listOf("backEvent", "{}", "cb_1_7"), listOf("requestToken", "{\"a\":1}", "cb_2_7"),
            listOf("responseToNative", tokenAnswer, tokenId), listOf("answered", "ok 'yes'"),
            listOf("responseToNative", "paused true", pauseId))), calls)

        val js = pageSide(activity)
        // Feeding the page's responseToNative calls back delivers the token answer and consumes
        // the token and pause callbacks.
        for (call in calls.map { it.asJsonArray }.filter { it[0].asString == "responseToNative" }) {
            js.responseToNative(call[1].asString, call[2].asString)
        }
        // A second answer to the same id does not reach the handler, so answers keeps a single
        // entry.
        js.responseToNative("again", tokenId)
        js.responseToNative("resumed", resumeId)
        assertEquals(listOf(tokenAnswer), answers)
        // Every callback, including the resume one, is dropped once answered.
        assertTrue(bridge.handlerCallbacks.isEmpty())
        assertFalse(activity.isFinishing)
    }

    /**
     * Returns what the script prints: a JSON array of every call the page made into
     * ocegBridgeInterface and the stubbed document.
     */
    private fun runPage(vararg scripts: String): String {
        val program = File.createTempFile("page", ".js")
        // The stubs replace the browser: getTime always returns 7, so page-built ids such as
        // cb_1_7 are fixed. The Proxy logs each interface call, and indirect eval runs every
        // script in global scope.
        program.writeText("""
            const out = [];
            globalThis.window = globalThis;
            Date.prototype.getTime = () => 7;
            const full = {style: {}};
            globalThis.document = {
              createElement: () => ({style: {}}),
              getElementsByClassName: () => [full],
              body: {appendChild: e => out.push(['appendChild', e.id, full.style.display])},
              createEvent: () => ({initEvent() {}}),
              dispatchEvent: e => out.push(['ready', e.bridge === window.WebViewJavascriptBridge])
            };
            window.ocegBridgeInterface = new Proxy({}, {get: (t, name) => (data, id) => { out.push([name, data, id]); }});
            const s = ${Gson().toJson(scripts)};
            (0, eval)(s[0]);
            (0, eval)(s[1]);
            WebViewJavascriptBridge.registerHandler('getToken', (data, answer) => answer({got: data}));
            WebViewJavascriptBridge.registerHandler('pause', (data, answer) => answer('paused ' + data));
            backDiv.onclick();
            WebViewJavascriptBridge.callHandler('requestToken', {a: 1}, r => out.push(['answered', r]));
            s.slice(2).forEach(c => (0, eval)(c));
            console.log(JSON.stringify(out));
        """.trimIndent())
        // stderr is merged into the output, so a node failure shows up in the assertion message
        // below.
        val node = ProcessBuilder("node", program.path).redirectErrorStream(true).start()
        val output = node.inputStream.bufferedReader().readText()
        assertEquals(output, 0, node.waitFor())
        program.delete()
        return output
    }
}
