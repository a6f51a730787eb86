package uk.co.valroro.api.service;

import java.util.List;

import uk.co.valroro.model.Conversation;

/**
 * The conversations fetched so far, by id, kept for screens that open one before it is loaded.
 */
public class ConversationDatabase extends ModelDatabase<Conversation, List<Conversation>> {
}
