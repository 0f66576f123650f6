/*
 * States a raw download can be in, from None to Removing.
 */
package `fun`.harshit.leetcodecompanion.study.reels

enum class RawDownload { None, Queued, Stopped, Downloading, Completed, Failed, Removing }
