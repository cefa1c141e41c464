package com.ellatec.common.domain.mapper

import errors.ErrorResult

/**
 * Тип исключения, используемый в домене
 * */
class DomainException(val error: ErrorResult) : Exception(error.toString(), null)
