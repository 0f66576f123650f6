/*
 * Suspending shorthand passing an outbox item list and string to ReelsStore.send.
 */
package `fun`.harshit.leetcodecompanion.study.reels

import `fun`.harshit.core.suite.OutboxItem

private suspend fun runnerBlock(store: ReelsStore, list: List<OutboxItem>, s: String) = store.send(list, s)
