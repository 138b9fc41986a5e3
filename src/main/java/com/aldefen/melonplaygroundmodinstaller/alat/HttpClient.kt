/*
 * Returns a new, unconfigured OkHttp builder on each call.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

import okhttp3.OkHttpClient

class HttpClient {

    fun builder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
    }
}
