/*
 * Shows a toast as a side effect of construction. The default isShort = false gives LENGTH_LONG,
 * and true gives LENGTH_SHORT.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

import android.content.Context

class Toast(context: Context, msg: String, isShort: Boolean = false) {

    init {
        android.widget.Toast.makeText(
            context,
            msg,
            if (isShort.not()) android.widget.Toast.LENGTH_LONG else android.widget.Toast.LENGTH_SHORT
        ).show()
    }
}
