/*
 * Shows the launch screen while two start-up jobs run: a Firebase Remote Config fetch that may
 * write an ads click count into the EqualizerViewModel, and AdMost initialisation that leads to
 * the splash ad. The app moves to HomeActivity either when AdMost fails to initialise or when
 * adsLoaded is called. Nothing waits for the config fetch before leaving.
 */
package obvevex.volumebooster.equalizer.ui.splash

import admost.sdk.base.AdMost
import admost.sdk.base.AdMostConfiguration
import admost.sdk.listener.AdMostInitListener
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.ui.home.HomeActivity
import obvevex.volumebooster.equalizer.util.AdManager
import obvevex.volumebooster.equalizer.util.AppUtils
import obvevex.volumebooster.equalizer.util.IAppOpenAd
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import org.json.JSONObject

class SplashActivity : AppCompatActivity(), IAppOpenAd {

    private lateinit var equalizerViewModel: EqualizerViewModel

    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Minimum fetch interval in seconds for Remote Config, so 3600 lets a value fetched within the
     * last hour be reused instead of fetched again.
     */
    private var cacheExpiration: Long = 3600

    private val remoteConfigAdsSettings = "AdsSettings"
    private val remoteConfigIsClickShowAds = "IsClickShowAds"

    /**
     * Fetches and activates remote values, then copies the IsClickShowAds integer from the
     * AdsSettings string into the view model. The listener is tied to this activity, so it is
     * dropped if the activity stops before the fetch completes.
     */
    private fun getData() {
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) {
            if (it.isSuccessful) {
                val adsSettings = remoteConfig.getString(remoteConfigAdsSettings)

                // A value without such a JSON object or key sets nothing either.
                try {
                    // Cut the JSON object out of the raw remote value
                    val adsSettingsJson = adsSettings.substring(
                        adsSettings.indexOf("{"),
                        adsSettings.lastIndexOf("}") + 1
                    )

                    // For a raw value such as x{"IsClickShowAds":3}, indexOf gives 1 and
                    // lastIndexOf plus one gives the string length, so the cut is
                    // {"IsClickShowAds":3} and 3 reaches the view model.
                    val json = JSONObject(adsSettingsJson)
                    val isShowAdsClickCount = json.getInt(remoteConfigIsClickShowAds)
                    AppUtils.logInfo("IsClickShowAds: $isShowAdsClickCount")
                    equalizerViewModel.isShowAdsClickCount = isShowAdsClickCount
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * finish takes the splash off the back stack, so pressing back in HomeActivity does not return
     * here.
     */
    private fun openHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * On success AdManager is bound to this activity, the theme ad is preloaded and the splash ad
     * is shown, with the exit to HomeActivity left to adsLoaded. A failed init goes straight home,
     * so the user is not left on the splash.
     */
    private fun setupAdmost() {
        val admostAppId = getString(R.string.AdMostAppID)
        val admostConfigurationBuilder = AdMostConfiguration.Builder(this, admostAppId)
        admostConfigurationBuilder.showUIWarningsForDebuggableBuild(false)

        val adConfig = admostConfigurationBuilder.build()
        AdMost.getInstance().init(adConfig, object : AdMostInitListener {
            override fun onInitCompleted() {
                AppUtils.logAdStatus("AdMost onInitCompleted")
                AdManager.init(this@SplashActivity)
                AdManager.loadThemeAd()
                AdManager.showSplashAd()
            }

            override fun onInitFailed(i: Int) {
                AppUtils.logAdStatus("AdMost onInitFailed: status code $i")
                openHomeActivity()
            }
        })
    }

    private fun setupRemoteConfig() {
        remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = cacheExpiration
        }

        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        getData()
    }

    /**
     * IAppOpenAd callback; after a successful AdMost init this is the only way on to HomeActivity.
     */
    override fun adsLoaded() {
        openHomeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the layout is inflated with
        // it.
        setTheme(R.style.Theme_ObveVex)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        equalizerViewModel = ViewModelProvider(this)[EqualizerViewModel::class.java]
        setupRemoteConfig()
        setupAdmost()

        if (!AppUtils.isNetworkAvailable(this)) {
            val llAppIcon = findViewById<LinearLayoutCompat>(R.id.llAppIcon)
            AppUtils.show(llAppIcon)

            val animationView = findViewById<LottieAnimationView>(R.id.animationView)
            AppUtils.hide(animationView)
        }
    }
}
