/*
 * Feeds the theme list into a RecyclerView, one item_themes cell per entry, and reports taps back
 * through OnThemesClickListener. The listener must be set before the first holder is created,
 * because each ModelViewHolder captures it at construction and keeps it for every item it later
 * binds.
 */
package obvevex.volumebooster.equalizer.ui.theme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.ui.theme.model.ThemesInformation
import obvevex.volumebooster.equalizer.util.AppUtils

class ThemesAdapter(private val themesList: List<ThemesInformation>) :
    RecyclerView.Adapter<ThemesAdapter.ModelViewHolder>() {

    /**
     * lateinit, so onCreateViewHolder throws if setOnThemesClickListener was not called first.
     */
    private lateinit var onThemesClickListener: OnThemesClickListener

    override fun getItemCount(): Int {
        return themesList.size
    }

    fun setOnThemesClickListener(onThemesClickListener: OnThemesClickListener) {
        this.onThemesClickListener = onThemesClickListener
    }

    override fun onBindViewHolder(holder: ModelViewHolder, position: Int) {
        holder.bindItems(themesList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_themes, parent, false)
        return ModelViewHolder(view, onThemesClickListener)
    }

    interface OnThemesClickListener {
        fun onThemesClick(themes: ThemesInformation)
    }

    class ModelViewHolder(view: View, private val onThemesClickListener: OnThemesClickListener) : RecyclerView.ViewHolder(view) {
        private val themesImage: ImageView = view.findViewById(R.id.imgThemeImage)
        private val rvSelectedTheme: RelativeLayout = view.findViewById(R.id.rvSelectedTheme)
        private val imgSelectedTheme: ImageView = view.findViewById(R.id.imgSelectedTheme)

        /**
         * Resets the click handler to the item now bound and hides both selection markers before
         * showing them. A recycled holder may still show the marker of an earlier item otherwise.
         * For example, with stored theme 3, only the cell whose themeNo is 3 shows the marker.
         */
        fun bindItems(item: ThemesInformation) {
            themesImage.setOnClickListener { onThemesClickListener.onThemesClick(item) }
            AppUtils.setImageResource(themesImage, item.themeImage)

            AppUtils.hide(rvSelectedTheme)
            AppUtils.hide(imgSelectedTheme)
            if (item.themeNo == item.isSelectedTheme) {
                AppUtils.show(rvSelectedTheme)
                AppUtils.show(imgSelectedTheme)
            }
        }
    }
}
