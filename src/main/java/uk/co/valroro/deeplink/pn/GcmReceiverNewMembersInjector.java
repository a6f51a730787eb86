/*
 * Fills the four injected fields of a GcmReceiverNew: the conversation, count and message subjects
 * and the PnManager. Each field is filled from its own Provider. The providers are handed in once,
 * through the constructor or create. After that, injectMembers can be called for any number of
 * receivers.
 */
package uk.co.valroro.deeplink.pn;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.application.FmConversationSubject;
import uk.co.valroro.messaging.FmNotificationMsgSubject;
import uk.co.valroro.subjects.FmNotificationCountSubject;

/**
 * Fills the injected fields of GcmReceiverNew: its fields.
 */
public final class GcmReceiverNewMembersInjector implements MembersInjector<GcmReceiverNew> {
  /**
   * One provider per field. Each is kept so that it can be asked again at every injection, not
   * only once.
   */
  private final Provider<FmConversationSubject> fmConversationSubjectProvider;
  private final Provider<FmNotificationCountSubject> fmNotificationCountSubjectProvider;
  private final Provider<FmNotificationMsgSubject> fmNotificationMsgSubjectProvider;
  private final Provider<PnManager> pnManagerProvider;

  public GcmReceiverNewMembersInjector(
      Provider<FmConversationSubject> fmConversationSubjectProvider,
      Provider<FmNotificationCountSubject> fmNotificationCountSubjectProvider,
      Provider<FmNotificationMsgSubject> fmNotificationMsgSubjectProvider,
      Provider<PnManager> pnManagerProvider) {
    this.fmConversationSubjectProvider = fmConversationSubjectProvider;
    this.fmNotificationCountSubjectProvider = fmNotificationCountSubjectProvider;
    this.fmNotificationMsgSubjectProvider = fmNotificationMsgSubjectProvider;
    this.pnManagerProvider = pnManagerProvider;
  }

  /**
   * Calls get on every provider on each call. Whether two receivers share a subject or a PnManager
   * depends on how the providers are bound.
   */
  @Override
  public void injectMembers(GcmReceiverNew instance) {
    // A null receiver fails at once, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fmConversationSubject = fmConversationSubjectProvider.get();
    instance.fmNotificationCountSubject = fmNotificationCountSubjectProvider.get();
    instance.fmNotificationMsgSubject = fmNotificationMsgSubjectProvider.get();
    instance.pnManager = pnManagerProvider.get();
  }

  /**
   * Static factory with the same effect as the constructor. It hands back the injector through its
   * MembersInjector type.
   */
  public static MembersInjector<GcmReceiverNew> create(
      Provider<FmConversationSubject> fmConversationSubjectProvider,
      Provider<FmNotificationCountSubject> fmNotificationCountSubjectProvider,
      Provider<FmNotificationMsgSubject> fmNotificationMsgSubjectProvider,
      Provider<PnManager> pnManagerProvider) {
    return new GcmReceiverNewMembersInjector(fmConversationSubjectProvider, fmNotificationCountSubjectProvider, fmNotificationMsgSubjectProvider, pnManagerProvider);
  }
}
