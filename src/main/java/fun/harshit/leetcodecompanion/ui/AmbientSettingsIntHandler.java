/*
 * Adapts an int callback into an update of ambient settings. Both constructors capture the same
 * mapper, settings and MutableState but set different selectors. invoke unboxes the incoming int
 * and hands it, together with those three values, to selectRetention or selectMode. Which
 * constructor was called, resolved by argument types at compile time, fixes the behaviour for the
 * life of the instance.
 */
package fun.harshit.leetcodecompanion.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

/**
 * Int callback over ambient settings; the constructor used decides which handler runs.
 */
public final class AmbientSettingsIntHandler implements Function1 {
    public final int selector;
    public final AmbientSettings settings;
    public final Function1 mapper;
    public final MutableState state;

    /**
     * Order (mapper, settings, state) fixes selector 0, the retention path.
     */
    public AmbientSettingsIntHandler(Function1 mapper, AmbientSettings settings, MutableState state) {
        this.selector = 0;
        this.mapper = mapper;
        this.settings = settings;
        this.state = state;
    }

    /**
     * Order (settings, mapper, state) fixes selector 1, the mode path.
     */
    public AmbientSettingsIntHandler(AmbientSettings $settings, Function1 $mapper, MutableState $store) {
        this.selector = 1;
        this.settings = $settings;
        this.mapper = $mapper;
        this.state = $store;
    }

    @Override
    public final Object invoke(Object value) {
        // Unboxing throws NullPointerException on null and ClassCastException on a non-Integer
        // argument, before either branch runs.
        int intValue = (Integer) value;
        switch (selector) {
            case 0: {
                AmbientSettings $settings = this.settings;
                MutableState $store = this.state;
                return AmbientUiKt$SettingsContent$1.selectRetention(this.mapper, $settings, $store, intValue);
            }
            default: {
                Function1 $mapper = this.mapper;
                MutableState $store = this.state;
                return AmbientUiKt$SettingsContent$1.selectMode(
                        $mapper, this.settings, $store, intValue);
            }
        }
    }
}
