/*
 * Plain value holder pairing a theme's image, number and isSelectedTheme as three Ints.
 */
package obvevex.volumebooster.equalizer.ui.theme.model

data class ThemesInformation(
    val themeImage: Int,
    val themeNo: Int,
    val isSelectedTheme: Int,
)
