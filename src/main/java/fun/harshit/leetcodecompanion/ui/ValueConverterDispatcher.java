/*
 * Captures nothing but a selector, so two instances with the same selector behave identically.
 * invoke casts or unboxes the argument to what the chosen function needs and returns that
 * function's result. Selectors 0-28 each name one target in IntelMathKt, IntelState, IntelUiKt,
 * MapPlotsKt, MicLabCallbacks, MicLabUiKt, MistakesKt, NotesKt, PlotsKt or QueuesUiKt. Any other
 * value falls to ignoreWatchLaterBookmarkClick.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ambient.MicChoice;
import fun.harshit.leetcodecompanion.ambient.Sensitivity;

import java.util.List;

import kotlinx.serialization.json.JsonElement;
import kotlin.jvm.functions.Function1;

/**
 * Stateless single-argument callback; the selector picks the function it forwards to.
 */
public final class ValueConverterDispatcher implements Function1 {
    public final int selector;

    public ValueConverterDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object p1) {
        // Expected argument types by selector: JsonElement for 0, 1, 9 and 24; IntelFilters for 2;
        // G0.A_2 for 3, 6, 10 and 19-23; u3.l_2 for 4 and the default; String for 5, 7 and 12-15;
        // Integer for 8, 27 and 28; MicChoice for 11; Sensitivity for 16; Double for 17; Boolean
        // for 18; List for 25; Bubble for 26.
        switch (selector) {
            case 0: return IntelMathKt.prettyTopicName(((JsonElement) p1));
            case 1: return IntelMathKt.questionLabel(((JsonElement) p1));
            case 2: return IntelState.resetFilters(((IntelFilters) p1));
            case 3: return IntelUiKt.copyTextAction(((G0.A_2) p1));
            case 4: return IntelUiKt.formatRoundEntry(((u3.l_2) p1));
            case 5: return IntelUiKt.prettySlugText(((String) p1));
            case 6: return IntelUiKt.copySolvedText(((G0.A_2) p1));
            case 7: return IntelUiKt.prettySlugChars(((String) p1));
            // Unboxing in cases 8, 17, 18, 27 and 28 throws NullPointerException on a null
            // argument, whereas the reference casts in the other cases pass null through.
            case 8: return MapPlotsKt.alwaysKeep(((Integer) p1).intValue());
            case 9: return MapPlotsKt.quotedJson(((JsonElement) p1));
            case 10: return MapPlotsKt.handleGesture(((G0.A_2) p1));
            case 11: return MicLabCallbacks.defaultChoice(((MicChoice) p1));
            case 12: return MicLabCallbacks.defaultToggle(((String) p1));
            case 13: return MicLabCallbacks.defaultUse(((String) p1));
            case 14: return MicLabCallbacks.defaultPlay(((String) p1));
            case 15: return MicLabCallbacks.defaultSend(((String) p1));
            case 16: return MicLabCallbacks.defaultSensitivity(((Sensitivity) p1));
            case 17: return MicLabCallbacks.defaultGain(((Double) p1).doubleValue());
            case 18: return MicLabCallbacks.defaultAutoByFold(((Boolean) p1).booleanValue());
            case 19: return MicLabUiKt.micPickerSemantics(((G0.A_2) p1));
            case 20: return MicLabUiKt.micMeterSemantics(((G0.A_2) p1));
            case 21: return MicLabUiKt.micGainSemantics(((G0.A_2) p1));
            case 22: return MicLabUiKt.micSensitivitySemantics(((G0.A_2) p1));
            case 23: return MicLabUiKt.micTestSemantics(((G0.A_2) p1));
            case 24: return MistakesKt.cardKey(((JsonElement) p1));
            case 25: return NotesKt.parseFirstElement(((List) p1));
            case 26: return PlotsKt.bubbleSummary(((Bubble) p1));
            case 27: return QueuesUiKt.sessionItemKey(((Integer) p1).intValue());
            case 28: return QueuesUiKt.watchLaterItemKey(((Integer) p1).intValue());
            default: return QueuesUiKt.ignoreWatchLaterBookmarkClick(((u3.l_2) p1));
        }
    }
}
