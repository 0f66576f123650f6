package `fun`.harshit.core.ds

/** Material surfaces: bars and sheets. */
enum class DsMaterial { Bar, Sheet }
