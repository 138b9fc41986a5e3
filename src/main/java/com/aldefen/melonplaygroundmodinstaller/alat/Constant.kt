/*
 * Shared compile-time constants: the permission request code, the game's package name with its
 * Mods and Saves paths, and keys and codes for tree URIs and downloads.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

class Constant {

    companion object {

        /**
         * Request code passed with the storage permission request and matched again in
         * StorageUtils.validPermissionResult.
         */
        const val REQUEST_STORAGE = 212

        const val PKG_NM = "com.studio27.MelonPlayground"

        const val FOLDER_MELMOD = "/storage/emulated/0/Android/data/$PKG_NM/files/Mods"

        const val FOLDER_MELSAVE = "/storage/emulated/0/Android/data/$PKG_NM/files/Saves"

        const val TREE_URI = "tree_uri"

        const val MELMOD = "melmod"

        const val MELSAVE = "melsave"

        /**
         * Folder names created under the package's files directory by StorageUtils.activityResult.
         */
        const val FOLDER_MELMOD_11 = "Mods"

        const val FOLDER_MELSAVE_11 = "Saves"

        const val START_DOWNLOAD = "START_DOWNLOAD"

        const val STOP_DOWNLOAD = "STOP_DOWNLOAD"

        const val PROGRESS_DOWNLOAD = "PROGRESS_DOWNLOAD"

        const val DOWNLOAD_ADDED = 1

        const val DOWNLOAD_PROGRESS = 2

        const val DOWNLOAD_COMPLETE = 3

        const val DOWNLOAD_ERROR = 4

        const val DOWNLOAD_CANCEL = 5
    }
}
