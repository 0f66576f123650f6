package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.DsChip

internal class FilterChipsLambda(
    private val controller: AmbientController,
) : Function3<s.r0_2, P.n_2, Int, Unit> {

    companion object {
        @JvmStatic
        private fun selectFilter(controller: AmbientController, filter: AmbientFilter) {
            controller.filter = filter
        }
    }

    override fun invoke(scope: s.r0_2, composer: P.n_2, flags: Int) {
        if ((flags and 17) == 16) {
            val skippingComposer = composer as P.r_2
            if (skippingComposer.D()) {
                skippingComposer.T()
                return
            }
        }
        val entries = AmbientFilter.entries
        // One chip is drawn per AmbientFilter entry, in declaration order. Only the entry equal to
        // controller.filter is marked selected.
        for (element in entries) {
            val label: String = element.label
            val selected: Boolean = controller.filter == element
            val composerImpl = composer as P.r_2
            composerImpl.Z(-462909659)
            // The click lambda is rebuilt when controller or element changed, or when nothing was
            // stored yet. Otherwise each chip reuses its previous lambda.
            val changed = composerImpl.i(controller) or composerImpl.g(element)
            var onClick = composerImpl.P()
            if (changed || onClick === P.m_2.b) {
                onClick = { selectFilter(controller, element) }
                composerImpl.j0(onClick)
            }
            composerImpl.r(false)
            DsChip(label, selected, onClick as () -> Unit, null, null, null, false, null, composerImpl, 0, 248)
        }
    }
}
