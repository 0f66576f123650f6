/*
 * Draws the editor for one condition of a rule and writes each edit back into the shared
 * ruleState. RuleEditorLambda is itself composable ColumnScope content. Its invoke method lays out
 * a header with a remove button, an optional hint and the operator chips, then picks an input by
 * the field's type string. Each input callback filters or converts what the user gave, then calls
 * setCond with the condition's key and one of the with* helpers, which return a copy of the Cond
 * carrying a new JSON value. Callbacks and text states are cached in the current composition and
 * rebuilt only when the values they capture change.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsHint
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.down
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * Holds one field and condition pair plus the rule state it edits; companies and sectors are
 * passed unchanged to optionsFor, which is used only for field types other than number, bool and
 * text.
 */
internal class RuleEditorLambda(
    private val field: SchemaField,
    private val cond: Cond,
    private val ruleState: MutableState<Rule>,
    private val companies: List<Pair<String, String>>,
    private val sectors: List<Pair<String, String>>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        scope: ColumnScope,
    ) {
        // The composer is read once here and used below for every cached slot; on any path, each
        // startReplaceGroup must be matched by an endReplaceGroup, or the composition's slot table
        // falls out of step.
        val composer = currentComposer
        val columnArrangement = Arrangement.spacedBy(Ds.space.s)
        val modifier = Modifier
        val impl = composer
        // Composer.Empty marks a slot that holds nothing yet, so each cache check below also
        // builds its value on the first composition, not only when an input changed.
        val empty = Composer.Empty
        Column(modifier, columnArrangement, Alignment.Start) {

        // Header row: field label and remove button
        Row(modifier, Arrangement.Start, Alignment.CenterVertically) {
        // A unit of "km" makes the heading read "<label> (km)"; a null unit adds nothing.
        val unitSuffix = field.unit?.let { " ($it)" } ?: ""
        Text(
            field.label + unitSuffix,
            modifier.weight(1.0f, true),
            style = Ds.type.heading,
        )
        val removeLabel = "Remove condition " + field.label
        val deleteIcon = DsIcons.delete
        val downColor = down
        impl.startReplaceGroup(855565634)
        // The remove callback captures ruleState and cond, so it is rebuilt when either changes;
        // otherwise the same lambda instance is handed back across recompositions.
        val removeChanged = impl.changed(ruleState) or impl.changedInstance(cond)
        var onRemove = impl.rememberedValue()
        if (removeChanged || onRemove === empty) {
            onRemove = { removeCondition(ruleState, cond) }
            impl.updateRememberedValue(onRemove)
        }
        impl.endReplaceGroup()
        DsIconButton(
            onRemove as () -> Unit,
            removeLabel,
            theme = downColor,
            icon = deleteIcon,
        )
        }

        val description = field.description
        // The hint sits in its own group so that showing or hiding it does not shift the cached
        // slots that follow.
        impl.startReplaceGroup(2066470097)
        if (description != null) {
            DsHint(description)
        }
        impl.endReplaceGroup()

        // Operator chips come first because the op they set picks the number layout below (between
        // versus one value) and single versus multi selection in the chip picker.
        DsChipFlow { OperatorChipLambda(field, cond, ruleState)(this) }
        when (field.type) {
            "number" -> {
                impl.startReplaceGroup(-363340797)
                val values = strList(cond.value)
                // min and max are cut to whole numbers by toInt, so a min of 1.0 and a max of 2.9
                // shows "Allowed: 1 to 2"; if either is null, no hint is shown.
                val hint = if (field.min != null && field.max != null) "Allowed: ${
                    field.min.toInt()
                } to ${field.max.toInt()}" else null
                val statePolicy = structuralEqualityPolicy<String>()
                // between keeps two text states and stores a two-number array; any other op keeps
                // one text state and stores a single number.
                if (cond.op == "between") {
                    impl.startReplaceGroup(2066497311)
                    Row(modifier, Arrangement.spacedBy(Ds.space.s), Alignment.Top) {

                    // Text states are reset when the condition's key or operator changes
                    impl.startReplaceGroup(855602622)
                    val fromKeysChanged = impl.changed(cond.key) or impl.changed(cond.op)
                    var fromRemembered = impl.rememberedValue()
                    if (fromKeysChanged || fromRemembered === empty) {
                        // The text is seeded from the stored value only when the state is created
                        // or re-created; after that, typing owns it. A value with no entries
                        // leaves the box empty.
                        val first = values.getOrNull(0) as String?
                        fromRemembered = mutableStateOf(first ?: "", statePolicy)
                        impl.updateRememberedValue(fromRemembered)
                    }
                    val from = fromRemembered as MutableState<String>
                    impl.endReplaceGroup()

                    impl.startReplaceGroup(855606430)
                    val toKeysChanged = impl.changed(cond.key) or impl.changed(cond.op)
                    var toRemembered = impl.rememberedValue()
                    if (toKeysChanged || toRemembered === empty) {
                        // With a one-entry value, to starts empty while from shows that entry.
                        val second = values.getOrNull(1) as String?
                        toRemembered = mutableStateOf(second ?: "", statePolicy)
                        impl.updateRememberedValue(toRemembered)
                    }
                    val to = toRemembered as MutableState<String>
                    impl.endReplaceGroup()

                    val fromText = from.value as String
                    val fromModifier = modifier.weight(1.0f, true)
                    impl.startReplaceGroup(855618076)
                    // This callback reads both text states, because pushRange parses from and to
                    // together, so it is rebuilt if either state object is replaced.
                    val fromInputChanged = impl.changed(from) or impl.changed(to) or impl.changed(ruleState) or impl.changedInstance(cond)
                    var onFromInput = impl.rememberedValue()
                    if (fromInputChanged || onFromInput === empty) {
                        onFromInput = { text: String -> rangeStartInput(from, cond, to, ruleState, text) }
                        impl.updateRememberedValue(onFromInput)
                    }
                    impl.endReplaceGroup()
                    DsField(
                        fromText, onFromInput as (String) -> Unit, fromModifier,
                        "from", singleLine = true, hint = hint,
                    )

                    val toText = to.value as String
                    impl.startReplaceGroup(855624988)
                    val toInputChanged = impl.changed(to) or impl.changed(from) or impl.changed(ruleState) or impl.changedInstance(cond)
                    var onToInput = impl.rememberedValue()
                    if (toInputChanged || onToInput === empty) {
                        onToInput = { text: String -> rangeEndInput(to, cond, from, ruleState, text) }
                        impl.updateRememberedValue(onToInput)
                    }
                    impl.endReplaceGroup()
                    // Only the from box shows the allowed-range hint.
                    DsField(
                        toText,
                        onToInput as (String) -> Unit,
                        modifier.weight(1.0f, true),
                        "to",
                        singleLine = true,
                    )
                    }
                    impl.endReplaceGroup()
                } else {
                    impl.startReplaceGroup(-362114778)
                    impl.startReplaceGroup(2066530080)
                    // Keyed on key and op like the range states, so switching away from between
                    // re-creates this state from the first stored entry.
                    val valueKeysChanged = impl.changed(cond.key) or impl.changed(cond.op)
                    var valueRemembered = impl.rememberedValue()
                    if (valueKeysChanged || valueRemembered === empty) {
                        val first = values.firstOrNull() as String?
                        valueRemembered = mutableStateOf(first ?: "", statePolicy)
                        impl.updateRememberedValue(valueRemembered)
                    }
                    val valueState = valueRemembered as MutableState<String>
                    impl.endReplaceGroup()
                    val valueText = valueState.value as String
                    val valueModifier = modifier.fillMaxWidth(1.0f)
                    impl.startReplaceGroup(2066535597)
                    val valueInputChanged = impl.changed(valueState) or impl.changed(ruleState) or impl.changedInstance(cond)
                    var onValueInput = impl.rememberedValue()
                    if (valueInputChanged || onValueInput === empty) {
                        onValueInput = { text: String -> valueInput(cond, valueState, ruleState, text) }
                        impl.updateRememberedValue(onValueInput)
                    }
                    impl.endReplaceGroup()
                    DsField(
                        valueText, onValueInput as (String) -> Unit, valueModifier,
                        "value", singleLine = true, hint = hint,
                    )
                    impl.endReplaceGroup()
                }
                impl.endReplaceGroup()
            }

            "bool" -> {
                impl.startReplaceGroup(2066555145)
                // Boolean conditions are edited entirely by the chip lambda, which receives the
                // same cond and ruleState.
                DsChipFlow { BooleanChipLambda(cond, ruleState)(this) }
                impl.endReplaceGroup()
            }

            "text" -> {
                impl.startReplaceGroup(2066550430)
                // Keywords are read from the stored value on every composition; KeywordEditor
                // reports the whole new list, which replaces the stored value.
                val keywords = strList(cond.value)
                impl.startReplaceGroup(2066551453)
                val keywordsChanged = impl.changed(ruleState) or impl.changedInstance(cond)
                var onKeywords = impl.rememberedValue()
                if (keywordsChanged || onKeywords === empty) {
                    onKeywords = { list: List<String> -> onOptionsChanged(cond, ruleState, list) }
                    impl.updateRememberedValue(onKeywords)
                }
                impl.endReplaceGroup()
                KeywordEditor(keywords, onKeywords as (List<String>) -> Unit)
                impl.endReplaceGroup()
            }

            else -> {
                impl.startReplaceGroup(-360986378)
                // Only the == operator makes the picker single-select; any other op lets several
                // chips be chosen.
                val isSingle = cond.op == "=="
                val options = optionsFor(companies, sectors, field)
                // Turned into a set, so duplicate stored strings show as one selected chip.
                val selected = strList(cond.value).toSet()
                impl.startReplaceGroup(2066570461)
                // isSingle is part of the cache key because the callback stores either one
                // primitive or an array depending on it.
                val selectionChanged = impl.changed(ruleState) or impl.changedInstance(cond) or impl.changed(isSingle)
                var onSelect = impl.rememberedValue()
                if (selectionChanged || onSelect === empty) {
                    onSelect = { set: Set<String> -> onChipsSelected(cond, isSingle, ruleState, set) }
                    impl.updateRememberedValue(onSelect)
                }
                impl.endReplaceGroup()
                ChipPicker(options, selected, isSingle, onSelect as (Set<String>) -> Unit)
                impl.endReplaceGroup()
            }
        }
        }
    }

    /**
     * Removes every condition whose key matches, not just this instance, so two conditions sharing
     * a key would both be dropped.
     */
    private fun removeCondition(state: MutableState<Rule>, cond: Cond) {
        state.value = state.value.copy(
            conditions = state.value.conditions.filter {
                it.key != cond.key
            })
    }

    private fun valueInput(
        cond: Cond,
        state: MutableState<String>,
        ruleState: MutableState<Rule>,
        text: String,
    ) {
        // Keep only digits and dots
        val digits = StringBuilder()
        for (element in text) {
            if (Character.isDigit(element) || element == '.') {
                digits.append(element)
            }
        }
        // The filtered text goes back into the field before parsing, so typing "1a2.5" shows
        // "12.5" and stores 12.5.
        state.value = digits.toString()
        // The transform reads the text state again rather than the raw input, and it edits the
        // Cond that setCond hands it, not the captured cond.
        setCond(ruleState, cond.key) { withNumericValue(state, it) }
    }

    /**
     * Handles typing in the from box with the same filtering as valueInput, but the result goes
     * through pushRange so both bounds are stored together.
     */
    private fun rangeStartInput(
        from: MutableState<String>,
        cond: Cond,
        to: MutableState<String>,
        ruleState: MutableState<Rule>,
        text: String,
    ) {
        // Keep only digits and dots
        val digits = StringBuilder()
        for (element in text) {
            if (Character.isDigit(element) || element == '.') {
                digits.append(element)
            }
        }
        from.value = digits.toString()
        pushRange(cond, from, to, ruleState)
    }

    /**
     * Mirror of rangeStartInput for the to box; it updates to before pushRange reads both states.
     */
    private fun rangeEndInput(
        to: MutableState<String>,
        cond: Cond,
        from: MutableState<String>,
        ruleState: MutableState<Rule>,
        text: String,
    ) {
        // Keep only digits and dots
        val digits = StringBuilder()
        for (element in text) {
            if (Character.isDigit(element) || element == '.') {
                digits.append(element)
            }
        }
        to.value = digits.toString()
        pushRange(cond, from, to, ruleState)
    }

    private fun pushRange(
        cond: Cond,
        from: MutableState<String>,
        to: MutableState<String>,
        target: MutableState<Rule>,
    ) {
        // Both bounds are parsed on each keystroke: from "3" and to "10" stores [3.0, 10.0], while
        // from "3" with an empty to gives an end of null.
        val start = (from.value as String).toDoubleOrNull()
        val end = (to.value as String).toDoubleOrNull()
        setCond(target, cond.key) { withNumericRange(start, end, it) }
    }

    private fun withNumericValue(state: MutableState<String>, cond: Cond): Cond {
        // When toDoubleOrNull gives null for the text, the condition value becomes JsonNull rather than
        // keeping the previous number.
        val number = (state.value as String).toDoubleOrNull()
        val primitive: JsonPrimitive = number?.let { num(it) } ?: JsonNull
        // The copy keeps key and op and replaces only the value.
        return cond.copy(value = primitive)
    }

    // A range is stored only when both bounds parse; otherwise it is cleared
    private fun withNumericRange(d1: Double?, d2: Double?, cond: Cond): Cond =
        cond.copy(
            value = if (d1 != null && d2 != null) JsonArray(
                listOf(num(d1), num(d2))
            ) else JsonArray(emptyList())
        )

    /**
     * The keyword list is stored in the order KeywordEditor gave it, through strArr.
     */
    private fun withStringList(list: List<String>, cond: Cond): Cond =
        cond.copy(value = strArr(list))

    // Single-select stores one primitive, multi-select an array
    private fun withSelectedValues(
        isSingle: Boolean,
        selected: Set<String>,
        cond: Cond,
    ): Cond {
        // With isSingle, {"a"} stores the primitive "a" and an empty set stores JsonNull; with
        // several entries, only the first in the set's iteration order is kept. Otherwise the
        // whole set becomes an array.
        val jsonElement: JsonElement = if (isSingle) (selected.firstOrNull() as String?)?.let {
            JsonPrimitive(it)
        } ?: JsonNull else strArr(selected)
        return cond.copy(value = jsonElement)
    }

    private fun onOptionsChanged(
        cond: Cond,
        state: MutableState<Rule>,
        list: List<String>,
    ) {
        // Like the number handlers, this looks the condition up by key through setCond, and the
        // transform edits the Cond passed in as it.
        setCond(state, cond.key) { withStringList(list, it) }
    }

    private fun onChipsSelected(
        cond: Cond,
        isSingle: Boolean,
        state: MutableState<Rule>,
        set: Set<String>,
    ) {
        // isSingle is the value captured when the callback was built, which is why it is part of
        // the cache key above.
        setCond(state, cond.key) { withSelectedValues(isSingle, set, it) }
    }
}
