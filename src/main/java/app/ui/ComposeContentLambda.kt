/*
 * Implements one two-argument function object whose behaviour is chosen by the integer kind, with
 * state, param and content holding that kind's inputs as untyped values that are cast back on each
 * call. Kinds 0 to 8 are composable bodies that take a Composer and a flags int. Each of them may
 * skip its whole group, then emits column or box nodes through the composer and runs the stored
 * content inside them. Kind 9 is a scroll callback that turns float targets into scroll calls on a
 * ScrollingLogic and keeps the consumed total in a shared FloatRef. Any other kind computes grid
 * cell sizes and positions from Density and Constraints. Callers must pair each kind with fields
 * of the types its branch casts to, or the call fails with a ClassCastException.
 */
package app.ui

import androidx.compose.foundation.layout.FillElement
import animation.AnimationState
import composable.ComposableLambda
import composable.ComposableLambdas
import content.ContentProviders
import graphics.Shape
import grid.GridCells
import grid.GridSlots
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import lambdas.ContentKindLambda
import lambdas.PairLambda
import lambdas.StateModifierLambda
import layout.Arrangements
import layout.Boxes
import layout.ColumnScopeImpl
import layout.Columns
import layout.HorizontalArrangement
import layout.Insets
import layout.PaddingValues
import layout.RowScopeImpl
import layout.Spacers
import layout.WindowInsetsModifiers
import material.BarDefaults
import material.ColorSchemes
import material.ContainerDefaults
import material.ContentInsets
import material.ContentSlotLambda
import material.IndicatorLayerLambda
import material.IndicatorStyle
import material.ItemDefaults
import material.SlotScope
import material.Typographies
import modifiers.ScrollModifiers
import node.UiNode
import runtime.Composer
import runtime.ComposerImpl
import runtime.ObservableState
import runtime.State
import runtime.Updaters
import scroll.ScrollState
import scrolling.ScrollDelegate
import scrolling.ScrollingLogic
import semantics.SemanticsModifiers
import tokens.BarTokens
import tokens.TypeScaleTokens
import transitions.TransitionState
import transitions.Transitions
import ui.Alignments
import ui.ComposedModifiers
import ui.Modifier
import unit.Constraints
import unit.Density
import unit.LayoutDirection
import util.ComposeUtils

