package app.recorder.ui

import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.DataMapper

/* The names the mode buttons use for the analytics logger. */
internal fun DataMapper.get(context: Context) = forContext(context)

internal val AnalyticsLogger.analyticsLogger get() = this
