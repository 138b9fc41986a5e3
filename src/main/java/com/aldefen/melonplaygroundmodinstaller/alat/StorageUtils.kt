/*
 * Handles storage access to the game's data folders in two ways: runtime read/write permissions,
 * and a Storage Access Framework grant on Android/data. requestStorage pairs with
 * validPermissionResult through Constant.REQUEST_STORAGE. requestAndroidProvider opens the folder
 * picker, and the Uri it returns goes to activityResult, which keeps the grant and builds the
 * package, files, Mods and Saves folders.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

import android.Manifest
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile

object StorageUtils {

    fun requestStorage(activity: AppCompatActivity) {
        ActivityCompat.requestPermissions(
            activity, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), Constant.REQUEST_STORAGE
        )
    }

    /**
     * Returns false only for the storage request code with at least one denial; other request
     * codes and empty result arrays count as valid.
     */
    fun validPermissionResult(requestCode: Int, grantResults: IntArray): Boolean {

        if (requestCode == Constant.REQUEST_STORAGE) {

            if (grantResults.isNotEmpty()) {
                for (i in grantResults) {
                    if (i == PackageManager.PERMISSION_DENIED) {
                        return false
                    }
                }
            }
        }

        return true

    }

    fun hasPermission(activity: AppCompatActivity): Boolean {

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted; one denial gives -1.
        val permission = (ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) + ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE))

        return permission == PackageManager.PERMISSION_GRANTED
    }

    fun requestAndroidProvider(activityResultLauncher: ActivityResultLauncher<Intent>) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        // Starts the picker at Android/data on primary storage and asks for a grant that can be
        // persisted.
        val uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Android/data/")
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        activityResultLauncher.launch(intent)
    }

    fun activityResult(activity: AppCompatActivity, uri: Uri): Boolean {

        // Only the exact tree Uri of Android/data is accepted; any other folder shows a short
        // toast and returns false.
        if (uri.toString() != "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata") {
            Toast(activity, "Invalid Folder selected, please try again", true)

            return false
        }

        val contentResolver: ContentResolver = activity.contentResolver

        val takeFlags: Int = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION

        // Persists read and write access so the grant outlasts process restarts.
        contentResolver.takePersistableUriPermission(uri, takeFlags)

        // apply returns its receiver, so the ?: return false below fires only when fromTreeUri
        // gives null.
        DocumentFile.fromTreeUri(activity, uri)?.apply {

            var packageFolder = listFiles().firstOrNull { it.name == Constant.PKG_NM }

            if (packageFolder == null) {
                createDirectory(Constant.PKG_NM)
            }

            // The folder is listed again because the result of createDirectory isn't kept. If it
            // still isn't found, nothing more is created, yet true is returned.
            packageFolder = listFiles().firstOrNull { it.name == Constant.PKG_NM }

            if (packageFolder != null) {
                val files = packageFolder.listFiles().firstOrNull { it.name == "files" }
                    ?: packageFolder.createDirectory("files")

                files?.apply {
                    // Mods and Saves are created only when neither exists; if one is present,
                    // neither is created.
                    val check = listFiles().filter { it.name == Constant.FOLDER_MELMOD_11 || it.name == Constant.FOLDER_MELSAVE_11 }

                    if (check.isEmpty()) {
                        files.createDirectory(Constant.FOLDER_MELMOD_11)
                        files.createDirectory(Constant.FOLDER_MELSAVE_11)
                    }
                }
            }
        } ?: return false

        return true
    }
}
