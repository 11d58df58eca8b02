/*
 * Implemented by the splash screen and called by AppOpenAdListener when it may continue.
 */
package obvevex.volumebooster.equalizer.util

interface IAppOpenAd {

    fun adsLoaded()
}
