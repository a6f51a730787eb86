package uk.co.valroro.playback;

import com.squareup.tape.ObjectQueue;

import java.util.HashMap;
import java.util.Map;

import uk.co.valroro.logging.Logger2;
import uk.co.valroro.queue.ProgressEvent2;

public class ProgressTracker {

    private final ObjectQueue<ProgressEvent2> queue;
    private Map<Long, Integer> lastPositions = new HashMap<>();

    public ProgressTracker(ObjectQueue<ProgressEvent2> queue) {
        this.queue = queue;
    }

    // Enqueues a single progress event for each id once its progress passes 30000.
    public void trackProgress(long id, int progress){
        // An id of 0 is never logged or tracked.
        if(id == 0) return;
        Logger2.log(id, progress);
        Integer lastPosition = lastPositions.get(id);

        // Strictly greater than 30000, so progress 30000 does nothing and 30001 enqueues the
        // id's event.
        if(progress > 30000 && (lastPosition == null || progress < lastPosition)){
            enqueue(id);
            lastPositions.put(id, progress);
        }
    }

    private void enqueue(long id) {
        Logger2.logEnqueue(id);
        queue.add(new ProgressEvent2(id));
    }

}
