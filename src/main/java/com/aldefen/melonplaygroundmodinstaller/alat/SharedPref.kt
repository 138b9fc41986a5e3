/*
 * Thin wrapper over the private "shared_preferences" store for string and int values.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

import android.content.Context

class SharedPref(context: Context) {

    private val sharePref = context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE)

    /**
     * Returns null when the key is absent, whereas getInt returns 0.
     */
    fun getStr(key: String): String? {
        return sharePref?.getString(key, null)
    }

    fun setStr(key: String, values: String) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the setters don't block.
        val editor = sharePref.edit()
        editor.putString(key, values)
        editor.apply()
    }

    fun getInt(key: String): Int {
        return sharePref.getInt(key, 0)
    }

    fun setInt(key: String, values: Int) {
        val editor = sharePref.edit()
        editor.putInt(key, values)
        editor.apply()
    }
}
