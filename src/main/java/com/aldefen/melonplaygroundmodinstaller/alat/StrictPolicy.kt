/*
 * Replaces the thread policy with one that permits all operations, run inside a coroutine on the
 * main dispatcher so it applies to the main thread.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

import android.os.StrictMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object StrictPolicy {

    fun mode() {
        CoroutineScope(Dispatchers.Main).launch {
            val policy = StrictMode.ThreadPolicy.Builder()
            policy.permitAll()
            StrictMode.setThreadPolicy(policy.build())
        }
    }
}
