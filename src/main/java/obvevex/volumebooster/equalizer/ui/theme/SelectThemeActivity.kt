/*
 * Lets the user pick one of ten themes from a two-column grid, stores the choice in the
 * EqualizerViewModel and relaunches HomeActivity. A tap goes to onThemesClick: online users who
 * have not purchased see a theme ad first, and the choice is applied only when the adsLoaded
 * callback fires. Offline or purchased users get the theme applied at once. The tapped theme is
 * held in _themes to bridge the gap between the tap and the ad callback.
 */
package obvevex.volumebooster.equalizer.ui.theme

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.app.TaskStackBuilder
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.ui.home.HomeActivity
import obvevex.volumebooster.equalizer.ui.theme.model.ThemesInformation
import obvevex.volumebooster.equalizer.util.AdManager
import obvevex.volumebooster.equalizer.util.AnalyticsLogger
import obvevex.volumebooster.equalizer.util.AppUtils
import obvevex.volumebooster.equalizer.util.ConceptLevel
import obvevex.volumebooster.equalizer.util.ISelectTheme
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel

class SelectThemeActivity : AppCompatActivity(), ThemesAdapter.OnThemesClickListener, ISelectTheme {
    private var themeList: MutableList<ThemesInformation> = mutableListOf()
    private lateinit var adapter: ThemesAdapter

    private lateinit var equalizerViewModel: EqualizerViewModel

    /**
     * Theme waiting for the ad to finish; it is set only in onThemesClick, so adsLoaded relies on
     * a tap having happened first.
     */
    private lateinit var _themes: ThemesInformation

    /**
     * Builds the fixed list of ten themes, each pairing a preview drawable with a ConceptLevel
     * number. Every entry carries the currently stored theme number, so the adapter can mark the
     * entry whose themeNo matches. This must run after setContentView because it looks up the
     * RecyclerView.
     */
    private fun getData() {
        val isSelectedTheme = equalizerViewModel.isTheme

        themeList.add(
            ThemesInformation(
                R.drawable.concept_1_selected_theme,
                ConceptLevel.ConceptOne.value,
                isSelectedTheme
            )
        )
        themeList.add(
            ThemesInformation(
                R.drawable.concept_2_selected_theme,
                ConceptLevel.ConceptTwo.value,
                isSelectedTheme
            )
        )
        themeList.add(
            ThemesInformation(
                R.drawable.concept_3_selected_theme,
                ConceptLevel.ConceptThree.value,
                isSelectedTheme
            )
        )
        themeList.add(
            ThemesInformation(
                R.drawable.concept_4_selected_theme,
                ConceptLevel.ConceptFour.value,
                isSelectedTheme
            )
        )
        themeList.add(
            ThemesInformation(
                R.drawable.concept_5_selected_theme,
                ConceptLevel.ConceptFive.value,
                isSelectedTheme
            )
        )
        themeList.add(
            ThemesInformation(
                R.drawable.concept_6_selected_theme,
                ConceptLevel.ConceptSix.value,
                isSelectedTheme
            )
        )
        themeList.add(
            ThemesInformation(
                R.drawable.concept_7_selected_theme,
                ConceptLevel.ConceptSeven.value,
                isSelectedTheme
            )
        )
        themeList.add(
            ThemesInformation(
                R.drawable.concept_8_selected_theme,
                ConceptLevel.ConceptEight.value,
                isSelectedTheme
            )
        )
        themeList.add(
            ThemesInformation(
                R.drawable.concept_9_selected_theme,
                ConceptLevel.ConceptNine.value,
                isSelectedTheme
            )
        )
        themeList.add(
            ThemesInformation(
                R.drawable.concept_10_selected_theme,
                ConceptLevel.ConceptTen.value,
                isSelectedTheme
            )
        )
        // The listener is set before the adapter is attached, since each view holder takes it when
        // created and the adapter's field is lateinit.
        adapter = ThemesAdapter(themeList)
        adapter.setOnThemesClickListener(this)
        val rvThemesRecyclerviewList = findViewById<RecyclerView>(R.id.rvItemThemesList)
        // Two columns, so the ten entries fill five rows.
        rvThemesRecyclerviewList?.layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rvItemThemesList).adapter = adapter
    }

    private fun previousPage() {
        val imgPreviousPageButton = findViewById<AppCompatImageButton>(R.id.imgPreviousPageButton)
        imgPreviousPageButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Clears the adFree flag raised in onThemesClick, saves the theme number, hides the spinner
     * and relaunches HomeActivity. TaskStackBuilder starts HomeActivity as the root of a new task,
     * which clears this screen and any earlier activities.
     */
    private fun tryOpenApp(themes: ThemesInformation) {
        AdManager.adFree = false
        equalizerViewModel.isTheme = themes.themeNo

        val progressBarSelectTheme = findViewById<ContentLoadingProgressBar>(R.id.progressBarSelectTheme)
        AppUtils.hide(progressBarSelectTheme)

        val intent = Intent(this, HomeActivity::class.java)
        TaskStackBuilder.create(this)
            .addNextIntent(intent)
            .startActivities()
    }

    /**
     * ISelectTheme callback after the theme ad; it logs the chosen theme number and applies the
     * theme held in _themes.
     */
    override fun adsLoaded() {
        AnalyticsLogger.logEvent(
            "select_theme_activity",
            "select_theme",
            _themes.themeNo.toString()
        )

        tryOpenApp(_themes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_theme)

        equalizerViewModel = ViewModelProvider(this)[EqualizerViewModel::class.java]
        previousPage()

        // AdManager is bound to this activity before the banner is loaded into its container.
        AdManager.init(this)
        val rvAdsContainer = findViewById<RelativeLayout>(R.id.rvAdsContainer)
        AdManager.loadBanner300x50(rvAdsContainer)
        getData()
    }

    /**
     * For example, tapping theme 4 while online and not purchased shows the spinner, sets adFree,
     * shows the theme ad and returns, which leaves tryOpenApp to adsLoaded. When offline, or after
     * a purchase, the tap falls through to tryOpenApp immediately.
     */
    override fun onThemesClick(themes: ThemesInformation) {
        _themes = themes

        if (AppUtils.isNetworkAvailable(this)) {
            if (!equalizerViewModel.isPurchased) {
                val progressBarSelectTheme = findViewById<ContentLoadingProgressBar>(R.id.progressBarSelectTheme)
                AppUtils.show(progressBarSelectTheme)

                AdManager.adFree = true
                AdManager.showThemeAd()
                return
            }
        }

        tryOpenApp(themes)
    }
}
