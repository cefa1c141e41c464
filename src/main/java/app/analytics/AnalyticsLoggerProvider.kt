package app.analytics

import android.content.Context
import app.di.ComponentBase
import dagger.hilt.EntryPoints

/** Reaches the analytics logger through the application's component (the id is the minified key its callers pass). */
class AnalyticsLoggerProvider(val id: Int) {
    constructor() : this(0)

    fun forContext(context: Context): AnalyticsLogger =
        EntryPoints.get(context.applicationContext, ComponentBase::class.java).getAnalyticsLogger()

    fun getInstance(context: Context) = forContext(context)

    fun getLogger(context: Context) = forContext(context)

    fun create(context: Context) = forContext(context)

    fun getAnalytics(context: Context) = forContext(context)
    fun analyticsLogger(context: Context) = forContext(context)
    fun from(context: Context) = forContext(context)
    fun tracker(context: Context) = forContext(context)
}
