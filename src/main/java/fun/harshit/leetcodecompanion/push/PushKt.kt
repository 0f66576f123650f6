@file:JvmName("PushKt")

package `fun`.harshit.leetcodecompanion.push

import java.time.Instant

// --- Notification channels ---
const val CHANNEL_NEW_QUESTIONS = "new_questions" // pop
const val CHANNEL_CONTESTS = "contests"           // pop
const val CHANNEL_SOLVED = "solved"               // default importance
const val CHANNEL_GENERAL = "general"             // pop

// --- Intent extra keys ---
const val EXTRA_PROBLEM = "problem"
const val EXTRA_COMPANY = "company"
const val EXTRA_VIEW = "view"

const val LAUNCHER_PKG = "fun.example.studylauncher"

// Parses a timestamp as epoch seconds/millis (numbers below 1e11 are taken as seconds) or ISO-8601; 0 if unparseable.
fun ms(v: String?): Long {
    // "1700000000" is below 1e11, so it becomes 1700000000000 ms; "1700000000000" stays as is.
    val d = v?.toDoubleOrNull(); if (d != null) return if (d < 1e11) (d * 1000).toLong() else d.toLong()
    // Null or non-ISO text makes Instant.parse throw, giving 0.
    return runCatching { Instant.parse(v).toEpochMilli() }.getOrDefault(0L)
}
