/*
 * Produces one of two objects from a shared SuiteToolsProvider when invoked. Kind 0 calls makeApi
 * and any other kind calls makeRegistry, and the call runs on each invoke() rather than once at
 * construction.
 */
package fun.harshit.leetcodecompanion.tools;

public final class ToolSupplier implements I3.a_2 {
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SuiteToolsProvider.makeApi((SuiteToolsProvider) this.provider);
            default:
                return SuiteToolsProvider.makeRegistry((SuiteToolsProvider) this.provider);
        }
    }

    public ToolSupplier(SuiteToolsProvider suiteToolsProvider, int i) {
        this.kind = i;
        this.provider = suiteToolsProvider;
    }

    public final int kind;
    public final SuiteToolsProvider provider;
}
