package `fun`.harshit.core.ds

/** A spot in the surface / elevation ramp, from base up to overlaid pop elements. */
enum class DsLevel { Base, Raised, Float, Pop }
