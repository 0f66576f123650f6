/*
 * Declares MANIFEST_URL, a top-level string constant for the update package.
 */
package `fun`.harshit.leetcodecompanion.update

const val MANIFEST_URL = "https://apps.companion.example/android/latest.json"
