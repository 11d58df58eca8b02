/*
 * Handles splash interstitial events. It reloads the ad after a dismiss or an online failure, and
 * tells the splash screen through AdManager.splashCallback when it may move on.
 */
package obvevex.volumebooster.equalizer.util

import admost.sdk.listener.AdMostAdListener

import obvevex.volumebooster.equalizer.ui.splash.SplashActivity

class AppOpenAdListener(private val showSplashOnLoad: Boolean) : AdMostAdListener {
    override fun onClicked(str: String) {
        AppUtils.logAdStatus("Ads_Status_AppOpenAd_onClicked")
    }

    override fun onComplete(str: String) {
        AppUtils.logAdStatus("Ads_Status_AppOpenAd_onComplete")
    }

    /**
     * The reload here uses showSplashOnLoad false, so the next ready ad waits for showSplashAd.
     * The activity check matches the one in loadSplashAd that assigns the callback.
     */
    override fun onDismiss(str: String) {
        AppUtils.logAdStatus("Ads_Status_AppOpenAd_onDismiss")
        AdManager.loadSplashAd()

        if (AdManager.activity is SplashActivity) {
            AdManager.splashCallback.adsLoaded()
        }
    }

    /**
     * Retrying only while a network is available avoids a reload loop offline. The splash screen
     * is released only when a show was awaited.
     */
    override fun onFail(i: Int) {
        AppUtils.logAdStatus("Ads_Status_AppOpenAd_onFail - $i")
        if (AppUtils.isNetworkAvailable(AdManager.activity)) {
            AdManager.loadSplashAd()
        }

        if (showSplashOnLoad) {
            if (AdManager.activity is SplashActivity) {
                AdManager.splashCallback.adsLoaded()
            }
        }
    }

    /**
     * Only loads started by showSplashAd carry the flag, so background preloads stay hidden until
     * they are requested.
     */
    override fun onReady(str: String, i: Int) {
        AppUtils.logAdStatus("Ads_Status_AppOpenAd_onReady - $str")
        if (showSplashOnLoad) {
            AdManager.splashInterstitialAd?.show()
        }
    }

    override fun onShown(str: String) {
        AppUtils.logAdStatus("Ads_Status_AppOpenAd_onShown - $str")
    }

    override fun onStatusChanged(i: Int) {
        AppUtils.logAdStatus("Ads_Status_AppOpenAd_onStatusChanged")
    }
}
