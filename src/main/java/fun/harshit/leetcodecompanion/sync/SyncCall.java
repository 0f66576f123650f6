/*
 * Defers a CompanionSync task keyed by one string. Kind 0 builds the rating-viewed task and every
 * other kind the note-deleted task, both from the same key.
 */
package fun.harshit.leetcodecompanion.sync;

public final class SyncCall implements I3.a_2 {
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CompanionSync.ratingViewedTask((String) this.key);
            default:
                return CompanionSync.noteDeletedTask((String) this.key);
        }
    }

    public SyncCall(String str, int i) {
        this.kind = i;
        this.key = str;
    }

    public final int kind;
    public final String key;
}
