/*
 * Fills a header row from one AmbientDecision: a kind badge unless the badge is Other, an optional
 * route badge, and a relative time caption when at is set.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.info
import `fun`.harshit.core.ds.textLo

/** Decision card header: kind badge, route badge with its confidence, and when it was decided. */
@Composable
internal fun RowScope.DecisionCardBadge(
    badge: AmbientBadge,
    decision: AmbientDecision,
    now: Long,
) {
    if (badge != AmbientBadge.Other) DsBadge(label = badge.label, tint = badgeColor(badge))
    // A missing route and the literal "NONE" both hide the route badge. When present, routeConf is
    // appended after a space as percentText.
    val route = decision.route?.takeUnless { it == "NONE" }
    if (route != null) {
        val conf = decision.routeConf?.let { " ${percentText(it)}" } ?: ""
        DsBadge(label = "Route ${route}$conf", tint = info)
    }
    decision.at?.let { iso -> Text(ambientTime(iso, now), style = Ds.type.caption, color = textLo) }
}
