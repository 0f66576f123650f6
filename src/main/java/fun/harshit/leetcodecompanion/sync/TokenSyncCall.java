/*
 * Reads from a captured TokenStore on demand. Kind 0 calls CompanionSync.tokenOf and any other
 * kind calls deviceIdOf, and the call is made on each invoke(), not at construction.
 */
package fun.harshit.leetcodecompanion.sync;

import fun.harshit.leetcodecompanion.data.TokenStore;

public final class TokenSyncCall implements I3.a_2 {
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CompanionSync.tokenOf((TokenStore) this.store);
            default:
                return CompanionSync.deviceIdOf((TokenStore) this.store);
        }
    }

    public TokenSyncCall(TokenStore tokenStore, int i) {
        this.kind = i;
        this.store = tokenStore;
    }

    public final int kind;
    public final TokenStore store;
}
