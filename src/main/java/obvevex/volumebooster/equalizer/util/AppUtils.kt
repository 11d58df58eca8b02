/*
 * Small stateless helpers for views, intents, theme attributes and connectivity. The two logging
 * methods are no-ops.
 */
package obvevex.volumebooster.equalizer.util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

object AppUtils {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start the
     * browser.
     */
    fun openUrl(context: Context, url: String) {
        val webSite = Intent(Intent.ACTION_VIEW)
        webSite.data = Uri.parse(url)
        webSite.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(webSite)
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * GONE also frees the view's layout space, unlike INVISIBLE.
     */
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun setImageResource(imageView: ImageView, resource: Int) {
        imageView.setImageResource(resource)
    }

    /**
     * Returns only the data field. A caller that passes its own TypedValue can read the other
     * fields, such as type or resourceId, afterwards.
     */
    @ColorInt
    fun resolveThemeAttribute(
        context: Context,
        @AttrRes resourceId: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true
    ): Int {
        context.theme.resolveAttribute(resourceId, typedValue, resolveRefs)
        return typedValue.data
    }

    fun logInfo(message: String) {
        // Logging is disabled.
    }

    fun logAdStatus(message: String) {
        // Logging is disabled.
    }

    /**
     * Returns false when there is no active network. The call needs the ACCESS_NETWORK_STATE
     * permission.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true
        return isConnected
    }
}
