package mapper

/** The record screen's name for the analytics logger's factory. */
typealias AnalyticsLoggerProvider = app.analytics.AnalyticsLoggerProvider
