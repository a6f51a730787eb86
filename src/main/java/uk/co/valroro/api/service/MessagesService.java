/*
 * Loads one conversation's messages and marks its newest one read on the server. doWork remembers
 * the last non-null conversation id and records pagination from the reply's meta. For each
 * conversation it keeps the newest id already marked, so older pages are not marked again. The
 * list is then reversed in place and returned.
 */
package uk.co.valroro.api.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Messages;

public class MessagesService extends BaseService<Messages, Long> {

    private Long conversationId;

    private Map<Long, Long> mostRecentIdCachedMap;

    public MessagesService() {
        mostRecentIdCachedMap = new HashMap<Long, Long>();
    }

    protected DiscipleApi discipleApi;

    @Override protected Messages doWork(Long convId) {

        // A null argument reuses the conversation id from the previous call.
        if (convId != null) {
            conversationId = convId;
        }

        Messages messages = discipleApi.getMessages(String.valueOf(conversationId));

        Logger2.logObject(messages);

        setMetaPagination(messages.getMeta());

        if (!messages.getList().isEmpty() && messages.getList().get(0) != null) {
            long idMessage = messages.getList().get(0).getId();
            Long messageCached = mostRecentIdCachedMap.get(conversationId);
            // Example: if 50 was already marked, a first id of 42 only logs, while 57 is stored
            // and marked read.
            if (messageCached != null && idMessage <= messageCached) {
                Logger2.log("Probably loading a previous page.. we dont send the last read message");
            } else {

                mostRecentIdCachedMap.put(conversationId, idMessage);
                discipleApi.markMessageRead(String.valueOf(idMessage), "");
            }
        }

        // Reverse so the most recent message comes last
        Collections.reverse(messages.getList());

        return messages;
    }
}
