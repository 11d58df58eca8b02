/*
 * Holds one mutable app-wide Int that any caller may reassign.
 */
package obvevex.volumebooster.equalizer.util

object ConstantsHolder {
    var sentinelValue: Int = 2715
}
