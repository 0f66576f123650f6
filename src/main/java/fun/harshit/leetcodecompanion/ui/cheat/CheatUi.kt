package `fun`.harshit.leetcodecompanion.ui.cheat

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSearchField
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.launch

/**
 * The cheat sheet tab: a searchable list of pattern cards by category, and a pager that reads the
 * cards of the current filter one by one. The sheet comes from the local copy first and is
 * revalidated against /actions/cheatsheet with its ETag. While shown, the display is kept on as long
 * as the reader's keep-awake switch is on. [onHome] leaves the tab.
 */
@Composable
fun CheatScreen(api: Api, onHome: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val ctl = remember(api) { CheatController.create(ctx, api, scope) }
    val query = rememberSaveable { mutableStateOf("") }
    // The card open in the reader; empty while the list shows.
    val openId = rememberSaveable { mutableStateOf("") }
    val starredOnly = rememberSaveable { mutableStateOf(false) }
    val categoryId = rememberSaveable { mutableStateOf<String?>(null) }
    val activity = remember(ctx) { ctx.findActivity() }
    DisposableEffect(ctl.awake, activity) { keepScreenAwakeEffect(ctl, activity, this) }

    val sheet = ctl.state.sheet
    val cards = if (sheet == null) emptyList()
    else CheatResume.listFor(sheet, ctl.stars, categoryId.value, starredOnly.value, query.value)
    val reading = sheet != null && openId.value.isNotEmpty() && cards.any { it.id == openId.value }
    BackHandler(enabled = reading) { openId.value = "" }

    Column(Modifier.fillMaxSize()) {
        if (reading && sheet != null) {
            val snack = LocalDsSnackbar.current
            CheatReader(
                ctl = ctl,
                sheet = sheet,
                cards = cards,
                openId = openId.value,
                query = query.value,
                categoryId = categoryId.value,
                starredOnly = starredOnly.value,
                onShow = CheatScreenOpenLambda(ctl, openId, categoryId, starredOnly),
                onClose = { openId.value = "" },
                onCopied = { snack.say("Code copied") },
            )
        } else {
            DsTopBar(
                title = "Cheat sheet",
                actions = {
                    DsIconButton(onClick = onHome, contentDescription = "Home", icon = DsIcons.home)
                    CheatListRefreshAction(ctl)(this)
                },
            )
            DsSearchField(
                query = query.value,
                onQueryChange = { query.value = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = Ds.space.l),
                placeholder = "Search patterns, questions, code",
            )
            if (sheet != null) {
                DsChipRow(Modifier.padding(horizontal = Ds.space.l, vertical = Ds.space.s)) {
                    CheatListFilterChips(
                        categoryId.value,
                        starredOnly.value,
                        { categoryId.value = it },
                        { starredOnly.value = it },
                        ctl,
                        sheet,
                    )(this)
                }
            }
            val filtered = query.value.isNotBlank() || categoryId.value != null || starredOnly.value
            Box(Modifier.fillMaxWidth().weight(1f)) {
                CheatListContent(
                    margin = Ds.space.l.value,
                    ctl = ctl,
                    sheet = sheet,
                    resume = sheet?.let { CheatResume.valid(it, ctl.resume) },
                    filtered = filtered,
                    onCategory = { categoryId.value = it },
                    onStarred = { starredOnly.value = it },
                    onOpen = CheatScreenOpenLambda(ctl, openId, categoryId, starredOnly),
                    cards = cards,
                    starredOnly = starredOnly.value,
                    query = query.value,
                    selectedId = openId.value.ifEmpty { null },
                )(this)
            }
        }
    }
}

/** Opens [id] in the reader and records it as viewed, with the filter it was opened under. */
internal fun open(
    ctl: CheatController,
    openId: MutableState<String>,
    categoryId: MutableState<String?>,
    starredOnly: MutableState<Boolean>,
    id: String,
) {
    openId.value = id
    ctl.opened(id, categoryId.value, starredOnly.value)
}

/** Sets the keep-screen-on flag while the controller asks for it; cleared when the effect leaves. */
internal fun keepScreenAwakeEffect(
    ctl: CheatController,
    activity: Activity?,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // Window flags belong to the activity's main thread; the composition may run on another one.
    val awake = ctl.awake
    activity?.runOnUiThread { if (awake) activity.window?.addFlags(128) else activity.window?.clearFlags(128) }
    return KeepScreenAwakeDisposable(activity)
}

private fun Context.findActivity(): Activity? {
    var c: Context? = this
    while (c != null) {
        if (c is Activity) return c
        c = (c as? ContextWrapper)?.baseContext
    }
    return null
}

/** The items of the cheat list, one factory per key that [CheatListContent] emits. */
internal object CheatList {
    fun fresh(margin: Float, ctl: CheatController): @Composable LazyItemScope.() -> Unit =
        { CheatListOfflineNotice(margin.dp, ctl)(this) }

