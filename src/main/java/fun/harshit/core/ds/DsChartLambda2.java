/*
 * Holds one value and two ints so that one of nine static functions can be called later with the
 * same captured values. Each invoke unboxes the second argument as an int, casts the first to n_2
 * inside its branch and routes by tag. Tags 0 to 7 read data as a q_2, while the default branch
 * reads it as a c_2.
 */
package fun.harshit.core.ds;

import I3.c_2;
import I3.e_2;
import P.n_2;
import b0.q_2;
import fun.harshit.leetcodecompanion.ui.ChartsKt;
import fun.harshit.leetcodecompanion.ui.ExtraKt;
import fun.harshit.leetcodecompanion.ui.IntelChartsKt;

public final class DsChartLambda2 implements e_2 {
    // Selects which composable is re-invoked; 8 is the gallery body.
    public final int tag;

    public final int first;

    public final int second;

    public final Object data;

    /**
     * General form for cases 0 to 7. The last int is the tag, and the q_2 is kept in data.
     */
    public DsChartLambda2(int i2, int i3, int i4, q_2 modifier) {
        this.tag = i4;
        this.data = modifier;
        this.first = i2;
        this.second = i3;
    }

    /**
     * Fixes tag 8 so invoke reaches the default branch, the only branch that casts data to c_2.
     */
    public DsChartLambda2(int i2, int i3, c_2 function1) {
        this.tag = 8;
        this.first = i2;
        this.data = function1;
        this.second = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing happens before the switch, so a null second argument throws
        // NullPointerException whatever the tag.
        int $changed = ((Integer) obj2).intValue();
        return switch (this.tag) {
            case 0 -> {
                n_2 p0 = (n_2) obj;
                yield DsClarityComponentsKt.hairlineDivider((q_2) this.data, this.first, this.second, p0, $changed);
            }
            case 1 -> {
                n_2 p1 = (n_2) obj;
                yield DsClarityGalleryKt.recomposeDsClarityGallery((q_2) this.data, this.first, this.second, p1, $changed);
            }
            case 2 -> {
                n_2 p2 = (n_2) obj;
                yield DsKitGalleryKt.DsKitGalleryEntry((q_2) this.data, this.first, this.second, p2, $changed);
            }
            case 3 -> {
                n_2 p3 = (n_2) obj;
                yield ChartsKt.statSkeletonRestart((q_2) this.data, this.first, this.second, p3, $changed);
            }
            case 4 -> {
                n_2 p4 = (n_2) obj;
                yield ExtraKt.renderNotificationSettings((q_2) this.data, this.first, this.second, p4, $changed);
            }
            case 5 -> {
                n_2 p5 = (n_2) obj;
                yield ExtraKt.renderPermissionCardBlock((q_2) this.data, this.first, this.second, p5, $changed);
            }
            case 6 -> {
                n_2 p6 = (n_2) obj;
                yield ExtraKt.renderPermissionCardPreview((q_2) this.data, this.first, this.second, p6, $changed);
            }
            case 7 -> {
                n_2 p7 = (n_2) obj;
                yield IntelChartsKt.invokeForestAxis((q_2) this.data, this.first, this.second, p7, $changed);
            }
            default -> {
                n_2 p8 = (n_2) obj;
                c_2 fn = (c_2) this.data;
                // The argument order differs here: first comes before the function and second
                // after it, whereas in the other cases data leads.
                yield DsClarityGalleryKt.recomposeGalleryBody(this.first, fn, this.second, p8, $changed);
            }
        };
    }
}
