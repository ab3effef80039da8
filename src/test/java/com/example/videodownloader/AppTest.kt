package com.example.videodownloader

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.example.videodownloader.data.database.MainDatabase
import com.example.videodownloader.main.MyApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

// Robolectric makes a new MyApp (and so a new Koin) for every test: stop Koin and drop the app's statics after each
// Drawn as on a phone-sized screen, so that tap() touches views where a finger does; on the base class, so that every
// test class shares one sandbox (the test server and URL handler below are the JVM's, made once)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    companion object {
        class Answer(val status: Int, val body: ByteArray, val type: String)

        // What the test server answers: "host/path" prefix -> answer (a byte range when asked for one)
        val served = ConcurrentHashMap<String, Answer>()

        // The app's https requests keep their URLs; this sends them to a server on 127.0.0.1 as http://127.0.0.1:port/host/path
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val path = exchange.requestURI.toString().removePrefix("/")
                // The longest matching prefix wins. For a request for
                // video.xx.fbcdn.net/short1.mp4, "video.xx.fbcdn.net/short" is chosen over
                // "video.xx.fbcdn.net/".
                val answer = served.entries.filter { path.startsWith(it.key) }.maxByOrNull { it.key.length }?.value
                    ?: Answer(404, ByteArray(0), "text/plain")
                // A header of "bytes=2000-" gives 2000. A start past the end is clamped below,
                // which gives an empty body.
                val from = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore("-")?.toInt() ?: 0
                val body = answer.body.copyOfRange(from.coerceAtMost(answer.body.size), answer.body.size)
                exchange.responseHeaders.add("Content-Type", answer.type)
                // A 200 answer to a range request becomes 206. A length of -1 tells HttpServer
                // there is no body.
                exchange.sendResponseHeaders(if (from > 0 && answer.status == 200) 206 else answer.status, if (body.isEmpty()) -1 else body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
            /**
             * The JVM takes this factory only once, which is why it is set here, in the companion,
             * and never again.
             */
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL): URLConnection =
                        URL("http", "127.0.0.1", address.port, "/" + u.host + u.file).openConnection()
                }
            }
        }

        fun serve(hostAndPath: String, body: String, status: Int = 200, type: String = "application/json") =
            serve(hostAndPath, body.toByteArray(), status, type)

        fun serve(hostAndPath: String, body: ByteArray, status: Int = 200, type: String = "video/mp4") {
            served[hostAndPath] = Answer(status, body, type)
        }
    }

    init {
        // Touching the companion makes sure the server is running and the https handler is set
        // before a test runs.
        server.address
        // Robolectric's native runtime looks up its NIO classes (JniConstants) once, on the first thread that needs them;
        // when two of Glide's decode threads need them at the same time, the lookup fails and the JVM aborts. A pixel
        // copy on the main thread looks them up first.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
    }

    val app: MyApp get() = RuntimeEnvironment.getApplication() as MyApp

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    // Lets the app's background work (coroutines, Volley) finish while the main looper runs
    fun waitFor(condition: () -> Boolean) {
        // At most 200 rounds of 10 ms of looper time and 25 ms of real sleep, about 7 s in all,
        // before failing.
        repeat(200) {
            idle(10)
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    // What drawn frames do, which Robolectric doesn't by itself: finish pager and drawer moves (a drawer that has just
    // closed drops its scrim on the second frame)
    fun frames(view: View) {
        idle(1_000)
        fun settle(v: View) { v.computeScroll(); (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { settle(g.getChildAt(it)) } } }
        repeat(2) { settle(view.rootView) }; idle()
    }

    // A finger's tap: the touch at the view's centre must reach the view
    fun View.tap() {
        frames(this)
        var reached = false
        // The listener returns false, so the touch still goes on to the view's own handling.
        setOnTouchListener { _, _ -> reached = true; false }
        val xy = IntArray(2).also { getLocationInWindow(it) }
        val x = xy[0] + width / 2f; val y = xy[1] + height / 2f; val t = SystemClock.uptimeMillis()
        rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        setOnTouchListener(null)
        // The gesture is completed with UP only if DOWN reached this view; otherwise it is
        // cancelled so no click lands on whatever did get it.
        rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, if (reached) MotionEvent.ACTION_UP else MotionEvent.ACTION_CANCEL, x, y, 0))
        // A view of zero width or height fails too, because nothing could be tapped there.
        assertTrue("a touch at the centre of ${runCatching { resources.getResourceEntryName(id) }.getOrDefault(javaClass.simpleName)} (${width}x$height) reaches it", reached && width > 0 && height > 0)
        idle()
    }

    fun setNetwork(transport: Int?) {
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        // A null transport leaves a network with no transport at all, which the app sees as
        // offline.
        if (transport != null) shadowOf(capabilities).addTransportType(transport)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    @After
    fun resetApp() {
        // The private static instance is closed and cleared, so that the next test's MyApp opens a
        // new database.
        val db = MainDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (db.get(null) as MainDatabase?)?.close()
        db.set(null, null)
        MyApp.isAdLoad = 0
        MyApp.socialAds = 0
        stopKoin()
        // Answers are cleared so they do not carry over into the next test.
        served.clear()
    }
}
