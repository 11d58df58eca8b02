/*
 * Loads and shows AdMost interstitial and banner ads, keeping the current activity and both
 * interstitials in singleton state. init must run first, because every load reads the lateinit
 * activity or the EqualizerViewModel's isPurchased flag. Interstitials are reused while loaded,
 * and their listeners call back here to reload and to notify the splash or theme screen. The theme
 * ad and both banners are skipped once isPurchased is true, but the splash ad is not.
 */
package obvevex.volumebooster.equalizer.util

import admost.sdk.AdMostInterstitial
import admost.sdk.AdMostView

import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.ui.splash.SplashActivity
import obvevex.volumebooster.equalizer.ui.theme.SelectThemeActivity
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel

object AdManager {

    private lateinit var equalizerViewModel: EqualizerViewModel

    lateinit var activity: AppCompatActivity

    internal var splashInterstitialAd: AdMostInterstitial? = null
    internal var themeInterstitialAd: AdMostInterstitial? = null

    /**
     * Each is assigned only when the stored activity is of the matching screen type, and the
     * listeners check that same type before calling, since reading an unassigned one throws.
     */
    internal lateinit var splashCallback: IAppOpenAd
    internal lateinit var selectThemeCallback: ISelectTheme

    /**
     * InterstitialAdListener auto-shows a ready theme ad and notifies the theme screen only while
     * this is true.
     */
    var adFree = false

    fun init(activity: AppCompatActivity) {
        this.activity = activity
        // The ViewModel is scoped to the given activity, so isPurchased comes from that activity's
        // ViewModel store.
        equalizerViewModel = ViewModelProvider(activity)[EqualizerViewModel::class.java]
    }

    fun loadSplashAd(showSplashOnLoad: Boolean = false) //Splash için reklama yükleme ve reklam hazır geri çağırma işlemi
    {

        if (activity is SplashActivity) {
            splashCallback = activity as SplashActivity
        }

        // A new interstitial, with a listener carrying showSplashOnLoad, is built only when none
        // is loaded. If one is already loaded, the existing listener and its flag stay.
        if (!isSplashAdLoaded) {
            splashInterstitialAd = AdMostInterstitial(
                activity,
                activity.getString(R.string.splash_interstitial),
                AppOpenAdListener(showSplashOnLoad)
            )
        }

        splashInterstitialAd?.refreshAd(false)

    }

    fun loadThemeAd() {
        if (!equalizerViewModel.isPurchased) {
            if (activity is SelectThemeActivity) {
                selectThemeCallback = activity as SelectThemeActivity
            }

            if (!isThemeAdLoaded) {
                themeInterstitialAd = AdMostInterstitial(
                    activity,
                    activity.getString(R.string.theme_interstitial),
                    InterstitialAdListener()
                )
            }
            themeInterstitialAd?.refreshAd(false)
        }

    }

    fun showSplashAd()//Splash için reklam gösterme işlemi
    {
        if (isSplashAdLoaded) {
            splashInterstitialAd?.show()
        } else {
            // With nothing loaded, the load asks for an immediate show. AppOpenAdListener.onReady
            // then shows the ad, or on failure lets the splash screen continue.
            loadSplashAd(true)
        }
    }

    /**
     * The view is built on the passed activity, but init is still needed for the ViewModel. A null
     * container means the loaded banner is never attached.
     */
    fun loadBanner300x250(activity: AppCompatActivity, adsViewContainer: RelativeLayout?) {
        if (!equalizerViewModel.isPurchased) {
            AdMostView(
                activity,
                activity.getString(R.string.banner_300x250),
                BannerAdListener300x250(adsViewContainer),
                null
            ).load()
        }

    }

    fun loadBanner300x50(adsViewContainer: RelativeLayout) {
        if (!equalizerViewModel.isPurchased) {
            AdMostView(
                activity,
                activity.getString(R.string.banner_300x50),
                BannerAdListener300x50(adsViewContainer),
                null
            ).load()
        }

    }

    fun showThemeAd() {
        if (!equalizerViewModel.isPurchased) {
            if (isThemeAdLoaded) {
                themeInterstitialAd?.show()
            } else {
                // This load does not ask for an immediate show. InterstitialAdListener shows the
                // ad on ready only when adFree is true.
                loadThemeAd()
            }
        }

    }

    /**
     * False while no interstitial exists.
     */
    val isSplashAdLoaded
        get() = splashInterstitialAd?.isLoaded == true

    val isThemeAdLoaded
        get() = themeInterstitialAd?.isLoaded == true
}
