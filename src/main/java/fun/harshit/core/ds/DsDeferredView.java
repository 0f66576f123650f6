/*
 * Binds a visibility flag, an Android View, a c_2 value and an index into an a_2 whose invoke
 * takes no argument. invoke forwards these four values unchanged to one of five selection
 * functions chosen by kind: tabItemSelect, slidingSegmentSelect, segmentedControlSelect,
 * segmentRowSelect, or onTabClick for any other kind.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.c_2;

import android.view.View;

public final class DsDeferredView implements a_2 {
    // Selects which call invoke() dispatches to.
    public final int kind;
    public final boolean visible;
    public final View view;
    public final c_2 callback;
    /**
     * Passed through untouched, with no bounds check here.
     */
    public final int index;

    public DsDeferredView(boolean visible, View view, c_2 callback, int index, int kind) {
        this.kind = kind;
        this.visible = visible;
        this.view = view;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
        return DsClarityBarsKt$DsTabBar$rowContent$1.tabItemSelect(this.visible, this.view, this.callback, this.index);
            }
            case 1: {
        return DsClarityComponentsKt$ClaritySlidingSegments$1.slidingSegmentSelect(this.visible, this.view, this.callback, this.index);
            }
            case 2: {
        return DsClarityStatesKt$DsSegmentedControl$1.segmentedControlSelect(this.visible, this.view, this.callback, this.index);
            }
            case 3: {
        return DsClarityComponentsKt.segmentRowSelect(this.visible, this.view, this.callback, this.index);
            }
            default: {
        return DsControlsKt.onTabClick(this.visible, this.view, this.callback, this.index);
            }
        }
    }
}
