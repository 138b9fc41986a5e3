/*
 * Turns the PROGRESS_DOWNLOAD broadcasts sent by LayananUnduh back into calls on a Listener,
 * choosing the method by the type extra.
 */
package com.aldefen.melonplaygroundmodinstaller.servis

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.aldefen.melonplaygroundmodinstaller.alat.Constant

class SiaranUnduh(
    var listener: Listener
) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action != null) {
            if (intent.action == Constant.PROGRESS_DOWNLOAD) {
                // Missing extras read as 0. LayananUnduh sends downloaded and size only for
                // progress, so they stay 0 for the other types.
                val id = intent.getIntExtra("id", 0)
                val downloaded = intent.getLongExtra("downloaded", 0)
                val fileSize = intent.getLongExtra("size", 0)
                // A type matching none of the five constants calls nothing.
                when (intent.getIntExtra("type", 0)) {
                    Constant.DOWNLOAD_ADDED -> listener.onAdded(id)
                    Constant.DOWNLOAD_PROGRESS -> listener.onProgress(id, downloaded, fileSize)
                    Constant.DOWNLOAD_COMPLETE -> listener.onComplete(id)
                    Constant.DOWNLOAD_ERROR -> listener.onError(id)
                    Constant.DOWNLOAD_CANCEL -> listener.onCancel(id)
                }
            }
        }
    }

    /**
     * Implemented by whoever registers this receiver. Each call carries the item id from the
     * broadcast.
     */
    interface Listener {
        fun onAdded(id: Int)
        fun onProgress(id: Int, downloaded: Long, size: Long)
        fun onComplete(id: Int)
        fun onError(id: Int)
        fun onCancel(id: Int)
    }
}
