/*
 * Formats a byte count as a readable size with 1024-based units.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object FileUtils {

    fun size(size: Long): String {
        if (size <= 0) {
            return "0 B"
        }

        val units = arrayOf("B", "KB", "MB", "GB", "TB")

        // Unit index is the floor of log base 1024. For example, 1536 gives 1, and 1536/1024
        // formats as "1.5 KB" with at most one decimal.
        val digitGroup = (log10(size.toDouble()) / log10(1024.0)).toInt()

        return DecimalFormat("#,##0.#").format(
            size / 1024.0.pow(digitGroup.toDouble())
        ) + " " + units[digitGroup]
    }
}
