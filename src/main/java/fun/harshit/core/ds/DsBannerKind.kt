package `fun`.harshit.core.ds

/**
 * Semantic severity of a banner.
 */
enum class DsBannerKind { Info, Success, Warning, Error }
