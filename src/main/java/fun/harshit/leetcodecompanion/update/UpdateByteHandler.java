/*
 * Single-argument callback that unboxes a Byte and passes it to one of two formatByte handlers.
 */
package fun.harshit.leetcodecompanion.update;

import I3.c_2;

public final class UpdateByteHandler implements c_2 {
    public final int kind;

    public UpdateByteHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kind 0 uses the downloadAndInstall nested handler and any other kind uses
        // Updater.formatByte. In both branches a null argument throws NullPointerException on
        // unboxing.
        switch (this.kind) {
            case 0:
                byte b = (Byte) p0;
                return Updater$downloadAndInstall$2.formatByte(b);
            default:
                byte b2 = (Byte) p0;
                return Updater.formatByte(b2);
        }
    }
}
