/*
 * Top-level shape of the content JSON, whose result array is parsed into Konten items.
 */
package com.aldefen.melonplaygroundmodinstaller.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data {
    @Expose
    @SerializedName("result")
    val result: List<Konten> = ArrayList()
}
