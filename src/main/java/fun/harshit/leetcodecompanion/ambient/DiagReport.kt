/*
 * Holds every field of a microphone diagnostic report and renders it as plain text. Each field has
 * a default, so a partly filled report still renders. toText writes fixed header lines first, then
 * sections that appear only when their data is present, and trims the trailing newline left by the
 * last appendLine.
 */
package `fun`.harshit.leetcodecompanion.ambient

import java.util.Locale

/** The complete diagnostic report model. */
data class DiagReport(
    val device: String = "", val androidSdk: Int = 0,
    val routed: String = "not routed (no recording started)",
    val grantedFormat: String = "", val mics: List<MicInfo> = emptyList(),
    val activeByFold: List<FoldMics> = emptyList(), val effects: List<String> = emptyList(),
    val fold: FoldState = FoldState.Unknown, val choice: MicChoice = MicChoice.Auto,
    val sensitivity: Sensitivity = Sensitivity.High, val gain: String = "Auto",
    val unprocessedSupported: Boolean = false, val stats: List<SourceStats> = emptyList(),
    val best: Map<FoldState, MicCandidate> = emptyMap(),
    /** Input devices, one line each in the report. */
    val inputs: List<String> = emptyList(),
    /** What the microphone selection resolved to. */
    val selected: String = "Automatic",
) {
    /** the plain-text report. */
    fun toText(): String = buildString {
        appendLine("Microphone diagnostic")
        appendLine("Device: $device (Android API $androidSdk)")
        appendLine("Fold state: ${fold.header}")
        appendLine("Source setting: ${choice.label}; sensitivity ${sensitivity.label}; input gain $gain; unprocessed supported: $unprocessedSupported")
        appendLine("Microphone in use: $selected")
        appendLine("Routed input: $routed")
        // Each input device gets its own line; an empty list writes none.
        inputs.forEach { appendLine("Input device: $it") }
        if (grantedFormat.isNotBlank()) appendLine("Granted format: $grantedFormat")
        effects.forEach { appendLine("Effect: $it") }
        appendLine("Microphones (${mics.size}):")
        mics.forEach {
            // The ACTIVE suffix is appended only for microphones flagged active.
            appendLine("  - ${it.description}; location ${it.location}; direction ${it.direction}; sensitivity ${it.sensitivity}; max SPL ${it.maxSpl}; position ${it.position}${if (it.active) "; ACTIVE" else ""}")
        }
        if (activeByFold.isNotEmpty()) {
            appendLine("Active microphone per fold state:")
            // A blank summary prints as not measured.
            activeByFold.forEach { appendLine("  ${it.fold.label}: ${it.summary.ifBlank { "not measured" }}") }
        }
        if (stats.isNotEmpty()) {
            appendLine("A/B results (source, fold, RMS dB, peak dB, noise floor dB, speech dB, SNR dB, speech-like):")
            // Rows are grouped by fold in enum declaration order, then by source order within each
            // fold.
            stats.sortedWith(compareBy({ it.fold.ordinal }, { it.source.ordinal }))
                .forEach { s ->
                    appendLine("  ${s.candidate.friendly}, ${s.fold.header}, %.1f, %.1f, %.1f, %.1f, %.1f, ${if (s.speechLike) "yes" else "no"}".format(Locale.US, s.rmsDb, s.peakDb, s.floorDb, s.speechDb, s.snrDb))
                }
            // Best lines sit inside the stats check, so they are left out when stats is empty even
            // if best has entries.
            best.forEach { (state, candidate) -> appendLine("Best when ${state.header}: ${candidate.friendly}") }
        }
    }.trim()

}
