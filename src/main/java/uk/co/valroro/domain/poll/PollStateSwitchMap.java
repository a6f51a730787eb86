/*
 * Builds one int table indexed by PollDisplayState ordinal and sized from values().length, so each
 * state has a slot.
 */
package uk.co.valroro.domain.poll;

import kotlin.Metadata;

import uk.co.valroro.disciple.core.repository.posts.model.value.PollDisplayState;

/* Ordinal lookup table used by switches over PollDisplayState. */
@Metadata
public final class PollStateSwitchMap {
    public static final int[] pollDisplayStateMap;

    static {
        pollDisplayStateMap = new int[PollDisplayState.values().length];
        // Numbers 1 to 5 follow this order of assignment, not the enum's declaration order, so
        // VOTED_NO_RESULTS reads 1 wherever it is declared. A state not listed here reads 0.
        pollDisplayStateMap[PollDisplayState.VOTED_NO_RESULTS.ordinal()] = 1;
        pollDisplayStateMap[PollDisplayState.FINISHED.ordinal()] = 2;
        pollDisplayStateMap[PollDisplayState.VOTED_RESULTS.ordinal()] = 3;
        pollDisplayStateMap[PollDisplayState.VOTE_FOR.ordinal()] = 4;
        pollDisplayStateMap[PollDisplayState.CANT_SEE_RESULTS_UNTIL_VOTE.ordinal()] = 5;
    }
}
