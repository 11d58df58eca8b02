/*
 * Builds the app's main screen: a two-page tab pager with the equalizer and volume fragments,
 * save, load and premium buttons, a side drawer, an exit bottom sheet and an in-app update check.
 * onCreate fixes the order. loadTheme creates the EqualizerViewModel and picks the style before
 * the layout is inflated. Then the UI, buttons, drawer and update check are wired. The view model
 * holds the shared state, and its switches decide whether serviceChecker sends a start or a stop
 * action to ForegroundService each time the observed service status emits. A finished update
 * download, reported to appUpdateListener, ends in a restart Snackbar.
 */
package obvevex.volumebooster.equalizer.ui.home

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.service.ForegroundService
import obvevex.volumebooster.equalizer.model.CustomPreset
import obvevex.volumebooster.equalizer.ui.dialog.loadpreset.PresetLoadDialog
import obvevex.volumebooster.equalizer.ui.dialog.savepreset.SaveDialog
import obvevex.volumebooster.equalizer.ui.eq.EqFragment
import obvevex.volumebooster.equalizer.ui.purchase.PurchaseActivity
import obvevex.volumebooster.equalizer.ui.volume.VolumeFragment
import obvevex.volumebooster.equalizer.util.AdManager
import obvevex.volumebooster.equalizer.util.AppUtils
import obvevex.volumebooster.equalizer.util.ConceptLevel
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.OnSuccessListener

class HomeActivity : AppCompatActivity() {
  // Global variables
  private lateinit var equalizerViewModel: EqualizerViewModel

