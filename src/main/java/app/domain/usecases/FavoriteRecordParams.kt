package app.domain.usecases

/** The favourite flag to store for the recording [recordId]. */
class FavoriteRecordParams(val favorite: Boolean, val recordId: String)
