package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.ui.graphics.Color

/**
 * The palette and word lists that [highlight] paints code with. Colours are for the dark [ink]
 * panel that [CodeBlock] draws on. Languages are folded into families ("py", "cpp", "java", "js",
 * "go", "kotlin", "rust", "swift", "ruby"): [keywords] and [types] are keyed by family.
 */
internal object Syn {
    val PLAIN = Color(0xFFEDE9F8)
    val KEYWORD = Color(0xFFC792EA)
    val TYPE = Color(0xFFFFCB6B)
    val FUNC = Color(0xFF82AAFF)
    val STRING = Color(0xFFC3E88D)
    val NUMBER = Color(0xFFF78C6C)
    val COMMENT = Color(0xFF8A83A6)
    val OPERATOR = Color(0xFF89DDFF)
    val PREPROC = Color(0xFFFF9CAC)

    private fun words(s: String): Set<String> = s.trim().split(Regex("\\s+")).toSet()

    val keywords: Map<String, Set<String>> = mapOf(
        "py" to words(
            "and as assert async await break class continue def del elif else except finally for from global if " +
                "import in is lambda nonlocal not or pass raise return try while with yield None True False self",
        ),
        "cpp" to words(
            "auto break case catch class const constexpr continue default delete do else enum explicit extern for " +
                "friend goto if inline namespace new noexcept nullptr operator private protected public return " +
                "sizeof static static_cast struct switch template this throw try typedef typename union using " +
                "virtual volatile while true false",
        ),
        "java" to words(
            "abstract assert break case catch class const continue default do else enum extends final finally for " +
                "goto if implements import instanceof interface native new package private protected public return " +
                "static super switch synchronized this throw throws transient try var void volatile while true " +
                "false null record yield",
        ),
        "js" to words(
            "async await break case catch class const continue debugger default delete do else export extends " +
                "finally for from function if import in instanceof let new of return static super switch this " +
                "throw try typeof var void while with yield true false null undefined interface type enum " +
                "implements private public readonly as",
        ),
        "go" to words(
            "break case chan const continue default defer else fallthrough for func go goto if import interface " +
                "map package range return select struct switch type var true false nil",
        ),
        "kotlin" to words(
            "as break class continue do else false for fun if in interface is null object package return super " +
                "this throw true try typealias val var when while by companion data enum internal lateinit open " +
                "operator override private protected public sealed suspend inline",
        ),
        "rust" to words(
            "as break const continue crate else enum extern false fn for if impl in let loop match mod move mut pub " +
                "ref return self Self static struct super trait true type unsafe use where while dyn",
        ),
        "swift" to words(
            "as break case class continue default defer do else enum extension fallthrough false for func guard if " +
                "import in inout init internal is let nil private protocol public repeat return self static struct " +
                "subscript super switch throw throws true try var where while mutating",
        ),
        "ruby" to words(
            "alias and begin break case class def defined? do else elsif end ensure false for if in module next nil " +
                "not or redo rescue retry return self super then true undef unless until when while yield attr_accessor",
        ),
    )

    val types: Map<String, Set<String>> = mapOf(
        "py" to words("int float str bool list dict set tuple object List Dict Set Tuple Optional"),
        "cpp" to words(
            "int long short char bool float double void unsigned signed size_t string vector map unordered_map set " +
                "unordered_set pair queue stack deque priority_queue",
        ),
        "java" to words("int long short char byte boolean float double String Integer Long Boolean Character Object"),
        "js" to words("number string boolean any void never unknown object bigint"),
        "go" to words(
            "int int8 int16 int32 int64 uint uint8 uint16 uint32 uint64 float32 float64 string bool byte rune error",
        ),
        "kotlin" to words("Int Long Short Byte Char Boolean Float Double String Unit Any Nothing"),
        "rust" to words("i8 i16 i32 i64 i128 isize u8 u16 u32 u64 u128 usize f32 f64 bool char str String Vec Option"),
        "swift" to words("Int Double Float Bool String Character Void Any"),
        "ruby" to emptySet(),
    )

    /** The family of [lang]; with no usable [lang] it is guessed from [code]. */
    fun family(lang: String?, code: String): String = when (lang?.lowercase()?.trim()) {
        "python", "python3", "py" -> "py"
        "c", "cpp", "c++" -> "cpp"
        "java", "csharp", "c#" -> "java"
        "javascript", "typescript", "js", "ts" -> "js"
        "go", "golang" -> "go"
        "kotlin", "kt" -> "kotlin"
        "rust", "rs" -> "rust"
        "swift" -> "swift"
        "ruby", "rb" -> "ruby"
        else -> guess(code)
    }

    private fun guess(code: String): String = when {
        code.contains("#include") -> "cpp"
        code.contains("fn ") && (code.contains("let ") || code.contains("->")) -> "rust"
        code.contains("func ") && (code.contains(":=") || code.contains("package ")) -> "go"
        code.contains("func ") -> "swift"
        code.contains("fun ") -> "kotlin"
        code.contains("def ") && code.contains("end") && !code.contains(":\n") -> "ruby"
        code.contains("def ") -> "py"
        code.contains("function") || code.contains("=>") || code.contains("const ") -> "js"
        else -> "java"
    }
}
