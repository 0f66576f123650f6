/*
 * Keeps the cheat sheet screen's observable Compose state and turns each user action into a write
 * to the preference store or a repository call. On construction, a coroutine on the given scope
 * loads the cached sheet on the io dispatcher, publishes it, marks the screen loaded and then
 * starts a non-forced refresh. A refresh reads the current state on the scope's thread, passes it
 * to the repository on io, and publishes only a non-null result. Stars, viewed ids and scale take
 * whatever the preference methods return, so the screen shows the stored value. The companion
 * factory builds the preferences over SharedPreferences, a file cache, a remote conditional fetch
 * and a bundled sample sheet.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.leetcodecompanion.data.Api
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull

/**
 * Everything the cheat sheet screen needs, in one small object.
 *
 * Holds Compose state that the composables read, written through one named
 * method per user action. The repository and the preferences do the real
 * work, the fetch runs on [io].
 */
class CheatController(
    private val prefs: CheatPrefs,
    private val repo: CheatRepository,
    private val scope: CoroutineScope,
    private val io: CoroutineDispatcher = Dispatchers.IO,
) {
    /** The cheat sheet state shown on screen. */
    var state: CheatState by mutableStateOf(CheatState(null, true, 0L, false))
        /**
         * Only init and refresh assign state: the cached copy first, then each non-null refresh
         * result.
         */
        private set

    /** True after the first disk read. */
    var loaded: Boolean by mutableStateOf(false)
        /**
         * Set true only in init, right after state receives the cached copy, so loaded being true
         * means the disk read has been published.
         */
        private set

    /** True while a refresh is running. */
    var refreshing: Boolean by mutableStateOf(false)
        /**
         * Set inside the refresh coroutine and cleared in its finally block, whether the
         * repository returns a sheet, returns null or throws.
         */
        private set

    /** Starred card ids. Persisted on every toggle. */
    var stars: Set<String> by mutableStateOf(prefs.stars())
        /**
         * Read from prefs once at construction; after that only toggleStar replaces it, with the
         * set the store returns.
         */
        private set

    /** Viewed card ids. */
    var viewed: Set<String> by mutableStateOf(prefs.viewed())
        /**
         * Replaced only by opened, with the set markViewed returns.
         */
        private set

    /** Scale set by [bigger] and [smaller]. */
    var scale: Float by mutableFloatStateOf(prefs.scale())
        /**
         * Takes the value prefs.bigger or prefs.smaller returns, so any bound on the scale is
         * applied by the store, not here.
         */
        private set

    /** Whether the screen is kept on. */
    var awake: Boolean by mutableStateOf(prefs.keepAwake())
        /**
         * Unlike stars and scale, keepAwake sets this straight from its argument and only then
         * persists it.
         */
        private set

    /**
     * The wall clock, reread at the end of every refresh. Nothing ticks on
     * its own.
     */
    var now: Long by mutableLongStateOf(System.currentTimeMillis())

    /** The saved position, read once at construction. */
    val resume: CheatPosition = prefs.position()

    init {
        // Show the local copy first, then refresh in the background.
        scope.launch {
            // The disk read runs on io; the assignments below run back on the scope's dispatcher,
            // where the composables read the state.
            val cached = withContext(io) { repo.loadLocal() }
            state = cached
            loaded = true
            // Refresh starts only after state holds the cached copy, so the repository is handed
            // the disk version rather than the initial value.
            refresh(force = false)
        }
    }

    /**
     * Starts a background refresh unless the refreshing flag is already set; force goes straight
     * to the repository. The finally block clears the flag and rereads the clock even when the
     * repository throws or the scope is cancelled, so a later call can start again.
     */
    fun refresh(force: Boolean) {
        if (refreshing) return
        scope.launch {
            refreshing = true
            try {
                // The current state is handed to the repository along with force. The state may
                // have been set from the local copy by the time this runs; it is read here, on the
                // thread that writes it, not on io.
                val current = state
                val fresh = withContext(io) { repo.refresh(force, current) }
                // A null result keeps the current state.
                fresh?.let { state = it }
            } finally {
                refreshing = false
                // This is the only place now is updated after construction, so it holds the end
                // time of the last refresh, whatever its outcome.
                now = System.currentTimeMillis()
            }
        }
    }

    /**
     * The screen state changes first so the UI reacts at once; the store call returns nothing to
     * read back.
     */
    fun keepAwake(value: Boolean) {
        awake = value
        prefs.setKeepAwake(value)
    }

    /**
     * stars takes the set prefs.toggleStar returns, so the stars shown are whatever the store
     * saved.
     */
    fun toggleStar(cardId: String) {
        stars = prefs.toggleStar(cardId)
    }

    /**
     * Opening a card records it as viewed and saves a position with offset 0, the same slot
     * scrolled fills with its pixel offset, so a resume lands at the top of that card.
     */
    fun opened(cardId: String, categoryId: String?, starredOnly: Boolean) {
        viewed = prefs.markViewed(cardId)
        prefs.savePosition(CheatPosition(categoryId, cardId, 0, starredOnly))
    }

    /**
     * Writes the same position record as opened but with the given pixel offset, and leaves viewed
     * untouched.
     */
    fun scrolled(cardId: String, categoryId: String?, starredOnly: Boolean, px: Int) {
        prefs.savePosition(CheatPosition(categoryId, cardId, px, starredOnly))
    }

    /**
     * Both size steps store the new value through prefs and show what the store returns.
     */
    fun bigger() {
        scale = prefs.bigger()
    }

    fun smaller() {
        scale = prefs.smaller()
    }

    companion object {
        /**
         * Wires the preferences, the on-disk cache and the remote fetch
         * together.
         */
        fun create(
            ctx: Context,
            api: Api?,
            scope: CoroutineScope,
        ): CheatController {
            // The application context ties the preferences and the files directory to the app
            // rather than to one activity; MODE_PRIVATE keeps the file to this app.
            val prefs = ctx.applicationContext.getSharedPreferences("cheatsheet", Context.MODE_PRIVATE)
            val prefsStore =
                CheatPrefs(
                    object : CheatKv {
                        // A key that was never written, or was removed by put, reads as null.
                        override fun get(key: String): String? = prefs.getString(key, null)

                        override fun put(
                            key: String,
                            value: String?,
                        ) {
                            // A null value removes the key instead of storing anything; apply
                            // queues the disk write without blocking the caller.
                            val editor = prefs.edit()
                            if (value == null) editor.remove(key) else editor.putString(key, value)
                            editor.apply()
                        }
                    },
                )

            // Bundled sample sheet.
            val sample =
                """{"version":"sample-1","updatedAt":"2026-11-16T00:00:00Z","categories":[
{"id":"interview-checklist","title":"Interview checklist","order":0,"cards":[
 {"id":"chk-clarify","title":"1. Clarify the problem","trigger":"The first two minutes of every question.","idea":"Restate the problem in your own words and pin down the input before you think about solutions.","steps":["Restate the task in one sentence","Ask about input size, value range, duplicates, negatives, empty input","Ask what to return when there is no answer","Confirm sorted or unsorted, in place or not"],"pitfall":"Jumping to code before the constraints are known. The constraints pick the algorithm."},
 {"id":"chk-examples","title":"2. Work through examples","trigger":"Right after clarifying.","idea":"Walk one normal example and one edge case by hand so both of you agree on the expected output.","steps":["Use the given example first","Add an edge case: empty, single element, all equal","Say the expected output out loud"],"pitfall":"Skipping the edge case and finding it in the final test."},
 {"id":"chk-brute","title":"3. State the brute force","trigger":"You have not found the trick yet.","idea":"Say the simplest correct solution and its cost. It proves you understand the problem and gives a base to improve.","steps":["Describe the straightforward approach","Give its time and space cost","Name the bottleneck"],"complexity":"Usually O(n^2) or worse","pitfall":"Staying silent while searching for the clever answer."},
 {"id":"chk-optimize","title":"4. Optimize","trigger":"After the brute force is on the table.","idea":"Attack the bottleneck: a hash map for lookups, sorting, two pointers, a heap, or dynamic programming over repeated work.","steps":["Find the repeated work","Pick the data structure that removes it","Say the new cost before you code"],"levelRefs":["L4","L5"]},
 {"id":"chk-code","title":"5. Write the code","trigger":"The plan is agreed.","idea":"Code cleanly and narrate. Small helper names, no clever one-liners.","steps":["Declare the variables and the invariant","Write the main loop","Handle the edge cases first, not last"],"pitfall":"Silent typing. Talk through each block."},
 {"id":"chk-test","title":"6. Test it","trigger":"The code is written.","idea":"Dry-run the normal example, then the edge case, line by line. Fix before you are asked.","steps":["Trace the main example with real values","Trace the empty and the single-element case","Check off-by-one at both ends"],"pitfall":"Declaring it done without running a single example."},
 {"id":"chk-complexity","title":"7. State the complexity","trigger":"At the end, always.","idea":"Give time and space, and say what n is.","steps":["Time: count the nested loops and the sorts","Space: count what you store","Mention a trade-off if there is one"],"complexity":"Say it with the variable: O(n log n) time, O(n) space"}
]},
{"id":"dp","title":"Dynamic programming","order":1,"cards":[
 {"id":"dp-knapsack","title":"0/1 knapsack and subset sum","trigger":"Choose or skip each item, with a capacity or a target sum.","idea":"dp[j] = can we reach capacity j. Loop items outside, capacity downwards inside so each item is used once.","steps":["Define dp[j] over capacity j","Base: dp[0] = true","For each item, loop j from target down to the item weight","Answer is dp[target]"],"complexity":"O(n * target) time, O(target) space","pitfall":"Looping capacity upwards reuses an item (that is unbounded knapsack).","code":{"lang":"cpp","problemNumber":416,"problemTitle":"Partition Equal Subset Sum","slug":"partition-equal-subset-sum","source":"template","text":"bool canPartition(vector<int>& a) {\n    int s = accumulate(a.begin(), a.end(), 0);\n    if (s % 2) return false;\n    int t = s / 2;\n    vector<char> dp(t + 1, 0);\n    dp[0] = 1;\n    for (int x : a)\n        for (int j = t; j >= x; j--)\n            dp[j] |= dp[j - x];\n    return dp[t];\n}"},"questions":[{"number":416,"title":"Partition Equal Subset Sum","difficulty":"Medium"},{"number":494,"title":"Target Sum","difficulty":"Medium"},{"number":474,"title":"Ones and Zeroes","difficulty":"Medium"}],"levelRefs":["L4"]},
 {"id":"dp-lis","title":"Longest increasing subsequence","trigger":"Longest chain where each next element is larger, order kept.","idea":"Keep tails[k] = smallest tail of an increasing subsequence of length k+1. For each x, binary search its slot.","steps":["tails starts empty","For each x find the first tail >= x with lower_bound","Replace it, or append if none","Answer is the size of tails"],"complexity":"O(n log n) time, O(n) space","pitfall":"tails is not the subsequence itself, only its length is right.","code":{"lang":"cpp","problemNumber":300,"problemTitle":"Longest Increasing Subsequence","slug":"longest-increasing-subsequence","source":"yours","text":"int lengthOfLIS(vector<int>& nums) {\n    vector<int> tails;\n    for (int x : nums) {\n        auto it = lower_bound(tails.begin(), tails.end(), x);\n        if (it == tails.end()) tails.push_back(x);\n        else *it = x;\n    }\n    return tails.size();\n}"},"questions":[{"number":300,"title":"Longest Increasing Subsequence","difficulty":"Medium"},{"number":354,"title":"Russian Doll Envelopes","difficulty":"Hard"}]}
]},
{"id":"graphs","title":"Graphs","order":2,"cards":[
 {"id":"gr-bfs-grid","title":"BFS on a grid (shortest path)","trigger":"Fewest steps in a maze, grid or word ladder with equal edge cost.","idea":"Breadth first search visits cells in order of distance, so the first time you reach the target is the shortest.","steps":["Push the start with distance 0","Pop a cell and try the four neighbours","Mark visited when you push, not when you pop","Return the distance when you reach the target"],"complexity":"O(rows * cols)","pitfall":"Marking visited on pop lets the same cell enter the queue many times.","code":{"lang":"cpp","problemNumber":1091,"problemTitle":"Shortest Path in Binary Matrix","slug":"shortest-path-in-binary-matrix","source":"template","text":"int shortestPathBinaryMatrix(vector<vector<int>>& g) {\n    int n = g.size();\n    if (g[0][0] || g[n-1][n-1]) return -1;\n    queue<array<int,3>> q;\n    q.push({0, 0, 1});\n    g[0][0] = 1;\n    while (!q.empty()) {\n        auto [r, c, d] = q.front(); q.pop();\n        if (r == n - 1 && c == n - 1) return d;\n        for (int dr = -1; dr <= 1; dr++)\n            for (int dc = -1; dc <= 1; dc++) {\n                int nr = r + dr, nc = c + dc;\n                if (nr < 0 || nc < 0 || nr >= n || nc >= n || g[nr][nc]) continue;\n                g[nr][nc] = 1;\n                q.push({nr, nc, d + 1});\n            }\n    }\n    return -1;\n}"},"questions":[{"number":1091,"title":"Shortest Path in Binary Matrix","difficulty":"Medium"},{"number":127,"title":"Word Ladder","difficulty":"Hard"},{"number":994,"title":"Rotting Oranges","difficulty":"Medium"}]}
]},
{"id":"binary-search","title":"Binary search","order":3,"cards":[
 {"id":"bs-answer","title":"Binary search on the answer","trigger":"Minimize the maximum, or maximize the minimum, and a check for a given value is easy.","idea":"If feasible(x) is monotone (false then true), binary search x between the smallest and largest possible answer.","steps":["Write feasible(x) as a greedy check","Set lo and hi to the answer bounds","While lo < hi, mid = lo + (hi - lo) / 2","If feasible(mid) then hi = mid, else lo = mid + 1"],"complexity":"O(n log range)","pitfall":"Infinite loop when mid rounds the wrong way: use lo < hi with hi = mid.","code":{"lang":"cpp","problemNumber":875,"problemTitle":"Koko Eating Bananas","slug":"koko-eating-bananas","source":"yours","text":"int minEatingSpeed(vector<int>& piles, int h) {\n    int lo = 1, hi = *max_element(piles.begin(), piles.end());\n    while (lo < hi) {\n        int mid = lo + (hi - lo) / 2;\n        long long hours = 0;\n        for (int p : piles) hours += (p + mid - 1) / mid;\n        if (hours <= h) hi = mid;\n        else lo = mid + 1;\n    }\n    return lo;\n}"},"questions":[{"number":875,"title":"Koko Eating Bananas","difficulty":"Medium"},{"number":1011,"title":"Capacity To Ship Packages Within D Days","difficulty":"Medium"},{"number":410,"title":"Split Array Largest Sum","difficulty":"Hard"}]}
]}
]}"""

            // The cache is a file named cheatsheet under the app's files directory, and the
            // bundled sample JSON above is handed to the repository as sampleJson.
            val repo = CheatRepository(
                cache = CheatCache(File(ctx.applicationContext.filesDir, "cheatsheet")),
                remote = object : CheatRemote {
                    // The etag from the last fetch is passed along so the server can answer that
                    // nothing changed.
                    override suspend fun fetch(etag: String?): CheatFetch =
                        try {
                            // No api, or a null reply, gives Failed with "no api"; a not-modified
                            // reply gives NotModified; a body that is present and not JSON null
                            // becomes Fresh with its JSON text and the reply's etag; anything else
                            // is Failed with "empty".
                            when (val dto = api?.getConditional("/actions/cheatsheet", etag)) {
                                null -> CheatFetch.Failed("no api")
                                else -> when {
                                    dto.notModified -> CheatFetch.NotModified()
                                    dto.body != null && dto.body != JsonNull -> {
                                        CheatFetch.Fresh(body = dto.body.toString(), etag = dto.etag)
                                    }
                                    else -> CheatFetch.Failed("empty")
                                }
                            }
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so the coroutine stops instead of the
                            // cancellation being turned into a Failed result.
                            throw e
                        } catch (e: Exception) {
                            // Any other exception becomes Failed, carrying its message or
                            // "network" when the message is null, so fetch returns a result
                            // instead of throwing.
                            CheatFetch.Failed(e.message ?: "network")
                        }
                },
                sampleJson = sample,
            )
            // io is left at its default, Dispatchers.IO.
            return CheatController(prefs = prefsStore, repo = repo, scope = scope)
        }
    }
}
