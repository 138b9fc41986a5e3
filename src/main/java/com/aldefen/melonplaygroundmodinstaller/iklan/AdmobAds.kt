/*
 * Wraps the Google Mobile Ads SDK for banner, native, interstitial and app-open ads, each gated by
 * a unit ID from Pengaturan. An empty ID makes the call report failure, or just return, without
 * any SDK request. Banner and native loads put the finished view into a caller's RelativeLayout
 * only after the SDK reports success, and they request a fresh ad after each click. Interstitial
 * and app-open ads are cached in fields between loading and showing. reqInterstitial fills
 * admobInterstitialAd and showInterstitial consumes it, while appOpenShow either starts a load or
 * shows the cached ad, clearing the cache on dismissal or failure.
 */
package com.aldefen.melonplaygroundmodinstaller.iklan

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.aldefen.melonplaygroundmodinstaller.R
import com.aldefen.melonplaygroundmodinstaller.alat.Pengaturan
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/**
 * context is used for SDK initialization and for the interstitial and app-open loads, so those ads
 * are not tied to an activity until they are shown.
 */
class AdmobAds(private val context: Context){

    /**
     * onFailed fires both for an unconfigured unit ID and for an SDK load failure; success has no
     * callback.
     */
    interface RequestListener{
        fun onFailed()
    }

    /**
     * onError covers an unconfigured ID, no cached ad, or a failed show; onClose follows a normal
     * dismissal.
     */
    interface InterstitialListener{
        fun onError()
        fun onClose()
    }

    companion object {
        private const val BANNER_AD_UNIT_ID = Pengaturan.ADMOB_BANNER
        private const val NATIVE_AD_UNIT_ID = Pengaturan.ADMOB_NATIVE_ADVANCED
        private const val INTERSTITIAL_AD_UNIT_ID = Pengaturan.ADMOB_INTERSTITIAL
        private const val APP_OPEN_AD_UNIT_ID = Pengaturan.ADMOB_APP_OPEN
    }

    private var appOpenAd: AppOpenAd? = null
    /**
     * A non-null value means an interstitial is loaded and not yet shown; reqInterstitial skips
     * loading while it is set.
     */
    internal var admobInterstitialAd: InterstitialAd? = null

    fun init(){
        // Only the banner ID decides whether the SDK is initialized here.
        if (BANNER_AD_UNIT_ID.isEmpty()) return
        MobileAds.initialize(context)
    }

