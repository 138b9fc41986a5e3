/*
 * Application class that sets up app-wide libraries and drives app-open ads from activity and
 * process lifecycle events. The activity callbacks keep activityForAppOpen pointing at the latest
 * resumed or non-blocked started activity, and clear it on destroy. The process-level ON_START
 * observer then passes that activity to the shared Iklan helper, which iklan() builds once and
 * reuses.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.androidnetworking.AndroidNetworking
import com.aldefen.melonplaygroundmodinstaller.iklan.Iklan

class Apps : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Latest activity seen by the callbacks; it is null before any activity resumes and after any
     * activity is destroyed.
     */
    private var activityForAppOpen: Activity? = null
    /**
     * Substrings of activity class names whose start is ignored by onActivityStarted.
     */
    private val classBlock = mutableListOf("HalamanPrivacy")
    private var iklan: Iklan? = null

    /**
     * Runs when the instance is constructed, before attachBaseContext and onCreate, so both
     * observers are registered before any activity starts.
     */
    init {
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onCreate() {
        super.onCreate()

        StrictPolicy.mode()

        AndroidNetworking.initialize(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        MultiDex.install(base)
    }

    // Creates and initialises the ad helper only once
    fun iklan(): Iklan {
        iklan?.let { return it }

        val adv = Iklan(this)
        adv.init()
        iklan = adv

        return adv
    }

    /**
     * Process-wide ON_START, which fires when the app comes to the foreground; nothing happens if
     * no activity is tracked.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        activityForAppOpen?.apply {
            iklan().appOpen(this)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Matching is by substring of the fully qualified class name, so a class ending in
        // HalamanPrivacy is skipped: it is neither tracked nor followed by appOpen(null).
        val name = activity.javaClass.name
        var isBlocked = false

        for (blocked in classBlock) {
            if (name.contains(blocked)) {
                isBlocked = true
                break
            }
        }

        if (isBlocked.not()) {
            activityForAppOpen = activity
            iklan().appOpen(null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Resume updates the tracked activity with no block check, so a blocked activity can still
     * become the target here.
     */
    override fun onActivityResumed(activity: Activity) {
        activityForAppOpen = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Clears the reference whichever activity is destroyed, so ON_START does nothing until another
     * activity resumes or starts.
     */
    override fun onActivityDestroyed(activity: Activity) {
        activityForAppOpen = null
    }

}
