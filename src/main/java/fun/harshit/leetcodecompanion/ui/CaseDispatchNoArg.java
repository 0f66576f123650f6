package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.json.JsonElement;

/**
 * Zero-argument callback that calls one of the NotesKt helpers,
 * chosen by {@code kind}, with the captured element.
 */
public final class CaseDispatchNoArg implements Function0 {
    public final int kind;
    public final JsonElement element;

    /**
     * Kinds 0 to 3 pick the rating, pinned, title and body states. Any other value picks the
     * linked-slug state.
     */
    public CaseDispatchNoArg(int kind, JsonElement element) {
        this.kind = kind;
        this.element = element;
    }

    @Override
    public final Object invoke() {
        // Each invoke runs the helper again with the same element. Nothing is cached here.
        switch (kind) {
            case 0:  return NotesKt.createRatingState(element);
            case 1:  return NotesKt.createPinnedState(element);
            case 2:  return NotesKt.createTitleState(element);
            case 3:  return NotesKt.createBodyState(element);
            default: return NotesKt.createLinkedSlugState(element);
        }
    }
}
