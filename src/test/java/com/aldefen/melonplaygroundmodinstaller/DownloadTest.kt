/*
 * Robolectric tests for downloading a mod's zip through the LayananUnduh service, against a
 * MockWebServer that throttles the body so progress can be seen mid-transfer. A receiver records
 * each PROGRESS_DOWNLOAD broadcast as a pair of type and downloaded byte count. The tests expect
 * type 1 exactly once, non-decreasing type 2 counts, type 3 on completion and type 5 after a
 * cancel. The tests start the service by hand from the intent queued by the Download tap and feed
 * it later commands, then check the saved file, notifications and button.
 */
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
    /**
     * Bytes cycle 0 to 250; since 251 does not divide the 4096-byte chunk, neighbouring chunks
     * differ, so a misplaced chunk fails assertArrayEquals.
     */
    private val zip = ByteArray(64 * 1024) { (it % 251).toByte() }
    /**
     * Mod 1's zip is expected under its id in the app's files folder.
     */
    private val zipFile = File(app.filesDir, "1.zip")
    private val broadcasts = mutableListOf<Pair<Int, Long>>()
    private val types get() = broadcasts.map { it.first }
    private lateinit var page: HalamanKonten
    private val button get() = page.findViewById<Button>(R.id.btnDownload)

    @After
    fun stop() {
        server.shutdown()
    }

    /**
     * One mod's JSON, with thumbnail and zip URLs at this server's paths for the id.
     */
    private fun mod(id: Int) =
        """{"id":$id,"title":"Tank Pack","thumbnail":"${server.url("/$id.png")}","fileurl":"${server.url("/$id.zip")}"}"""

    private fun openPage(id: Int) =
        Robolectric.buildActivity(HalamanKonten::class.java, Intent().putExtra("konten", mod(id))).setup().get()

    /** Serves each mod's zip in 4 KiB pieces, one each period, and opens the first mod's page. */
    private fun open(periodMillis: Long) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.endsWith(".zip")) {
                    // 64 KiB served 4096 bytes per period takes 16 periods: about 80 ms at 5 ms,
                    // and about 3.2 s at 200 ms, slow enough for a cancel to land mid-download.
                    MockResponse().setBody(Buffer().write(zip)).throttleBody(4096, periodMillis, TimeUnit.MILLISECONDS)
                } else {
                    // Thumbnail requests get 404, so only zip requests succeed.
                    MockResponse().setResponseCode(404)
                }
        }
        server.start()
        File(app.filesDir, "konten.json").writeText("""{"result":[${mod(1)},${mod(2)}]}""")
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Missing extras read as 0, which is none of the expected types.
                broadcasts += intent.getIntExtra("type", 0) to intent.getLongExtra("downloaded", 0)
            }
        }, IntentFilter("PROGRESS_DOWNLOAD"))
        page = openPage(1)
    }

    /** Taps Download and runs the service that the tap starts, as the system would. */
    private fun tapDownload(): LayananUnduh {
        button.performClick()
        val start = shadowOf(app).nextStartedService
        assertEquals("START_DOWNLOAD", start.action)
        // create plus startCommand mirror the system starting the service. The extra
        // onStartCommand with start id 2 delivers the same START_DOWNLOAD again.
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
        // Despite the repeated command, only one start broadcast may appear.
        assertEquals(listOf(1), types.filter { it == 1 })
        assertEquals(3, types.last())
        val progress = broadcasts.filter { it.first == 2 }.map { it.second }
        assertTrue(progress.size > 1)
        // Progress counts must never go down.
        assertEquals(progress.sorted(), progress)
        assertEquals("Install", button.text.toString())
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancelFromTheNotificationRemovesThePartialZip() {
        open(200)
        val service = tapDownload()
        waitUntil("progress") { 2 in types }
        // The button hides while its download runs.
        assertFalse(button.isShown)
        // A second mod's download runs beside the first.
        openPage(2).findViewById<Button>(R.id.btnDownload).performClick()
        // Start id 3 delivers mod 2's START_DOWNLOAD, which the second page's tap queued on the
        // application.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 3)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil("the second notification") { notifications.allNotifications.size == 2 }
        // Sends the intent behind a notification's Cancel action straight to the service, as a tap
        // on that action would.
        fun cancel(notifId: Int) = service.onStartCommand(
            shadowOf(notifications.getNotification(notifId).actions.single { it.title == "Cancel" }.actionIntent).savedIntent, 0, 4
        )

        // Cancelling via notification 691 must delete 1.zip, remove that notification and bring
        // back a visible Download button.
        cancel(691)
        waitUntil("the cancel") { 5 in types }

        assertFalse(zipFile.exists())
        assertEquals(null, notifications.getNotification(691))
        assertEquals("Download", button.text.toString())
        assertTrue(button.isShown)
        cancel(692)
        // Cancelling the other download leaves no notifications and no 2.zip.
        waitUntil("the second cancel") { notifications.allNotifications.isEmpty() }
        assertFalse(File(app.filesDir, "2.zip").exists())
    }
}
