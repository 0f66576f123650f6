package `fun`.harshit.leetcodecompanion.ambient

import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Projects a month's total from usage since the 1st: the larger of the month-to-date daily rate and
 * the last-7-day daily mean, each extrapolated over the whole month.
 */
object DataProjection {
    fun monthly(monthSoFar: Long, last7: Long, now: Long, zone: ZoneId): Long {
        val time: ZonedDateTime = Instant.ofEpochMilli(now).atZone(zone)
        val month = YearMonth.from(time.toLocalDate())
        val daysInMonth = month.lengthOfMonth()
        // Fractional days since midnight on the 1st: the 3rd at noon gives 2.5.
        val elapsedDays = (time.dayOfMonth - 1) + (time.toLocalTime().toSecondOfDay() / 86_400.0)
        // The 0.25-day floor avoids dividing by zero just after midnight on the 1st.
        val byRate = monthSoFar / maxOf(elapsedDays, 0.25) * daysInMonth
        val byWeek = (last7 / 7.0) * daysInMonth
        return maxOf(byRate, byWeek).toLong()
    }
}
