package com.aldefen.melonplaygroundmodinstaller

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.aldefen.melonplaygroundmodinstaller.adaptor.AdaptorKonten
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, as the device would, until the condition holds. */
fun waitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** Draws the activity's window once, as a display frame would, which runs the views' animations. */
fun drawFrame(activity: Activity): Bitmap {
    val root = activity.window.decorView
    val frame = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(frame))
    return frame
}

/** The titles of the cards in the main screen's list, each bound by the app's adapter. */
fun cardTitles(activity: Activity): List<String> {
    val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
    val adapter = list.adapter!!
    return (0 until adapter.itemCount).map {
        val holder = adapter.createViewHolder(list, 0) as AdaptorKonten.ViewHolder
        adapter.bindViewHolder(holder, it)
        holder.title.text.toString()
    }
}