  // app update
  private val APP_UPDATE_REQUEST_CODE = 2715
  /**
   * Set in checkAppUpdate. showCompleteUpdate and onDestroy read it, so both rely on onCreate
   * having reached that call.
   */
  private lateinit var appUpdateManager: AppUpdateManager
  /**
   * Only DOWNLOADED is handled; the when has no else, so every other install state is ignored.
   */
  private val appUpdateListener = InstallStateUpdatedListener { state ->
    when (state.installStatus()) {
      InstallStatus.DOWNLOADED -> {
        showCompleteUpdate()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Must come before super.onCreate and setContentView, because setTheme only affects views
    // inflated afterwards. It also initialises equalizerViewModel, which setupUI, onResume and
    // serviceChecker read.
    loadTheme()
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_home)

    AdManager.init(this)

    // The splash ad shows only when the activity was started with this custom action, and only if
    // AdManager already reports it loaded. Any other launch skips it.
    if (intent.action ==
        "obvevex.volumebooster.equalizer.action.home") {
      if (AdManager.isSplashAdLoaded) {
        AdManager.showSplashAd()
      }
    }

    setupUI()

    buttonClick()

    setupDrawer()

    checkAppUpdate()
  }

  override fun onResume() {
    super.onResume()
    // Check purchased
    if (equalizerViewModel.isPurchased) {
      // This check runs on every resume, so the premium button hides as soon as the user comes
      // back from PurchaseActivity with a purchase recorded.
      AppUtils.hide(findViewById<AppCompatImageButton>(R.id.imgPremiumButton))
    }
  }

  override fun onBackPressed() {
    val drawerLayout: DrawerLayout? = findViewById(R.id.drawerLayout)
    // Back first closes an open left drawer. Only with the drawer closed does it show the exit
    // sheet, whose Exit button runs the default back handling itself.
    if (drawerLayout!!.isDrawerOpen(Gravity.LEFT)) {
      drawerLayout.closeDrawer(Gravity.LEFT)
    } else {
      showExitDialog()
    }
  }

  // ---------------------------------SETUP UI---------------------------------

  private fun setupUI() {
    setupViewPager()

    val tabLayout = findViewById<TabLayout>(R.id.homeTabs)
    val viewPager = findViewById<ViewPager>(R.id.homeViewPager)

    // setupWithViewPager creates one tab per adapter page, so setupTabIcons must run after it. Run
    // earlier, getTabAt would return null and the safe calls would set nothing.
    tabLayout.setupWithViewPager(viewPager)
    setupTabIcons()

    // The status is set before observing, so the observer receives the current value once the
    // activity starts and serviceChecker runs at least once at launch. The Boolean itself is
    // ignored; any emission re-evaluates the switches.
    equalizerViewModel.setIsServiceStatus(true)
    equalizerViewModel.isServiceStatus!!.observe(
            this, Observer<Boolean> { serviceChecker() })
  }

  private fun setupViewPager() {
    // Add fragment to view pager adapter
    val adapter = ViewPagerAdapter(supportFragmentManager)
    // Insertion order sets the page index: equalizer is page 0 and volume is page 1, matching the
    // icon order in setupTabIcons.
    adapter.addFragment(EqFragment())
    adapter.addFragment(VolumeFragment())

    // Set adapter to the view pager
    val viewPager = findViewById<ViewPager>(R.id.homeViewPager)
    viewPager.adapter = adapter
  }

  private fun setupTabIcons() {
    // List tab icon
    val tabIcons = intArrayOf(R.drawable.ic_equalizer, R.drawable.ic_volume)

    // Getting tab layout
    val tabLayout = findViewById<TabLayout>(R.id.homeTabs)
    // Set tab icon to the tabs layout
    tabLayout.getTabAt(0)?.setIcon(tabIcons[0])
    tabLayout.getTabAt(1)?.setIcon(tabIcons[1])

    // Get theme icon color
    val typedValue = TypedValue()
    val typedValue2 = TypedValue()
    // With resolveRefs true, data holds the final colour for the active theme, so the icon colours
    // follow the style chosen in loadTheme.
    theme.resolveAttribute(R.attr.colorIconHighlight, typedValue, true)
    theme.resolveAttribute(R.attr.colorIconLowlight, typedValue2, true)
    val colorIconHighlight = typedValue.data
    val colorIconLowlight = typedValue2.data

    // Set end color to icons
    tabLayout.getTabAt(0)?.icon?.setColorFilter(colorIconHighlight, PorterDuff.Mode.SRC_IN)
    // Page 0 is shown first, so tab 0 starts highlighted and tab 1 dimmed. TabColorListener swaps
    // the colours on later selections.
    tabLayout.getTabAt(1)?.icon?.setColorFilter(colorIconLowlight, PorterDuff.Mode.SRC_IN)

    // Set tab layout change color listener
    tabLayout.addOnTabSelectedListener(TabColorListener(colorIconHighlight, colorIconLowlight))
  }

  // ---------------------------------SETUP LISTENER---------------------------------

  private fun buttonClick() {
    val btnSave = findViewById<AppCompatImageButton>(R.id.imgSaveButton)
    btnSave.setOnClickListener { showSaveDialog() }

    val btnLoad = findViewById<AppCompatImageButton>(R.id.imgLoadButton)
    btnLoad.setOnClickListener { showLoadDialog() }

    val btnRemoveAds = findViewById<AppCompatImageButton>(R.id.imgPremiumButton)
    btnRemoveAds.setOnClickListener {
      startActivity(
        Intent(this@HomeActivity, PurchaseActivity::class.java))
    }
  }

  // ---------------------------------SERVICE CHECKER---------------------------------

  private fun serviceChecker() {
    var action: String
    val serviceIntent = Intent(this, ForegroundService::class.java)
    // The service starts whenever the equalizer is on, or when any effect is active with it off.
    // Example: eqSwitch, bbSwitch and virSwitch all false with loudSlider 0 gives stop; the same
    // with loudSlider 5 gives start.
    if (equalizerViewModel.eqSwitch) {
      action = "obvevex.volumebooster.foregroundservice.action.startforeground"
    } else if (equalizerViewModel.bbSwitch || equalizerViewModel
                    .virSwitch || equalizerViewModel.loudSlider > 0) {
      // Check if user want to start service when not enable
      action = "obvevex.volumebooster.foregroundservice.action.startforeground"
    } else {
      action = "obvevex.volumebooster.foregroundservice.action.stopforeground"
    }
    serviceIntent.action = action

    // From Android O, startService is tried first; if it throws, the same intent is resent with
    // startForegroundService. Older versions use startService only.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        startService(serviceIntent)
      } catch (e: Exception) {
        startForegroundService(serviceIntent)
      }

    } else {
      startService(serviceIntent)
    }
  }

  private fun showExitDialog() {
    val bottomSheetDialog = BottomSheetDialog(this)
    val view = View.inflate(this, R.layout.layout_dialog_bottom_sheet, null)
    bottomSheetDialog.setContentView(view)
    // Make the sheet's container background transparent
    (view.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
    bottomSheetDialog.show()

    val btnExit = bottomSheetDialog.findViewById<Button>(R.id.btnExit)
    val btnCancel = bottomSheetDialog.findViewById<Button>(R.id.btnCancel)

    val adContainer = bottomSheetDialog.findViewById<RelativeLayout>(R.id.adContainer)
    // The 300x250 banner is loaded into the sheet again each time the exit sheet opens.
    AdManager.loadBanner300x250(this, adContainer)

    btnExit?.setOnClickListener {
      bottomSheetDialog.dismiss()
      // super is called directly to bypass this class's onBackPressed, which would otherwise show
      // the sheet again, so the default back handling runs.
      super@HomeActivity.onBackPressed()
    }
    btnCancel?.setOnClickListener { bottomSheetDialog.dismiss() }


    bottomSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    bottomSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    // The sheet is not cancelable, so back presses and outside taps leave it open; only Exit and
    // Cancel close it.
    bottomSheetDialog.setCancelable(false)
  }

  private fun loadTheme() {
    equalizerViewModel = ViewModelProvider(this).get<EqualizerViewModel>(EqualizerViewModel::class.java)
    // apply theme
    val isTheme = equalizerViewModel.isTheme
    // A value that matches no ConceptLevel leaves the current theme unchanged.
    if (isTheme == ConceptLevel.ConceptOne.value) {
      setTheme(R.style.ConceptOne)
    } else if (isTheme == ConceptLevel.ConceptTwo.value) {
      setTheme(R.style.ConceptTwo)
    } else if (isTheme == ConceptLevel.ConceptThree.value) {
      setTheme(R.style.ConceptThree)
    } else if (isTheme == ConceptLevel.ConceptFour.value) {
      setTheme(R.style.ConceptFour)
    } else if (isTheme == ConceptLevel.ConceptFive.value) {
      setTheme(R.style.ConceptFive)
    } else if (isTheme == ConceptLevel.ConceptSix.value) {
      setTheme(R.style.ConceptSix)
    } else if (isTheme == ConceptLevel.ConceptSeven.value) {
      setTheme(R.style.ConceptSeven)
    } else if (isTheme == ConceptLevel.ConceptEight.value) {
      setTheme(R.style.ConceptEight)
    } else if (isTheme == ConceptLevel.ConceptNine.value) {
      setTheme(R.style.ConceptNine)
    } else if (isTheme == ConceptLevel.ConceptTen.value) {
      setTheme(R.style.ConceptTen)
    }
  }

  // ---------------------------------SHOW DIALOG---------------------------------

  private fun showLoadDialog() {
    val customPresetData = equalizerViewModel.allEntry
    // If allEntry is null, tapping load does nothing.
    if (customPresetData != null) {
      // The observer removes itself after its first callback, so each tap checks the presets once.
      // Left attached, later changes to the list would reopen the dialog, and every tap would add
      // another observer.
      customPresetData.observe(this,object: Observer<MutableList<CustomPreset>?> {
        override fun onChanged(customPresets: MutableList<CustomPreset>?) {
          // Both a null list and an empty list give the toast instead of the dialog.
          if (customPresets != null && !customPresets.isEmpty()) {
            val loadPresetDialog = PresetLoadDialog()
            loadPresetDialog.show(supportFragmentManager, "fragment_alert")
          } else {
            Toast.makeText(
              this@HomeActivity, getString(R.string.no_preset_available_text), Toast.LENGTH_SHORT).show()
          }

          customPresetData.removeObserver(this)
        }
      })
    }

  }

  private fun showSaveDialog() {
    val saveDialog = SaveDialog()
    saveDialog.show(supportFragmentManager, "fragment_alert")
  }

  private fun setupDrawer() {
    val drawerButton = findViewById<AppCompatImageView>(R.id.imgDrawerButton)
    drawerButton.setOnClickListener {
      // Uses the same toggle as onBackPressed. The !! throws if the layout has no drawerLayout
      // view.
      val drawerLayout: DrawerLayout? = findViewById(R.id.drawerLayout)
      if (drawerLayout!!.isDrawerOpen(Gravity.LEFT)) {
        drawerLayout.closeDrawer(Gravity.LEFT)
      } else {
        drawerLayout.openDrawer(Gravity.LEFT)
      }
    }
  }

  // ---------------------------------APP UPDATE---------------------------------

  private fun checkAppUpdate() {
    appUpdateManager = AppUpdateManagerFactory.create(this)

    val appUpdateInfoTask = appUpdateManager.appUpdateInfo
    // The update flow starts only when an update is available and the flexible type is allowed.
    appUpdateInfoTask.addOnSuccessListener(OnSuccessListener<AppUpdateInfo> { appUpdateInfo ->
      if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
          // The flexible flow downloads while the app stays usable. Completion reaches
          // appUpdateListener, which calls showCompleteUpdate.
          appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo, AppUpdateType.FLEXIBLE, this@HomeActivity, APP_UPDATE_REQUEST_CODE)
        }
      }
    })

    appUpdateManager.registerListener(appUpdateListener)
  }

  /**
   * Recolours the same tab icon drawables on selection changes; a reselected tab already has its
   * colour, so nothing is done.
   */
  private class TabColorListener(private val activeColor: Int, private val inactiveColor: Int)
    : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
      tab?.icon?.setColorFilter(activeColor, PorterDuff.Mode.SRC_IN)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
      tab?.icon?.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
  }

  private fun showCompleteUpdate() {
    // LENGTH_INDEFINITE keeps the prompt up until the user acts or it is replaced. Restart calls
    // completeUpdate to install the downloaded update. crdLayout must be a CoordinatorLayout in
    // activity_home.
    Snackbar.make(
            findViewById<CoordinatorLayout>(R.id.crdLayout),
            getString(R.string.update_complete_text),
            Snackbar.LENGTH_INDEFINITE)
        .apply {
          setAction(getString(R.string.restart)) {
            appUpdateManager.completeUpdate()
          }
        }
        .show()
  }

  // The listener is kept while the activity is in the background, so a download that ends then
  // still offers the restart when the user comes back.
  override fun onDestroy() {
    super.onDestroy()
    // Removes the listener registered in checkAppUpdate.
    appUpdateManager.unregisterListener(appUpdateListener)
  }
}
