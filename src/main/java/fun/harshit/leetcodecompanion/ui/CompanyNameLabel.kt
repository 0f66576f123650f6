/*
 * Labels a JSON company entry with its companyName field if present, else companyLabel of its
 * text.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement

class CompanyNameLabel(private val companyNames: Map<String, String>) : (JsonElement) -> CharSequence {
    override fun invoke(element: JsonElement) =
        str(element, "companyName") ?: companyLabel(element.jtext() ?: element.toString().trim('"'), companyNames)
}
