/*
 * Tracks the most recently seen activity by registering one object as both the application's
 * activity lifecycle callbacks and an observer of the process lifecycle. Every activity event
 * except destruction overwrites the stored reference.
 */
package com.example.videodownloader.main

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

class MyLifeCycleCallBacks(app: MyApp) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Holds whichever activity reported the latest callback, or null once that same activity is
     * destroyed.
     */
    private var activity: Activity? = null
    private lateinit var myApplication: MyApp

    init {
        myApplication = app
        app.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        this.activity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        this.activity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        this.activity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check matters because callbacks from different activities interleave: if B
        // starts before A is destroyed, A's destruction leaves B stored instead of clearing it.
        if (this.activity === activity) this.activity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {

    }

}
