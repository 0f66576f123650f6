/*
 * Captures a long, a boolean, a label, an I3.a_2 block and an int, then on each two-argument
 * invoke forwards them to the interview timer or the watch row function, with the first argument
 * cast to P.n_2 and the second unboxed to int. The label field is typed Object so it can hold
 * either a WatchDevice or a String.
 */
package fun.harshit.leetcodecompanion.ui;

// Composable restart call; the constructor used decides which function it forwards to.
public final class WatchDeviceInvoker implements I3.e_2 {
    public final I3.a_2 block;
    public final int index;
    public final Object label;
    public final int selector;
    public final long timestamp;
    public final boolean value;

    /**
     * Sets selector 1, which takes the default branch, casts label back to WatchDevice and passes
     * it ahead of the timestamp.
     */
    public WatchDeviceInvoker(WatchDevice watchDevice, long timestamp, boolean value, I3.a_2 block, int index) {
        this.selector = 1;
        this.label = watchDevice;
        this.timestamp = timestamp;
        this.value = value;
        this.block = block;
        this.index = index;
    }

    /**
     * Sets selector 0, so invoke casts label to String and passes the timestamp first.
     */
    public WatchDeviceInvoker(long timestamp, boolean value, String label, I3.a_2 block, int index) {
        this.selector = 0;
        this.timestamp = timestamp;
        this.value = value;
        this.label = label;
        this.block = block;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.selector) {
            case 0:
                return InterviewKt.recomposeInterviewTimer(this.timestamp, this.value, (String) this.label, this.block, this.index, (P.n_2) composerArg, ((Integer) changedArg).intValue());
            default:
                return WatchUiKt.rerunWatchRow((WatchDevice) this.label, this.timestamp, this.value, this.block, this.index, (P.n_2) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
