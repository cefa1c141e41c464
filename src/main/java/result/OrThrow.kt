package result

import com.ellatec.common.domain.mapper.DomainException
import errors.ErrorResult

/** The data of a success; a failure is thrown as a [DomainException]. */
fun <S> Either<S, ErrorResult>.orThrow(): S = when (this) {
    is Success -> data
    is Failure -> throw DomainException(error)
}
