/*
 * Holds limits: threshold constants, inclusive integer ranges for numeric fields, text length
 * caps, the model slot keys and the STT provider choices as id-label pairs.
 */
package `fun`.harshit.leetcodecompanion.ui

object AmbientLimits {
    const val LOW_MAX: Double = 0.95
    const val HIGH_MIN: Double = 0.10
    const val GAP: Double = 0.05

    val BUDGET = 0..200
    val MIN_GAP_SEC = 0..3600
    val CONTEXT_SEC = 30..900
    val CONV_GAP_MIN = 1..30
    val DAILY_CALLS = 0..5000
    val RETENTION = 0..3650

    const val NAME_MAX = 40
    const val MODEL_MAX = 80

    val MODEL_KEYS = listOf("decision", "fast", "memory", "web", "hard", "second", "summary")

    val STT = listOf("groq" to "Groq", "gemini" to "Gemini")
}
