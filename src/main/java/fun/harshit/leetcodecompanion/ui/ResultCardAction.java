/*
 * Zero-argument action bound to a MicLabCallbacks and a LabRow that calls one of three
 * MicLabUiKt$ResultCard$1 methods. Action 0 calls playRow, 1 calls useRow, and any other value
 * calls sendRow. Each call gets the same callbacks and row.
 */
package fun.harshit.leetcodecompanion.ui;

public final class ResultCardAction implements I3.a_2 {
    public final int action;
    public final MicLabCallbacks callbacks;
    public final LabRow row;

    public ResultCardAction(MicLabCallbacks callbacks, LabRow row, int action) {
        this.action = action;
        this.callbacks = callbacks;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return MicLabUiKt$ResultCard$1.playRow(this.callbacks, this.row);
            case 1:
                return MicLabUiKt$ResultCard$1.useRow(this.callbacks, this.row);
            default:
                return MicLabUiKt$ResultCard$1.sendRow(this.callbacks, this.row);
        }
    }
}
