package `fun`.harshit.core.ds

import I0.W_2
import N0.F
import N0.L_2

/** Pre-composed text styles for the launcher's clocks and numeric readouts. */
object LauncherType {
    /**
     * Tabular figures give every digit the same width, so the clock doesn't shift as digits
     * change. Negative letter spacing tightens the large digits.
     */
    val clock: W_2 = W_2(
        fontSize = F.J(54),
        fontWeight = L_2.k,
        fontFeatureSettings = "tnum",
        letterSpacing = F.J(-1),
        lineHeight = F.J(56),
    )

    /**
     * No tabular figures here, since this style sets words rather than changing digits.
     */
    val clockWords: W_2 = W_2(
        fontSize = F.J(26),
        fontWeight = L_2.l,
        lineHeight = F.J(32),
    )

    /** Countdown readouts — tabular so ticking digits don't shift the layout. */
    val timer: W_2 = W_2(
        fontSize = F.J(40),
        fontWeight = L_2.l,
        fontFeatureSettings = "tnum",
        lineHeight = F.J(46),
    )

    /**
     * The band and compact clocks keep the same tabular figures and tracking at smaller sizes.
     */
    val clockBand: W_2 = W_2(
        fontSize = F.J(40),
        fontWeight = L_2.k,
        fontFeatureSettings = "tnum",
        letterSpacing = F.J(-1),
        lineHeight = F.J(44),
    )

    val clockCompact: W_2 = W_2(
        fontSize = F.J(36),
        fontWeight = L_2.k,
        fontFeatureSettings = "tnum",
        letterSpacing = F.J(-1),
        lineHeight = F.J(38),
    )

    val clockBandSmall: W_2 = W_2(
        fontSize = F.J(30),
        fontWeight = L_2.k,
        fontFeatureSettings = "tnum",
        letterSpacing = F.J(-1),
        lineHeight = F.J(34),
    )

    val readout: W_2 = W_2(
        fontSize = F.J(22),
        fontFeatureSettings = "tnum",
        lineHeight = F.J(28),
    )
}
