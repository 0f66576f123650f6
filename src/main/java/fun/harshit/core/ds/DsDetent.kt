package `fun`.harshit.core.ds

/** A sheet detent. */
enum class DsDetent {
    /**
     * Medium is the partial detent that DsDetents.skipPartial checks for.
     */
    Medium,
    Large,
}
