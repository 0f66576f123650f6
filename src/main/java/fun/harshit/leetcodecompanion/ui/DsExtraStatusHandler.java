/*
 * Composable callback taking a Composer and an int. It unpacks that pair and renders a status line
 * from the captured Status, Modifier and two ints. Selector 0 goes through renderStatusLine and
 * any other selector through renderStatusLineAlt.
 */
package fun.harshit.leetcodecompanion.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

public final class DsExtraStatusHandler implements Function2 {
    public final int selector;
    public final Status status;
    public final Modifier filter;
    /**
     * firstValue and secondValue are passed in that order right after the modifier, ahead of the
     * Composer and the incoming int.
     */
    public final int firstValue;
    public final int secondValue;

    public DsExtraStatusHandler(Status status, Modifier filter, int i, int i2, int selector) {
        this.selector = selector;
        this.status = status;
        this.filter = filter;
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches cast and unpack identically and differ only in the render function, so
        // every nonzero selector takes the alternate renderer.
        switch (selector) {
            case 0: {
                Composer it = (Composer) p1;
                int i$1 = (Integer) p2;
                int i$0 = this.firstValue;
                int i = this.secondValue;
                return DsExtraM2Kt.renderStatusLine(this.status, this.filter, i$0, i, it, i$1);
            }
            default: {
                Composer it = (Composer) p1;
                int i$1 = (Integer) p2;
                int i$0 = this.firstValue;
                int i = this.secondValue;
                return DsExtraM2Kt.renderStatusLineAlt(this.status, this.filter, i$0, i, it, i$1);
            }
        }
    }
}
