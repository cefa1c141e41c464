package errors

/** The error mapper as the record screen's view model takes it. */
class ErrorMapperImpl : ErrorMapper()
