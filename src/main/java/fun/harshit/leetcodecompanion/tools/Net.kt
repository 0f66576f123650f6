package `fun`.harshit.leetcodecompanion.tools

import kotlinx.coroutines.withTimeout

/** Network calls get a bound of 30 seconds. */
private suspend fun net(block: suspend () -> Any?): Any? =
    withTimeout(30_000) { block() }