// Shared lambda class; [kind] selects which body runs on invoke.
class ComposeContentLambda(
    val state: Any?,
    val param: Any?,
    val content: Any?,
    val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Kind 1 takes its arguments in a different order: the first goes to content, the Function2
     * label goes to state and the second ComposableLambda goes to param, matching the casts in the
     * kind 1 branch.
     */
    constructor(content: ComposableLambda, state: Function2<Composer, Int, Unit>, param: ComposableLambda) : this(state, param, content, 1)
    /**
     * Kind 6 stores the AnimationState in state and the SlotScope in param; its branch later
     * passes param as the receiver of content.
     */
    constructor(state: AnimationState, content: ComposableLambda, param: SlotScope) : this(state, param, content, 6)

    /**
     * The meaning of o1 and o2 depends on kind: a Composer and a changed-flags int for kinds 0 to
     * 8, two numbers for kind 9, and Density and Constraints otherwise. Every branch returns Unit
     * except the last, which returns GridSlots.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val start = Alignments.start
        val columnScope = ColumnScopeImpl
        val topStart = Alignments.topStart
        when (kind) {
            0 -> {
                val composer = o1 as Composer
                // This skip check is shared by kinds 0 to 8: when the low two bits of the flags
                // equal 2 and the composer reports skipping, the group jumps to its end and
                // nothing is emitted; any other flag value makes the body run.
                if (((o2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Kind 0 hands everything to SlotLayout, casting the three stored fields to its
                // state, config and content types.
                SlotLayouts.SlotLayout(state as SlotLayoutState, param as SlotLayoutConfig, content as ComposableLambda, composer, 0)
                return Unit
            }

            1 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Kind 1 builds three nodes: an outer column with space-between arrangement, a
                // weighted box that hosts content, and a bottom-centred box that hosts the label
                // and slot.
                val arrangement = Arrangements.spaceBetween
                val modifier = Modifier
                val columnPolicy = Columns.measurePolicy(arrangement, start, composer, 6)
                val impl = composer as ComposerImpl
                // The key hash and composition locals are read before the node is started, and the
                // updaters below then write them onto that node.
                val columnHash = impl.compoundKeyHash
                val columnLocals = impl.currentCompositionLocalMap
                val columnModifier = ComposedModifiers.materialize(composer, modifier)
                val factory = UiNode.Constructor
                // startReusableNode opens a node; createNode builds a fresh UiNode while the
                // composer is inserting, and useNode takes the existing one on recomposition. A
                // matching impl.end(true) must follow once the node's children have been emitted.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = UiNode.SetMeasurePolicy
                // The same setter references from UiNode are reused for the two inner boxes
                // further down.
                Updaters.update(setMeasurePolicy, composer, columnPolicy)
                val setLocals = UiNode.SetCompositionLocals
                Updaters.update(setLocals, composer, columnLocals)
                val setHash = UiNode.SetCompositeKeyHash
                // The hash setter runs only while inserting or when the remembered value differs
                // from the current hash, so an unchanged hash triggers no call.
                if (impl.inserting || impl.rememberedValue() != columnHash) {
                    ComposeUtils.updateCompositeKeyHash(columnHash, impl, columnHash, setHash)
                }
                val setModifier = UiNode.SetModifier
                Updaters.update(setModifier, composer, columnModifier)
                // The weight comes from the column scope, so this box is measured as a weighted
                // child of the outer column.
                val weighted = columnScope.weight(modifier, false)
                val boxPolicy = Boxes.boxMeasurePolicy(topStart, false)
                val boxHash = impl.compoundKeyHash
                val boxLocals = impl.currentCompositionLocalMap
                val boxModifier = ComposedModifiers.materialize(composer, weighted)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Updaters.update(setMeasurePolicy, composer, boxPolicy)
                Updaters.update(setLocals, composer, boxLocals)
                if (impl.inserting || impl.rememberedValue() != boxHash) {
                    ComposeUtils.updateCompositeKeyHash(boxHash, impl, boxHash, setHash)
                }
                Updaters.update(setModifier, composer, boxModifier)
                (content as ComposableLambda).invoke(columnScope, composer, 6)
                // This closes only the weighted box; the column is still open, so the bottom box
                // that follows becomes the weighted box's sibling.
                impl.end(true)
                // The bottom box is aligned to bottomCenter within the column and is given
                // ContentInsets.insets.
                val bottomModifier = androidx.compose.foundation.layout.a_2.i(columnScope.align(modifier, Alignments.bottomCenter), ContentInsets.insets)
                val bottomPolicy = Boxes.boxMeasurePolicy(topStart, false)
                val bottomHash = impl.compoundKeyHash
                val bottomLocals = impl.currentCompositionLocalMap
                val bottomMaterialized = ComposedModifiers.materialize(composer, bottomModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Updaters.update(setMeasurePolicy, composer, bottomPolicy)
                Updaters.update(setLocals, composer, bottomLocals)
                if (impl.inserting || impl.rememberedValue() != bottomHash) {
                    ComposeUtils.updateCompositeKeyHash(bottomHash, impl, bottomHash, setHash)
                }
                Updaters.update(setModifier, composer, bottomMaterialized)
                val typeScale = TypeScaleTokens.label
                // The colour and text style come from theme tokens and are provided around the
                // ContentSlotLambda, which receives the label and slot.
                val color = ColorSchemes.tokenColor(composer, 26)
                val textStyle = Typographies.tokenStyle(composer, 10)
                val slot = param as ComposableLambda
                val label = state as Function2<Composer, Int, Unit>
                // The label and slot are wrapped in a ContentSlotLambda registered under a fixed
                // key, and that wrapper runs inside the provided colour and text style.
                ContentProviders.provideContentColorTextStyle(
                    color,
                    textStyle,
                    ComposableLambdas.rememberComposableLambda(642347978, ContentSlotLambda(label, slot, 1), composer),
                    composer,
                    384
                )
                // These two calls close the bottom box and then the outer column, in reverse of
                // the order they were opened; dropping or reordering either would leave the node
                // tree unbalanced.
                impl.end(true)
                impl.end(true)
                return Unit
            }

            2 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val verticalPadding = ItemDefaults.verticalPadding
                // Kind 2 takes the incoming Modifier from state, gives it
                // ItemDefaults.verticalPadding, wraps it again, and makes it scrollable with the
                // ScrollState in param before it becomes the column's modifier.
                val scrolled = ScrollModifiers.scroll(
                    androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.a_2.l(state as Modifier, 0.0f, verticalPadding, 1)
                    ),
                    param as ScrollState
                )
                val arrangement = Arrangements.top
                // The column stacks its children from the top, aligned to start, and content runs
                // with the column scope as its receiver.
                val columnPolicy = Columns.measurePolicy(arrangement, start, composer, 0)
                val impl = composer as ComposerImpl
                val hash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap
                val materialized = ComposedModifiers.materialize(composer, scrolled)
                val factory = UiNode.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Updaters.update(UiNode.SetMeasurePolicy, composer, columnPolicy)
                Updaters.update(UiNode.SetCompositionLocals, composer, locals)
                val setHash = UiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != hash) {
                    ComposeUtils.updateCompositeKeyHash(hash, impl, hash, setHash)
                }
                Updaters.update(UiNode.SetModifier, composer, materialized)
                (content as ComposableLambda).invoke(columnScope, composer, 6)
                // This closes the scrolling column opened above.
                impl.end(true)
                return Unit
            }

            3 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val modifier = Modifier
                // Kind 3 builds a box weighted 1 in the row. The second argument is
                // horizontalPadding only when state holds a function, and the fourth only when
                // param does; for example, state set and param null give horizontalPadding and 0.
                val padded = androidx.compose.foundation.layout.a_2.n(
                    RowScopeImpl.weight(modifier, 1.0f, true),
                    if ((state as Function2<*, *, *>?) != null) ItemDefaults.horizontalPadding else 0f,
                    0.0f,
                    if ((param as Function2<*, *, *>?) != null) ItemDefaults.horizontalPadding else 0f,
                    0.0f,
                    10
                )
                val boxPolicy = Boxes.boxMeasurePolicy(topStart, false)
                val impl = composer as ComposerImpl
                val hash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap
                val materialized = ComposedModifiers.materialize(composer, padded)
                val factory = UiNode.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Updaters.update(UiNode.SetMeasurePolicy, composer, boxPolicy)
                Updaters.update(UiNode.SetCompositionLocals, composer, locals)
                val setHash = UiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != hash) {
                    ComposeUtils.updateCompositeKeyHash(hash, impl, hash, setHash)
                }
                Updaters.update(UiNode.SetModifier, composer, materialized)
                (content as ComposableLambda).invoke(composer, 0)
                // This closes the box; content was invoked with no scope receiver, unlike the
                // column-based kinds.
                impl.end(true)
                return Unit
            }

            4 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val modifier = Modifier
                // Kind 4 starts from fillElement, wraps it with insetsPadding from the Insets in
                // state, and passes it on with BarTokens.containerHeight and then the item spacing
                // before grouping it for semantics.
                val fillElement: FillElement = androidx.compose.foundation.layout.c_2.b
                modifier.then(fillElement)
                val sized = androidx.compose.foundation.layout.c_2.q(
                    WindowInsetsModifiers.insetsPadding(fillElement, state as Insets),
                    BarTokens.containerHeight,
                    0.0f,
                    2
                )
                val spacing = BarDefaults.itemSpacing
                val grouped = SemanticsModifiers.group(androidx.compose.foundation.layout.a_2.l(sized, 0.0f, spacing, 1))
                val centerHorizontally = Alignments.centerHorizontally
                // The column's children are centred horizontally and separated by
                // BarDefaults.itemSpacing.
                val columnPolicy = Columns.measurePolicy(Arrangements.spacedBy(spacing), centerHorizontally, composer, 54)
                val impl = composer as ComposerImpl
                val hash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap
                val materialized = ComposedModifiers.materialize(composer, grouped)
                val factory = UiNode.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Updaters.update(UiNode.SetMeasurePolicy, composer, columnPolicy)
                Updaters.update(UiNode.SetCompositionLocals, composer, locals)
                val setHash = UiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != hash) {
                    ComposeUtils.updateCompositeKeyHash(hash, impl, hash, setHash)
                }
                Updaters.update(UiNode.SetModifier, composer, materialized)
                // A replace group wraps the optional icon so the group structure is the same
                // whether or not an icon is present; the group is closed with end(false), while
                // node ends use end(true).
                impl.startReplaceGroup(722845512)
                val icon = param as Function3<ColumnScopeImpl, Composer, Int, Unit>?
                if (icon != null) {
                    // A supplied icon is followed by a spacer sized with BarDefaults.iconSpacing;
                    // when the icon is null, neither the icon nor the spacer is emitted.
                    icon.invoke(columnScope, composer, 6)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(modifier, BarDefaults.iconSpacing))
                }
                impl.end(false)
                (content as ComposableLambda).invoke(columnScope, composer, 6)
                // This closes the column after content has been placed below the optional icon.
                impl.end(true)
                return Unit
            }

            5 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Kind 5 tags the modifier with the string "indicator", then combines it with the
                // layer block, the IndicatorStyle colour and the Shape from content.
                val indicatorModifier = androidx.compose.ui.layout.a_2.c(Modifier, "indicator")
                val impl = composer as ComposerImpl
                val indicatorState = state as ObservableState
                // changed reports whether indicatorState differs from the value seen in the
                // previous composition.
                val changed = impl.changed(indicatorState)
                var layerBlock = impl.rememberedValue()
                // Reuse the remembered layer block unless the state changed
                if (!changed && layerBlock !== Composer.Empty) {
                    Boxes.Box(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.ui.graphics.a_2.a(indicatorModifier, layerBlock as Function1<*, *>),
                            (param as IndicatorStyle).color,
                            content as Shape
                        ),
                        impl,
                        0
                    )
                    return Unit
                }
                // A new IndicatorLayerLambda is bound to the current state and stored, so the next
                // recomposition with the same state takes the reuse branch above.
                layerBlock = IndicatorLayerLambda(indicatorState, 1)
                impl.updateRememberedValue(layerBlock)
                Boxes.Box(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.ui.graphics.a_2.a(indicatorModifier, layerBlock as Function1<*, *>),
                        (param as IndicatorStyle).color,
                        content as Shape
                    ),
                    impl,
                    0
                )
                return Unit
            }

            6 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val modifier = Modifier
                val animationState = state as AnimationState
                // Kind 6 builds a composed modifier from a StateModifierLambda over the
                // AnimationState; the materialize call below turns it into the node's concrete
                // modifier.
                val stateModifier = ComposedModifiers.composed(modifier, StateModifierLambda(animationState, 4))
                val boxPolicy = Boxes.boxMeasurePolicy(topStart, false)
                val impl = composer as ComposerImpl
                val hash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap
                val materialized = ComposedModifiers.materialize(composer, stateModifier)
                val factory = UiNode.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Updaters.update(UiNode.SetMeasurePolicy, composer, boxPolicy)
                Updaters.update(UiNode.SetCompositionLocals, composer, locals)
                val setHash = UiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != hash) {
                    ComposeUtils.updateCompositeKeyHash(hash, impl, hash, setHash)
                }
                Updaters.update(UiNode.SetModifier, composer, materialized)
                (content as ComposableLambda).invoke(param as SlotScope, composer, 6)
                // This closes the box after content has run with the SlotScope from param as its
                // receiver.
                impl.end(true)
                return Unit
            }

            7 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Kind 7 tags the container modifier with "Container" and gives it a PairLambda
                // that holds the state getter and the PaddingValues.
                val containerModifier = androidx.compose.ui.layout.a_2.c(Modifier, "Container")
                val valueState = state as State<*>
                // A bound property reference is passed instead of the value, so the lambda reads
                // valueState.value each time it runs rather than once at composition.
                val valueGetter = valueState::value
                val containerSize = ContainerDefaults.size
                val padding = param as PaddingValues
                val drawn = androidx.compose.ui.draw.a_2.c(containerModifier, PairLambda(20, valueGetter, padding))
                val boxPolicy = Boxes.boxMeasurePolicy(topStart, true)
                val impl = composer as ComposerImpl
                val hash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap
                val materialized = ComposedModifiers.materialize(composer, drawn)
                val factory = UiNode.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Updaters.update(UiNode.SetMeasurePolicy, composer, boxPolicy)
                Updaters.update(UiNode.SetCompositionLocals, composer, locals)
                val setHash = UiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != hash) {
                    ComposeUtils.updateCompositeKeyHash(hash, impl, hash, setHash)
                }
                Updaters.update(UiNode.SetModifier, composer, materialized)
                (content as Function2<Composer, Int, Unit>).invoke(composer, 0)
                // This closes the container box after the Function2 content has been emitted
                // inside it.
                impl.end(true)
                return Unit
            }

            8 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val pairLambda = content as PairLambda
                val transitionState = state as TransitionState
                // Kind 8 wraps the PairLambda and TransitionState in a ContentKindLambda
                // registered under a fixed key, and animatedContent runs it for the
                // TransitionState with the Modifier from param.
                val lambda = ComposableLambdas.rememberComposableLambda(1156688164, ContentKindLambda(5, pairLambda, transitionState), composer)
                Transitions.animatedContent(transitionState, param as Modifier, lambda, composer, 384)
                return Unit
            }

            9 -> {
                // Kind 9 treats o1 as the running target; consumed holds how much has already been
                // scrolled, so only the remainder is requested.
                val floatValue = (o1 as Number).toFloat()
                (o2 as Number).toFloat()
                val consumed = state as Ref.FloatRef
                // For example, a target of 30 with 10 consumed gives a delta of 20. If the scroll
                // then reports 15, consumed becomes 25, and a later target of 40 asks for 15.
                val delta = floatValue - consumed.element
                val logic = param as ScrollingLogic
                // reverseIfNeeded is applied both before the delta becomes an offset and after the
                // result is converted back, so consumed stays in the caller's direction.
                val offset = logic.toOffset(logic.reverseIfNeeded(delta))
                val delegateLogic = (content as ScrollDelegate).logic
                val scrolled = logic.reverseIfNeeded(
                    logic.toFloat(ScrollingLogic.performScroll(delegateLogic, delegateLogic.scope, offset, 1))
                )
                consumed.element += scrolled
                return Unit
            }

            else -> {
                val density = o1 as Density
                val constraints = o2 as Constraints
                // An unbounded maximum width is rejected because the available width below is
                // computed by subtracting from maxWidth.
                if (constraints.maxWidth == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                val direction = LayoutDirection.Ltr
                val padding = state as PaddingValues
                val startPadding = androidx.compose.foundation.layout.a_2.f(padding, direction)
                // The two values read from padding for LayoutDirection.Ltr are summed and then
                // rounded to whole pixels once.
                val horizontalPadding = androidx.compose.foundation.layout.a_2.e(padding, direction) + startPadding
                // For example, a maxWidth of 1080 with padding that rounds to 64 px leaves 1016 px
                // for cells and spacing.
                val available = constraints.maxWidth - density.roundToPx(horizontalPadding)
                val arrangement = content as HorizontalArrangement
                val spacing = density.roundToPx(arrangement.spacing())
                // GridCells turns the available width and the pixel spacing into one size per
                // cell; positions starts as zeros of the same length and arrange fills it in
                // place.
                val sizes = (param as GridCells).cellSizes(density, available, spacing).toIntArray()
                val positions = IntArray(sizes.size)
                arrangement.arrange(density, available, sizes, direction, positions)
                // The result pairs each cell size with its offset, index for index.
                return GridSlots(sizes, positions)
            }
        }
    }
}
