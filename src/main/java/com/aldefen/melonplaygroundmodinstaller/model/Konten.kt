/*
 * One downloadable item from the content JSON. Gson fills the annotated fields by their serialized
 * keys, so thumbnail lands in poster and fileurl lands in link.
 */
package com.aldefen.melonplaygroundmodinstaller.model

import com.aldefen.melonplaygroundmodinstaller.alat.Colors
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Konten {
    @Expose
    @SerializedName("id")
    var id = 0
    /**
     * Runtime state: LayananUnduh sets notifId and status while the item downloads.
     */
    var notifId = 0
    var status = 0

    @Expose
    @SerializedName("title")
    var title = ""

    @Expose
    @SerializedName("screenshot")
    var screenshot = ""

    @Expose
    @SerializedName("thumbnail")
    var poster = ""

    @Expose
    @SerializedName("fileurl")
    var link = ""

    @Expose
    @SerializedName("type")
    var type = ""

    @Expose
    @SerializedName("extension")
    var ext = ""

    @Expose
    @SerializedName("description")
    var desc = ""
    /**
     * Set once per instance from Colors.random().
     */
    val color = Colors.random()
}
