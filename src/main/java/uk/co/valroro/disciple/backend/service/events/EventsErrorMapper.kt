/*
 * Turns any error raised while loading the event list into a Left with code -1, the localized
 * message or an empty string, and the throwable.
 */
package uk.co.valroro.disciple.backend.service.events

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.events.dto.EventsDto

object EventsErrorMapper : Function<Throwable, Either<BasicError, EventsDto>> {
    override fun apply(it: Throwable): Either<BasicError, EventsDto> {
        return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

}
