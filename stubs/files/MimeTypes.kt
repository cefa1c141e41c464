// Stand-in for Simple Commons' list extension getMimeType (com.simplemobiletools.commons.extensions, not served),
// under the name its caller imports.
package files

import com.simplemobiletools.commons.extensions.getMimeType

object MimeTypes {
    fun getMimeType(paths: List<String>) = paths.getMimeType()
}
