/* Part of the Fast Android Networking stand-in (see AndroidNetworking.kt). */
package com.androidnetworking.interfaces

import android.graphics.Bitmap
import com.androidnetworking.error.ANError

interface StringRequestListener {
    fun onResponse(response: String?)
    fun onError(anError: ANError?)
}

interface BitmapRequestListener {
    fun onResponse(response: Bitmap?)
    fun onError(anError: ANError?)
}

interface DownloadListener {
    fun onDownloadComplete()
    fun onError(anError: ANError?)
}

fun interface DownloadProgressListener {
    fun onProgress(bytesDownloaded: Long, totalBytes: Long)
}
