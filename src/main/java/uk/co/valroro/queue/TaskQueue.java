package uk.co.valroro.queue;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.ObjectQueue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The played tracks still to be reported, kept in a file so that they survive restarts. Adding one
 * starts TrackPlayAccountingTaskService, which reports and removes them in order.
 */
public class TaskQueue extends com.squareup.tape.TaskQueue<ProgressEvent2> {
    private static final String FILE_NAME = "track_play_queue";

    private TaskQueue(ObjectQueue<ProgressEvent2> delegate, final Context context) {
        super(delegate);
        setListener(new Listener<ProgressEvent2>() {
            @Override
            public void onAdd(ObjectQueue<ProgressEvent2> queue, ProgressEvent2 entry) {
                initialize(context);
            }

            @Override
            public void onRemove(ObjectQueue<ProgressEvent2> queue) {
            }
        });
    }

    /**
     * Entries are stored as Gson JSON.
     */
    public static TaskQueue create(Context context, final Gson gson) {
        FileObjectQueue.Converter<ProgressEvent2> converter = new FileObjectQueue.Converter<ProgressEvent2>() {
            @Override
            public ProgressEvent2 from(byte[] bytes) {
                return gson.fromJson(new String(bytes, StandardCharsets.UTF_8), ProgressEvent2.class);
            }

            @Override
            public void toStream(ProgressEvent2 event, OutputStream bytes) throws IOException {
                bytes.write(gson.toJson(event).getBytes(StandardCharsets.UTF_8));
            }
        };
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            return new TaskQueue(new FileObjectQueue<>(file, converter), context.getApplicationContext());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot open the track play queue", e);
        }
    }

    /**
     * Starts reporting the plays left from earlier runs; the service stops once the queue is
     * empty.
     */
    public static void initialize(Context context) {
        context.startService(new Intent(context, TrackPlayAccountingTaskService.class));
    }
}
