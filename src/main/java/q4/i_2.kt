package q4

object i_2 {
    fun w0(text: String, delimiter: String) = text.substringAfterLast(delimiter)
    fun s0(text: CharSequence, range: IntRange) = text.substring(range)
}
