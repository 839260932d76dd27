/*
 * Checks how the app's injected Retrofit picks its base URL and how its OkHttp interceptors and
 * logger treat responses, against a MockWebServer. The Retrofit comes from a freshly set-up
 * launcher activity. The host preference therefore has to be written before appRetrofit() is
 * called.
 */
package cn.welrotor.classroom

import cn.welrotor.classroom.di.HostProvider
import cn.welrotor.classroom.ui.CourseIndexActivity
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {

    /**
     * The server starts on its first url() call and is shut down after each test.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /** The app's Retrofit, as the component injects it into the launcher activity (its permission request left open). */
    private fun appRetrofit(): Retrofit =
        Robolectric.buildActivity(CourseIndexActivity::class.java).setup().get().retrofit

    @Test
    fun withoutHostPreferenceTheBaseUrlIsLocalHost() {
        assertEquals(HostProvider.LOCAL_HOST, appRetrofit().baseUrl().toString())
    }

    @Test
    fun hostPreferenceSetsTheBaseUrlAndResponsesPassTheInterceptors() {
        // The trailing slash makes the relative path update.json resolve to /api/update.json.
        val host = server.url("/api/").toString()
        // commit() writes synchronously, so the activity built next reads the new host.
        RuntimeEnvironment.getApplication().getSharedPreferences("host", 0).edit().putString("host", host).commit()
        val retrofit = appRetrofit()
        assertEquals(host, retrofit.baseUrl().toString())
        val api = retrofit.create(ClassroomApi::class.java)

        // code 1: HandleErrorInterceptor puts its own body in place of the server's
        server.enqueue(MockResponse().setBody("""{"code":1,"msg":"token expired","data":{"versionCode":7}}"""))
        val refused = runBlocking { api.checkUpgrade("update.json") }
        assertEquals("/api/update.json", server.takeRequest().path)
        // The interceptor swaps in msg 未登录 and its own data, so the server's versionCode 7 becomes
        // 0.
        assertEquals(Response(1, "未登录", refused.data), refused)
        assertEquals(0, refused.data!!.versionCode)

        // other codes and non-JSON bodies pass unchanged
        val body = """{"code":0,"msg":"ok","data":{"versionCode":7}}"""
        server.enqueue(MockResponse().setBody(body))
        val ok = runBlocking { api.checkUpgrade("update.json") }
        assertTrue(ok.success)
        assertEquals(7, ok.data!!.versionCode)
        server.enqueue(MockResponse().setBody("<html>1</html>"))
        // A raw OkHttp call skips Retrofit's converter, showing that a non-JSON body reaches the
        // caller unchanged.
        val page = retrofit.callFactory().newCall(Request.Builder().url(server.url("/page")).build()).execute()
        assertEquals("<html>1</html>", page.body!!.string())

        // the logger logs each exchange with its body, and the body stays readable after it
        val logs = ShadowLog.getLogsForTag("OkHttp").map { it.msg }
        assertTrue(logs.any { "--> GET ${host}update.json" in it })
        // The body follows the response line in one log message and can still be read afterwards,
        // as the earlier assertions show.
        assertTrue(logs.any { "<-- 200 GET ${host}update.json\n$body" in it })
        assertTrue(logs.any { "<-- 200 GET ${server.url("/page")}\n<html>1</html>" in it })
    }
}
