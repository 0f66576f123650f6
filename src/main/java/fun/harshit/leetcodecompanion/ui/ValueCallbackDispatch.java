package fun.harshit.leetcodecompanion.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;

/**
 * Single-argument callback that passes the captured state and the
 * argument to the helper chosen by {@code kind}.
 */
public final class ValueCallbackDispatch<R> implements Function1<Object, R> {
    /**
     * Values 0 to 28 each name one helper. Any other value, negatives included, reaches
     * onNameChanged.
     */
    public final int kind;
    /**
     * Shared by every kind. Each helper receives it first and the argument second.
     */
    public final MutableState state;

    public ValueCallbackDispatch(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * R is what the callback's caller expects back (Unit for the setters, Cond for kind 15).
     */
    @Override
    @SuppressWarnings("unchecked")
    public final R invoke(Object argument) {
        return (R) dispatch(argument);
    }

    private Object dispatch(Object argument) {
        // The argument's type depends on kind: a String for text inputs, a Boolean for toggles, or
        // a model object such as MeterIp, Cond or WatchSection. A mismatch throws
        // ClassCastException at the cast.
        switch (kind) {
            // DataTab5.kt: { naming.value = it }
            case 0:  state.setValue((MeterIp) argument); return Unit.INSTANCE;
            // Unboxing a null Boolean throws NullPointerException, so the toggle kinds 1, 4, 7, 12
            // and 14 need a non-null argument.
            // SimilarSheetLambda.updateOppositeFlag: opposite.value = value
            case 1:  { boolean value = ((Boolean) argument).booleanValue(); state.setValue(value); return Unit.INSTANCE; }
            case 2:  SearchFieldContent.Companion.onQueryChanged(state, (String) argument); return Unit.INSTANCE;
            // Inbox.kt: AlertActions(...) { detailSlug = it }
            case 3:  state.setValue((String) argument); return Unit.INSTANCE;
            // RegressionLambda.updateOnlySig: onlySig.value = value
            case 4:  { boolean value = ((Boolean) argument).booleanValue(); state.setValue(value); return Unit.INSTANCE; }
            // IntelUiKt.kt IntelFilterBar: { query = it } and { topicQuery = it }
            case 5:  state.setValue((String) argument); return Unit.INSTANCE;
            case 6:  state.setValue((String) argument); return Unit.INSTANCE;
            // MapViewControls.kt: { explore.value = it }
            case 7:  { boolean value = ((Boolean) argument).booleanValue(); state.setValue(value); return Unit.INSTANCE; }
            case 8:  state.setValue((String) argument); return Unit.INSTANCE;
            // Kinds 9 to 12 are the note editor's fields, one kind per field: title, slug, body and
            // pinned (Notes.kt NoteEditor: { title = it }, { body = it }, { pinned = it }).
            case 9:  state.setValue((String) argument); return Unit.INSTANCE;
            case 10: state.setValue((String) argument); return Unit.INSTANCE;
            case 11: state.setValue((String) argument); return Unit.INSTANCE;
            case 12: { boolean value = ((Boolean) argument).booleanValue(); state.setValue(value); return Unit.INSTANCE; }
            // openId holds the id of the opened queue (QueuesPageLambda4.kt).
            case 13: state.setValue(((QueueSummary) argument).getId()); return Unit.INSTANCE;
            // RecorderCard.kt: onCheckedChange = { dontAsk = it }
            case 14: { boolean value = ((Boolean) argument).booleanValue(); state.setValue(value); return Unit.INSTANCE; }
            // RuleEditorLambda.withNumericValue: the state's text as the condition's number, JsonNull
            // when it does not parse; whole numbers go out without a fraction (Rules.kt num).
            case 15: {
                Cond cond = (Cond) argument;
                Double number = StringsKt.toDoubleOrNull((String) state.getValue());
                JsonElement primitive = number == null ? JsonNull.INSTANCE
                        : JsonElementKt.JsonPrimitive(number % 1.0 == 0.0 && Math.abs(number) < 1e15 ? (Number) number.longValue() : (Number) number);
                return cond.copy(cond.getKey(), cond.getField(), cond.getOp(), primitive);
            }
            case 16: state.setValue((String) argument); return Unit.INSTANCE;
            // CompanyFlowContent.updateCompanyQuery: companyQueryState.value = v
            case 17: state.setValue((String) argument); return Unit.INSTANCE;
            case 18: state.setValue((String) argument); return Unit.INSTANCE;
            // Kinds 19 and 20 pass the rating bounds on as the raw String argument.
            case 19: state.setValue((String) argument); return Unit.INSTANCE;
            case 20: state.setValue((String) argument); return Unit.INSTANCE;
            case 21: state.setValue((String) argument); return Unit.INSTANCE;
            // The selection holds the submission's id (SubmissionsScreen5.kt selState).
            case 22: state.setValue(((SubmissionRow) argument).getId()); return Unit.INSTANCE;
            case 23: state.setValue((String) argument); return Unit.INSTANCE;
            case 24: state.setValue((String) argument); return Unit.INSTANCE;
            case 25: state.setValue((String) argument); return Unit.INSTANCE;
            case 26: state.setValue((String) argument); return Unit.INSTANCE;
            case 27: state.setValue((String) argument); return Unit.INSTANCE;
            // WatchReadyLambda311.kt: { section -> selected.value = section.id }
            case 28: state.setValue(((WatchSection) argument).getId()); return Unit.INSTANCE;
            // WatchesSectionContent.onNameChanged: longer names are cut at 40 characters.
            default: state.setValue(StringsKt.take((String) argument, 40)); return Unit.INSTANCE;
        }
    }
}
