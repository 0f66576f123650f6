/*
 * Suspending pass-through that returns the given slug list unchanged.
 */
package `fun`.harshit.leetcodecompanion.ui

internal suspend fun passSlugs(slugs: List<String>): List<String> = slugs