    fun load(margin: Float): @Composable LazyItemScope.() -> Unit =
        { CheatListShimmerPlaceholder(margin.dp)(this) }

    fun resume(
        sheet: CheatSheet,
        resume: CheatPosition,
        margin: Float,
        onCategory: (String?) -> Unit,
        onStarred: (Boolean) -> Unit,
        onOpen: (String) -> Unit,
    ): @Composable LazyItemScope.() -> Unit =
        { CheatListResumeSection(sheet, resume, margin.dp, onCategory, onStarred, onOpen)(this) }

    fun cats(
        margin: Float,
        sheet: CheatSheet,
        onCategory: (String) -> Unit,
        ctl: CheatController,
    ): @Composable LazyItemScope.() -> Unit =
        { CategoryPanel(margin.dp, sheet, onCategory, ctl)(this) }

    fun empty(starredOnly: Boolean, query: String, margin: Float): @Composable LazyItemScope.() -> Unit =
        { EmptyCheatsContent(starredOnly, query, margin.dp)(this) }

    fun count(cards: List<CheatCard>, margin: Float): @Composable LazyItemScope.() -> Unit =
        { CheatCountLabel(cards, margin.dp)(this) }

    fun items(
        sheet: CheatSheet,
        query: String,
        ctl: CheatController,
        selectedId: String?,
        margin: Float,
        onOpen: (String) -> Unit,
    ): @Composable LazyItemScope.(CheatCard) -> Unit =
        { card -> CheatItemContent(listOf(card), sheet, query, ctl, selectedId, margin.dp, onOpen)(this, 0) }

    fun end(): @Composable LazyItemScope.() -> Unit = CheatUiLambda2
}

/** The reader: a bar with the text size and keep-awake controls, the card pager and prev/next. */
@Composable
internal fun CheatReader(
    ctl: CheatController,
    sheet: CheatSheet,
    cards: List<CheatCard>,
    openId: String,
    query: String,
    categoryId: String?,
    starredOnly: Boolean,
    onShow: (String) -> Unit,
    onClose: () -> Unit,
    onCopied: () -> Unit,
) {
    val ids = cards.map { it.id }
    val pager = rememberPagerState(initialPage = ids.indexOf(openId).coerceAtLeast(0)) { cards.size }
    val scope = rememberCoroutineScope()
    LaunchedEffect(pager, cards, openId) { syncPage(pager, cards, openId, onShow) }
    Column(Modifier.fillMaxSize()) {
        DsTopBar(
            title = CheatNav.progress(ids, openId) ?: "Cheat sheet",
            onBack = onClose,
            actions = {
                DsIconButton(onClick = { ctl.smaller() }, contentDescription = "Smaller text", icon = DsIcons.remove)
                DsIconButton(onClick = { ctl.bigger() }, contentDescription = "Bigger text", icon = DsIcons.add)
                DsIconButton(
                    onClick = { ctl.keepAwake(!ctl.awake) },
                    contentDescription = if (ctl.awake) "Keep screen on: on" else "Keep screen on: off",
                    icon = DsIcons.clock,
                    tonal = ctl.awake,
                )
            },
        )
        CheatReaderColumnContent(pager, this, cards, ctl, sheet, query, categoryId, starredOnly, onCopied)()
        Row(
            Modifier.fillMaxWidth().padding(horizontal = Ds.space.l, vertical = Ds.space.s),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DsIconButton(
                onClick = { scope.launch { scrollToPreviousPage(pager, pager.currentPage) } },
                contentDescription = "Previous card",
                icon = DsIcons.skipPrevious,
                enabled = CheatNav.prev(ids, openId) != null,
            )
            Spacer(Modifier.weight(1f))
            DsIconButton(
                onClick = { scope.launch { scrollToNextPage(pager, pager.currentPage) } },
                contentDescription = "Next card",
                icon = DsIcons.skipNext,
                enabled = CheatNav.next(ids, openId) != null,
            )
        }
    }
}

