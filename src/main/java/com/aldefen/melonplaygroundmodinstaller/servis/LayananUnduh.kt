/*
 * Runs content downloads as a started service. Each START_DOWNLOAD intent reloads konten.json from
 * app storage, looks up the item by id and registers it in dlMap, so a repeated start is dropped.
 * The poster thumbnail is fetched first, then a per-item notification with a Cancel action is
 * posted, and only then does the zip download into filesDir begin. Progress, completion, error and
 * cancel update that notification and go out as PROGRESS_DOWNLOAD broadcasts carrying a type code
 * and the item id. STOP_DOWNLOAD, sent by the Cancel action, aborts the request and deletes the
 * partial file.
 */
package com.aldefen.melonplaygroundmodinstaller.servis

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.BitmapRequestListener
import com.androidnetworking.interfaces.DownloadListener
import com.aldefen.melonplaygroundmodinstaller.R
import com.aldefen.melonplaygroundmodinstaller.aktivitas.MainActivity
import com.aldefen.melonplaygroundmodinstaller.alat.Constant
import com.aldefen.melonplaygroundmodinstaller.alat.FileUtils
import com.aldefen.melonplaygroundmodinstaller.alat.HttpClient
import com.aldefen.melonplaygroundmodinstaller.model.Data
import com.aldefen.melonplaygroundmodinstaller.model.Konten
import com.google.gson.Gson

import java.io.File

import okhttp3.OkHttpClient

class LayananUnduh : Service() {
    /**
     * Set to the service itself in onCreate and used for every intent and notification built here.
     */
    private lateinit var context: Context
    private lateinit var nm: NotificationManager
    private val channelId = "Layanan Unduh"
    private var gson = Gson()
    /**
     * Items from the latest konten.json, replaced on each start command. Lookups by id read from
     * here.
     */
    private var list: MutableList<Konten> = ArrayList()
    /**
     * Holds active downloads by item id so a repeated start is ignored. Entries are removed on
     * cancel, error or completion.
     */
    private val dlMap = linkedMapOf<Int, Konten>()

