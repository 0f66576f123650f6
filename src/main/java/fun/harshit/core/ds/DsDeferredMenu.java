/*
 * Turns a DsContextMenuState into an a_2 whose invoke takes no argument. Kind 0 calls
 * openContextMenu and any other kind calls closeContextMenu, returning whatever that call returns.
 */
package fun.harshit.core.ds;

import I3.a_2;

public final class DsDeferredMenu implements a_2 {
    // Selects which call invoke() dispatches to.
    public final int kind;
    /**
     * The same reference the caller passed in; it is handed to the DsExtraDKt call on each invoke.
     */
    public final DsContextMenuState menuState;

    public DsDeferredMenu(DsContextMenuState menuState, int kind) {
        this.kind = kind;
        this.menuState = menuState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
        return DsExtraDKt.openContextMenu(this.menuState);
            }
            default: {
        return DsExtraDKt.closeContextMenu(this.menuState);
            }
        }
    }
}
