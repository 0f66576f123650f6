/*
 * Carries an update's version name, code, download URL, SHA-256 and notes.
 */
package `fun`.harshit.leetcodecompanion.update

data class UpdateInfo(
    val version: String,
    val versionCode: Int,
    val url: String,
    val sha256: String,
    val notes: String,
)
