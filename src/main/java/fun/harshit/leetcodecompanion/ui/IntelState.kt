package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.leetcodecompanion.sync.CompanionSync
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

// State for the intel screen plus the debounced, cancellable fetches that fill it.
// Holds no rendering; screens read these fields.
@Suppress("ReplaceWithOperatorAssignment")
class IntelState(
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate
    ),
) {
    private var mainJob: Job? = null; internal var mainSeq = 0            // intel debounced fetch
    private var pointsJob: Job? = null; internal var pointsSeq = 0        // histogram points fetch
    private var modelJob: Job? = null; internal var modelSeq = 0          // model fetch
    private var companiesJob: Job? = null                // company list
    // Set via attach; every request goes through it.
    private var fetch: (suspend (String) -> JsonElement)? = null

    var filters by mutableStateOf(IntelFilters()); private set
    var data by mutableStateOf<JsonElement?>(null); internal set
    var loading by mutableStateOf(false); internal set
    var error by mutableStateOf<String?>(null); internal set

    // Histogram points, fetched separately from the main payload.
    var points by mutableStateOf<JsonElement?>(null); internal set
    var pointsLoading by mutableStateOf(false); internal set
    var pointsError by mutableStateOf<String?>(null); internal set
    private var pointsKey: String? = null
    // LRU keyed by exact query; holds at most 6 entries; cache hits skip the network call and aren't cleared on filter change.
    internal val pointsCache = object : LinkedHashMap<String, JsonElement>(8, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, JsonElement>?) =
            size > 6
    }

    var allCompanies by mutableStateOf<List<JsonElement>>(emptyList()); private set
    var allTopics by mutableStateOf<List<String>>(emptyList()); internal set   // every real topic, for the multi-select

    // Model inputs and state; window and minAsks are part of the model query alongside filters.companies.
    var window by mutableStateOf("1,2"); private set
    var minAsks by mutableStateOf(2); private set
    var model by mutableStateOf<JsonElement?>(null); internal set
    var modelLoading by mutableStateOf(false); internal set
    var modelError by mutableStateOf<String?>(null); internal set
    internal var modelKey = ""                  // inputs of the last successful model fetch — skips unforced refetches with the same inputs

    // Sets the fetch function used by every request.
    fun attach(fetch: suspend (String) -> JsonElement) { this.fetch = fetch }

    // Main fetch: debounced 250ms unless immediate; cancels any fetch in flight.
    fun refresh(immediate: Boolean = false) {
        val fetchFn = fetch ?: return
        mainJob?.cancel()
        val seq = ++mainSeq
        val path = "/actions/company-intel?${filters.overviewQuery()}"
        // Set before the debounce, so the screen shows loading during the 250ms wait too.
        loading = true
        mainJob = scope.launch {
            try {
                if (!immediate) delay(250)
                val payload = fetchFn(path)
                // A cancelled job still reaches this point and its finally block, so every write
                // is gated on the sequence number. A superseded fetch can then never overwrite
                // newer data or clear the loading flag of the fetch that replaced it.
                if (seq == mainSeq) {
                    val e = payload.js("error")
                    // A payload that carries both an error and a summary is still treated as data.
                    // Only an error with no summary is shown as a failure.
                    if (e != null && payload.jo("summary") == null) error = e
                    else {
                        data = payload
                        error = null
                        // Topics are captured only from a payload fetched with no topic filter, so
                        // the multi-select lists every topic rather than just the selected ones.
                        if (allTopics.isEmpty() && filters.topics.isEmpty()) {
                            allTopics = payload.ja("topics").mapNotNull { it.js("topic") }.toList()
                        }
                    }
                }
            } catch (e: CancellationException) { throw e }
            catch (e: Throwable) { if (seq == mainSeq) error = intelMsg(e) }
            finally { if (seq == mainSeq) loading = false }
        }
    }

    // Clears every filter except days, perDay and weigh.
    fun reset() = update(immediate = true) { IntelFilters(days = it.days, perDay = it.perDay, weigh = it.weigh) }

    // Single entry point for filter changes: applies the change, syncs it, refetches, and refits the model
    // when one is shown or loading.
    fun update(immediate: Boolean = false, change: (IntelFilters) -> IntelFilters) {
        filters = change(filters)
        CompanionSync.onIntel(filters)
        refresh(immediate)
        // A hidden, idle model is not refit on every filter change.
        if (model != null || modelLoading) refreshModel(force = false)
    }

    // Histogram points for the current pointsQuery: skipped when already loaded or loading for the same query,
    // served from the cache when possible, otherwise fetched after a 250ms delay.
    fun ensurePoints() {
        val fetchFn = fetch ?: return
        val q = filters.pointsQuery()
        // A previous error for the same query does not block a retry. Only a loaded or in-flight
        // result does.
        if (q == pointsKey && pointsError == null && (points != null || pointsLoading)) return
        // The key is recorded before the cache lookup, so a cache hit also counts as the loaded
        // query.
        pointsKey = q
        pointsCache[q]?.let {
            pointsJob?.cancel()
            pointsSeq++
            points = it
            pointsError = null
            pointsLoading = false
            return
        }
        pointsJob?.cancel()
        val seq = ++pointsSeq
        pointsLoading = true
        pointsJob = scope.launch {
            try {
                delay(250)
                val payload = fetchFn("/actions/company-intel?$q")
                if (seq == pointsSeq) {
                    if (payload.jo("summary") == null) {
                        pointsError = payload.js("error") ?: "No histogram data returned."
                    } else {
                        pointsCache[q] = payload
                        points = payload
                        pointsError = null
                    }
                }
            } catch (e: CancellationException) { throw e }
            catch (e: Throwable) { if (seq == pointsSeq) pointsError = intelMsg(e) }
            finally { if (seq == pointsSeq) pointsLoading = false }
        }
    }

    // window and minAsks feed the model query, so changing either refits the model.
    // `force` = true skips the 250ms debounce and the same-inputs check. A failed refit leaves the previous
    // model in place.
    fun chooseMinAsks(n: Int) { minAsks = n; refreshModel(force = true) }
    fun chooseWindow(w: String) { window = w; refreshModel(force = true) }

    fun refreshModel(force: Boolean) {
        val fetchFn = fetch ?: return
        // For example, companies a and b with window "1,2" and minAsks 2 give "a,b|1,2|2".
        val key = filters.companies.toList().joinToString(",") + "|" + window + "|" + minAsks
        // A refit always runs when forced or when no model is loaded yet.
        if (!force && model != null && key == modelKey) return
        modelJob?.cancel()
        val seq = ++modelSeq
        modelLoading = true
        modelJob = scope.launch {
            try {
                delay(if (force) 0L else 250L)
                val payload = fetchFn("/actions/company-intel/model?${intelModelQuery(filters.companies, window, minAsks)}")
                if (seq == modelSeq) {
                    if (payload.js("error") != null && payload.jo("meta") == null) {
                        modelError = payload.js("error")
                    } else {
                        model = payload
                        // The key is stored only on success, so after a failure an unforced call
                        // with the same inputs still refetches.
                        modelKey = key
                        modelError = null
                    }
                }
            } catch (e: CancellationException) { throw e }
            catch (e: Throwable) { if (seq == modelSeq) modelError = intelMsg(e) }
            finally { if (seq == modelSeq) modelLoading = false }
        }
    }

    // Fetches the company list once; skipped while it is loaded or a fetch is running.
    fun loadCompanies() {
        val fetchFn = fetch ?: return
        // A failed fetch leaves the list empty, so a later call tries again.
        if (allCompanies.isNotEmpty() || companiesJob?.isActive == true) return
        companiesJob = scope.launch {
            try { allCompanies = fetchFn("/actions/companies").ja("companies") }
            catch (e: CancellationException) { throw e }
            catch (_: Throwable) { /* companies list fetch failed — leave as-is */ }
        }
    }

    fun setWeigh(w: String) { filters = filters.copy(weigh = w) }

    // The filter bar's range fields: each keystroke is a filter change, debounced like any other.
    fun setIdMin(v: String) = update { it.copy(idMin = v) }
    fun setIdMax(v: String) = update { it.copy(idMax = v) }
    fun setAcMin(v: String) = update { it.copy(acMin = v) }
    fun setAcMax(v: String) = update { it.copy(acMax = v) }

    // Company names by slug, from the company list.
    val companyNames: Map<String, String>
        get() = allCompanies.mapNotNull { c -> c.js("slug")?.let { it to (c.js("name") ?: it) } }.toMap()

    // Topics of the payload shown: the filter bar offers these while companies are picked, so it
    // offers what those companies ask; otherwise null.
    val topicDerived: List<IntelTopic>?
        get() = if (filters.companies.isEmpty()) null else data?.ja("topics")?.mapNotNull { it.js("topic") }?.map { IntelTopic(it, true) }

    // Every real topic (allTopics), each marked whether the payload held here has questions of it.
    val topicsData: List<IntelTopic>?
        get() {
            val held = data?.ja("topics")?.mapNotNull { it.js("topic") }.orEmpty().toSet()
            return allTopics.takeIf { it.isNotEmpty() }?.map { IntelTopic(it, it in held) }
        }

    // True while the last fetch failed over a payload still shown: only the topics it holds are
    // offered then.
    val topicsOffline: Boolean get() = error != null && data != null

    // Opens the cluster breakdown of [topic] (null closes it): the server adds topicDrilldown for
    // the focus topic, so this is a filter change like any other.
    fun drill(topic: String?) = update(immediate = true) { it.copy(focusTopic = topic) }
}

// A topic the filter bar offers; offline = the payload held on the device has questions of it.
data class IntelTopic(val name: String, val offline: Boolean)
