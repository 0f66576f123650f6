/*
 * Turns one captured state holder into a no-argument function that hands it to one of thirty
 * handlers spread over two WatchUiKt inner classes, AmbientUiKt, CatalogKt, InboxKt,
 * IntelExtrasKt, InterviewKt, NotesKt, QueuesUiKt and RecorderCardKt. The kind number fixed at
 * construction alone decides which handler runs; the state is never read here.
 */
package fun.harshit.leetcodecompanion.ui;

public final class StateGetterLambda implements I3.a_2 {
    // Selects which state handler the lambda forwards to.
    public final int kind;
    public final P.l0_2 state;

    /**
     * Kinds are grouped by owner: 0 and 1 the WatchUiKt inner classes, 2 to 10 AmbientUiKt, 11 to
     * 13 CatalogKt, 14 to 16 InboxKt, 17 and 18 IntelExtrasKt, 19 InterviewKt, 20 NotesKt, 21
     * QueuesUiKt, 22 onward RecorderCardKt.
     */
    public StateGetterLambda(P.l0_2 mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return WatchUiKt$TilesContent$2$6.toggleState(this.state);
            case 1:
                return WatchUiKt$WatchReady$3$1$2.toggleState(this.state);
            case 2:
                return AmbientUiKt.toggleState(this.state);
            case 3:
                return AmbientUiKt.openState(this.state);
            case 4:
                return AmbientUiKt.closeState(this.state);
            case 5:
                return AmbientUiKt.showState(this.state);
            case 6:
                return AmbientUiKt.hideState(this.state);
            case 7:
                return AmbientUiKt.clearState(this.state);
            case 8:
                return AmbientUiKt.resetState(this.state);
            case 9:
                return AmbientUiKt.confirmState(this.state);
            case 10:
                return AmbientUiKt.dismissState(this.state);
            case 11:
                return CatalogKt.toggleState(this.state);
            case 12:
                return CatalogKt.openState(this.state);
            case 13:
                return CatalogKt.closeState(this.state);
            case 14:
                return InboxKt.toggleState(this.state);
            case 15:
                return InboxKt.openState(this.state);
            case 16:
                return InboxKt.closeState(this.state);
            case 17:
                return IntelExtrasKt.toggleState(this.state);
            case 18:
                return IntelExtrasKt.closeState(this.state);
            case 19:
                return InterviewKt.toggleState(this.state);
            case 20:
                return NotesKt.toggleState(this.state);
            case 21:
                return QueuesUiKt.toggleState(this.state);
            case 22:
                return RecorderCardKt.toggleState(this.state);
            case 23:
                return RecorderCardKt.openState(this.state);
            case 24:
                return RecorderCardKt.closeState(this.state);
            case 25:
                return RecorderCardKt.showState(this.state);
            case 26:
                return RecorderCardKt.hideState(this.state);
            case 27:
                return RecorderCardKt.clearState(this.state);
            case 28:
                return RecorderCardKt.resetState(this.state);
            // Kind 29 and any value outside 0..28, negative ones included, call confirmState; a
            // new case numbered 29 or above would take those values away from it.
            default:
                return RecorderCardKt.confirmState(this.state);
        }
    }
}
