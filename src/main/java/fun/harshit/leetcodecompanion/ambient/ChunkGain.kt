package `fun`.harshit.leetcodecompanion.ambient

/** One chunk's gain: RMS level before, and the average and maximum gain applied. */
class ChunkGain(val preRmsDb: Double, val avgGainDb: Double, val maxGainDb: Double)
