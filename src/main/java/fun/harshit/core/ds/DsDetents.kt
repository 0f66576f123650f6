package `fun`.harshit.core.ds

/**
 * skipPartial on an empty, unnormalised set returns true. Normalise first to get false.
 */
object DsDetents {
    /** A non-empty detent set: an empty one falls back to [Medium, Large]. */
    fun normalised(detents: Set<DsDetent>): Set<DsDetent> =
        detents.ifEmpty { setOf(DsDetent.Medium, DsDetent.Large) }

    /** True when [DsDetent.Medium] is not among [detents]. */
    fun skipPartial(detents: Set<DsDetent>): Boolean = !detents.contains(DsDetent.Medium)
}
