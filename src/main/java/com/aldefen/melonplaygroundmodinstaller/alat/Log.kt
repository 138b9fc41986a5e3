/*
 * Writes debug messages under the CHECK tag in 4000-character pieces. For example, a
 * 9000-character message logs as 4000, 4000 and 1000.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

object Log {

    fun msg(msg: String) {
        val maxLogSize = 4000
        for (i in 0..(msg.length / maxLogSize)) {
            val start = i * maxLogSize
            var end = (i + 1) * maxLogSize
            end = if (end > msg.length) msg.length else end
            android.util.Log.d("CHECK", msg.substring(start, end))
        }
    }
}
