/*
 * Configuration constants: the query flag, the JSON and version-check endpoints, and the Unity Ads
 * and AdMob identifiers and placement names.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

class Pengaturan {

    companion object {

        const val useQuery = true

        /**
         * Endpoints are fixed strings, so changing them requires a rebuild.
         */
        const val linkJson = "https://mods.example/app.json"

        const val linkCekVersi = "https://mods.example/app_version"

        //Unity Ads
        const val UNITY_GAME_ID = "YOUR_UNITY_GAME_ID"

        const val UNITY_TEST_MODE = false

        const val UNITY_BANNER = "Android_Banner"

        const val UNITY_INTERSTITIAL = "video"

        //Admob Ads
        const val ADMOB_BANNER = "YOUR_ADMOB_BANNER_ID"

        const val ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_ID"

        const val ADMOB_APP_OPEN = "YOUR_ADMOB_APP_OPEN_ID"

        const val ADMOB_NATIVE_ADVANCED = "YOUR_ADMOB_NATIVE_ADVANCED_ID"
    }
}
