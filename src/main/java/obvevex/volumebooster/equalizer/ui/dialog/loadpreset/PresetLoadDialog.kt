package obvevex.volumebooster.equalizer.ui.dialog.loadpreset

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.model.CustomPreset
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet that lists the saved custom presets by name. Choosing one applies it to both tabs;
 * each row can delete its preset.
 */
class PresetLoadDialog : BottomSheetDialogFragment() {

    var equalizerViewModel: EqualizerViewModel ?= null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val sheetView: View = View.inflate(context, R.layout.load_preset, null)
        bottomSheetDialog.setContentView(sheetView)

        // Make the sheet's container transparent
        val layout = sheetView.parent as View
        layout.setBackgroundColor(resources.getColor(android.R.color.transparent))

        requireActivity().apply {
            equalizerViewModel = ViewModelProvider(this).get(EqualizerViewModel::class.java)
        }

        // The rows follow the store, so a deleted preset leaves the list at once.
        val presetList = sheetView.findViewById<LinearLayoutCompat>(R.id.llPresetList)
        equalizerViewModel!!.allEntry?.observe(this) { presets ->
            showPresets(presetList, presets.orEmpty())
        }

        return bottomSheetDialog
    }

    private fun showPresets(presetList: LinearLayoutCompat, presets: List<CustomPreset>) {
        presetList.removeAllViews()
        for (preset in presets) {
            val row = View.inflate(context, R.layout.item_preset, null)
            val name = row.findViewById<AppCompatTextView>(R.id.tvPresetName)
            name.text = preset.presetName
            name.setOnClickListener { loadPreset(preset) }
            row.findViewById<AppCompatButton>(R.id.btnDeletePreset).setOnClickListener {
                equalizerViewModel!!.delete(preset)
            }
            presetList.addView(row)
        }
    }

    /**
     * Writes the preset into the view model; both tabs observe isPresetClicked and read it back.
     */
    private fun loadPreset(preset: CustomPreset) {
        val viewModel = equalizerViewModel!!
        preset.slider?.forEachIndexed { band, level -> viewModel.setSlider(level, band) }
        viewModel.virSlider = preset.virSlider ?: 0
        viewModel.bbSlider = preset.bbSlider ?: 0
        viewModel.presetPos = preset.presetPos ?: 0
        viewModel.reverbPos = preset.reverbPos ?: 0
        viewModel.virSwitch = preset.virSwitch ?: false
        viewModel.bbSwitch = preset.bbSwitch ?: false
        viewModel.eqSwitch = preset.eqSwitch ?: true
        viewModel.setIsPresetClicked(true)
        dismiss()
    }
}
