/*
 * Robolectric tests that drive the main, privacy and mod screens through real views. Each test
 * builds an activity with setup, which runs create, start, resume and the first layout. It then
 * acts on views and checks results through shadows: started intents from the application or
 * activity shadow, the latest dialog from ShadowDialog, and WebView state from its shadow. The
 * first test pins the drawer menu's four items to ids 0 to 3, which drawerMenu then triggers with
 * performIdentifierAction. After back presses and dialog buttons, the tests idle the main looper
 * or use waitUntil, so posted work runs before the assertions.
 */
package com.aldefen.melonplaygroundmodinstaller

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import com.aldefen.melonplaygroundmodinstaller.aktivitas.HalamanKonten
import com.aldefen.melonplaygroundmodinstaller.aktivitas.HalamanPrivacy
import com.aldefen.melonplaygroundmodinstaller.aktivitas.MainActivity
import com.aldefen.melonplaygroundmodinstaller.alat.Apps
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * The Rate intent's data and the Share text must both equal this exact store link, built from
     * the app's package name.
     */
    private val storeLink = "https://play.google.com/store/apps/details?id=com.aldefen.melonplaygroundmodinstaller"

    @Test
    fun startsMainScreenThroughApps() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Robolectric creates the application class named in the manifest, so this checks that
        // Apps is declared there.
        assertTrue(activity.application is Apps)
        assertNotNull(activity.supportActionBar)
        for (id in listOf(R.id.toolbar, R.id.adView, R.id.loading, R.id.recyclerView)) {
            assertNotNull(activity.findViewById<View>(id))
        }
        val menu = activity.findViewById<NavigationView>(R.id.navigationView).menu
        val items = (0 until menu.size()).map { menu.getItem(it) }
        assertEquals(listOf("Privacy Policy", "Rate", "Share", "Exit"), items.map { it.title.toString() })
        // Ids run 0 to 3 in menu order; drawerMenu triggers each item by these ids.
        assertEquals(listOf(0, 1, 2, 3), items.map { it.itemId })
        assertTrue(items.all { it.icon != null })
    }

    @Test
    fun drawerMenu() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        val menu = activity.findViewById<NavigationView>(R.id.navigationView).menu
        val app = shadowOf(activity.application)

        // With the drawer closed, the first back press must open it rather than finish the
        // activity, and the second must close it. Frames are drawn while waiting because the
        // drawer slides by animation.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the drawer to open") { drawFrame(activity); drawer.isDrawerOpen(GravityCompat.START) }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the drawer to close") { drawFrame(activity); !drawer.isDrawerOpen(GravityCompat.START) }
        assertFalse(activity.isFinishing)

        // performIdentifierAction runs the item's selection handling as a tap would; flag 0 asks
        // for no special behaviour.
        menu.performIdentifierAction(0, 0)
        assertEquals(HalamanPrivacy::class.java.name, app.nextStartedActivity.component!!.className)

        menu.performIdentifierAction(1, 0)
        // nextStartedActivity removes the intent it returns from the queue, so each call reads the
        // intent started by the action just before it.
        val rate = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(Uri.parse(storeLink), rate.data)

        menu.performIdentifierAction(2, 0)
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual share intent under EXTRA_INTENT.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT))

        menu.performIdentifierAction(3, 0)
        // Exit opens a confirmation dialog whose view holds the rectangleAds slot. The neutral
        // button only dismisses it, while the positive button finishes the activity.
        val cancel = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(cancel.findViewById<View>(R.id.rectangleAds))
        cancel.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        // AlertDialog buttons dismiss through a posted message, so the looper must run before
        // isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(cancel.isShowing)
        assertFalse(activity.isFinishing)

        menu.performIdentifierAction(3, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privacyPage() {
        val activity = Robolectric.buildActivity(HalamanPrivacy::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val page = activity.resources.openRawResource(R.raw.privacy_policy).bufferedReader().use { it.readText() }
        // The page is loaded as a data string, so its full text must match the raw resource
        // exactly.
        assertEquals(page, shadowOf(webView).lastLoadDataWithBaseURL.data)

        val link = Uri.parse("https://example.org/terms")
        // A main-frame GET request with a gesture for an outside link, handed straight to the
        // page's WebViewClient.
        val request = object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Returning true means the WebView does not load the link itself; the activity must start
        // an ACTION_VIEW intent for it instead.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        val outside = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals(link, outside.data)

        activity.findViewById<View>(R.id.btnPrivacyOk).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun contentPageShowsTheModGivenAsExtra() {
        val konten = """{"id":7,"title":"Tank Pack","type":"Vehicles","description":"Three tanks."}"""
        // setClassName with the app's package makes an explicit intent; the konten extra carries
        // one mod as JSON.
        val intent = Intent(Intent.ACTION_VIEW).setClassName("com.aldefen.melonplaygroundmodinstaller", HalamanKonten::class.java.name)
            .putExtra("konten", konten)
        val activity = Robolectric.buildActivity(HalamanKonten::class.java, intent).setup().get()

        val text = { id: Int -> activity.findViewById<android.widget.TextView>(id).text.toString() }
        assertEquals("Tank Pack", text(R.id.title))
        assertEquals("Vehicles", text(R.id.kontenTipe))
        assertEquals("Three tanks.", text(R.id.desc))
        // No zip for id 7 is in the app's files, so the button reads Download; CatalogTest shows
        // Install once the id's zip exists.
        assertEquals("Download", text(R.id.btnDownload))

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // getGlobalVisibleRect returns false for a view with no visible area, so these checks
        // prove the toolbar and its up button were laid out on screen.
        assertTrue(toolbar.getGlobalVisibleRect(Rect()))
        // The up button is the toolbar's ImageButton child that draws the navigation icon; tapping
        // it must finish the page.
        val up = toolbar.children.single { it is ImageButton && it.drawable === toolbar.navigationIcon }
        assertTrue(up.getGlobalVisibleRect(Rect()))
        up.performClick()
        assertTrue(activity.isFinishing)
    }
}
