/*
 * Declares the HTTP endpoints for events. Retrofit generates the implementation at runtime from
 * these annotations, sending direction as a query parameter and inserting the id into the path.
 */
package uk.co.valroro.disciple.backend.service.events

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.valroro.disciple.core.service.events.dto.EventResponseDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto

interface EventsServiceRetrofit {
    @GET("/api/v1/events")
    fun getEvents(@Query("direction") direction: String): Observable<EventsDto>

    @GET("/api/v1/events/{event_id}")
    fun getEvent(@Path("event_id") eventId: Long): Observable<EventResponseDto>

    companion object {
        // The Retrofit instance must have an RxJava call adapter registered, since both methods
        // return Observable.
        fun create(retrofit: Retrofit): EventsServiceRetrofit = retrofit.create(EventsServiceRetrofit::class.java)
    }

}
