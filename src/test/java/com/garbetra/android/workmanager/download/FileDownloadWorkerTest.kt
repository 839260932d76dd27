/*
 * Runs FileDownloadWorker end to end under Robolectric. Each test enqueues the worker through
 * WorkManager with string input, idles until the work finishes, and then checks the returned state
 * and output URI. Those results are compared with a MockWebServer's request count, the shadow
 * NotificationManager and TestMediaProvider, which is registered under the "media" authority. The
 * provider keeps its rows in in-memory SQLite and its files under filesDir, so a test can read
 * back exactly what the worker wrote. The order of responses on the server decides whether a run
 * succeeds, is cut off, or is never asked for.
 */
package com.garbetra.android.workmanager.download

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Build
import android.os.Environment
import cn.welrotor.classroom.ui.idleUntil
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Before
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
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Test-side stand-in for the platform's MediaStore ("media"): Downloads rows in SQLite and their files, only what the worker calls. */
class TestMediaProvider : ContentProvider() {
    // _ID as the worker reads it: MediaStore's cursor, unlike SQLite's own, finds a column in any case.
    private val db = SQLiteDatabase.create(null).apply {
        // An INTEGER PRIMARY KEY numbers rows from 1, so the first saved file is row 1 and the
        // next is row 2. This is why the tests expect .../downloads/1 and then .../downloads/2.
        execSQL("CREATE TABLE downloads (_ID INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, relative_path TEXT, is_pending INTEGER)")
    }
    /**
     * Counts rows straight from SQLite. After a cut-off download it must read 0, so the failed run
     * left no row behind.
     */
    val rows get() = DatabaseUtils.queryNumEntries(db, "downloads")
    override fun onCreate() = true
    // ContentProvider turns the worker's QUERY_ARG_SQL_* Bundle into this selection.
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        db.query("downloads", p, s, a, null, null, o)
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentUris.withAppendedId(uri, db.insert("downloads", null, values))
        // Written through Robolectric's stream registry: closing a provider's write descriptor needs --add-opens java.io.
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(row) { FileOutputStream(file(row)) }
        return row
    }
    /**
     * Read-only access to the same media-<id> file that the registered output stream writes. Reads
     * therefore see whatever the worker saved.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    /**
     * Maps a row URI to filesDir/media-<last path segment>, so .../downloads/1 becomes media-1.
     * Both the provider and the tests use it to locate the saved bytes.
     */
    fun file(uri: Uri) = File(context!!.filesDir, "media-" + uri.lastPathSegment)
    override fun getType(uri: Uri): String? = null
    /**
     * Ignores the selection and its arguments. Only the row whose id is the URI's last segment is
     * changed, with whatever values the worker sends.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = db.update("downloads", v, "_id = ?", arrayOf(uri.lastPathSegment))
    /**
     * Like update, this removes only the row named by the URI. The row count can drop back to 0
     * this way.
     */
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = db.delete("downloads", "_id = ?", arrayOf(uri.lastPathSegment))
}


