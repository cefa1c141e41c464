/*
 * Formats a header name and value as one newline-terminated line.
 */
package app.httpcall

object HeaderFormatter : (Pair<String, String>) -> String {
  override fun invoke(pair: Pair<String, String>): String = "${pair.first}: ${pair.second}\n"
}
