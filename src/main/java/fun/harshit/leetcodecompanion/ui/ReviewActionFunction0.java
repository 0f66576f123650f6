/*
 * Zero-argument action that captures a JSON element, an Android Context, a View, a DsSnack and a
 * P.i0_2 callback. It passes all five, in that order, to one of four MistakesKt handlers picked by
 * kind. No field is read differently per branch; only the target method changes.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;
import android.view.View;

import fun.harshit.core.ds.DsSnack;

import kotlinx.serialization.json.JsonElement;

public final class ReviewActionFunction0 implements I3.a_2 {
    public final int kind;
    public final JsonElement element;
    public final Context context;
    public final View view;
    public final DsSnack snack;
    public final P.i0_2 callback;

    public ReviewActionFunction0(JsonElement element, Context context, View view, DsSnack snack, P.i0_2 callback, int kind) {
        this.kind = kind;
        this.element = element;
        this.context = context;
        this.view = view;
        this.snack = snack;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 route to the swipe handlers, and 2 and any other value to the card
        // handlers. Within each pair, the first kind marks the item recalled and the second marks
        // it again. So kind 3 and kind 7 both call markAgainFromCard.
        switch (this.kind) {
            case 0:
                return MistakesKt$MistakesBody$review$1$1$1.markRecalledFromSwipe(this.element, this.context, this.view, this.snack, this.callback);
            case 1:
                return MistakesKt$MistakesBody$review$1$1$1.markAgainFromSwipe(this.element, this.context, this.view, this.snack, this.callback);
            case 2:
                return MistakesKt$MistakesBody$review$1$1$1$3$1.markRecalledFromCard(this.element, this.context, this.view, this.snack, this.callback);
            default:
                return MistakesKt$MistakesBody$review$1$1$1$3$1.markAgainFromCard(this.element, this.context, this.view, this.snack, this.callback);
        }
    }
}
