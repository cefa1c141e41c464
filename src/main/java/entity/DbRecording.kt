package entity

/**
 * A row of the `recording` table, in its column order. The Java DAO reads and writes the fields
 * directly.
 */
class DbRecording(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val path: String,
    @JvmField val timestamp: String,
    @JvmField val duration: Int,
    @JvmField val size: Int,
    @JvmField val favorited: Boolean,
    @JvmField val type: Int,
    @JvmField val transcribeFileUri: String,
)
