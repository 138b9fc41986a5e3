/* Part of the Unity Ads stand-in (see com/unity3d/ads/UnityAds.kt): banners, never filled. */
package com.unity3d.services.banners

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class BannerView(activity: Activity, val placementId: String, val size: UnityBannerSize) : FrameLayout(activity) {
    var listener: IListener? = null

    fun load() {
        Handler(Looper.getMainLooper()).post {
            listener?.onBannerFailedToLoad(this, BannerErrorInfo("No fill", BannerErrorCode.NO_FILL))
        }
    }

    interface IListener {
        fun onBannerLoaded(bannerAdView: BannerView?)
        fun onBannerClick(bannerAdView: BannerView?)
        fun onBannerFailedToLoad(bannerAdView: BannerView?, bannerErrorInfo: BannerErrorInfo?)
        fun onBannerLeftApplication(bannerAdView: BannerView?)
    }
}

enum class BannerErrorCode { NO_FILL }

class BannerErrorInfo(val errorMessage: String, val errorCode: BannerErrorCode)

class UnityBannerSize(val width: Int, val height: Int) {
    companion object {
        fun getDynamicSize(context: Context) = UnityBannerSize(320, 50)
    }
}