/** One card, read top to bottom; its scroll position is saved as it moves. */
@Composable
internal fun CardPage(
    ctl: CheatController,
    card: CheatCard,
    categoryTitle: String?,
    query: String,
    categoryId: String?,
    starredOnly: Boolean,
    onCopied: () -> Unit,
) {
    val start = ctl.resume.takeIf { it.cardId == card.id }?.scroll ?: 0
    val st = rememberLazyListState(initialFirstVisibleItemIndex = start)
    LaunchedEffect(st, card.id) { CheatCardPageScrollEffect(st, ctl, card, categoryId, starredOnly)(this) }
    val scale = ctl.scale
    val body = Ds.type.body.let { it.copy(fontSize = if (it.fontSize.isSpecified) it.fontSize * scale else (15 * scale).sp, lineHeight = TextUnit.Unspecified) }
    LazyColumn(
        state = st,
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        item(key = "head") {
            Row(Modifier.fillMaxWidth().padding(horizontal = Ds.space.l), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    categoryTitle?.let { Text(it, style = Ds.type.label, color = textLo) }
                    Text(
                        highlight(card.title, query),
                        style = Ds.type.title.let { if (it.fontSize.isSpecified) it.copy(fontSize = it.fontSize * scale) else it },
                        color = textHi,
                        modifier = Modifier.semantics { heading() },
                    )
                }
                val starred = card.id in ctl.stars
                DsIconButton(
                    onClick = { ctl.toggleStar(card.id) },
                    contentDescription = if (starred) "Unstar" else "Star",
                    icon = DsIcons.star,
                    tint = if (starred) violet else textLo,
                )
            }
        }
        card.trigger?.let { t -> item(key = "trigger") { Section("When") { Text(highlight(t, query), style = body, color = textHi) } } }
        card.idea?.let { t -> item(key = "idea") { Section("Idea") { Text(highlight(t, query), style = body, color = textHi) } } }
        if (card.steps.isNotEmpty()) item(key = "steps") {
            Section("Steps") {
                card.steps.forEachIndexed { i, s -> Text(highlight("${i + 1}. $s", query), style = body, color = textHi) }
            }
        }
        card.complexity?.let { t -> item(key = "complexity") { Section("Complexity") { Text(t, style = body, color = textHi) } } }
        card.pitfall?.let { t -> item(key = "pitfall") { Section("Pitfall") { Text(highlight(t, query), style = body, color = textHi) } } }
        card.code?.let { c -> item(key = "code") { CodeSection(c, scale, onCopied) } }
        if (card.questions.isNotEmpty()) item(key = "questions") {
            Section("Practice") {
                card.questions.forEach { q ->
                    val label = listOfNotNull(q.number?.let { "#$it" }, q.title, q.difficulty?.let { "($it)" }).joinToString(" ")
                    Text(highlight(label, query), style = body, color = textHi)
                }
            }
        }
        item(key = "end") { Spacer(Modifier.padding(bottom = Ds.space.xl)) }
    }
}

/** A titled block of a card page. */
@Composable
internal fun Section(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = Ds.space.l),
        verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
    ) {
        Text(title, style = Ds.type.label, color = violet, modifier = Modifier.semantics { heading() })
        content()
    }
}

/** The card's code, with copy and, when it names a problem, a link to it. */
@Composable
internal fun CodeSection(code: CheatCode, scale: Float, onCopied: () -> Unit) {
    val ctx = LocalContext.current
    val uri = LocalUriHandler.current
    Section(if (code.isYours) "Your code" else "Template") {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                listOfNotNull(code.lang, CheatText.problem(code)).joinToString(" - "),
                style = Ds.type.label,
                color = textLo,
                modifier = Modifier.weight(1f),
            )
            code.slug?.let { slug ->
                DsIconButton(
                    onClick = { uri.openUri("https://leetcode.com/problems/$slug/") },
                    contentDescription = "Open problem",
                    icon = DsIcons.link,
                )
            }
            DsIconButton(
                onClick = { copyCode(ctx, code); onCopied() },
                contentDescription = "Copy code",
                icon = DsIcons.share,
            )
        }
        Text(
            code.text,
            style = TextStyle(fontFamily = FontFamily.Monospace, fontSize = (13 * scale).sp),
            color = textHi,
            softWrap = false,
            modifier = Modifier
                .fillMaxWidth()
                .background(textHi.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
                .horizontalScroll(rememberScrollState())
                .padding(Ds.space.m),
        )
    }
}

private fun copyCode(ctx: Context, code: CheatCode) {
    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    cm.setPrimaryClip(ClipData.newPlainText("code", code.text))
}

/** One card in a filtered list: its title with the query marked, its category and its trigger. */
@Composable
internal fun CardRow(
    card: CheatCard,
    categoryTitle: String?,
    query: String,
    starred: Boolean,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onOpen: () -> Unit,
) {
    DsCard(modifier = modifier.fillMaxWidth(), onClick = onOpen) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                highlight(card.title, query),
                style = Ds.type.body,
                color = if (selected) violet else textHi,
                modifier = Modifier.weight(1f),
            )
            if (starred) Text("★", color = violet)
        }
        val sub = listOfNotNull(categoryTitle, card.trigger).joinToString(" - ")
        if (sub.isNotEmpty()) Text(highlight(sub, query), style = Ds.type.label, color = textLo, maxLines = 2)
    }
}

/** [text] with the spans that match [query] in bold accent. */
internal fun highlight(text: String, query: String): AnnotatedString {
    val spans = CheatText.spans(text, query)
    if (spans.isEmpty()) return AnnotatedString(text)
    return buildAnnotatedString {
        append(text)
        spans.forEach { r ->
            addStyle(SpanStyle(fontWeight = FontWeight.Bold, color = violet), r.first, (r.last + 1).coerceAtMost(text.length))
        }
    }
}
