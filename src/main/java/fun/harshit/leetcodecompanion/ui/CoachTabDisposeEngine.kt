/*
 * Dispose result that stops and then shuts down the text-to-speech engine held in a mutable
 * reference, if one is set.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.speech.tts.TextToSpeech

import androidx.compose.runtime.DisposableEffectResult

import kotlin.jvm.internal.Ref

internal class DisposeEngine(private val engine: Ref.ObjectRef<TextToSpeech?>) : DisposableEffectResult {
    override fun dispose() { engine.element?.stop(); engine.element?.shutdown() }
}
