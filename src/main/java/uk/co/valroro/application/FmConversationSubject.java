package uk.co.valroro.application;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Tells the chat screens that a conversation has changed (a new message arrived). A conversation
 * counts as open while a screen observes it through forConversation or subscribe; a push for an
 * open conversation is then delivered here instead of as a system notification.
 */
public class FmConversationSubject {

    /** One conversation changed. */
    public static class ConversationUpdate {
        private final long conversationId;

        public ConversationUpdate(long conversationId) {
            this.conversationId = conversationId;
        }

        public long getConversationId() {
            return conversationId;
        }

        @Override
        public String toString() {
            return "ConversationUpdate{conversationId=" + conversationId + '}';
        }
    }

    private final PublishSubject<ConversationUpdate> all = PublishSubject.create();
    private final Map<Long, PublishSubject<ConversationUpdate>> byConversation = new HashMap<>();

    /** The updates of one conversation. */
    public synchronized PublishSubject<ConversationUpdate> forConversation(long conversationId) {
        PublishSubject<ConversationUpdate> subject = byConversation.get(conversationId);
        if (subject == null) {
            subject = PublishSubject.create();
            byConversation.put(conversationId, subject);
        }
        return subject;
    }

    public Subscription subscribe(long conversationId, Action1<ConversationUpdate> onUpdate) {
        return forConversation(conversationId).subscribe(onUpdate);
    }

    /** The updates of every conversation. */
    public Observable<ConversationUpdate> updates() {
        return all.asObservable();
    }

    public synchronized boolean isConversationOpen(long conversationId) {
        PublishSubject<ConversationUpdate> subject = byConversation.get(conversationId);
        return subject != null && subject.hasObservers();
    }

    /** A message arrived in the conversation (its id as the push gives it). */
    public void onMessageReceived(String conversationId) {
        long id;
        try {
            id = Long.parseLong(conversationId);
        } catch (NumberFormatException e) {
            return;
        }
        ConversationUpdate update = new ConversationUpdate(id);
        PublishSubject<ConversationUpdate> subject;
        synchronized (this) {
            subject = byConversation.get(id);
        }
        if (subject != null) {
            subject.onNext(update);
        }
        all.onNext(update);
    }
}
