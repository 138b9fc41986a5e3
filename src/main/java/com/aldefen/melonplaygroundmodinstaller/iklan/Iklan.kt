/*
 * Sends ad requests from screens to AdmobAds first and falls back to UnityAd when AdmobAds reports
 * failure through its listener. Both providers are built by init, and every method that finds the
 * provider it needs missing calls init instead of showing an ad. Banner sizing uses the display
 * density, which is read once from the activity and passed to AdmobAds. For interstitials, each
 * branch shown here ends by calling the caller's onClose, whether the ad closes, fails, or a
 * provider is missing.
 */
package com.aldefen.melonplaygroundmodinstaller.iklan

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.google.android.gms.ads.nativead.NativeAdView

class Iklan(private var context: Context) {

    /**
     * Both stay null until init runs, so a first request made without init only triggers init and
     * shows nothing.
     */
    private var admobAds: AdmobAds? = null
    private var unityAd: UnityAd? = null
    private var widthScreen = 0
    /**
     * A value of 0 means "not measured yet" and is the guard in dimensi. Metrics are therefore
     * read once per instance, unless the display was null.
     */
    private var density = 0f

    /**
     * Each call builds new provider objects and replaces the earlier ones.
     */
    fun init() {
        admobAds = AdmobAds(context)
        admobAds!!.init()

        unityAd = UnityAd(context)
        unityAd!!.init()
    }

    /**
     * On API 30 and above Activity.display can be null when no display is attached. In that case
     * both fields stay 0 and the next banner call tries again. getRealMetrics reports the full
     * display size, including system bars.
     */
    private fun dimensi(activity: AppCompatActivity) {
        if (density == 0f) {
            val displayMetrics = DisplayMetrics()
            val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display
            } else {
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay
            }
            if (display != null) {
                @Suppress("DEPRECATION")
                display.getRealMetrics(displayMetrics)
                widthScreen = displayMetrics.widthPixels
                density = displayMetrics.density
            }
        }
    }

    fun banner(activity: AppCompatActivity, relativeLayout: RelativeLayout, isRectangle: Boolean = false) {
        dimensi(activity)
        // An ad is only requested once the container has a real size. If it has not been laid out
        // yet, or a layout is pending, the request waits for the next layout pass.
        if (ViewCompat.isLaidOut(relativeLayout) && !relativeLayout.isLayoutRequested) {
            if (admobAds != null) {
                // If AdmobAds reports failure, the same container is handed to Unity.
                admobAds!!.banner(activity, relativeLayout, density, isRectangle, object : AdmobAds.RequestListener {
                    override fun onFailed() {
                        bannerUnity(activity, relativeLayout)
                    }
                })
            } else {
                init()
            }
        } else {
            relativeLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself first, so the banner is requested once rather
                    // than on every later resize.
                    view.removeOnLayoutChangeListener(this)
                    if (admobAds != null) {
                        admobAds!!.banner(activity, relativeLayout, density, isRectangle, object : AdmobAds.RequestListener {
                            override fun onFailed() {
                                bannerUnity(activity, relativeLayout)
                            }
                        })
                    } else {
                        init()
                    }
                }
            })
        }
    }

    /**
     * No listener is passed to Unity, so a Unity banner failure ends the chain.
     */
    private fun bannerUnity(activity: AppCompatActivity, relativeLayout: RelativeLayout) {
        if (unityAd != null) {
            unityAd!!.banner(activity, relativeLayout)
        } else {
            init()
        }
    }

    /**
     * Unlike the other entry points, this one does nothing when admobAds is null.
     */
    fun nativeAds(activity: AppCompatActivity, nativeAdView: NativeAdView, nativeAdLayout: RelativeLayout) {
        if (admobAds != null) {
            admobAds!!.native(activity, nativeAdLayout, nativeAdView, object : AdmobAds.RequestListener {
                override fun onFailed() {
                    // The height is reset to wrap content so that a rectangle banner can size the
                    // container. The call to banner with isRectangle true can itself fall back to
                    // Unity.
                    nativeAdLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    banner(activity, nativeAdLayout, true)
                }
            })
        }
    }

    /**
     * Preloads an interstitial from AdmobAds and tries Unity only after AdmobAds reports failure.
     */
    fun requestInterstitial() {
        if (admobAds != null) {
            admobAds!!.reqInterstitial(object : AdmobAds.RequestListener {
                override fun onFailed() {
                    requestInterstitialUnity()
                }
            })
        } else {
            init()
        }
    }

    private fun requestInterstitialUnity() {
        if (unityAd != null) {
            unityAd!!.reqInterstitial(object : UnityAd.RequestListener {
                override fun onFailed() {

                }
            })
        } else {
            init()
        }
    }

    /**
     * If AdmobAds closes the ad, the close is forwarded to the caller. If AdmobAds reports an
     * error, Unity gets a turn.
     */
    fun showInterstitial(activity: AppCompatActivity, interstitialAdsListener: InterstitialAdsListener) {
        if (admobAds != null) {
            admobAds!!.showInterstitial(activity, object : AdmobAds.InterstitialListener {
                override fun onClose() {
                    interstitialAdsListener.onClose()
                }

                override fun onError() {
                    showInterstitialUnity(activity, interstitialAdsListener)
                }
            })
        } else {
            init()
            // onClose is called at once so the caller does not wait for an ad that will never
            // show.
            interstitialAdsListener.onClose()
        }
    }

    private fun showInterstitialUnity(activity: AppCompatActivity, interstitialAdsListener: InterstitialAdsListener) {
        if (unityAd != null) {
            unityAd!!.showInterstitial(activity, object : UnityAd.InterstitialListener {
                override fun onClose() {
                    interstitialAdsListener.onClose()
                }

                override fun onError() {
                    // A Unity error is reported to the caller as a close, because no further
                    // fallback exists.
                    interstitialAdsListener.onClose()
                }
            })
        } else {
            init()
            interstitialAdsListener.onClose()
        }
    }

    fun appOpen(activity: Activity?) {
        if (admobAds != null) {
            admobAds!!.appOpenShow(activity)
        } else {
            init()
        }
    }

    /**
     * onClose has an empty default body, so implementers may leave it out.
     */
    interface InterstitialAdsListener {
        fun onClose() {}
    }
}
