package com.aldefen.melonplaygroundmodinstaller

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import com.aldefen.melonplaygroundmodinstaller.aktivitas.HalamanKonten
import com.aldefen.melonplaygroundmodinstaller.servis.LayananUnduh
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DownloadTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val zip = ByteArray(64 * 1024) { (it % 251).toByte() }
    private val zipFile = File(app.filesDir, "1.zip")
    private val broadcasts = mutableListOf<Pair<Int, Long>>()
    private val types get() = broadcasts.map { it.first }
    private lateinit var page: HalamanKonten
    private val button get() = page.findViewById<Button>(R.id.btnDownload)

    @After
    fun stop() {
        server.shutdown()
    }

    /** Serves the zip in 4 KiB pieces, one each period, and opens the mod's page. */
    private fun open(periodMillis: Long) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/1.zip") {
                    MockResponse().setBody(Buffer().write(zip)).throttleBody(4096, periodMillis, TimeUnit.MILLISECONDS)
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        server.start()
        val mod = """{"id":1,"title":"Tank Pack","thumbnail":"${server.url("/1.png")}","fileurl":"${server.url("/1.zip")}"}"""
        File(app.filesDir, "konten.json").writeText("""{"result":[$mod]}""")
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent.getIntExtra("type", 0) to intent.getLongExtra("downloaded", 0)
            }
        }, IntentFilter("PROGRESS_DOWNLOAD"))
        page = Robolectric.buildActivity(HalamanKonten::class.java, Intent().putExtra("konten", mod)).setup().get()
    }

    /** Taps Download and runs the service that the tap starts, as the system would. */
    private fun tapDownload(): LayananUnduh {
        button.performClick()
        val start = shadowOf(app).nextStartedService
        assertEquals("START_DOWNLOAD", start.action)
        val service = Robolectric.buildService(LayananUnduh::class.java, start).create().startCommand(0, 1).get()
        service.onStartCommand(start, 0, 2)
        return service
    }

    @Test
    fun downloadsTheZipAndOffersInstall() {
        open(5)
        tapDownload()
        waitUntil("the download to complete") { 3 in types }

        assertArrayEquals(zip, zipFile.readBytes())
        assertEquals(listOf(1), types.filter { it == 1 })
        assertEquals(3, types.last())
        val progress = broadcasts.filter { it.first == 2 }.map { it.second }
        assertTrue(progress.size > 1)
        assertEquals(progress.sorted(), progress)
        assertEquals("Install", button.text.toString())
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancelFromTheNotificationRemovesThePartialZip() {
        open(200)
        val service = tapDownload()
        waitUntil("progress") { 2 in types }
        assertFalse(button.isShown)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val cancel = notifications.allNotifications.single().actions.single { it.title == "Cancel" }.actionIntent

        service.onStartCommand(shadowOf(cancel).savedIntent, 0, 3)
        waitUntil("the cancel") { 5 in types }

        assertFalse(zipFile.exists())
        assertTrue(notifications.allNotifications.isEmpty())
        assertEquals("Download", button.text.toString())
        assertTrue(button.isShown)
    }
}
