package `fun`.harshit.leetcodecompanion.ui

import L.q4
import P.m_2
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsColorsKt
import `fun`.harshit.core.ds.DsComponentsKt
import `fun`.harshit.core.ds.DsExtraDKt
import `fun`.harshit.core.ds.DsIcons
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import s.p0_2
import s.s0_2
import s.x_2

/**
 * Edits one condition of a rule: a header with the field label and a remove button, an optional
 * description, operator chips, and then a value editor chosen by field type.
 */
internal class RuleEditorLambda(
    private val field: SchemaField,
    private val cond: Cond,
    private val ruleState: P.l0_2,
    private val companies: List<u3.l_2>,
    private val sectors: List<u3.l_2>,
) : Function3<s.z_2, P.n_2, Int, Unit> {
    override fun invoke(
        scope: s.z_2,
        composer: P.n_2,
        changed: Int,
    ) {
        if (changed and 0x11 == 16) {
            val skipping = composer as P.r_2
            if (skipping.D()) {
                skipping.T()
                return
            }
        }
        val columnArrangement = s.l_2.g(Ds.space.getS_D9Ej5fM())
        val modifier = b0.q_2.Companion
        val columnPolicy = x_2.a(columnArrangement, b0.b_2.n, composer, 0)
        val impl = composer as P.r_2
        val columnKey = impl.P_3
        val columnLocals = impl.n()
        val columnModifier = b0.a_2.d(composer, modifier)
        val nodeFactory = z0.j_2.b
        impl.d0()
        if (impl.O) {
            impl.m(nodeFactory)
        } else {
            impl.m0()
        }
        val setMeasurePolicy = z0.j_2.f
        P.d_2.d0(setMeasurePolicy, composer, columnPolicy)
        val setLocals = z0.j_2.e
        P.d_2.d0(setLocals, composer, columnLocals)
        val setCompositeKey = z0.j_2.g
        if (impl.O || impl.P() != columnKey) {
            l.a_2.l(columnKey, impl, columnKey, setCompositeKey)
        }
        val setModifier = z0.j_2.d
        P.d_2.d0(setModifier, composer, columnModifier)

        // Header row: field label and remove button
        val headerPolicy = p0_2.a(s.l_2.a, b0.b_2.l, composer, 48)
        val headerKey = impl.P_3
        val headerLocals = impl.n()
        val headerModifier = b0.a_2.d(composer, modifier)
        impl.d0()
        if (impl.O) {
            impl.m(nodeFactory)
        } else {
            impl.m0()
        }
        P.d_2.d0(setMeasurePolicy, composer, headerPolicy)
        P.d_2.d0(setLocals, composer, headerLocals)
        if (impl.O || impl.P() != headerKey) {
            l.a_2.l(headerKey, impl, headerKey, setCompositeKey)
        }
        P.d_2.d0(setModifier, composer, headerModifier)
        val rowScope = s0_2.a
        // A unit is appended in brackets: label "Rating" with unit "pts" reads "Rating (pts)"; a
        // null unit adds nothing.
        val unitSuffix = field.unit?.let { " ($it)" } ?: ""
        q4.b(
            field.label + unitSuffix,
            rowScope.a(modifier, 1.0f, true),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            Ds.type.heading,
            composer,
            0,
            0,
            65532
        )
        // The field label makes each remove button's label distinct when several conditions are
        // shown.
        val removeLabel = "Remove condition " + field.label
        val deleteIcon = DsIcons.delete
        val downColor = DsColorsKt.getDown()
        impl.Z(855565634)
        // The callback is rebuilt whenever ruleState or cond changes, so it acts on the current
        // condition rather than an earlier one.
        val removeChanged = impl.g(ruleState) or impl.i(cond)
        var onRemove = impl.P()
        val empty = m_2.b
        if (removeChanged || onRemove === empty) {
            onRemove = { removeCondition(ruleState, cond) }
            impl.j0(onRemove)
        }
        impl.r(false)
        DsComponentsKt.DsIconButton_mxsUjTo(
            onRemove as () -> Unit,
            removeLabel,
            null,
            false,
            downColor,
            false,
            null,
            null,
            deleteIcon,
            composer,
            0,
            236
        )
        impl.r(true)

        val description = field.description
        impl.Z(2066470097)
        // The hint row appears only for fields with a description.
        if (description != null) {
            DsExtraDKt.DsHint_FNF3uiM(description, null, 0L, composer, 0, 6)
        }
        impl.r(false)

        DsComponentsKt.DsChipFlow(
            null,
            X.h_2.c(2038238255, OperatorChipsContent(field, cond, ruleState), composer),
            composer,
            48,
            1
        )
        // "number" gets one or two numeric fields, "bool" gets chips, "text" gets a keyword list,
        // and any other type gets a picker built from companies, sectors and the field.
        when (field.type) {
            "number" -> {
                impl.Z(-363340797)
                val values = RulesKt.strList(cond.value)
                // The hint needs both bounds; with only one set there is none. Bounds are
                // truncated: min 0.5 and max 10.9 show "Allowed: 0 to 10".
                val hint = if (field.min != null && field.max != null) "Allowed: ${
                    field.min.toInt()
                } to ${field.max.toInt()}" else null
                val statePolicy = P.a0_2.l
                // "between" edits two bounds, taken from the first and second stored entries;
                // every other operator edits one value.
                if (cond.op == "between") {
                    impl.Z(2066497311)
                    val rangePolicy = p0_2.a(s.l_2.g(Ds.space.getS_D9Ej5fM()), b0.b_2.k, composer, 0)
                    val rangeKey = impl.P_3
                    val rangeLocals = impl.n()
                    val rangeModifier = b0.a_2.d(composer, modifier)
                    impl.d0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.m0()
                    }
                    P.d_2.d0(setMeasurePolicy, composer, rangePolicy)
                    P.d_2.d0(setLocals, composer, rangeLocals)
                    if (impl.O || impl.P() != rangeKey) {
                        l.a_2.l(rangeKey, impl, rangeKey, setCompositeKey)
                    }
                    P.d_2.d0(setModifier, composer, rangeModifier)

                    // Text states are reset when the condition's key or operator changes
                    impl.Z(855602622)
                    val fromKeysChanged = impl.g(cond.key) or impl.g(cond.op)
                    var fromRemembered = impl.P()
                    if (fromKeysChanged || fromRemembered === empty) {
                        // With no stored entry at this position, the field starts as empty text.
                        val first = v3.q_2.w0(0, values) as String?
                        fromRemembered = P.d_2.Q(first ?: "", statePolicy)
                        impl.j0(fromRemembered)
                    }
                    val from = fromRemembered as P.l0_2
                    impl.r(false)

                    impl.Z(855606430)
                    val toKeysChanged = impl.g(cond.key) or impl.g(cond.op)
                    var toRemembered = impl.P()
                    if (toKeysChanged || toRemembered === empty) {
                        val second = v3.q_2.w0(1, values) as String?
                        toRemembered = P.d_2.Q(second ?: "", statePolicy)
                        impl.j0(toRemembered)
                    }
                    val to = toRemembered as P.l0_2
                    impl.r(false)

                    val fromText = from.value as String
                    val fromModifier = rowScope.a(modifier, 1.0f, true)
                    impl.Z(855618076)
                    // The callback also depends on the other bound's state because pushRange reads
                    // both; without it a stale "to" state could be written.
                    val fromInputChanged = impl.g(from) or impl.g(to) or impl.g(ruleState) or impl.i(cond)
                    var onFromInput = impl.P()
                    if (fromInputChanged || onFromInput === empty) {
                        onFromInput = { text: String -> rangeStartInput(from, cond, to, ruleState, text) }
                        impl.j0(onFromInput)
                    }
                    impl.r(false)
                    DsComponentsKt.DsField(
                        fromText, onFromInput as (String) -> Unit, fromModifier,
                        "from", null, null, null, null, true, 0, 0,
                        null, null, null, false, false, false,
                        hint, false, true, false, null, composer, 100666368, 805306368, 0, 3538672
                    )

                    val toText = to.value as String
                    impl.Z(855624988)
                    // Mirrors the "from" callback; both bound states are keys for the same reason.
                    val toInputChanged = impl.g(to) or impl.g(from) or impl.g(ruleState) or impl.i(cond)
                    var onToInput = impl.P()
                    if (toInputChanged || onToInput === empty) {
                        onToInput = { text: String -> rangeEndInput(to, cond, from, ruleState, text) }
                        impl.j0(onToInput)
                    }
                    impl.r(false)
                    DsComponentsKt.DsField(
                        toText,
                        onToInput as (String) -> Unit,
                        rowScope.a(modifier, 1.0f, true),
                        "to",
                        null,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        false,
                        false,
                        false,
                        null,
                        false,
                        true,
                        false,
                        null,
                        composer,
                        100666368,
                        805306368,
                        0,
                        3669744
                    )
                    impl.r(true)
                    impl.r(false)
                } else {
                    impl.Z(-362114778)
                    impl.Z(2066530080)
                    val valueKeysChanged = impl.g(cond.key) or impl.g(cond.op)
                    var valueRemembered = impl.P()
                    if (valueKeysChanged || valueRemembered === empty) {
                        // A missing stored value starts the field as empty text.
                        val first = v3.q_2.v0(values) as String?
                        valueRemembered = P.d_2.Q(first ?: "", statePolicy)
                        impl.j0(valueRemembered)
                    }
                    val valueState = valueRemembered as P.l0_2
                    impl.r(false)
                    val valueText = valueState.value as String
                    val valueModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    impl.Z(2066535597)
                    val valueInputChanged = impl.g(valueState) or impl.g(ruleState) or impl.i(cond)
                    var onValueInput = impl.P()
                    if (valueInputChanged || onValueInput === empty) {
                        onValueInput = { text: String -> valueInput(cond, valueState, ruleState, text) }
                        impl.j0(onValueInput)
                    }
                    impl.r(false)
                    DsComponentsKt.DsField(
                        valueText, onValueInput as (String) -> Unit, valueModifier,
                        "value", null, null, null, null, true, 0, 0,
                        null, null, null, false, false, false,
                        hint, false, true, false, null, composer, 100666752, 805306368, 0, 3538672
                    )
                    impl.r(false)
                }
                impl.r(false)
                impl.r(true)
            }

            "bool" -> {
                impl.Z(2066555145)
                DsComponentsKt.DsChipFlow(
                    null,
                    X.h_2.c(-2094832090, BoolChipsContent(cond, ruleState), composer),
                    composer,
                    48,
                    1
                )
                impl.r(false)
                impl.r(true)
            }

            "text" -> {
                impl.Z(2066550430)
                val keywords = RulesKt.strList(cond.value)
                impl.Z(2066551453)
                // The list passed in replaces the whole stored keyword list on every change.
                val keywordsChanged = impl.g(ruleState) or impl.i(cond)
                var onKeywords = impl.P()
                if (keywordsChanged || onKeywords === empty) {
                    onKeywords = { list: List<String> -> onOptionsChanged(cond, ruleState, list) }
                    impl.j0(onKeywords)
                }
                impl.r(false)
                RulesKt.KeywordEditor(keywords, onKeywords as (List<String>) -> Unit, composer, 0)
                impl.r(false)
                impl.r(true)
            }

            else -> {
                impl.Z(-360986378)
                // Only "==" makes the picker single-select; every other operator allows several
                // options.
                val isSingle = cond.op == "=="
                val options = RulesKt.`RuleEditor$optionsFor`(companies, sectors, field)
                // The current value becomes the selected set, so duplicates in the stored list
                // collapse to one selection.
                val selected = v3.q_2.Z0(RulesKt.strList(cond.value))
                impl.Z(2066570461)
                // isSingle is part of the key so switching to or from "==" rebuilds the callback
                // with the new selection mode.
                val selectionChanged = impl.g(ruleState) or impl.i(cond) or impl.h(isSingle)
                var onSelect = impl.P()
                if (selectionChanged || onSelect === empty) {
                    onSelect = { set: Set<String> -> onChipsSelected(cond, isSingle, ruleState, set) }
                    impl.j0(onSelect)
                }
                impl.r(false)
                RulesKt.ChipPicker(options, selected, isSingle, onSelect as (Set<String>) -> Unit, composer, 0)
                impl.r(false)
                impl.r(true)
            }
        }
    }

    /**
     * Filters by key rather than identity, so every condition sharing this key is removed, not
     * only this instance.
     */
    private fun removeCondition(state: P.l0_2, cond: Cond) {
        RulesKt.`RuleEditor$lambda$86`(
            state,
            RulesKt.`RuleEditor$lambda$85`(state).copy(
                conditions = RulesKt.`RuleEditor$lambda$85`(state).conditions.filter {
                    it.key != cond.key
                })
        )
    }

    /**
     * Only digits and '.' survive, so "1,5a.2" becomes "15.2". A '-' is dropped, so negative
     * values cannot be typed, and repeated dots such as "1.2.3" are kept as typed.
     */
    private fun valueInput(
        cond: Cond,
        state: P.l0_2,
        ruleState: P.l0_2,
        text: String,
    ) {
        // Keep only digits and dots
        val digits = StringBuilder()
        for (element in text) {
            if (Character.isDigit(element) || element == '.') {
                digits.append(element)
            }
        }
        // The filtered text goes into the field state first, so the field shows what was typed
        // even when the stored value ends up JsonNull.
        state.value = digits.toString()
        // The transform works on the condition setCond passes in, not the captured cond, so other
        // changes to that condition are not overwritten.
        RulesKt.`RuleEditor$setCond`(ruleState, cond.key) { withNumericValue(state, it) }
    }

    private fun rangeStartInput(
        from: P.l0_2,
        cond: Cond,
        to: P.l0_2,
        ruleState: P.l0_2,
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
        // Both bounds are read from their states here, so editing one bound re-sends the other
        // bound's current text too.
        pushRange(cond, from, to, ruleState)
    }

    private fun rangeEndInput(
        to: P.l0_2,
        cond: Cond,
        from: P.l0_2,
        ruleState: P.l0_2,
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
        from: P.l0_2,
        to: P.l0_2,
        target: P.l0_2,
    ) {
        val start = Q3.y_2.J0(from.value as String)
        val end = Q3.y_2.J0(to.value as String)
        // Both bounds are passed even if one is null, so a half-filled range clears the stored
        // value.
        RulesKt.`RuleEditor$setCond`(target, cond.key) { withNumericRange(start, end, it) }
    }

    private fun withNumericValue(state: P.l0_2, cond: Cond): Cond {
        // When J0 gives null for the text, the condition value becomes JsonNull rather than
        // keeping the previous number.
        val number = Q3.y_2.J0(state.value as String)
        val primitive: JsonPrimitive = number?.let { RulesKt.num(it) } ?: JsonNull
        return cond.copy(value = primitive)
    }

    // A range is stored only when both bounds parse; otherwise it is cleared
    private fun withNumericRange(d1: Double?, d2: Double?, cond: Cond): Cond =
        cond.copy(
            value = if (d1 != null && d2 != null) JsonArray(
                v3.r_2.Y(arrayOf(RulesKt.num(d1), RulesKt.num(d2)))
            ) else JsonArray(v3.z_2.g)
        )

    private fun withStringList(list: List<String>, cond: Cond): Cond =
        cond.copy(value = RulesKt.strArr(list))

    // Single-select stores one primitive, multi-select an array
    private fun withSelectedValues(
        isSingle: Boolean,
        selected: Set<String>,
        cond: Cond,
    ): Cond {
        // With a null selected element the value becomes JsonNull.
        val jsonElement: JsonElement = if (isSingle) (v3.q_2.u0(selected) as String?)?.let {
            JsonPrimitive(it)
        } ?: JsonNull else RulesKt.strArr(selected)
        return cond.copy(value = jsonElement)
    }

    private fun onOptionsChanged(
        cond: Cond,
        state: P.l0_2,
        list: List<String>,
    ) {
        RulesKt.`RuleEditor$setCond`(state, cond.key) { withStringList(list, it) }
    }

    private fun onChipsSelected(
        cond: Cond,
        isSingle: Boolean,
        state: P.l0_2,
        set: Set<String>,
    ) {
        RulesKt.`RuleEditor$setCond`(state, cond.key) { withSelectedValues(isSingle, set, it) }
    }
}
