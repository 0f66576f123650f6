package `fun`.harshit.leetcodecompanion.ui

/**
 * How one pool is drawn. `min`/`max` is the data range; `binMin`/`binMax`/`binStep` describe the
 * histogram's X axis. [unit] is appended to value labels, [digits] is the number of decimals shown.
 */
class HistCfg(
    val title: String,
    val note: String,
    val min: Double,
    val max: Double,
    val binMin: Double,
    val binMax: Double,
    val binStep: Double,
    val defBin: Double,
    val unit: String,
    val digits: Int,
)
