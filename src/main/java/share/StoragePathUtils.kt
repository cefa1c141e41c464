package share

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import java.io.File

/** Where a path lies in the storage tree: its volume, the volume's root, and the tree URI of its folder. */
object StoragePathUtils {
    private const val AUTHORITY = "com.android.externalstorage.documents"

    /** "primary" on the device's own storage, else the volume's id, as in /storage/<id>/... */
    fun getStorageId(context: Context, path: String): String {
        val primary = Environment.getExternalStorageDirectory().absolutePath
        return if (path.startsWith(primary)) "primary" else path.removePrefix("/storage/").substringBefore(File.separator)
    }

    fun getRootPath(storageId: String, context: Context, path: String): String =
        if (storageId == "primary") Environment.getExternalStorageDirectory().absolutePath else "/storage/$storageId"

    fun getTreeUri(context: Context, path: String): Uri {
        val id = getStorageId(context, path)
        val relative = path.substring(getRootPath(id, context, path).length).trim('/')
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "$id:$relative")
    }
}
