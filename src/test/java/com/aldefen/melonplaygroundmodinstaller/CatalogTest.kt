/*
 * Robolectric tests for how MainActivity gets its mod catalog from a CatalogServer serving a
 * folder with app_version and app.json files. When the served version is new, the tests expect
 * app.json copied to konten.json and the number kept as json_version. When the number matches,
 * they expect the stored konten.json reused. They expect a download even when the version check
 * fails. When the download fails, they expect the stored catalog and number kept. Later tests
 * cover the empty-catalog toast, the search filter and tapping a card. The list fills
 * asynchronously, so each test polls the item count with waitUntil.
 */
package com.aldefen.melonplaygroundmodinstaller

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import catalog.CatalogServer
import com.aldefen.melonplaygroundmodinstaller.adaptor.AdaptorKonten
import com.aldefen.melonplaygroundmodinstaller.aktivitas.HalamanKonten
import com.aldefen.melonplaygroundmodinstaller.aktivitas.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CatalogTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val shipped = listOf("Tank Pack", "Medieval Castle", "Robot Friends")
    /**
     * A one-mod catalog in the same result-array shape, written where the app keeps its downloaded
     * copy.
     */
    private val localCatalog = """{"result":[{"id":9,"title":"Local Mod","type":"Maps","description":"Kept."}]}"""
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE)
    /**
     * Null until a test serves a folder; stop closes it after each test that started one.
     */
    private var server: CatalogServer? = null

    @After
    fun stop() {
        server?.close()
    }

    private fun serve(dir: File) {
        server = CatalogServer(dir)
    }

    /**
     * A null version or catalog leaves that file out of the folder, so the app's request for it
     * fails.
     */
    private fun serve(version: String?, catalog: String?) = serve(folder.newFolder().apply {
        version?.let { File(this, "app_version").writeText(it) }
        catalog?.let { File(this, "app.json").writeText(it) }
    })

    private fun storeLocalCatalog(version: Int) {
        File(app.filesDir, "konten.json").writeText(localCatalog)
        // commit, unlike apply, writes synchronously, so the number is stored before the activity
        // starts.
        prefs.edit().putInt("json_version", version).commit()
    }

    private fun start(cards: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // cards is the number of catalog entries expected; the count is polled until it matches or
        // waitUntil times out.
        waitUntil("$cards cards") { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == cards }
        return activity
    }

    @Test
    fun newVersionDownloadsTheCatalogAndStoresTheNumber() {
        serve(File("stubs/catalog/www"))
        val activity = start(3)

        assertEquals(shipped, cardTitles(activity))
        // For this to pass, the stub's app_version must hold 3, and konten.json must be an exact
        // copy of the served app.json.
        assertEquals(3, prefs.getInt("json_version", 0))
        assertEquals(File("stubs/catalog/www/app.json").readText(), File(app.filesDir, "konten.json").readText())
    }

    @Test
    fun storedVersionReusesTheStoredCatalog() {
        storeLocalCatalog(3)
        serve(File("stubs/catalog/www"))

        // Stored version 3 equals the served one, so the stub catalog is not used and the local
        // one-card catalog is shown.
        assertEquals(listOf("Local Mod"), cardTitles(start(1)))
    }

    @Test
    fun failedVersionCheckStillDownloadsTheCatalog() {
        serve(null, File("stubs/catalog/www/app.json").readText())

        assertEquals(shipped, cardTitles(start(3)))
        // Even with no app_version file, the catalog is fetched, and json_version ends up as 99.
        assertEquals(99, prefs.getInt("json_version", 0))
    }

    @Test
    fun failedDownloadFallsBackToTheStoredCatalog() {
        storeLocalCatalog(2)
        // Version 4 is newer than the stored 2, but app.json is missing, so both the stored
        // catalog and the stored number 2 survive.
        serve("4", null)

        assertEquals(listOf("Local Mod"), cardTitles(start(1)))
        assertEquals(2, prefs.getInt("json_version", 0))
    }

    @Test
    fun emptyCatalogShowsTheToastAndNoSearch() {
        serve("1", """{"result":[]}""")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // An empty result array shows this toast and keeps the search item hidden.
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "Content is empty, please contact support" }
        assertFalse(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search).isVisible)
    }

    @Test
    fun searchFiltersByTitleOrDescriptionIgnoringCase() {
        serve(File("stubs/catalog/www"))
        val activity = start(3)
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search)
        assertTrue(item.isVisible)
        val search = item.actionView as SearchView

        // Matching ignores case: CASTLE finds Medieval Castle by title, and turrets appears only
        // in Tank Pack's description. An empty query restores all three cards in catalog order.
        search.setQuery("CASTLE", true)
        assertEquals(listOf("Medieval Castle"), cardTitles(activity))
        search.setQuery("turrets", true)
        assertEquals(listOf("Tank Pack"), cardTitles(activity))
        search.setQuery("", false)
        assertEquals(shipped, cardTitles(activity))
    }

    @Test
    fun cardShowsItsPosterAndOpensTheModPage() {
        serve(File("stubs/catalog/www"))
        val activity = start(3)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        lateinit var card: AdaptorKonten.ViewHolder
        // Glide loads the poster asynchronously, so the test draws frames and re-reads the first
        // holder until its drawable is a bitmap.
        waitUntil("the first poster") {
            drawFrame(activity)
            card = list.findViewHolderForAdapterPosition(0) as AdaptorKonten.ViewHolder
            card.poster.drawable is BitmapDrawable
        }

        card.rootView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HalamanKonten::class.java.name, intent.component!!.className)
        // A zip named for the first card's id in filesDir marks that mod as downloaded, so the
        // page's button reads Install.
        File(app.filesDir, "1.zip").writeText("zip")
        val page = Robolectric.buildActivity(HalamanKonten::class.java, intent).setup().get()
        val text = { id: Int -> page.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("Tank Pack", "Vehicles", "Three armoured tanks with working turrets.", "Install"),
            listOf(text(R.id.title), text(R.id.kontenTipe), text(R.id.desc), text(R.id.btnDownload)))
        waitUntil("the mod page's poster") { page.findViewById<android.widget.ImageView>(R.id.poster).drawable is BitmapDrawable }
    }
}
