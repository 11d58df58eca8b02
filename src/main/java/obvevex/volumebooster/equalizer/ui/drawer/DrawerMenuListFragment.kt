/*
 * Shows the drawer menu and handles its rows for removing ads, rating, vibration and theme choice.
 * onViewCreated runs setupUI first, which takes the activity-scoped EqualizerViewModel and sets
 * the initial row state, then clickButtons, which attaches the listeners. The purchase flag is
 * checked again on every resume, so the remove-ads row is hidden once the view model reports a
 * purchase.
 */
package obvevex.volumebooster.equalizer.ui.drawer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.ui.purchase.PurchaseActivity
import obvevex.volumebooster.equalizer.ui.theme.SelectThemeActivity
import obvevex.volumebooster.equalizer.util.AppUtils
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel

class DrawerMenuListFragment : Fragment() {
    /**
     * Assigned in setupUI during onViewCreated; onResume and the listeners read it afterwards, and
     * any read before that assignment would throw.
     */
    private lateinit var equalizerViewModel: EqualizerViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_drawer_menu_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        clickButtons()
    }


    override fun onResume() {
        super.onResume()
        if (equalizerViewModel.isPurchased) {
            AppUtils.hide(requireView().findViewById(R.id.llRemoveAds))
        }
    }

    private fun clickButtons() {

        requireView().findViewById<LinearLayoutCompat>(R.id.llRemoveAds).setOnClickListener {
            // Opens the purchase screen only when a network is available; otherwise it shows the
            // no-internet purchases message as a long toast.
            if(AppUtils.isNetworkAvailable(requireContext())) {
                startActivity(Intent(requireContext(), PurchaseActivity::class.java))
            }else { Toast.makeText(requireContext(), requireContext().getString(R.string.no_internet_purchases), Toast.LENGTH_LONG).show()

            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rvRateUs).setOnClickListener {
            // Builds the store page address from this app's package name.
            AppUtils.openUrl(requireContext(), "https://play.google.com/store/apps/details?id=" + context?.packageName)
        }

        requireView().findViewById<RelativeLayout>(R.id.rvVibrator).setOnClickListener {
            // The new setting is the inverse of the icon's selected state, and the icon is then
            // set to match, so both stay in step: a selected icon becomes unselected and the
            // setting becomes false.
            equalizerViewModel.isVibrate = !requireView().findViewById<AppCompatImageButton>(R.id.imgVibrator).isSelected
            requireView().findViewById<AppCompatImageButton>(R.id.imgVibrator).isSelected = equalizerViewModel.isVibrate
        }
        // Clicks on the icon are forwarded to the row, so both targets toggle exactly once through
        // the same code.
        requireView().findViewById<AppCompatImageButton>(R.id.imgVibrator).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.rvVibrator).callOnClick()
        }

        requireView().findViewById<RelativeLayout>(R.id.rvChangeTheme).setOnClickListener {
            startActivity(Intent(requireContext(), SelectThemeActivity::class.java))

        }
    }

    private fun setupUI() {
        requireActivity().apply {
            equalizerViewModel = ViewModelProvider(this).get(EqualizerViewModel::class.java)
        }
        if (equalizerViewModel.isPurchased) {
            AppUtils.hide(requireView().findViewById(R.id.llRemoveAds))
        }

        // The icon's selected state starts from the stored setting, which the row listener later
        // inverts.
        requireView().findViewById<AppCompatImageButton>(R.id.imgVibrator).isSelected = equalizerViewModel.isVibrate

    }

}
