/*
 * Renders source code as a monospaced, horizontally scrolling panel, with an optional line-number
 * gutter beside colour-styled text. `highlight` walks the text once with an index, at each
 * position taking the first rule that matches: preprocessor line, comment, string, char literal,
 * number, annotation, identifier or operator. It paints that whole span and jumps past it, so
 * later rules never see inside a string or comment. The family from `Syn.family` picks the keyword
 * and type sets and turns some rules on or off, and `CodeBlock` caches the result per code and
 * language.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.ink
import `fun`.harshit.core.ds.textDim

/** Code panel with pure-Compose syntax highlighting.
 *  Scanner-based so strings/comments are painted whole and their
 *  contents never get (mis)highlighted as keywords. */
@Composable
fun CodeBlock(
    code: String,
    lang: String? = null,
    modifier: Modifier = Modifier,
    showLineNumbers: Boolean = true,
    /** The language under the name some callers give it; [lang] wins when both are set. */
    language: String? = null,
) {
    val lang = lang ?: language
    // Trailing newlines are trimmed so no empty last line is shown, and the result is recomputed
    // whenever either the code or the language changes.
    val annotated = remember(code, lang) { highlight(code.trimEnd('\n'), lang) }
    // Newlines plus one, counted on the same trimmed text, so "a\nb\n" trims to "a\nb" and gives
    // 2.
    val lines = remember(code) { code.trimEnd('\n').count { it == '\n' } + 1 }
    Row(
        modifier = modifier
            .background(ink, Ds.shape.small)
            .horizontalScroll(rememberScrollState())
            .padding(Ds.space.m),
    ) {
        // Single-line code gets no gutter.
        if (showLineNumbers && lines > 1) {
            // The gutter uses the code text's body line height so that each number stays level
            // with its row.
            Text(
                (1..lines).joinToString("\n"),
                color = textDim,
                textAlign = TextAlign.End,
                style = Ds.type.secondary.copy(fontFamily = FontFamily.Monospace, lineHeight = Ds.type.body.lineHeight),
                // line numbers are decoration only, so they are hidden from accessibility
                modifier = Modifier.padding(end = Ds.space.m).clearAndSetSemantics { },
            )
        }
        // `Syn.PLAIN` is the base colour, and any painted span overrides it.
        Text(
            annotated,
            color = Syn.PLAIN,
            style = Ds.type.secondary.copy(fontFamily = FontFamily.Monospace, lineHeight = Ds.type.body.lineHeight),
        )
    }
}

