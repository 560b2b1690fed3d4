// A plain stand-in for the ad SDK's reward video ad: it holds no ad, only a manager that can be
// destroyed.
package com.bytedance.sdk.openadsdk

class TTRewardVideoAd {
    val mediationManager: MediationManager? = MediationManager()

    class MediationManager {
        /** Set by destroy; a destroyed ad reports nothing more. */
        var isDestroyed = false
            private set

        fun destroy() {
            isDestroyed = true
        }
    }
}
