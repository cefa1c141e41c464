/*
 * Holds a language code, display title and mutable selection flag.
 */
package app.media

data class LanguageItem(
    val code: String,
    val title: String,
    var selected: Boolean
) {
    override fun toString(): String = "Language(code=$code, title=$title, selected=$selected)"
}
