/*
 * Compares with the given comparator first and, only on a tie, orders by submittedAt descending as
 * strings. A missing submittedAt counts as empty and therefore sorts last.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement
import java.util.Comparator

class ProblemReaderSubmittedAtComparator(
    private val thenBy: Comparator<JsonElement>,
) : Comparator<JsonElement> {
    override fun compare(a: JsonElement, b: JsonElement): Int {
        var byTime = thenBy.compare(a, b)
        if (byTime == 0) {
            byTime =
                compareValues(
                    b.str("submittedAt") ?: "",
                    a.str("submittedAt") ?: "",
                )
        }
        return byTime
    }
}
