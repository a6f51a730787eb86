package uk.co.valroro.queue;

import com.squareup.tape.Task;

/**
 * A track that was played past the accounting threshold, waiting in the task queue until the
 * play is reported for it.
 */
public class ProgressEvent2 implements Task<ProgressEvent2.Accounting> {
    private final long id;

    public ProgressEvent2(long id) {
        this.id = id;
    }

    /**
     * Reports the play; a failure throws, and the task then stays queued for a later try.
     */
    @Override
    public void execute(Accounting accounting) {
        accounting.reportPlay(id);
    }

    @Override
    public String toString() {
        return "ProgressEvent2{id=" + id + '}';
    }

    /**
     * Where queued plays are reported.
     */
    public interface Accounting {
        void reportPlay(long trackId);
    }
}
