package uk.co.valroro.deeplink.pn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.URLUtil;

import uk.co.valroro.application.FmConversationSubject;
import uk.co.valroro.helpers.LinkHelper;
import uk.co.valroro.messaging.FmNotificationMsgSubject;
import uk.co.valroro.subjects.FmNotificationCountSubject;

/**
 * Finds the pn that a push notification or a link stands for. The parsers are asked in order,
 * the most specific first: a web address, a new message, a friend request, a live stream, the bare
 * counts, and last any message or app path (GenericPn).
 */
public class PnManager {

    /** Something a push can be: it may be taken by an open screen (canHandle) before it is shown. */
    public interface PnHandler extends Parcelable {
        boolean canHandle(FmConversationSubject fmConversationSubject, FmNotificationCountSubject fmNotificationCountSubject, FmNotificationMsgSubject fmNotificationMsgSubject);
    }

    private static final String LIVE = "live";

    private final PnParser[] parsers = new PnParser[]{
            new HttpPnParser(),
            new FMMessagePnParser(),
            new FMFriendRequestPnParser(),
            new LivePnParser(),
            new NotificationCountPnParser(),
            new GenericPnParser()
    };

    /** The pn of a push notification's extras, or null when none applies. */
    public BasePn parse(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        for (PnParser parser : parsers) {
            BasePn pn = parser.parse(bundle);
            if (pn != null) {
                return pn;
            }
        }
        return null;
    }

    /**
     * The pn of a link, as resolve gives it; a mail or phone link, which has none, is an HttpPn
     * that the device opens.
     */
    public BasePn parse(String url, boolean inApp) {
        BasePn pn = resolve(url, inApp);
        return pn != null || url == null ? pn : new HttpPn(true, "", url, 0L);
    }

    public BasePn fromUrl(String url, boolean inApp) {
        return parse(url, inApp);
    }

    /**
     * The pn of a link: a web address gives an HttpPn (opened in the app when inApp, else in the
     * browser); an app link (e.g. scheme://host/posts/42, or a web address on the app's own host)
     * gives the pn of its path; a mail or phone link gives none.
     */
    public BasePn resolve(String link, boolean inApp) {
        if (link == null || link.isEmpty()) {
            return null;
        }
        LinkHelper.LinkType type = LinkHelper.linkType(link);
        if (type == LinkHelper.LinkType.mail || type == LinkHelper.LinkType.tel) {
            return null;
        }
        Bundle bundle = new Bundle();
        if (URLUtil.isNetworkUrl(link) && type != LinkHelper.LinkType.deeplink) {
            bundle.putString(PnParser.KEY_PATH, link);
            bundle.putString(PnParser.KEY_OPEN_NEW, String.valueOf(!inApp));
        } else {
            String path = Uri.parse(link).getPath();
            bundle.putString(PnParser.KEY_PATH, path != null ? path : link);
        }
        return parse(bundle);
    }

    /** The pn that an activity was started with: a push's extras, or the link in its data. */
    public BasePn parsePn(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        if (extras != null && (extras.containsKey(PnParser.KEY_PATH) || extras.containsKey(PnParser.KEY_MESSAGE))) {
            return parse(extras);
        }
        if (intent.getData() != null) {
            return resolve(intent.getData().toString(), true);
        }
        return null;
    }

    /** A live stream push or link ("/live"). */
    static class LivePnParser extends PnParser {
        @Override
        public BasePn parse(Bundle bundle) {
            String path = readPath(bundle);
            if (LIVE.equals(pathSegment(path, 1))) {
                return new LivePn(readMessage(bundle), path, readReducedApi(bundle));
            }
            return null;
        }
    }
}
