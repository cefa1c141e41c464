// Stand-in for the credentials library's status-code table under its minified name: the Play services status codes that mean a request was interrupted.
package x0

import com.google.android.gms.common.api.CommonStatusCodes

object a_2 {
    val a: Set<Int> = setOf(CommonStatusCodes.INTERRUPTED, CommonStatusCodes.TIMEOUT, CommonStatusCodes.CANCELED)
}
