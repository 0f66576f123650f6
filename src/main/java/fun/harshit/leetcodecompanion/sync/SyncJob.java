/*
 * Holds a key and two untyped arguments so that invoke() can later build either a note task or a
 * mistake task from CompanionSync.
 */
package fun.harshit.leetcodecompanion.sync;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

public final class SyncJob implements I3.a_2 {
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 reads first as a JsonObject and second as a JsonElement, while any other
                // kind reads them as a Boolean and a String. The same fields therefore carry
                // different types per kind, and a mismatch fails only when invoke runs.
                return CompanionSync.noteTask((String) this.key, (JsonObject) this.first, (JsonElement) this.second);
            default:
                return CompanionSync.mistakeTask((String) this.key, (Boolean) this.first, (String) this.second);
        }
    }

    public SyncJob(String str, Object obj, Object obj2, int i) {
        this.kind = i;
        this.key = str;
        this.first = obj;
        this.second = obj2;
    }

    // Selects which task invoke() builds.
    public final int kind;

    public final Object first;

    public final Object second;
    public final String key;
}
