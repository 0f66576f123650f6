/*
 * Holds a boolean and two Strings and, on each one-argument invoke, passes them flag first either
 * to applyFaceCardSemantics with the argument cast to G0.A_2 when the selector is 0, or to
 * applyQuietHours with the argument cast to WatchDoc otherwise.
 */
package fun.harshit.leetcodecompanion.ui;

// Forwards a single-argument callback to the watch face or watch document builder, picked by selector.
public final class WatchDocInvoker implements I3.c_2 {
    public final int selector;
    public final boolean flag;
    public final String first;
    public final String second;

    /**
     * Here the selector is the third parameter, before flag.
     */
    public WatchDocInvoker(String first, String second, int selector, boolean flag) {
        this.selector = selector;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.selector) {
            case 0:
                return WatchFacePickerKt.applyFaceCardSemantics(this.flag, this.first, this.second, (G0.A_2) arg);
            default:
                WatchDoc doc = (WatchDoc) arg;
                return WatchUiKt.applyQuietHours(this.flag, this.first, this.second, doc);
        }
    }
}
