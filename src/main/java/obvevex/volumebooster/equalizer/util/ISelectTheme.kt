/*
 * Implemented by the theme screen and called by InterstitialAdListener while adFree is true.
 */
package obvevex.volumebooster.equalizer.util

interface ISelectTheme {
    fun adsLoaded()
}
