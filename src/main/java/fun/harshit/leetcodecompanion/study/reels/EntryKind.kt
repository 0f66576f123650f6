/*
 * Kinds of checkpoint entry; only Predict entries accept answers, a skipped Gate becomes Done.
 */
package `fun`.harshit.leetcodecompanion.study.reels

enum class EntryKind { Predict, Gate }
