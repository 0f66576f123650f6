package `fun`.harshit.leetcodecompanion.ambient

// with no stored choice yet, far-field defaults to on
object FarFieldDefault {
    /**
     * null means no choice was ever stored, so far-field starts on.
     */
    fun resolve(stored: Boolean?): Boolean = stored ?: true
}
