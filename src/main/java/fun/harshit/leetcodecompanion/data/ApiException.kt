/*
 * Exception carrying a message, a numeric code that defaults to 0, and optional detail text.
 */
package `fun`.harshit.leetcodecompanion.data

class ApiException(message: String, val code: Int = 0, val detail: String? = null) : Exception(message)
