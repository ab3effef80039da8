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
import java.time.Duration

// Robolectric makes a new MyApp (and so a new Koin) for every test: stop Koin and drop the app's statics after each
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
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
    }
}
