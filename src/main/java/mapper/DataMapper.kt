package mapper

/** The record screen's name for the analytics logger's factory. */
typealias DataMapper = app.analytics.DataMapper
