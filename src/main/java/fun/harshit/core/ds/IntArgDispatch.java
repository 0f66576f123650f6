package fun.harshit.core.ds;

import I3.c_2;

import fun.harshit.leetcodecompanion.tools.Fmt;

import java.util.Map;

import kotlinx.serialization.json.JsonElement;

public final class IntArgDispatch implements c_2 {
    public final int selector;
    public final int value;

    /**
     * The value comes first and the selector second.
     */
    public IntArgDispatch(int i, int i2) {
        this.selector = i2;
        this.value = i;
    }

    @Override // I3.c_2
    public final Object invoke(Object obj) {
        // The argument's type must match the selector. Selectors 0 to 3 unbox it as Integer and 4
        // as Double. Selector 5 expects a JsonElement, and any other value a Map.Entry. A mismatch
        // throws ClassCastException.
        switch (this.selector) {
            case 0:
                return DsControlsKt.enterOffset(this.value, ((Integer) obj).intValue());
            case 1:
                return DsControlsKt.exitOffset(this.value, ((Integer) obj).intValue());
            case 2:
                return DsExtraBKt.enterOffset(this.value, ((Integer) obj).intValue());
            case 3:
                return DsExtraBKt.exitOffset(this.value, ((Integer) obj).intValue());
            case 4:
                return DsMotionKitKt.scaledValue(((Double) obj).doubleValue(), this.value);
            case 5:
                return Fmt.compactElement(this.value, (JsonElement) obj);
            default:
                return Fmt.compactEntry(this.value, (Map.Entry) obj);
        }
    }
}
