/*
 * Starts the Koin container when the process starts, registering one module of shared singletons
 * (analytics, a remote configuration client, the database and trending repositories) and factories
 * that build a fresh view model on each request. onCreate then publishes this object through the
 * companion instance and builds, without starting them, one Intent for each of the three download
 * service classes, which other code reads through the public getters.
 */
package com.example.videodownloader.main

import android.app.Application
import android.content.Intent
import com.example.videodownloader.ads.OpenApp
import com.example.videodownloader.data.database.DatabaseRepository
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.tabs.HomeOptionsViewModel
import com.example.videodownloader.data.trending.TrendingRepository
import com.example.videodownloader.data.trending.TrendingViewModel
import com.example.videodownloader.data.videoplayer.FilesViewModel
import com.example.videodownloader.data.whatsapp.WhatsappRepository
import com.example.videodownloader.data.whatsapp.WhatsappViewModel
import com.example.videodownloader.download.services.DownloadService1
import com.example.videodownloader.download.services.DownloadService2
import com.example.videodownloader.download.services.DownloadService3
import com.example.videodownloader.remoteConfiguration.RemoteDateClient
import com.example.videodownloader.viewmodels.SplashViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module

class MyApp : Application() {

    private var myLifeCycleCallBacks: MyLifeCycleCallBacks? = null
    private var openApp: OpenApp? = null
    var downloadService1: Intent? = null
        private set
    var downloadService2: Intent? = null
        private set
    var downloadService3: Intent? = null
        private set

    companion object {
        /**
         * Set only in onCreate after startKoin, so reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: MyApp
        var isAdLoad = 0
        var socialAds = 0
    }

    private val viewModelModule = module {

        // single keeps one instance for the container's lifetime; get() here resolves the Context
        // registered through androidContext.
        single {
            FirebaseAnalytics.getInstance(get())
        }

        single { RemoteDateClient().init(get()) }

        single {
            // The first three arguments are resolved from the container by type, while the fourth
            // passes this application directly.
            DatabaseRepository(get(), get(), get(), this@MyApp)
        }

        single {
            TrendingRepository(get())
        }

        single(definition = MyAppViewModelModuleClosure1x5)
        // factory builds a new instance every time it is resolved, unlike the single definitions
        // above.
        factory(definition = MyAppViewModelModuleClosure1x6)
        factory(definition = MyAppViewModelModuleClosure1x7)
        factory(definition = MyAppViewModelModuleClosure1x8)
        factory(definition = MyAppViewModelModuleClosure1x9)
        factory { WhatsappViewModel() }
        factory { SplashViewModel(get()) }

    }

    override fun onCreate() {
        super.onCreate()
        // Koin must be running before anything resolves a definition from viewModelModule.
        startKoin {
            androidContext(this@MyApp)
            androidLogger(Level.ERROR)
            modules(listOf(viewModelModule))
        }
        instance = this
        myLifeCycleCallBacks = MyLifeCycleCallBacks(this)
        // Only the Intents are built here; nothing in this class starts the services.
        downloadService1 = Intent(applicationContext, DownloadService1::class.java)
        downloadService2 = Intent(applicationContext, DownloadService2::class.java)
        downloadService3 = Intent(applicationContext, DownloadService3::class.java)
    }
}
