/*
 * Wraps the Unity Ads SDK for banners and interstitials, using placement and game IDs taken from
 * Pengaturan. An empty ID makes the matching call stop at once and report failure wherever a
 * listener exists. The only state is unityInterstitialReady. Load callbacks for the interstitial
 * placement set or clear it, and each finished or failed show clears it and starts a new load, so
 * an ad can be ready before the next show.
 */
package com.aldefen.melonplaygroundmodinstaller.iklan

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.aldefen.melonplaygroundmodinstaller.alat.Pengaturan
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

private const val ID_UNITY = Pengaturan.UNITY_GAME_ID
private const val UNITY_BANNER = Pengaturan.UNITY_BANNER
private const val ADMOB_INTERSTITIAL = Pengaturan.ADMOB_INTERSTITIAL
private const val INTERSTITIAL = Pengaturan.UNITY_INTERSTITIAL

class UnityAd(private val context: Context) {

    /**
     * True only after a successful load callback for INTERSTITIAL with no show since. This stops a
     * ready ad from being loaded again and stops an unloaded ad from being shown.
     */
    private var unityInterstitialReady = false

    fun init() {
        // An empty game ID skips SDK initialization entirely.
        if (ID_UNITY.isEmpty()) return
        UnityAds.initialize(context, ID_UNITY, Pengaturan.UNITY_TEST_MODE)
    }

    fun banner(activity: AppCompatActivity, relativeLayout: RelativeLayout, requestListener: RequestListener? = null) {
        if (UNITY_BANNER.isEmpty()) {
            requestListener?.onFailed()
            return
        }
        // The banner size is derived from the activity rather than fixed.
        val bannerView = BannerView(activity, UNITY_BANNER, UnityBannerSize.getDynamicSize(activity))
        bannerView.listener = object : BannerView.IListener {
            override fun onBannerLoaded(bannerAdView: BannerView?) {
                // The try swallows any exception here, such as the one from the !! when
                // bannerAdView is null. In that case the container is left as it was.
                try {
                    centerAds(bannerAdView!!)
                    // Clearing the container first keeps only one ad view in it.
                    relativeLayout.removeAllViews()
                    relativeLayout.addView(bannerAdView)
                } catch (ignored: Exception) {

                }
            }

            override fun onBannerClick(bannerAdView: BannerView?) {
                // A click loads a new banner into the same container, and the new one replaces the
                // clicked one once it loads.
                banner(activity, relativeLayout, requestListener)
            }

            override fun onBannerFailedToLoad(bannerAdView: BannerView?, bannerErrorInfo: BannerErrorInfo?) {
                requestListener?.onFailed()
            }

            override fun onBannerLeftApplication(bannerAdView: BannerView?) {

            }

        }
        bannerView.load()
    }

    fun reqInterstitial(requestListener: RequestListener? = null) {
        if (ADMOB_INTERSTITIAL.isEmpty()) {
            requestListener?.onFailed()
            return
        }
        val loadListener: IUnityAdsLoadListener = object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String?) {
                // Callbacks for other placements leave the flag untouched.
                if (placementId == INTERSTITIAL) unityInterstitialReady = true
            }

            override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
                if (placementId == INTERSTITIAL) unityInterstitialReady = false
            }
        }
        // While an ad is ready no new load is made. A load that is still in flight is not tracked,
        // though, so repeated calls before the callback issue further loads.
        if (!unityInterstitialReady) {
            UnityAds.load(INTERSTITIAL, loadListener)
        }
    }

    fun showInterstitial(activity: AppCompatActivity, interstitialListener: InterstitialListener) {
        if (INTERSTITIAL.isEmpty()) {
            interstitialListener.onError()
            return
        }
        // An ad that is not ready is never shown. A load is started for next time, and the caller
        // gets onError right away so it can fall back.
        if (!unityInterstitialReady) {
            unityInterstitialReady = false
            reqInterstitial()
            interstitialListener.onError()
            return
        }
        val showListener: IUnityAdsShowListener = object : IUnityAdsShowListener {
            override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
                unityInterstitialReady = false
                reqInterstitial()
                interstitialListener.onError()
            }

            override fun onUnityAdsShowStart(placementId: String?) {

            }

            override fun onUnityAdsShowClick(placementId: String?) {

            }

            // Completion, whether the ad was watched or skipped, clears the flag and preloads the
            // next ad before the caller is told.
            override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
                unityInterstitialReady = false
                reqInterstitial()
                interstitialListener.onClose()
            }
        }
        UnityAds.show(activity, INTERSTITIAL, showListener)
    }

    private fun centerAds(adView: View) {
        // The banner is placed at wrap-content size and centered horizontally in the
        // RelativeLayout.
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        adView.layoutParams = layoutParams
    }

    /**
     * Only failure is reported, and success has no callback.
     */
    interface RequestListener {
        fun onFailed()
    }

    interface InterstitialListener {
        fun onError()
        fun onClose()
    }
}
