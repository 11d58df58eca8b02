/*
 * Ten levels whose value runs from 1 to 10, always ordinal plus one.
 */
package obvevex.volumebooster.equalizer.util

enum class ConceptLevel(val value: Int) {
    ConceptOne(1),
    ConceptTwo(2),
    ConceptThree(3),
    ConceptFour(4),
    ConceptFive(5),
    ConceptSix(6),
    ConceptSeven(7),
    ConceptEight(8),
    ConceptNine(9),
    ConceptTen(10);
}
