/*
 * Holds a Context, a string and a DsSnack, and on a no-argument invoke passes them to one of seven
 * handlers selected by kind. Kinds 0 to 2 open practice, open a link or share a link from the
 * inbox question detail. Kinds 3 and 4 open or share a problem link from the reader. Kind 5 calls
 * InboxKt.openLink, and any other value calls InboxKt.shareText.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;

    public final class QuestionDetailThunk implements I3.a_2 {
        // selects which handler invoke() runs
        public final int kind;
        public final Context context;
        public final String text;
        public final DsSnack snack;

        /**
         * The constructor order is (context, text, snack), but every handler takes (context,
         * snack, text); invoke reorders them.
         */
        public QuestionDetailThunk(Context context, String text, DsSnack snack, int kind) {
            this.kind = kind;
            this.context = context;
            this.text = text;
            this.snack = snack;
        }

    @Override
    public final Object invoke() {
        // Each branch differs only in its target, so adding a case means picking the next kind
        // below the default.
        switch (this.kind) {
            case 0:
                DsSnack snack0 = this.snack;
                return InboxKt$QuestionDetail$3$1.openPractice(this.context, snack0, this.text);
            case 1:
                String text2 = this.text;
                DsSnack snack2 = this.snack;
                return InboxKt$QuestionDetail$3$1.openLink(this.context, snack2, text2);
            case 2:
                String text3 = this.text;
                DsSnack snack3 = this.snack;
                return InboxKt$QuestionDetail$3$1.shareLink(this.context, snack3, text3);
            case 3:
                String text4 = this.text;
                DsSnack snack4 = this.snack;
                return ReaderKt$ProblemReader$1$1$3.openProblemLink(this.context, snack4, text4);
            case 4:
                String text5 = this.text;
                DsSnack snack5 = this.snack;
                return ReaderKt$ProblemReader$1$1$3.shareProblemLink(this.context, snack5, text5);
            case 5:
                String text6 = this.text;
                DsSnack snack6 = this.snack;
                return InboxKt.openLink(this.context, snack6, text6);
            default:
                String text7 = this.text;
                DsSnack snack7 = this.snack;
                return InboxKt.shareText(this.context, snack7, text7);
        }
    }
}
