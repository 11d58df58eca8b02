/*
 * Shows a bottom sheet where the user names the current equalizer setup and saves it as a custom
 * preset. onCreateDialog inflates the layout, finds the name field and buttons, and wires Save and
 * Cancel. Save checks the name, then calls savePreset, which reads the activity-scoped
 * EqualizerViewModel, builds a CustomPreset from its current values and passes it to insert before
 * closing the sheet.
 */
package obvevex.volumebooster.equalizer.ui.dialog.savepreset

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.model.CustomPreset
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SaveDialog : BottomSheetDialogFragment() {

    var  presetNameEditText:AppCompatEditText ?= null
    var cancelbutton: AppCompatButton ?= null
    private var saveButton: AppCompatButton ?= null
    /**
     * Stays null until savePreset assigns it from the host activity's ViewModelProvider; the !!
     * dereferences in savePreset depend on that assignment just above them.
     */
    var equalizerViewModel: EqualizerViewModel ?= null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val sheetView: View = View.inflate(context, R.layout.save_preset, null)
        bottomSheetDialog.setContentView(sheetView)

        // Make the sheet's container transparent
        val layout = sheetView.parent as View
        layout.setBackgroundColor(resources.getColor(android.R.color.transparent))

        presetNameEditText = bottomSheetDialog.findViewById<AppCompatEditText>(R.id.etPresetName)


        saveButton = bottomSheetDialog.findViewById<AppCompatButton>(R.id.btnSave)
        cancelbutton = bottomSheetDialog.findViewById<AppCompatButton>(R.id.btnCancel)

        // Bật bàn phím khi dialog hiện
        presetNameEditText?.requestFocus()



        saveButton?.setOnClickListener {

            val input = presetNameEditText?.text.toString()
            // The trim drops every character up to a space, so a name made only of blanks, such as
            // "   ", counts as empty and just the toast appears while the sheet stays open.
            if (input.trim { it <= ' ' }.isEmpty()) {
                Toast.makeText(context, getString(R.string.text_enter_preset_name_first), Toast.LENGTH_SHORT).show()
            } else {
                // Tiếp tục xử lý lưu dữ liệu
                savePreset()
                Toast.makeText(context, getString(R.string.text_saved_preset), Toast.LENGTH_SHORT).show()
            }
        }
        cancelbutton?.setOnClickListener {
            dismiss()
        }

        return bottomSheetDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun savePreset() {
        requireActivity().apply {
            equalizerViewModel = ViewModelProvider(this).get(EqualizerViewModel::class.java)
        }
        val name = presetNameEditText?.text.toString()
        // Both effect levels are doubled before storing, so a view model value of 50 is saved as
        // 100.
        val virSlider = equalizerViewModel!!.virSlider*2
        val bbSlider = equalizerViewModel!!.bbSlider*2
        val slider = IntArray(5)
        // Copies the five band levels, indexes 0 to 4, into the preset's own array.
        for (i in 0..4) {
            slider[i] = equalizerViewModel!!.getSlider(i)
        }
        val pos = equalizerViewModel!!.presetPos
        val reverbPos = equalizerViewModel!!.reverbPos
        val virSwitch = equalizerViewModel!!.virSwitch
        val bbSwitch = equalizerViewModel!!.bbSwitch
        val eqSwitch = equalizerViewModel!!.eqSwitch

        val custompreset = CustomPreset(
            0 ,
            name ,
            virSlider ,
            bbSlider ,
            slider ,
            pos ,
            reverbPos ,
            virSwitch,
            bbSwitch,
            eqSwitch
        )
        // Insert runs before dismiss, so the sheet closes only after the preset has been handed to
        // the view model.
        equalizerViewModel!!.insert(custompreset)
        dismiss()
    }

}
