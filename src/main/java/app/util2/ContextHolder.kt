/*
 * Wraps a given context, forwarding context calls to it unchanged.
 */
package app.util2

import android.content.Context
import android.content.ContextWrapper

class ContextHolder(context: Context) : ContextWrapper(context)
