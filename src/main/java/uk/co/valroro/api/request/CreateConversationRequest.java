/*
 * Request body holding the recipient ids for a new conversation. It is built from raw ids, from a
 * list of id-bearing objects, or from a single one.
 */
package uk.co.valroro.api.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.valroro.model.WithId;

public class CreateConversationRequest {

    private List<Long> recipientIds;

    public CreateConversationRequest(ArrayList<Long> contacts) {
        // The caller's list is kept by reference, not copied.
        recipientIds = contacts;
    }

    public CreateConversationRequest(List<? extends WithId> recipient) {
        recipientIds = new ArrayList<Long>();
        // Ids keep the input order, and an empty input gives an empty list.
        for (WithId item : recipient) {
            recipientIds.add(item.getId());
        }
    }

    public CreateConversationRequest(WithId recipient) {
        this(Arrays.asList(recipient));
    }
}
