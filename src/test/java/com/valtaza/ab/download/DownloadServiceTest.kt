/*
 * Runs the asset download service end to end under Robolectric against a local HTTP server on a
 * random port. The server's handler records each requested path in hits, runs the onRequest hook,
 * then answers from files or with 404. start binds the service, waits for the connection, writes
 * the task list as JSON and hands over its path; await then polls the connection until the Rec
 * listener gets onComplete. Tests check the listener's totals, the files written, the paths the
 * server saw and the StarkTeaSDK events added after a count noted at the start. The last tests
 * call the reporter and entry classes directly.
 */
package com.valtaza.ab.download

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.google.gson.JsonParser
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.liulishuo.okdownload.core.exception.ServerCanceledException
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {
    private lateinit var app: Application
    private lateinit var server: HttpServer
    private lateinit var host: String
    /**
     * Maps a request path to its body; a path not listed gets 404.
     */
    private val files = HashMap<String, String>()
    /**
     * Synchronized because the server's pool threads add to it while the test thread reads it.
     */
    private val hits: MutableList<String> = Collections.synchronizedList(ArrayList())
    /**
     * Runs on a server thread before each response, so a test can hold a request or count requests
     * in flight.
     */
    private var onRequest: (String) -> Unit = {}
    /**
     * Tests note the size of its event list first and read only the events added after that.
     */
    private val tea get() = StarkTeaSDK.getInstance()

    class Rec : DownloadListener {
        // The last state passed to onProgress; -1 until the first call.
        var state = -1
        // Volatile because await's loop on the test thread reads it while the call may arrive on
        // another thread.
        @Volatile var done: List<Any>? = null
        override fun onProgress(state: Int, downloaded: Int, total: Int, downloadedBytes: Long, totalBytes: Long, speed: Long) {
            this.state = state
        }
        override fun onComplete(isCanceled: Boolean, total: Int, countComplete: Int, countError: Int, countSkip: Int, countRetry: Int, duration: Long) {
            done = listOf(isCanceled, total, countComplete, countError, countSkip, countRetry)
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // okdownload keeps one instance per process; each test's application gets a fresh one.
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // Reports 100,000 available blocks on the external cache folder, so the download sees
        // ample free space.
        ShadowStatFs.registerStats(app.externalCacheDir, 100_000, 100_000, 100_000)
        // Port 0 lets the system pick a free port, which is read back into host.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A cached pool lets other requests be served while one is held in onRequest; the cancel
        // and weighting tests depend on this.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { ex ->
            val path = ex.requestURI.path
            hits.add(path)
            onRequest(path)
            val body = files[path]?.toByteArray()
            // A length of -1 tells HttpServer that no body follows, which is used for the 404.
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        server.start()
        host = "127.0.0.1:${server.address.port}"
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * A given savePath becomes a JSON string and a missing one becomes null. Key, hash and URL are
     * derived from the name, and the URL points at the first CDN base /a.
     */
    private fun entry(type: Int, name: String, size: Int = 3, savePath: String? = null) =
        """{"type":$type,"key":"k-$name","url":"http://$host/a/$name","hash":"h-$name","size":$size,"name":"$name","savePath":${savePath?.let { "\"$it\"" }}}"""

    /**
     * Two CDN bases, /a and /b, and up to 2 retries per file; the appId and starkVersion in
     * initParams reappear in every reported event.
     */
    private fun tasks(cache: File, maxThreads: Int, weight: Double, vararg entries: String) =
        """{"list":[${entries.joinToString(",")}],"maxRetryTimes":2,"cdnList":["$host/a","$host/b"],
           "maxThreads":$maxThreads,"tinyFileThreadWeight":$weight,"title":"Assets","cachePath":"${cache.path}",
           "initParams":{"uid":"u1","appId":"app7","packageName":"p","starkVersion":"s9","gameVersion":"1.0","initInterval":30}}"""

    // The game's side: bind the service, wait for onConnected, hand over the task file.
    private fun start(json: String, rec: Rec): DownloadServiceConnection {
        // The service is created directly and its binder registered for its component, so
        // bindService connects to this instance.
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        val intent = Intent(app, DownloadService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), service.onBind(intent))
        val conn = DownloadServiceConnection()
        var connected = false
        conn.addListener(object : ServiceConnectionListener { override fun onConnected() { connected = true } })
        app.bindService(intent, conn, Context.BIND_AUTO_CREATE)
        // Running the main looper delivers the connection callback.
        ShadowLooper.idleMainLooper()
        assertTrue(connected)
        val f = File(app.filesDir, "tasks.json").apply { writeText(json) }
        conn.downloadWith(f.path, rec)
        // downloadWith leaves no task file behind.
        assertFalse(f.exists())
        return conn
    }

    private fun await(conn: DownloadServiceConnection, rec: Rec): List<Any> {
        val end = System.currentTimeMillis() + 30_000
        // Calls sync on each pass, for up to 30 s.
        while (rec.done == null && System.currentTimeMillis() < end) { conn.sync(); Thread.sleep(100) }
        return rec.done ?: throw AssertionError("no onComplete")
    }

    private fun eventsAfter(start: Int, name: String): List<String> {
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for at least one event of that name past the index, then returns every
        // match's JSON.
        while (tea.events.drop(start).none { it.name == name } && System.currentTimeMillis() < end) Thread.sleep(50)
        return tea.events.drop(start).filter { it.name == name }.map { it.json }
    }

    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    @Test
    fun downloadsTheListSkipsWhatExistsRetriesOnOtherCdnAndReports() {
        files["/a/raw.bin"] = "raw"; files["/a/b.bin"] = "bbb"; files["/b/retry.bin"] = "rrr"
        val cache = File(app.cacheDir, "ab").apply { mkdirs() }
        // have.bin already sits in the cache, so it should be skipped without a request.
        File(cache, "have.bin").writeText("old")
        val before = tea.events.size
        val rec = Rec()
        // raw.bin is type 0 with a save path; the rest are type 1 and land in the cache folder by
        // name. retry.bin exists only under /b, and gone.bin exists nowhere.
        val conn = start(tasks(cache, 2, 2.0, entry(0, "raw.bin", savePath = "data/raw.bin"), entry(1, "b.bin"),
            entry(1, "have.bin"), entry(1, "gone.bin"), entry(1, "retry.bin")), rec)

        // not canceled, total 4, complete 4, error 1, skip 1, retries 2 + 1
        assertEquals(listOf(false, 4, 4, 1, 1, 3), await(conn, rec))
        // One failed entry turns the final state into CompleteWithError.
        assertEquals(DownloadState.CompleteWithError.ordinal, rec.state)
        // Android refuses a notification without a small icon, and a content intent that is neither immutable nor mutable
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertNotEquals(0, app.applicationInfo.icon)
        assertEquals(app.applicationInfo.icon, posted.smallIcon.resId)
        assertTrue(posted.contentIntent.isImmutable)
        // Type 0 entries go under the app's external files folder at their save path, with a .info
        // file beside them holding the entry's hash.
        val persistent = app.getExternalFilesDir(".")!!
        assertEquals("raw", File(persistent, "data/raw.bin").readText())
        assertEquals("h-raw.bin", File(persistent, "data/raw.bin.info").readText())
        assertEquals("bbb", File(cache, "b.bin").readText())
        assertEquals("rrr", File(cache, "retry.bin").readText())
        assertEquals("old", File(cache, "have.bin").readText())
        assertFalse(hits.any { it.endsWith("have.bin") })
        // the CDN index wraps: original, first spare, original again (okdownload may ask twice each)
        val goneHits = hits.filter { it.endsWith("gone.bin") }
        // Collapses consecutive repeats so that each CDN attempt counts once.
        val gone = goneHits.filterIndexed { i, h -> i == 0 || goneHits[i - 1] != h }
        assertEquals(listOf("/a/gone.bin", "/b/gone.bin", "/a/gone.bin"), gone)

        val all = json(eventsAfter(before, "download_all_complete").single())
        // The batch summary: 1 error, 3 retries, 4 files.
        assertEquals(listOf(1, 3, 4), listOf(all["errorCount"].asInt, all["retryCount"].asInt, all["fileCount"].asInt))
        val count = json(eventsAfter(before, "download_count").single())
        assertEquals(listOf(3, 2, 1, 1), listOf("reqCount", "successCount", "retryCount", "_404NotFoundErrorCount").map { count[it].asInt })
        // one event per asset and message, though gone.bin failed three times
        assertEquals(listOf("k-gone.bin", "k-retry.bin"), eventsAfter(before, "download_error").map { json(it)["assetKey"].asString }.sorted())
        // Every event carries appId and starkVersion from initParams.
        tea.events.drop(before).forEach {
            assertEquals("app7", json(it.json)["appId"].asString)
            assertEquals("s9", json(it.json)["starkVersion"].asString)
        }
    }

    @Test
    fun cancelEndsTheBatchAsCanceled() {
        val release = CountDownLatch(1)
        // The slow.bin request holds its server thread for up to 10 s, so the cancel arrives while
        // it is in flight.
        onRequest = { if (it.endsWith("slow.bin")) release.await(10, TimeUnit.SECONDS) }
        files["/a/slow.bin"] = "sss"
        val cache = File(app.cacheDir, "ab")
        val rec = Rec()
        // With one thread, next.bin waits behind slow.bin.
        val conn = start(tasks(cache, 1, 1.0, entry(1, "slow.bin"), entry(1, "next.bin")), rec)
        val end = System.currentTimeMillis() + 10_000
        // Cancels only after the first request has reached the server.
        while (hits.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        conn.cancel()
        try {
            val done = await(conn, rec)
            // Canceled, total 2, none complete, and next.bin is never requested.
            assertEquals(listOf(true, 2, 0), done.take(3))
            assertEquals(listOf("/a/slow.bin"), hits)
        } finally {
            // Frees the held server thread whatever the outcome, so it does not keep waiting after
            // the test.
            release.countDown()
        }
    }

    @Test
    fun tinyFilesShareSlotsByAFractionalWeight() {
        val running = AtomicInteger()
        val peak = AtomicInteger()
        val tinyTogether = CountDownLatch(3)
        var bigOverlapped = false
        // Counts requests in flight and keeps the peak. big.bin checks after 300 ms whether
        // anything runs beside it. Tiny files wait at the latch for up to 3 s, so the latch opens
        // early only if all three are in flight together.
        onRequest = {
            peak.accumulateAndGet(running.incrementAndGet(), ::maxOf)
            if (it.endsWith("big.bin")) {
                Thread.sleep(300)
                bigOverlapped = running.get() > 1
            } else {
                tinyTogether.countDown()
                tinyTogether.await(3, TimeUnit.SECONDS)
            }
            running.decrementAndGet()
        }
        listOf("big.bin", "t1.bin", "t2.bin", "t3.bin").forEach { files["/a/$it"] = "xyz" }
        val rec = Rec()
        // maxThreads 1: the 2 MiB file runs alone; then 2 tiny files count floor(2 / 2.5) = 0
        // slots, so a third starts, and 3 count 1.
        val conn = start(tasks(File(app.cacheDir, "ab"), 1, 2.5, entry(1, "big.bin", size = 2 shl 20),
            entry(1, "t1.bin"), entry(1, "t2.bin"), entry(1, "t3.bin")), rec)
        assertEquals(listOf(false, 4, 4, 0, 0, 0), await(conn, rec))
        assertFalse(bigOverlapped)
        // A peak of 3 means all three tiny files were in flight at once, and bigOverlapped false
        // means the big file ran alone.
        assertEquals(3, peak.get())
    }

    @Test
    fun reporterCountsResultAndErrorTypesPerNetwork() {
        val before = tea.events.size
        // The reporter is built directly, with only appId and starkVersion set.
        val reporter = TeaReporter(AbInitParams(appId = "a1", starkVersion = "s1"))
        reporter.changeNetType(DownloadNetworkType.Bg_Wifi)
        fun entry(block: DownloadEntry.() -> Unit) =
            DownloadEntryImpl(1, "k", "u", "h", 1, "n", null).apply(block)
        // One failure for each exception kind, plus one failure with no exception.
        listOf(UnknownHostException("h"), ServerCanceledException(404, 0), SocketTimeoutException("t"), IOException("io"), null)
            .forEach { e -> reporter.incDownloadData(entry { fail(e) }) }
        reporter.incDownloadData(entry { success() })
        // Two successes, one after a retry, give successCount 1 and retryCount 1; reqCount 6
        // equals the 5 failures plus the plain success.
        reporter.incDownloadData(entry { success(); retryTimes = 1 })
        reporter.allComplete(5, 1, 7, 150f)

        val count = json(eventsAfter(before, "download_count").single())
        assertEquals(DownloadNetworkType.Bg_Wifi.ordinal, count["download_Network_Type"].asInt)
        // UnknownHostException counts as cannot-connect, the 404 ServerCanceledException as 404
        // and SocketTimeoutException as timeout; the plain IOException and the null cause both
        // count as other, giving 2.
        assertEquals(listOf(6, 1, 1, 5, 1, 1, 1, 2),
            listOf("reqCount", "successCount", "retryCount", "failureCount", "cannotConnectHostErrorCount",
                "_404NotFoundErrorCount", "timeOutErrorCount", "otherErrorCount").map { count[it].asInt })
        // 150 s is 2.5 minutes, rounded to 3
        assertEquals(3, json(eventsAfter(before, "download_all_complete").single())["downloadMinute"].asInt)
    }

    @Test
    fun entryPathsStayInsideTheirFolders() {
        val root = File(app.cacheDir, "paths")
        // Four folders, p, t, s and c, passed in that order. Files are planted directly under
        // root, so only a path that escapes a folder can reach them.
        val dirs = DownloadDirParams(File(root, "p"), File(root, "t"), File(root, "s"), File(root, "c"))
        listOf("out.bin", "c2/x", "s/shared.bin", "c/cached.bin", "c/cached.bin.lock").forEach {
            File(root, it).apply { parentFile!!.mkdirs(); writeText("x") }
        }
        // A type 0 save path of ../out.bin climbs out of its folder: it is reported missing, and
        // finishing it throws IOException instead of moving the file there.
        val raw = DownloadEntryImpl(0, "k", "u", "h", 1, "n", "../out.bin")
        assertFalse(raw.checkExist(dirs))
        assertThrows(IOException::class.java) { raw.onComplete(dirs, File(root, "out.bin")) }
        // "c2" begins with "c" but is not inside it
        assertFalse(DownloadEntryImpl(1, "k", "u", "h", 1, "../c2/x", null).checkExist(dirs))
        assertThrows(IOException::class.java) {
            DownloadEntryImpl(1, "k", "u", "h", 1, "../c2/x", null).onComplete(dirs, File(root, "out.bin"))
        }
        // A name found in the s folder or in the c folder counts as existing.
        assertTrue(DownloadEntryImpl(1, "k", "u", "h", 1, "shared.bin", null).checkExist(dirs))
        assertTrue(DownloadEntryImpl(1, "k", "u", "h", 1, "cached.bin", null).checkExist(dirs))
        assertFalse("a stale lock is removed", File(root, "c/cached.bin.lock").exists())
    }

    @Test
    fun anEntryWhoseFileCannotBeMovedFails() {
        val root = File(app.cacheDir, "moves")
        val dirs = DownloadDirParams(File(root, "p"), File(root, "t"), File(root, "s"), File(root, "c"))
        File(root, "c").mkdirs()
        // This temp file never exists, so every move from it fails.
        val missing = File(root, "t/missing.bin")
        assertThrows(IOException::class.java) {
            DownloadEntryImpl(0, "k", "u", "h", 1, "n", "data/raw.bin").onComplete(dirs, missing)
        }
        // No .info file is written when the move fails.
        assertFalse(File(root, "p/data/raw.bin.info").exists())
        // Type 1 entries fail the same way.
        assertThrows(IOException::class.java) {
            DownloadEntryImpl(1, "k", "u", "h", 1, "n.bin", null).onComplete(dirs, missing)
        }
    }
}
