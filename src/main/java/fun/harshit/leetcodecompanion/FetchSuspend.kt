/*
 * Suspends while handing the username to api.fetch and returns whatever that call yields.
 */
package `fun`.harshit.leetcodecompanion

import `fun`.harshit.leetcodecompanion.data.Api

private suspend fun fetchSuspend(api: Api, username: String) = api.fetch(username)