    override fun onCreate() {
        super.onCreate()
        context = this
        nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Null intents, which the system sends when it restarts a sticky service, and intents without
     * an action do nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.action != null) {
            // Reloading before each command means an id resolves only if it is in the file as it
            // is now.
            setKonten()
            when (intent.action) {
                Constant.START_DOWNLOAD -> {
                    val id = intent.getIntExtra("id", 0)
                    // An id of 0 or less is ignored, and 0 is also the default when the extra is
                    // missing. An id not in the list makes konten return null, so nothing starts.
                    if (id > 0) {
                        konten(id)?.let {
                            createDL(it)
                        }
                    }
                }
                Constant.STOP_DOWNLOAD -> {
                    val id = intent.getIntExtra("id", 0)
                    // Any non-zero id is accepted here. An id that is not in dlMap does nothing.
                    if (id != 0)
                        downloadCancel(id)
                }
            }
        }
        return START_STICKY
    }

    /**
     * The request is cancelled by the string tag startDownload gave it, so the key is notifId
     * rather than id. The onError branch in startDownload handles the cancelled request
     * afterwards.
     */
    private fun downloadCancel(id: Int) {
        try {
            dlMap[id]?.let {
                AndroidNetworking.forceCancel(it.notifId.toString())
                nm.cancel(it.notifId)
                // This is the same <id>.zip that startDownload writes into filesDir.
                val file = File(filesDir, "${it.id}.zip")
                if (file.exists()) file.delete()
                dlMap.remove(id)
            }
        } catch (_: Exception) {
        }
    }

    private fun setKonten() {
        try {
            val file = File(filesDir, "konten.json")
            // Without the file, the list keeps whatever it held before, which is empty on a fresh
            // service.
            if (!file.exists()) return
            val json = file.inputStream().bufferedReader().use { it.readText() }
            val data = gson.fromJson(json, Data::class.java)
            // A null parse, or a failure caught below, leaves the old list in place. A parsed but
            // empty result array clears it.
            if (data != null) {
                list.clear()
                if (data.result.isNotEmpty()) {
                    list.addAll(data.result)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun createDL(konten: Konten) {
        // notifId is the digits 69 followed by the id, so id 12 gives 6912. It serves as
        // notification id, channel id, Cancel request code and download tag.
        konten.notifId = "69${konten.id}".toInt()
        // The entry goes into dlMap before the thumbnail request, so a repeat start that arrives
        // during that request is already blocked.
        if (!dlMap.containsKey(konten.id)) {
            konten.status = Constant.DOWNLOAD_ADDED
            sendingBroadCast(Constant.DOWNLOAD_ADDED, konten.id)
            dlMap[konten.id] = konten
            getThumbnail(konten)
        }
    }

    /**
     * Both outcomes of the poster request lead to createNotification, which starts the download. A
     * missing or failed thumbnail only drops the picture.
     */
    private fun getThumbnail(konten: Konten) {
        AndroidNetworking.get(konten.poster).setOkHttpClient(
            HttpClient().builder().build()
        ).setTag(konten.notifId).build().getAsBitmap(object : BitmapRequestListener {
            override fun onResponse(response: Bitmap?) {
                if (response != null) {
                    createNotification(konten, response)
                } else {
                    createNotification(konten)
                }
            }

            override fun onError(anError: ANError?) {
                createNotification(konten)
            }
        })
    }

    private fun createNotification(konten: Konten, thumb: Bitmap? = null) {
        // Tapping the notification opens the app. The launcher component from the package manager
        // replaces MainActivity when one is found.
        val intent = Intent(context, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        packageManager.getLaunchIntentForPackage(packageName)?.let { launch ->
            launch.component?.let { comp ->
                intent.component = comp
            }
        }
        // From Android 12 (S), a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE
        // there.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The fixed request code means all items share one activity PendingIntent, which
        // FLAG_UPDATE_CURRENT refreshes.
        val pendingActivity = PendingIntent.getActivity(
            context, 6969, intent, flags
        )
        val stopIntent = Intent(context, LayananUnduh::class.java)
        stopIntent.action = Constant.STOP_DOWNLOAD
        stopIntent.putExtra("id", konten.id)
        val pendingStop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The per-item request code gives each item its own service PendingIntent. With a
            // shared code, FLAG_UPDATE_CURRENT would overwrite the id extra and every Cancel
            // button would stop the latest item.
            PendingIntent.getService(context, konten.notifId, stopIntent, flags)
        } else {
            PendingIntent.getService(context, konten.notifId, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val notif = NotificationCompat.Builder(context, channelId)
        notif.setContentTitle(konten.title)
        notif.setContentText("0 MB")
        notif.setSmallIcon(R.drawable.download_icon)
        // -1 is NotificationCompat.PRIORITY_LOW, which matches the low-importance channel on
        // devices before O.
        notif.priority = -1
        notif.setProgress(100, 0, false)
        // This replaces the builder's initial channel: each item posts to its own channel, keyed
        // by notifId and created below.
        notif.setChannelId(konten.notifId.toString())
        notif.setContentIntent(pendingActivity)
        notif.addAction(0, "Cancel", pendingStop)
        if (thumb != null) {
            // The poster appears in the expanded view, and a null large icon keeps it out of that
            // view's icon slot.
            notif.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(thumb)
                    .bigLargeIcon(null as Bitmap?)
            )
        }

        // Channels exist only from Android O, and re-creating an existing channel id reuses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                NotificationChannel(
                    konten.notifId.toString(),
                    channelId,
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        nm.notify(konten.notifId, notif.build())
        // The same builder is passed on so that progress updates edit this notification in place.
        startDownload(konten, notif)
    }

    private fun startDownload(
        konten: Konten,
        notif: NotificationCompat.Builder
    ) {
        // The highest percent reported so far. It is captured by the progress listener below.
        var percentDownload = 0L
        AndroidNetworking.download(
            konten.link,
            filesDir.absolutePath,
            "${konten.id}.zip"
        ).setOkHttpClient(
            OkHttpClient()
        ).setTag(konten.notifId.toString()).build()
            .setDownloadProgressListener { bytesDownloaded, totalBytes ->
                try {
                    // an unknown total size (0) throws here and is ignored
                    val percent = bytesDownloaded * 100 / totalBytes
                    // Updates go out only when the percent rises, so at most about one per
                    // percent. For example, 3 MB of 12 MB gives 25, and further chunks that still
                    // compute 25 send nothing.
                    if (percentDownload < percent) {
                        if (percentDownload == 1L) konten.status = Constant.DOWNLOAD_PROGRESS
                        percentDownload = percent
                        sendingBroadCast(
                            Constant.DOWNLOAD_PROGRESS,
                            konten.id,
                            bytesDownloaded,
                            totalBytes
                        )
                        notif.setContentText(FileUtils.size(bytesDownloaded))
                        notif.setProgress(100, percent.toInt(), false)
                        nm.notify(konten.notifId, notif.build())
                    }
                } catch (_: Exception) {
                }
            }.startDownload(object : DownloadListener {
                // <id>.zip is left in filesDir. Removing the entry from dlMap lets the item be
                // started again.
                override fun onDownloadComplete() {
                    dlMap.remove(konten.id)
                    nm.cancel(konten.notifId)
                    konten.status = Constant.DOWNLOAD_COMPLETE
                    sendingBroadCast(Constant.DOWNLOAD_COMPLETE, konten.id)
                }

                override fun onError(anError: ANError?) {
                    // Only the library's cancel detail counts as a cancel. A null error or any
                    // other detail is reported as DOWNLOAD_ERROR.
                    val cancel =
                        anError?.errorDetail?.let { it == "requestCancelledError" } ?: false
                    if (cancel) {
                        konten.status = Constant.DOWNLOAD_CANCEL
                        sendingBroadCast(Constant.DOWNLOAD_CANCEL, konten.id)
                    } else {
                        konten.status = Constant.DOWNLOAD_ERROR
                        sendingBroadCast(Constant.DOWNLOAD_ERROR, konten.id)
                    }
                    dlMap.remove(konten.id)
                    nm.cancel(konten.notifId)
                }
            })
    }

    /**
     * The downloaded and size extras are added only when above zero, so receivers read their
     * default for non-progress events.
     */
    private fun sendingBroadCast(
        type: Int,
        id: Int,
        downloaded: Long = 0,
        fileSize: Long = 0
    ) {
        val intent = Intent(Constant.PROGRESS_DOWNLOAD)
        intent.putExtra("type", type)
        intent.putExtra("id", id)
        if (downloaded > 0) intent.putExtra("downloaded", downloaded)
        if (fileSize > 0) intent.putExtra("size", fileSize)
        sendBroadcast(intent)
    }

    /**
     * Returns null when the id is not in the last loaded konten.json.
     */
    private fun konten(id: Int): Konten? {
        return list.firstOrNull { it.id == id }
    }

    /**
     * Binding is not supported. Callers use start intents and hear back through broadcasts.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
