package com.ellatec.common.domain.mapper

import error.ErrorResult

/**
 * Тип исключения, используемый в домене
 * */
class DomainException(val error: ErrorResult) : Exception(error.toString(), null)
