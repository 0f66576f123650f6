/*
 * Adapts a one-argument callback that carries a String into one of nine handlers. Each handler
 * takes the captured IntelState and that string. Kinds 0 and 1 reach ModelControls handlers, and
 * kinds 2 to 8 reach IntelFilterBar handlers spread over two enclosing classes. The handler's
 * return value is passed back unchanged.
 */
package fun.harshit.leetcodecompanion.ui;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class IntelFilterCallback implements I3.c_2 {
    public final int kind;
    public final IntelState state;

    public IntelFilterCallback(IntelState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        // The cast runs before the switch, so a non-String argument throws ClassCastException
        // whatever the kind; null passes through to the handler.
        String v = (String) p0;
        switch (kind) {
            case 0:
                // The casts in each branch repeat the declared types and cannot fail at runtime.
                return IntelModelUiKt$ModelControls$1.ModelControls$lambda$5$lambda$4$lambda$3((IntelState) this.state, (String) v);
            case 1:
                return IntelModelUiKt$ModelControls$1.ModelControls$lambda$10$lambda$9$lambda$8((IntelState) this.state, (String) v);
            // Kinds 2 to 4 call IntelUiKt$IntelFilterBar$1, and kinds 5 and up call its nested $10
            // class.
            case 2:
                return IntelUiKt$IntelFilterBar$1.IntelFilterBar$lambda$0$lambda$01$lambda$1((IntelState) this.state, (String) v);
            case 3:
                return IntelUiKt$IntelFilterBar$1.IntelFilterBar$lambda$0$lambda$03$lambda$2((IntelState) this.state, (String) v);
            case 4:
                return IntelUiKt$IntelFilterBar$1.IntelFilterBar$lambda$0$lambda$04$lambda$3((IntelState) this.state, (String) v);
            case 5:
                return IntelUiKt$IntelFilterBar$1$10.IntelFilterBar$lambda$0$lambda$7$lambda$5((IntelState) this.state, (String) v);
            case 6:
                return IntelUiKt$IntelFilterBar$1$10.IntelFilterBar$lambda$0$lambda$8$lambda$6((IntelState) this.state, (String) v);
            case 7:
                return IntelUiKt$IntelFilterBar$1$10.IntelFilterBar$lambda$0$lambda$11$lambda$9((IntelState) this.state, (String) v);
            // Kind 8 and every value outside 0 to 7 reach this handler.
            default:
                return IntelUiKt$IntelFilterBar$1$10.IntelFilterBar$lambda$0$lambda$12$lambda$10((IntelState) this.state, (String) v);
        }
    }
}
