/*
 * Returns one of four DsIconPair icons from the no-argument invoke(), passing the stored pair to a
 * static accessor chosen by the selector.
 */
package fun.harshit.core.ds;

public final class ListHeaderLambda implements I3.a_2 {
    // Picks which icon of the pair invoke() builds.
    public final int selector;
    public final fun.harshit.core.ds.DsIconPair pair;

    public ListHeaderLambda(fun.harshit.core.ds.DsIconPair pair, int index) {
        this.selector = index;
        this.pair = pair;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives secondFilled and 1 gives firstFilled; 2 gives firstOutlined and any other
        // value gives secondOutlined.
        switch (this.selector) {
            case 0:
                return fun.harshit.core.ds.DsIconPair.secondFilled(this.pair);
            case 1:
                return fun.harshit.core.ds.DsIconPair.firstFilled(this.pair);
            case 2:
                return fun.harshit.core.ds.DsIconPair.firstOutlined(this.pair);
            default:
                return fun.harshit.core.ds.DsIconPair.secondOutlined(this.pair);
        }
    }
}
