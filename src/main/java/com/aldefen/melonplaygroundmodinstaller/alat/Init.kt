/*
 * Bundles what a screen passes around: its activity, also exposed as a Context, the Apps instance
 * and one Gson instance.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson

class Init(appCompatActivity: AppCompatActivity, apps: Apps) {

    val apps = apps

    val activity = appCompatActivity
    val context: Context = appCompatActivity

    val gson = Gson()
}
