/*
 * Stand-in for the Fast Android Networking library (com.amitshekhar.android:android-networking),
 * which no registry here serves: the members that the app calls, doing the requests on OkHttp.
 * Listeners are called on the main thread.
 */
package com.androidnetworking

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.BitmapRequestListener
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.androidnetworking.interfaces.StringRequestListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

object AndroidNetworking {

    private val calls = mutableMapOf<Any, MutableList<Call>>()
    internal lateinit var defaultClient: OkHttpClient
    internal val main by lazy { Handler(Looper.getMainLooper()) }

    fun initialize(context: Context) {
        defaultClient = OkHttpClient()
    }

    fun get(url: String) = ANRequest(url, null)

    fun download(url: String, dirPath: String, fileName: String) = ANRequest(url, File(dirPath, fileName))

    /** Cancels every request made with this tag; their listeners get "requestCancelledError". */
    fun forceCancel(tag: Any) {
        synchronized(calls) { calls.remove(tag) }?.forEach { it.cancel() }
    }

    internal fun track(tag: Any?, call: Call) {
        if (tag != null) synchronized(calls) { calls.getOrPut(tag) { mutableListOf() }.add(call) }
    }

    internal fun untrack(tag: Any?, call: Call) {
        if (tag != null) synchronized(calls) { calls[tag]?.remove(call) }
    }
}

class ANRequest internal constructor(private val url: String, private val file: File?) {

    private var client: OkHttpClient? = null
    private var cache = true
    private var tag: Any? = null
    private var progressListener: DownloadProgressListener? = null

    fun setOkHttpClient(okHttpClient: OkHttpClient) = apply { client = okHttpClient }

    fun doNotCacheResponse() = apply { cache = false }

    fun setTag(tag: Any) = apply { this.tag = tag }

    fun build() = this

    fun setDownloadProgressListener(listener: DownloadProgressListener) = apply { progressListener = listener }

    fun getAsString(listener: StringRequestListener) {
        execute(listener::onError) { response -> response.body!!.string().let { { listener.onResponse(it) } } }
    }

    fun getAsBitmap(listener: BitmapRequestListener) {
        execute(listener::onError) { response ->
            BitmapFactory.decodeStream(response.body!!.byteStream()).let { { listener.onResponse(it) } }
        }
    }

    /** Writes the body to the file, reporting the bytes written against the response's length. */
    fun startDownload(listener: DownloadListener) {
        execute(listener::onError) { response ->
            val body = response.body!!
            val total = body.contentLength()
            var done = 0L
            file!!.parentFile?.mkdirs()
            try {
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            val now = done
                            progressListener?.let { AndroidNetworking.main.post { it.onProgress(now, total) } }
                        }
                    }
                }
            } catch (e: IOException) {
                // A broken or cancelled download leaves no partial file.
                file.delete()
                throw e
            }
            listener::onDownloadComplete
        }
    }

    /** Runs the request; read makes the listener call from a 2xx response, on the worker thread. */
    private fun execute(onError: (ANError) -> Unit, read: (Response) -> () -> Unit) {
        val builder = Request.Builder().url(url)
        if (!cache) builder.header("Cache-Control", "no-cache, no-store")
        val call = (client ?: AndroidNetworking.defaultClient).newCall(builder.build())
        AndroidNetworking.track(tag, call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = fail(call, e)

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        read(it)
                    }
                } catch (e: IOException) {
                    return fail(call, e)
                }
                AndroidNetworking.untrack(tag, call)
                AndroidNetworking.main.post(result)
            }

            private fun fail(call: Call, e: IOException) {
                AndroidNetworking.untrack(tag, call)
                val error = ANError(if (call.isCanceled()) "requestCancelledError" else "connectionError", e)
                AndroidNetworking.main.post { onError(error) }
            }
        })
    }
}
