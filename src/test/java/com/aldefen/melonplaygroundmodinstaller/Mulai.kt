package com.aldefen.melonplaygroundmodinstaller

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import catalog.CatalogServer
import com.aldefen.melonplaygroundmodinstaller.adaptor.AdaptorKonten
import com.aldefen.melonplaygroundmodinstaller.aktivitas.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app on Robolectric, its host here (README: "Start the app"): the catalog server
 * stand-in serves stubs/catalog/www, Robolectric creates Apps and MainActivity from the manifest,
 * and the main screen's cards are printed and drawn to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Mulai {

    @Test
    fun start() {
        CatalogServer(File("stubs/catalog/www")).use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            waitUntil("the catalog and the first poster") {
                drawFrame(activity)
                (list.findViewHolderForAdapterPosition(0) as AdaptorKonten.ViewHolder?)?.poster?.drawable is BitmapDrawable
            }
            println("Main screen cards:")
            cardTitles(activity).forEach { println("  $it") }

            val shot = drawFrame(activity)
            val file = File("target/main-screen.png").absoluteFile
            file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $file")
        }
    }
}
