/*
 * Turns any error raised while loading a single event into a Left holding code -2, the throwable's
 * localized message (an empty string when null) and the throwable itself.
 */
package uk.co.valroro.disciple.backend.service.events

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.events.dto.EventDto

object EventErrorMapper : Function<Throwable, Either<BasicError, EventDto>> {
    override fun apply(it: Throwable): Either<BasicError, EventDto> {
        return Either.Left(BasicError(-2, it.localizedMessage ?: "", it))
    }

}
