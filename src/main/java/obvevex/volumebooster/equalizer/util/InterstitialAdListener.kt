/*
 * Handles theme interstitial events. It reloads after a dismiss or an online failure, and reports
 * to the theme screen while adFree is true.
 */
package obvevex.volumebooster.equalizer.util

import admost.sdk.listener.AdMostAdListener

import obvevex.volumebooster.equalizer.ui.theme.SelectThemeActivity

internal class InterstitialAdListener : AdMostAdListener {
    override fun onClicked(str: String) {
        AppUtils.logAdStatus("Ads_Status_Interstitial_onClicked")

    }

    override fun onComplete(str: String) {
        AppUtils.logAdStatus("Ads_Status_Interstitial_onComplete")

    }

    /**
     * The activity check matches the one in loadThemeAd that assigns selectThemeCallback, which
     * would throw if read unassigned.
     */
    override fun onDismiss(str: String) {
        AppUtils.logAdStatus("Ads_Status_Interstitial_onDismiss")
        AdManager.loadThemeAd()
        if (AdManager.activity is SelectThemeActivity && AdManager.adFree) {
            AdManager.selectThemeCallback.adsLoaded()
        }
    }

    /**
     * Reloading only with a network avoids a retry loop offline. The theme screen is still
     * notified, so it does not wait on a failed ad.
     */
    override fun onFail(i: Int) {
        AppUtils.logAdStatus("Ads_Status_Interstitial_onFail - $i")
        if (AppUtils.isNetworkAvailable(AdManager.activity)) {
            AdManager.loadThemeAd()
        }
        if (AdManager.activity is SelectThemeActivity && AdManager.adFree) {
            AdManager.selectThemeCallback.adsLoaded()
        }

    }

    /**
     * While adFree is false, a ready ad is kept until showThemeAd shows it.
     */
    override fun onReady(str: String, i: Int) {
        AppUtils.logAdStatus("Ads_Status_Interstitial_onReady - $str")
        if (AdManager.adFree) {
            AdManager.themeInterstitialAd?.show()
        }
    }

    override fun onShown(str: String) {
        AppUtils.logAdStatus("Ads_Status_Interstitial_onShown - $str")
    }

    override fun onStatusChanged(i: Int) {
        AppUtils.logAdStatus("Ads_Status_Interstitial_onStatusChanged")
    }
}
