package strings

/** The text checks the click dispatchers run on field contents. */
object StringUtils {

    /** True when [text] is empty or holds only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    /** Equality of two strings, ignoring case when [ignoreCase] is set; two nulls are equal. */
    @JvmStatic
    fun isEqual(first: String?, second: String?, ignoreCase: Boolean): Boolean =
        first.equals(second, ignoreCase)

    /** True when [text] is null or has no characters. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