@RunWith(RobolectricTestRunner::class)
class FileDownloadWorkerTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * One server per test instance, shut down after each test by tearDown.
     */
    private val server = MockWebServer()
    /**
     * A getter, so every read looks at the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun startWorkManager() {
        // Robolectric creates manifest providers only on demand: start androidx.startup's the way Android would at launch.
        Robolectric.buildContentProvider(InitializationProvider::class.java).create()
    }

    @After
    fun tearDown() = server.shutdown()

    /** Runs the worker through WorkManager (initialised by the manifest's InitializationProvider). */
    private fun runWorker(vararg input: Pair<String, String>, whileRunning: () -> Unit = {}): WorkInfo {
        // The input pairs are copied into Data as strings, so every key is present or absent
        // exactly as the test lists it.
        val request = OneTimeWorkRequest.Builder(FileDownloadWorker::class.java)
            .setInputData(Data.Builder().apply { input.forEach { putString(it.first, it.second) } }.build()).build()
        val wm = WorkManager.getInstance(app)
        wm.enqueue(request)
        // Runs after enqueue but before waiting, so it can observe the worker while the work is
        // still in progress.
        whileRunning()
        var info: WorkInfo? = null
        // The lambda stores the latest WorkInfo and reports whether its state is finished. The
        // last stored value is the one returned.
        idleUntil { info = wm.getWorkInfoById(request.id).get(); info!!.state.isFinished }
        return info!!
    }

    @Test
    fun missingInputsFail() {
        val name = FileDownloadWorker.FileParams.KEY_FILE_NAME to "a.pdf"
        val mime = FileDownloadWorker.FileParams.KEY_MIME_TYPE to FileMimeType.PDF.name
        val url = FileDownloadWorker.FileParams.KEY_FILE_URL to server.url("/a.pdf").toString()
        // Four cases, each of which must fail: no input at all, no URL, no MIME type, and no file
        // name.
        for (input in listOf(arrayOf(), arrayOf(name, mime), arrayOf(name, url), arrayOf(mime, url))) {
            assertEquals(WorkInfo.State.FAILED, runWorker(*input).state)
        }
        // Refused before anything starts: no notification, no request.
        assertTrue(notifications.allNotifications.isEmpty())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun downloadIsSavedInDownloadsThenReused() {
        val media = Robolectric.setupContentProvider(TestMediaProvider::class.java, "media")
        val release = CountDownLatch(1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Each request blocks here until release is counted down, or for at most 10 s.
                // This keeps the worker in the middle of its download.
                release.await(10, TimeUnit.SECONDS)
                return MockResponse().setBody("%PDF-1.4 notes")
            }
        }
        val input = arrayOf(
            FileDownloadWorker.FileParams.KEY_FILE_NAME to "notes.pdf",
            FileDownloadWorker.FileParams.KEY_MIME_TYPE to FileMimeType.PDF.name,
            FileDownloadWorker.FileParams.KEY_FILE_URL to server.url("/files/notes.pdf").toString()
        )
        val first = runWorker(*input) {
            // The server holds the response: the worker is mid-download with its notification up.
            idleUntil { server.requestCount == 1 }
            val shown = notifications.getNotification(FileDownloadWorker.NotificationConstants.NOTIFICATION_ID)
            assertEquals("Downloading your file...", shown.extras.getString(Notification.EXTRA_TITLE))
            // Lets the held response go out so the worker can finish. Without this, the request
            // would wait out the full 10 s.
            release.countDown()
        }
        assertEquals(WorkInfo.State.SUCCEEDED, first.state)
        val uri = first.outputData.getString(FileDownloadWorker.FileParams.KEY_FILE_URI)
        // The first save becomes row 1 in external/downloads.
        assertEquals("content://media/external/downloads/1", uri)
        assertEquals("%PDF-1.4 notes", media.file(Uri.parse(uri)).readText())
        // The progress notification is cancelled once the work succeeds.
        assertNull(notifications.getNotification(FileDownloadWorker.NotificationConstants.NOTIFICATION_ID))

        // Same name again: the saved file is given back without a second request.
        val again = runWorker(*input)
        assertEquals(WorkInfo.State.SUCCEEDED, again.state)
        assertEquals(uri, again.outputData.getString(FileDownloadWorker.FileParams.KEY_FILE_URI))
        // Still one request: the second run was answered from the saved row.
        assertEquals(1, server.requestCount)

        // another file saved since: notes.pdf is still found among the entries
        val other = runWorker(*input.copyOf().also { it[0] = FileDownloadWorker.FileParams.KEY_FILE_NAME to "other.pdf" })
        // A different name is a new download: it gets row 2 and the server's second request.
        assertEquals("content://media/external/downloads/2", other.outputData.getString(FileDownloadWorker.FileParams.KEY_FILE_URI))
        // Asking for notes.pdf again still returns row 1 without a third request, even though row
        // 2 now exists.
        assertEquals(uri, runWorker(*input).outputData.getString(FileDownloadWorker.FileParams.KEY_FILE_URI))
        assertEquals(2, server.requestCount)
    }

    @Test
    fun downloadCutOffLeavesNothingThatANextRequestWouldTake() {
        val media = Robolectric.setupContentProvider(TestMediaProvider::class.java, "media")
        // The body is sent in 4-byte chunks and the socket is dropped partway, so the worker
        // starts writing and then hits an IO failure.
        val cutOff = MockResponse().setChunkedBody("%PDF-1.4 part", 4).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)
        // Responses are served in queue order: the first run gets the cut-off body and the second
        // gets the whole one.
        server.enqueue(cutOff)
        server.enqueue(MockResponse().setBody("%PDF-1.4 whole"))
        val input = arrayOf(
            FileDownloadWorker.FileParams.KEY_FILE_NAME to "notes.pdf",
            FileDownloadWorker.FileParams.KEY_MIME_TYPE to FileMimeType.PDF.name,
            FileDownloadWorker.FileParams.KEY_FILE_URL to server.url("/files/notes.pdf").toString()
        )
        assertEquals(WorkInfo.State.FAILED, runWorker(*input).state)
        // The failed run left no row that a later lookup by name could return.
        assertEquals(0L, media.rows)
        val again = runWorker(*input)
        assertEquals(WorkInfo.State.SUCCEEDED, again.state)
        // The retry saved the full body, not the partial one.
        assertEquals("%PDF-1.4 whole", media.file(Uri.parse(again.outputData.getString(FileDownloadWorker.FileParams.KEY_FILE_URI))).readText())

        // below Android 10 the file is saved in the app's own Downloads folder
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            // The same cut-off response is queued again for the run with the lowered SDK level.
            server.enqueue(cutOff)
            assertEquals(WorkInfo.State.FAILED, runWorker(*input).state)
            // No partial notes.pdf is left in the app's external Downloads directory.
            assertFalse(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "notes.pdf").exists())
        } finally {
            // Restores the runner's own API level so later tests are not run as Android 9.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", RuntimeEnvironment.getApiLevel())
        }
    }
}
