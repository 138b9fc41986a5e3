/*
 * Shows one content item passed in as JSON, downloads its zip through the LayananUnduh service,
 * and unpacks the zip's files into the storage of the app named by Constant.PKG_NM. onCreate
 * decodes the Konten, builds the screen and wires a single button whose job depends on state: it
 * starts a download when no zip is in filesDir, and otherwise shows an interstitial and then
 * checks the target package and storage access before readZip runs. Download events arrive through
 * a SiaranUnduh receiver that is registered in onResume, dropped in onPause and onDestroy, and
 * matched against konten.id. readZip unpacks on the IO dispatcher, writing plain files below
 * Android 11 and using the folder-tree grant from the system picker from Android 11 on. That
 * grant's Uri is kept in SharedPref under Constant.TREE_URI.
 */
package com.aldefen.melonplaygroundmodinstaller.aktivitas

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.documentfile.provider.DocumentFile
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.aldefen.melonplaygroundmodinstaller.R
import com.aldefen.melonplaygroundmodinstaller.alat.Apps
import com.aldefen.melonplaygroundmodinstaller.alat.Constant
import com.aldefen.melonplaygroundmodinstaller.alat.GlideApp
import com.aldefen.melonplaygroundmodinstaller.alat.Init
import com.aldefen.melonplaygroundmodinstaller.alat.Log
import com.aldefen.melonplaygroundmodinstaller.alat.SharedPref
import com.aldefen.melonplaygroundmodinstaller.alat.StorageUtils
import com.aldefen.melonplaygroundmodinstaller.alat.Toast
import com.aldefen.melonplaygroundmodinstaller.databinding.HalamanKontentBinding
import com.aldefen.melonplaygroundmodinstaller.iklan.Iklan
import com.aldefen.melonplaygroundmodinstaller.model.Konten
import com.aldefen.melonplaygroundmodinstaller.servis.LayananUnduh
import com.aldefen.melonplaygroundmodinstaller.servis.SiaranUnduh
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.io.InputStream
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HalamanKonten : AppCompatActivity() {

    private lateinit var binding: HalamanKontentBinding
    private lateinit var init: Init
    /**
     * Archive name "<id>.zip" inside filesDir; it is set in onCreate before the first
     * checkFileExists call, which would otherwise fail on the uninitialized lateinit.
     */
    private lateinit var fname: String
    private var nativeAdView: NativeAdView? = null
    private var siaranUnduh: SiaranUnduh? = null
    /**
     * True while readZip is running; the button's click handler ignores taps during that time.
     */
    private var onInstalling: Boolean = false

    private lateinit var konten: Konten

    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var sharedPref: SharedPref
    /**
     * Loaded from SharedPref at startup and replaced when the picker returns a folder that
     * StorageUtils accepts; on Android 11+ a null value sends the user to the picker instead of
     * installing.
     */
    private var treeUri: Uri? = null

    /**
     * Back simply finishes this screen, with no confirmation and no check of onInstalling.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered at the start of onCreate because activity result launchers must be registered
        // before the activity reaches STARTED. A folder that StorageUtils accepts is saved and the
        // install resumes straight away; results with no Uri, or with a rejected folder, are
        // dropped without a message.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            result?.data?.data?.let { uri ->
                if (StorageUtils.activityResult(this@HalamanKonten, uri)) {
                    treeUri = uri
                    sharedPref.setStr(Constant.TREE_URI, uri.toString())
                    if (treeUri != null) {
                        readZip()
                    } else {
                        Toast(
                            this@HalamanKonten,
                            "Invalid Folder selected, please try again",
                            true
                        )
                    }
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding = HalamanKontentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.appbarLayout.bringToFront()

        // The Init instance supplies the gson used to decode the extra and the Apps reference used
        // for the ad calls below.
        init = Init(this, application as Apps)
        // A JSON parse exception ends the activity.
        try {
            intent.getStringExtra("konten")?.let {
                init.gson.fromJson(it, Konten::class.java)?.let { k ->
                    konten = k
                }
            }
        } catch (_: Exception) {
            finish()
        }
        // Preloads the interstitial so it is ready when the user later taps install.
        init.apps.iklan().requestInterstitial()

        sharedPref = SharedPref(this)
        treeUri = sharedPref.getStr(Constant.TREE_URI)?.toUri()

        //load Ui
        val color = ColorDrawable(konten.color.toInt())
        // Both images use the item's colour as their placeholder and error drawable, so a failed
        // load still shows a solid block; DiskCacheStrategy.ALL caches both the source and the
        // resized result.
        GlideApp.with(this)
            .load(konten.poster)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(color)
            .error(color)
            .into(binding.poster)

        GlideApp.with(this)
            .load(konten.screenshot)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(color)
            .error(color)
            .into(binding.screenshot)
        binding.apply {
            title.text = konten.title
            kontenTipe.text = konten.type
            desc.text = konten.desc
        }

        // Inflated without a parent and handed to nativeAds together with binding.nativeAdLayout
        // as its container; onDestroy destroys it.
        nativeAdView =
            this.layoutInflater.inflate(R.layout.admob_native_ad, null).findViewById<NativeAdView>(
                R.id.native_ad_view
            )
        if (nativeAdView != null) {
            init.apps.iklan().nativeAds(this@HalamanKonten, nativeAdView!!, binding.nativeAdLayout)
        }

        val btnDownload = binding.btnDownload
        // The progress indicator is made 50px taller than the button (a 120px button gives 170px).
        // If the button has not been measured yet, its height would be 0, so the resize waits for
        // its first layout pass.
        if (ViewCompat.isLaidOut(btnDownload) && !btnDownload.isLayoutRequested) {
            val lp = binding.progressIndicator.layoutParams
            lp.height = btnDownload.height + 50
            binding.progressIndicator.layoutParams = lp
        } else {
            btnDownload.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener makes the resize happen once, so later layout changes
                    // do not grow the indicator again.
                    v.removeOnLayoutChangeListener(this)
                    val lp = binding.progressIndicator.layoutParams
                    lp.height = v.height + 50
                    binding.progressIndicator.layoutParams = lp
                }
            })
        }

        // With id 42, for example, the screen looks for "42.zip" in filesDir; whether that file
        // exists decides between the download state and the install state.
        fname = "${konten.id}.zip"
        if (checkFileExists()) {
            setUIDownloaded()
        } else {
            setUIDownload()
        }

        binding.btnDownload.setOnClickListener {
            if (onInstalling) {
                return@setOnClickListener
            }

            if (checkFileExists()) {
                // The install checks run inside onClose, so the install path continues only after
                // the interstitial reports that it has closed.
                init.apps.iklan().showInterstitial(this@HalamanKonten, object : Iklan.InterstitialAdsListener {
                    override fun onClose() {
                        if (!hasInstalled()) {
                            Toast(this@HalamanKonten, "You need install Melon Playground", true)
                            return
                        }
                        if (!StorageUtils.hasPermission(this@HalamanKonten)) {
                            dialogAccessStorage()
                            return
                        }
                        // Both requirements are met at this point; isAndroid11 decides whether a
                        // folder grant is still needed.
                        isAndroid11()
                    }
                })
            } else {
                // No local zip yet: the service is told to start downloading this id, and progress
                // comes back through the SiaranUnduh receiver.
                val intent = Intent(this@HalamanKonten, LayananUnduh::class.java).apply {
                    action = Constant.START_DOWNLOAD
                    putExtra("id", konten.id)
                }
                startService(intent)
            }
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is turned into
     * false. API 33+ needs the PackageInfoFlags overload, while older versions use the deprecated
     * int overload.
     */
    private fun hasInstalled(): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(Constant.PKG_NM, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(Constant.PKG_NM, 0)
            }
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Runs on the main dispatcher so the button and toasts can be updated directly, and moves only
     * the archive reading onto IO.
     */
    private fun readZip() {
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            binding.btnDownload.text = getString(R.string.installing)
            onInstalling = true
            var status = true
            val zipFile = File(filesDir, fname)
            if (!zipFile.exists()) {
                Toast(this@HalamanKonten, "File not found", true)
                return@launch
            }

            withContext(Dispatchers.IO) {
                // Every entry is tried even after one fails; a single failure, or an archive that
                // can't be read, makes the whole install report failure.
                try {
                    // use closes the archive even if reading fails. Directory entries are skipped,
                    // and every other entry's full name is passed on as the target file name.
                    ZipFile(zipFile).use { zip ->
                        zip
                            .entries()
                            .asSequence()
                            .filterNot { it.isDirectory }
                            .forEach { entry ->
                                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    // From Android 11, writes go through the tree grant held in
                                    // treeUri instead of direct file paths.
                                    extractZipA11(entry.name, zip.getInputStream(entry))
                                } else {
                                    extractZipPre11(entry.name, zip.getInputStream(entry))
                                }
                                if (!result) {
                                    status = false
                                }
                            }
                    }
                } catch (_: Exception) {
                    status = false
                }
            }

            if (status) {
                val txt = "${konten.title} ${getString(R.string.install_success)}"
                Toast(this@HalamanKonten, txt, false)
            } else {
                Toast(this@HalamanKonten, "Install Failed", false)
            }

            // After success or failure alike, the button becomes an "open" button that starts the
            // target package's launch intent; if the package has no launch intent, the tap does
            // nothing. NEW_TASK is added to the flags that intent already carries.
            binding.btnDownload.text = getString(R.string.open_app)
            onInstalling = false
            binding.btnDownload.setOnClickListener {
                val i = packageManager.getLaunchIntentForPackage(Constant.PKG_NM)
                i?.apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(this)
                }
            }
        }

    }

    /**
     * Names that end with Constant.MELMOD go to FOLDER_MELMOD, and all other names go to
     * FOLDER_MELSAVE. Any exception is reported as false.
     */
    private fun extractZipPre11(fname: String, inputStream: InputStream): Boolean {
        try {
            val path = if (fname.endsWith(Constant.MELMOD)) {
                Constant.FOLDER_MELMOD
            } else {
                Constant.FOLDER_MELSAVE
            }
            Log.msg(path)

            val parentPath = File(path)
            if (!parentPath.exists()) {
                // mkdir creates only the last folder level; if it cannot be created, the exists
                // check below fails and the entry is reported as failed.
                parentPath.mkdir()
            }

            if (parentPath.exists()) {
                val f = File(path, fname)
                // Rejects names whose canonical path lands outside the folder, such as "../x". The
                // appended separator stops a sibling folder whose name merely begins with the same
                // text from passing the prefix test.
                if (!f.canonicalPath.startsWith(parentPath.canonicalPath + File.separator)) {
                    inputStream.close()
                    return false
                }
                // Deletes an existing copy so the write replaces it instead of adding to it.
                if (f.exists()) {
                    f.delete()
                }
                f.outputStream().use { fo -> inputStream.copyTo(fo) }
                inputStream.close()
                return true
            }
            return false
        } catch (_: Exception) {
            return false
        }
    }

    // Walks the granted tree down to <game package>/files/<Mods|Saves> and recreates the target file there
    private fun createZipTarget(fname: String): DocumentFile? {
        // Returns null when there is no grant, when the tree cannot be opened, or when any
        // expected folder is missing; no folders are created here. Only names ending with
        // Constant.MELSAVE go to the saves folder, and every other name goes to the mods folder,
        // which is the reverse of the default used in extractZipPre11.
        val uri = treeUri ?: return null
        val basePath = DocumentFile.fromTreeUri(this@HalamanKonten, uri) ?: return null
        val packageFolder = basePath.listFiles().firstOrNull { it.name == Constant.PKG_NM } ?: return null
        val filesPath = packageFolder.listFiles().firstOrNull { it.name == "files" } ?: return null
        val targetFolder = if (fname.endsWith(Constant.MELSAVE)) Constant.FOLDER_MELSAVE_11 else Constant.FOLDER_MELMOD_11
        val parentPath = filesPath.listFiles().firstOrNull { it.name == targetFolder } ?: return null
        // Any existing file with that name is removed first, so the new one replaces it.
        parentPath.findFile(fname)?.delete()
        return parentPath.createFile("*/*", fname)
    }

    /**
     * Each failure path closes the input stream and returns false, which makes readZip report the
     * whole install as failed while it carries on with the remaining entries.
     */
    private fun extractZipA11(fname: String, inputStream: InputStream): Boolean {
        val createdFile = try {
            createZipTarget(fname)
        } catch (_: Exception) {
            null
        }

        if (createdFile == null) {
            inputStream.close()
            return false
        }

        // openOutputStream can either throw or return null, and both cases are treated as failure.
        val os = try {
            contentResolver.openOutputStream(createdFile.uri)
        } catch (_: Exception) {
            inputStream.close()
            return false
        }
        if (os == null) {
            inputStream.close()
            return false
        }
        return try {
            // use closes the output stream even if the copy throws; the input stream is closed
            // separately on both paths.
            os.use { fo -> inputStream.copyTo(fo) }
            inputStream.close()
            true
        } catch (_: Exception) {
            inputStream.close()
            false
        }
    }

    /**
     * On Android 11+ the install needs a folder grant, and without one the user is asked to pick a
     * folder. Below that version, the caller has already confirmed the storage permission.
     */
    private fun isAndroid11() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (treeUri != null) {
                readZip()
            } else {
                dialogAccessStorage(true)
            }
        } else {
            readZip()
        }
    }

    /**
     * isA11 chooses both the message and the action. The picker result is handled by the launcher
     * callback in onCreate, and the permission result is handled by onRequestPermissionsResult;
     * both then lead back to readZip.
     */
    private fun dialogAccessStorage(isA11: Boolean = false) {
        val msg = if (isA11) getString(R.string.pesan_akses_storage_a11) else getString(R.string.pesan_akses_storage)

        val dialog = MaterialAlertDialogBuilder(this)
        dialog.setMessage(msg)
        dialog.setNeutralButton(R.string.cancel) { mDialog, _ -> mDialog.dismiss() }
        dialog.setPositiveButton(R.string.ok) { mDialog, _ ->
            mDialog.dismiss()
            if (isA11) {
                StorageUtils.requestAndroidProvider(activityResultLauncher)
            } else {
                StorageUtils.requestStorage(this)
            }
        }

        val alertDialog = dialog.create()
        // Any exception while showing the dialog is swallowed, and the dialog is not shown while
        // the activity is finishing.
        try {
            if (!isFinishing) {
                alertDialog.show()

                // The buttons are looked up after show(), and the null-safe calls cover a button
                // that is not found.
                val btnNeutral = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                btnNeutral?.isAllCaps = false

                val btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                btnPositive?.isAllCaps = false
            }
        } catch (_: Exception) { }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial ends the flow with a toast. A grant continues it, and on Android 11+ a folder
        // grant may still be requested.
        if (!StorageUtils.validPermissionResult(requestCode, grantResults)) {
            Toast(this, "You have to allow this app to access internal storage", true)
            return
        }
        isAndroid11()
    }

    private fun checkFileExists(): Boolean {
        val f = File(filesDir, fname)
        return f.exists()
    }

    private fun setUIDownload() {
        binding.btnDownload.text = getString(R.string.download)
        binding.btnDownload.visibility = View.VISIBLE
        binding.progressIndicator.setProgressText("")
    }

    /**
     * A value of 37, for example, sets the bar to 37f and its text to "37%".
     */
    private fun runProgress(progress: Int) {
        binding.progressIndicator.setProgress(progress.toFloat())
        binding.progressIndicator.setProgressText("$progress%")
    }

    /**
     * Hides the button while downloading, so taps cannot start a second download or an install.
     */
    private fun setUIDownloading() {
        binding.btnDownload.visibility = View.GONE
        binding.progressIndicator.visibility = View.VISIBLE
        runProgress(0)
    }

    private fun setUIDownloaded() {
        binding.btnDownload.text = getString(R.string.install)
        binding.btnDownload.visibility = View.VISIBLE
        binding.progressIndicator.setProgressText("")
    }

    /**
     * The null check stops a second registration if onResume runs again before onPause. Events for
     * other ids are ignored by each callback except the completion toast.
     */
    private fun broadcast() {
        if (siaranUnduh != null) return
        siaranUnduh = SiaranUnduh(object : SiaranUnduh.Listener {
            override fun onAdded(id: Int) {
                if (id == konten.id) setUIDownloading()
            }

            override fun onProgress(id: Int, downloaded: Long, size: Long) {
                if (id == konten.id) {
                    // The multiplication happens first in Long, so integer division does not
                    // truncate early: 512 of 2048 bytes gives 51200 / 2048 = 25.
                    val percent = (100 * downloaded / size).toInt()
                    runProgress(percent)
                }
            }

            override fun onComplete(id: Int) {
                if (id == konten.id) setUIDownloaded()
                // This toast is outside the id check, so it appears for a completed download of
                // any id.
                Toast(this@HalamanKonten, getString(R.string.download_complete), true)
            }

            override fun onError(id: Int) {
                if (id == konten.id) setUIDownload()
            }

            override fun onCancel(id: Int) {
                if (id == konten.id) setUIDownload()
            }
        })
        IntentFilter().also {
            it.addAction(Constant.PROGRESS_DOWNLOAD)
            registerReceiver(siaranUnduh, it)
        }
    }

    override fun onResume() {
        super.onResume()
        broadcast()
    }

    /**
     * Unregistering here means no UI updates arrive while the screen is in the background;
     * onResume registers the receiver again.
     */
    override fun onPause() {
        super.onPause()
        if (siaranUnduh != null) {
            unregisterReceiver(siaranUnduh)
            siaranUnduh = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the native ad view. The receiver check repeats the onPause cleanup in case the
        // receiver is still registered.
        if (nativeAdView != null) nativeAdView!!.destroy()
        if (siaranUnduh != null) {
            unregisterReceiver(siaranUnduh)
            siaranUnduh = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes the screen, the same as back.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