fun highlight(code: String, lang: String? = null): AnnotatedString = buildAnnotatedString {
    // An unknown family gets empty sets, so identifiers are then coloured only by the case and
    // call heuristics below.
    val kw = Syn.keywords[Syn.family(lang, code)] ?: emptySet()
    val tp = Syn.types[Syn.family(lang, code)] ?: emptySet()
    val hashComments = Syn.family(lang, code).let { it == "py" || it == "ruby" }
    val n = code.length
    var i = 0
    // The whole text is appended first and styles are only ranges over it, so the displayed
    // characters never depend on the scan.
    append(code)
    fun paint(start: Int, end: Int, color: Color, italic: Boolean = false) {
        addStyle(SpanStyle(color = color, fontStyle = if (italic) FontStyle.Italic else null), start, minOf(end, n))
    }
    fun lineEnd(from: Int): Int { val e = code.indexOf('\n', from); return if (e < 0) n else e }

    while (i < n) {
        val c = code[i]
        // A space stands in for the character after the last one, so the look-ahead tests never
        // index past the end.
        val c2 = if (i + 1 < n) code[i + 1] else ' '
        when {
            // In C++ a '#' starts a preprocessor line only when just whitespace precedes it on
            // that line.
            Syn.family(lang, code) == "cpp" && c == '#' && startsLine(code, i) -> { val e = lineEnd(i); paint(i, e, Syn.PREPROC); i = e }
            !hashComments && c == '/' && c2 == '/' -> { val e = lineEnd(i); paint(i, e, Syn.COMMENT, true); i = e }
            // An unterminated block comment is painted to the end of the text.
            !hashComments && c == '/' && c2 == '*' -> { val e = code.indexOf("*/", i + 2); val end = if (e < 0) n else e + 2; paint(i, end, Syn.COMMENT, true); i = end }
            hashComments && c == '#' -> { val e = lineEnd(i); paint(i, e, Syn.COMMENT, true); i = e }
            (c == '"' || c == '\'') && Syn.family(lang, code) == "py" && code.startsWith("" + c + c + c, i) -> {
                val e = code.indexOf("" + c + c + c, i + 3); val end = if (e < 0) n else e + 3; paint(i, end, Syn.STRING); i = end
            }
            (c == '"' || (c == '`' && (Syn.family(lang, code) == "js" || Syn.family(lang, code) == "go" || Syn.family(lang, code) == "kotlin")) ||
                (c == '\'' && Syn.family(lang, code) != "rust" && Syn.family(lang, code) != "swift")) -> {
                var j = i + 1
                // The scan stops at the matching quote, or at a newline unless the quote is a
                // backtick, and a backslash skips the next character, so in "a\"b" the escaped
                // quote does not end the string.
                while (j < n) { if (code[j] == c) break; if (code[j] == '\n' && c != '`') break; if (code[j] == '\\') j++; j++ }
                // The span includes the closing quote, and it is clamped when the scan ran off the
                // end.
                val end = minOf(j + 1, n); paint(i, end, Syn.STRING); i = end
            }
            // Reached only in Rust and Swift, since other families take an apostrophe as a string
            // above.
            c == '\'' -> {
                // char literal: 'x' or '\x'; anything else (e.g. a lifetime) is left unpainted
                val close = if (c2 == '\\') i + 3 else i + 2
                if (close < n && code[close] == '\'') { paint(i, close + 1, Syn.STRING); i = close + 1 } else i++
            }
            // Letters are absorbed, so 0x1F, 1e10 and 1_000L each become one token, and .5 also
            // counts as a number.
            c.isDigit() || (c == '.' && c2.isDigit()) -> {
                var j = i + 1
                while (j < n && (code[j].isLetterOrDigit() || code[j] == '.' || code[j] == '_')) j++
                paint(i, j, Syn.NUMBER); i = j
            }
            c == '@' && (Syn.family(lang, code) == "java" || Syn.family(lang, code) == "py" || Syn.family(lang, code) == "kotlin" || Syn.family(lang, code) == "js") -> {
                var j = i + 1
                while (j < n && (code[j].isLetterOrDigit() || code[j] == '_' || code[j] == '.')) j++
                paint(i, j, Syn.PREPROC); i = j
            }
            c.isLetter() || c == '_' || c == '$' -> {
                var j = i + 1
                while (j < n && (code[j].isLetterOrDigit() || code[j] == '_' || code[j] == '$')) j++
                val word = code.substring(i, j)
                // function call: next non-space is '('
                var k = j
                // Only spaces are skipped here, so a tab before '(' stops the call from being
                // detected.
                while (k < n && code[k] == ' ') k++
                when {
                    // Keywords win over everything else, then listed types, then capitalised
                    // mixed-case words such as ArrayList count as types unless called, and any
                    // other word directly followed by '(' counts as a call.
                    word in kw -> paint(i, j, Syn.KEYWORD)
                    word in tp -> paint(i, j, Syn.TYPE)
                    (Syn.family(lang, code) != "py" && word.length > 1 && word[0].isUpperCase() && word.any { it.isLowerCase() } && !(k < n && code[k] == '(')) -> paint(i, j, Syn.TYPE)
                    k < n && code[k] == '(' -> paint(i, j, Syn.FUNC)
                    (Syn.family(lang, code) == "py" && word.length > 1 && word[0].isUpperCase() && word.any { it.isLowerCase() }) -> paint(i, j, Syn.TYPE)
                }
                // An unmatched word is still skipped whole, so "format" never gets "for" painted
                // inside it.
                i = j
            }
            // Each operator character is painted on its own.
            c in "+-*/%=<>!&|^~?:" -> { paint(i, i + 1, Syn.OPERATOR); i++ }
            else -> i++
        }
    }
}

/**
 * Returns true when only whitespace lies between the previous newline (or the start of the text)
 * and the index.
 */
private fun startsLine(s: String, index: Int): Boolean {
    var i = index - 1
    while (i >= 0 && s[i] != '\n') { if (!s[i].isWhitespace()) return false; i-- }
    return true
}
