/*
 * Robolectric tests for installing a downloaded mod into Melon Playground's external files folder.
 * A hand-built zip in filesDir marks the mod as downloaded, so the button reads Install. The main
 * test walks the flow: the interstitial and the check that the game is installed, then the storage
 * permission prompt. Next comes a folder picker through ACTION_OPEN_DOCUMENT_TREE, then extraction
 * of .melmod entries into Mods and .melsave entries into Saves. The chosen tree is kept in
 * shared_preferences as tree_uri. A truncated zip must end in a failure toast, not a crash.
 */
package com.aldefen.melonplaygroundmodinstaller

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.aldefen.melonplaygroundmodinstaller.aktivitas.HalamanKonten
import com.android.externalstorage.ExternalStorageProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class InstallTest {

    private val app = RuntimeEnvironment.getApplication()
    private val game = "com.studio27.MelonPlayground"
    /**
     * The game's Mods and Saves folders are expected under this path after an install.
     */
    private val gameFiles = File(Environment.getExternalStorageDirectory(), "Android/data/$game/files")
    private val entries = mapOf("Tank.melmod" to "mod bytes", "Tank.melsave" to "save bytes")
    private lateinit var page: HalamanKonten
    private val button get() = page.findViewById<Button>(R.id.btnDownload)

    /** Opens the page of a mod whose zip was downloaded before. */
    private fun open() {
        // The entry names decide where each file goes: .melmod to Mods, .melsave to Saves.
        ZipOutputStream(File(app.filesDir, "5.zip").outputStream()).use { zip ->
            entries.forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
            }
        }
        val mod = """{"id":5,"title":"Tank Pack","type":"Vehicles"}"""
        page = Robolectric.buildActivity(HalamanKonten::class.java, Intent().putExtra("konten", mod)).setup().get()
        // Idling runs the work the page posted at startup before the test taps anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tapAndAnswerDialog(): String {
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return answerDialog()
    }

    /** Presses OK on the dialog on screen and returns its message. */
    private fun answerDialog(): String {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return message
    }

    private fun pickTree(tree: String) {
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        // Delivers the chosen tree as the document picker's RESULT_OK answer.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(tree)))
    }

    @Test
    fun nativeAdSlotWrapsTheRectangleBannerWhenNotFilled() {
        open()
        val slot = page.findViewById<ViewGroup>(R.id.nativeAdLayout)
        // With no native ad filled, the slot's height must become WRAP_CONTENT to fit the
        // rectangle banner.
        waitUntil("the native ad's fallback") { slot.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT }
    }

    @Test
    fun installsTheZipEntriesIntoTheGameFolders() {
        open()
        assertEquals("Install", button.text.toString())

        button.performClick()
        // The game is not installed yet, so the first tap ends at this toast; the wait also covers
        // the interstitial shown first.
        waitUntil("the game check after the interstitial") {
            ShadowToast.getTextOfLatestToast() == "You need install Melon Playground"
        }

        // Registers the game package with a launcher activity, so the install check passes and
        // Open App can resolve a launch intent.
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = game
            applicationInfo = ApplicationInfo().apply { packageName = game }
        })
        val launcher = ComponentName(game, "$game.Main")
        packages.addActivityIfNotPresent(launcher)
        packages.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        gameFiles.mkdirs()
        // Registers the external storage documents provider under its authority, so tree URIs
        // under it resolve.
        Robolectric.buildContentProvider(ExternalStorageProvider::class.java).create("com.android.externalstorage.documents")

        assertEquals(page.getString(R.string.pesan_akses_storage), tapAndAnswerDialog())
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        assertEquals(212, shadowOf(page).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(*storage)
        // The permission result is delivered by hand, with both permissions granted; 0 is
        // PERMISSION_GRANTED.
        page.onRequestPermissionsResult(212, storage, intArrayOf(0, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(page.getString(R.string.pesan_akses_storage_a11), answerDialog())
        // A tree on primary:Download is rejected with a toast, and the next tap asks for a folder
        // again.
        pickTree("content://com.android.externalstorage.documents/tree/primary%3ADownload")
        assertEquals("Invalid Folder selected, please try again", ShadowToast.getTextOfLatestToast())

        assertEquals(page.getString(R.string.pesan_akses_storage_a11), tapAndAnswerDialog())
        // %3A and %2F encode ':' and '/', so this is the tree for primary:Android/data.
        val tree = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"
        pickTree(tree)
        waitUntil("the install") { ShadowToast.getTextOfLatestToast() == "Tank Pack installed successfully" }

        // The accepted tree is stored as tree_uri exactly as given.
        assertEquals(tree, app.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE).getString("tree_uri", null))
        assertEquals("mod bytes", File(gameFiles, "Mods/Tank.melmod").readText())
        assertEquals("save bytes", File(gameFiles, "Saves/Tank.melsave").readText())
        // After a successful install, the button reads Open App and launches the game's launcher
        // activity.
        assertEquals("Open App", button.text.toString())
        button.performClick()
        assertEquals(launcher, shadowOf(app).nextStartedActivity.component)

        // Another mod's zip, cut short like a broken download, fails to install without a crash.
        File(app.filesDir, "6.zip").writeBytes(File(app.filesDir, "5.zip").readBytes().copyOf(40))
        // This mod's JSON has only an id, which is enough to find 6.zip.
        page = Robolectric.buildActivity(HalamanKonten::class.java, Intent().putExtra("konten", """{"id":6}""")).setup().get()
        button.performClick()
        waitUntil("the failed install") { ShadowToast.getTextOfLatestToast() == "Install Failed" }
        // The button text stays Open App after the failed install.
        assertEquals("Open App", button.text.toString())
    }
}
