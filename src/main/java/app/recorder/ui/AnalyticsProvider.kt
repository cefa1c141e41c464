package app.recorder.ui

import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsLoggerProvider

/* The names the mode buttons use for the analytics logger. */
internal fun AnalyticsLoggerProvider.get(context: Context) = forContext(context)

internal val AnalyticsLogger.analyticsLogger get() = this
