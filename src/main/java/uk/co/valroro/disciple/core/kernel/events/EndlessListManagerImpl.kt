/*
 * Stores endless-list state for EndlessListManager through overridable constructor defaults: a
 * next-page token and two subjects.
 */
package uk.co.valroro.disciple.core.kernel.events

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

class EndlessListManagerImpl<T : WithEntityId>(
    override var nextPage: String? = null,
    override val publishList: PublishSubject<EndlessList<T>> = PublishSubject.create(),
    override val list: BehaviorSubject<EndlessList<T>> = BehaviorSubject.createDefault(EndlessList.NotReady(emptyList()))
) : EndlessListManager<T>
