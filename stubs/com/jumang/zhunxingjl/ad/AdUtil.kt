// A plain stand-in for the maker's ad helper: it shows no ad and contacts nothing; the stand-in ad
// "runs" on the main looper and then reports success.
package com.jumang.zhunxingjl.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

object AdUtil {

    interface AdListener {
        fun onSuccess()
        fun onFailure()
    }

    /** onSuccess is posted to the main looper; it is skipped if the ad was destroyed before then. */
    fun requestRewardAd(activity: Activity, codeId: String, listener: AdListener): TTRewardVideoAd? {
        val ad = TTRewardVideoAd()
        Handler(Looper.getMainLooper()).post {
            if (ad.mediationManager?.isDestroyed != true) listener.onSuccess()
        }
        return ad
    }
}
