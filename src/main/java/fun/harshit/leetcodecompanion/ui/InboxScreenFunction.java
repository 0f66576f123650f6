/*
 * Bundles the inputs for building the inbox list: two item lists, a timestamp, a show-all flag,
 * the store, two state holders, a selection callback, a snack, a context and a date format. On a
 * one-argument invoke it passes all of them, plus the argument cast to s_2, to
 * InboxKt$InboxScreen$list$1$1$3.populateRows. Nothing changes between calls, so every invoke
 * reuses the values fixed at construction.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.data.InboxStore;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import t.s_2;

    public final class InboxScreenFunction implements I3.c_2 {
        public final List items;
        public final ArrayList itemList;
        public final long timestamp;
        public final boolean showAll;
        public final InboxStore store;
        public final P.l0_2 stateA, stateB;
        public final I3.e_2 onSelect;
        public final DsSnack snack;
        public final Context context;
        public final DateFormat dateFormat;

        /**
         * timestamp is the last constructor parameter, but populateRows receives it third,
         * directly after the two lists.
         */
        public InboxScreenFunction(List items, ArrayList itemList, boolean showAll,
                                   P.l0_2 stateA, P.l0_2 stateB,
                                   I3.e_2 onSelect,
                                   Context context,
                                   DsSnack snack,
                                   InboxStore store,
                                   DateFormat dateFormat, long timestamp) {
            this.items = items;
            this.itemList = itemList;
            this.timestamp = timestamp;
            this.showAll = showAll;
            this.store = store;
            this.stateA = stateA;
            this.stateB = stateB;
            this.onSelect = onSelect;
            this.snack = snack;
            this.context = context;
            this.dateFormat = dateFormat;
        }

    @Override
    public final Object invoke(Object obj) {
        s_2 scope = (s_2) obj;
        DsSnack dsSnack = this.snack;
        Context context = this.context;
        return InboxKt$InboxScreen$list$1$1$3.populateRows(this.items, this.itemList, this.timestamp, this.showAll, this.store, this.stateA, this.stateB, this.onSelect, dsSnack, context, this.dateFormat, scope);
    }
}
