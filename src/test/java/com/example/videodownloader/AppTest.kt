package com.example.videodownloader

import android.os.Looper
import com.example.videodownloader.data.database.MainDatabase
import com.example.videodownloader.main.MyApp
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

// Robolectric makes a new MyApp (and so a new Koin) for every test: stop Koin and drop the app's statics after each
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        // What the test server answers: "host/path" prefix -> status and body
        val served = ConcurrentHashMap<String, Pair<Int, ByteArray>>()

        // The app's https requests keep their URLs; this sends them to a server on 127.0.0.1 as http://127.0.0.1:port/host/path
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val path = exchange.requestURI.toString().removePrefix("/")
                val (status, body) = served.entries.filter { path.startsWith(it.key) }.maxByOrNull { it.key.length }?.value
                    ?: (404 to ByteArray(0))
                exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL): URLConnection =
                        URL("http", "127.0.0.1", address.port, "/" + u.host + u.file).openConnection()
                }
            }
        }

        fun serve(hostAndPath: String, body: String, status: Int = 200) {
            served[hostAndPath] = status to body.toByteArray()
        }
    }

    init {
        server.address
    }

    val app: MyApp get() = RuntimeEnvironment.getApplication() as MyApp

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @After
    fun resetApp() {
        val db = MainDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (db.get(null) as MainDatabase?)?.close()
        db.set(null, null)
        MyApp.isAdLoad = 0
        MyApp.socialAds = 0
        stopKoin()
        served.clear()
    }
}