    fun banner(activity: AppCompatActivity,
                      relativeLayout: RelativeLayout,
                      density: Float,
                      isRectangle: Boolean = false,
                      requestListener: RequestListener
    ){
        if (BANNER_AD_UNIT_ID.isEmpty()){
            requestListener.onFailed()
            return
        }
        var size: AdSize = if(isRectangle) AdSize.MEDIUM_RECTANGLE
        else AdSize.BANNER

        // With density 0 the standard BANNER size is kept, which avoids dividing by zero.
        if (!isRectangle && density != 0f) {
            // measuredWidth is in pixels, so dividing by density gives dp: 1080 px at density 2.75
            // gives 392 dp.
            val adWidth = (relativeLayout.measuredWidth / density).toInt()
            size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }

        val view = AdView(activity)
        view.apply {
            adUnitId = BANNER_AD_UNIT_ID
            adSize = size
            adListener = object: AdListener(){
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Exceptions from these layout changes are swallowed and are not reported to
                    // requestListener.
                    try {
                        centerAds(view)
                        // Clearing first leaves exactly one ad in the container, replacing any
                        // earlier ad or placeholder.
                        relativeLayout.removeAllViews()
                        relativeLayout.addView(view)
                    } catch (_: Exception){}
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    requestListener.onFailed()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // A click requests a new AdView with the same arguments. The old ad stays on
                    // screen until the new one loads and replaces it.
                    banner(activity, relativeLayout, density, isRectangle, requestListener)
                }
            }
        }
        view.loadAd(AdRequest.Builder().build())
    }

    fun native(activity: AppCompatActivity,
                      nativeAdLayout: RelativeLayout,
                      nativeAdView: NativeAdView,
                      requestListener: RequestListener
    ){
        if (NATIVE_AD_UNIT_ID.isEmpty()) {
            requestListener.onFailed()
            return
        }
        // Video ads start with sound on.
        val videoOptions     = VideoOptions.Builder().setStartMuted(false).build()
        val nativeAdOptions  = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        AdLoader.Builder(activity, NATIVE_AD_UNIT_ID)
            .forNativeAd { ad ->
                val store = ad.store
                val advertiser = ad.advertiser
                val headline = ad.headline
                val body = ad.body
                val cta = ad.callToAction
                val icon = ad.icon

                // These lookups expect nativeAdView's layout to contain views with the IDs cta,
                // primary, media_view, secondary, icon and body.
                val callToActionView = nativeAdView.findViewById<MaterialButton>(R.id.cta)
                nativeAdView.callToActionView = callToActionView

                val primary = nativeAdView.findViewById<MaterialTextView>(R.id.primary)
                nativeAdView.headlineView = primary

                val mediaView = nativeAdView.findViewById<MediaView>(R.id.media_view)
                nativeAdView.mediaView = mediaView

                val secondary = nativeAdView.findViewById<MaterialTextView>(R.id.secondary)
                secondary.visibility = View.VISIBLE

                val iconView = nativeAdView.findViewById<ShapeableImageView>(R.id.icon)
                val supportingText = nativeAdView.findViewById<MaterialTextView>(R.id.body)

                // The store is shown only when there is no advertiser
                val secondaryText = if (!store.isNullOrEmpty() && advertiser.isNullOrEmpty()) {
                    nativeAdView.storeView = secondary
                    store
                } else if (!advertiser.isNullOrEmpty()) {
                    nativeAdView.advertiserView = secondary
                    advertiser
                } else {
                    ""
                }

                // A null headline, call to action or body leaves the text from any earlier ad in
                // the reused nativeAdView.
                if (headline != null) { primary.text = headline }
                if (cta != null) callToActionView.text = cta
                secondary.text = secondaryText
                secondary.visibility = View.VISIBLE
                if (icon != null) {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageDrawable(icon.drawable)
                } else { iconView.visibility = View.GONE }
                if (body != null) {
                    supportingText.text = body
                    nativeAdView.bodyView = supportingText
                }

                // Assign native ad object to the native view.
                nativeAdView.nativeAd = ad
            }
            .withAdListener(object: AdListener(){
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    requestListener.onFailed()
                }
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The container becomes visible only after a successful load, so a failed
                    // request leaves its visibility as the caller set it.
                    nativeAdLayout.visibility = View.VISIBLE
                    nativeAdLayout.removeAllViews()
                    nativeAdLayout.addView(nativeAdView)
                }
                override fun onAdClicked() {
                    super.onAdClicked()
                    // The reload reuses the same nativeAdView, whose views are filled again by
                    // forNativeAd.
                    native(activity, nativeAdLayout, nativeAdView, requestListener)
                }
            })
            .withNativeAdOptions(nativeAdOptions)
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Passing no listener makes load failures silent.
     */
    fun reqInterstitial(requestListener: RequestListener? = null){
        if (INTERSTITIAL_AD_UNIT_ID.isEmpty()) {
            requestListener?.onFailed()
            return
        }
        val callback = object: InterstitialAdLoadCallback(){
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                requestListener?.onFailed()
            }
            override fun onAdLoaded(ad: InterstitialAd) {
                super.onAdLoaded(ad)
                admobInterstitialAd = ad
            }
        }
        // The load runs only when no ad is cached, so repeated calls after a success make no new
        // request.
        if (admobInterstitialAd == null) InterstitialAd.load(context, INTERSTITIAL_AD_UNIT_ID, AdRequest.Builder().build(), callback)
    }

    /**
     * Showing does not request the next interstitial; the caller must call reqInterstitial again
     * after onClose or onError.
     */
    fun showInterstitial(activity: AppCompatActivity, interstitialListener: InterstitialListener){
        if (INTERSTITIAL_AD_UNIT_ID.isEmpty()) {
            interstitialListener.onError()
            return
        }
        val callback = object: FullScreenContentCallback(){
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                interstitialListener.onClose()
                // Clearing the cache after a show lets the next reqInterstitial load a new ad.
                admobInterstitialAd = null
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                interstitialListener.onError()
                admobInterstitialAd = null
            }
        }
        admobInterstitialAd?.apply {
            fullScreenContentCallback = callback
            show(activity)
        } ?: run {
            // No cached ad means immediate onError, so the caller can continue without waiting.
            admobInterstitialAd = null
            interstitialListener.onError()
        }
    }

    private fun centerAds(adView: View){
        val param = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        param.addRule(RelativeLayout.CENTER_HORIZONTAL)
        adView.layoutParams = param
    }

    /**
     * Loads with portrait orientation. The result is kept in appOpenAd, and a failure clears it.
     */
    private fun appOpenRequest() {
        if (APP_OPEN_AD_UNIT_ID.isEmpty()) return
        val loadCallback = object: AppOpenAd.AppOpenAdLoadCallback(){
            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                appOpenAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                appOpenAd = null
            }

        }
        AppOpenAd.load(context, APP_OPEN_AD_UNIT_ID, AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback)
    }

    fun appOpenShow(activity: Activity?) {
        if (APP_OPEN_AD_UNIT_ID.isEmpty()) return
        // The first call with an empty cache only starts a load and shows nothing. A later call
        // shows the ad if loading has succeeded by then.
        if (appOpenAd == null) {
            appOpenRequest()
            return
        }
        // The null-activity check comes after the load request, so a null activity can still
        // trigger a load.
        if (activity == null) return
        val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                // Clearing after dismissal makes the next appOpenShow call load a new ad instead
                // of showing.
                appOpenAd = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                appOpenAd = null
            }
        }

        appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
        appOpenAd?.show(activity)
    }
}
