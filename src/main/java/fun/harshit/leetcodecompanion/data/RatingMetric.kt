package `fun`.harshit.leetcodecompanion.data

/** A rating indicator's current reading and its history. */
data class RatingMetric(
    val id: String,
    val label: String,
    val description: String,
    val unit: String,
    val current: Double?,
    val history: List<Double>,
    val times: List<Long> = emptyList(),
    val calibration: String? = null,
    val extras: List<Pair<String, String>> = emptyList(),
    // 散点数据；默认为空。
    val scatter: List<Triple<Long, String, Number>> = emptyList()
)
