/*
 * Extends StringBuilder in place; the returned text covers everything appended so far.
 */
package app.support

/**
 * Appends the text and then the character, and returns the whole builder's text.
 */
fun StringBuilder.appendWithChar(text: String?, delimiter: Char): String {
    append(text)
    append(delimiter)
    return toString()
}
