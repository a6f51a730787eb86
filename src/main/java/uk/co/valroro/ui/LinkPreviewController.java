/*
 * Watches a text field for typed links, asks a backend to build a preview card for each one, and
 * shows a card in a caller-supplied container while no earlier card is held. When a space is
 * typed, the word before it is checked against the web URL pattern and hashed with MD5 into a
 * channel name. The messaging repository subscribes to that channel, and the preview service is
 * asked to fetch the link. The card arrives as JSON through the PreviewListener wired in start, is
 * parsed with Gson and is rendered by buildPreviewView, after which the channel is unsubscribed.
 * The injected fields must be set and start called before cards can arrive; stop undoes start's
 * registrations.
 */
package uk.co.valroro.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.functions.Function1;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import uk.co.valroro.api.response.CardPreviewResponse;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.LinkPreviewService;
import uk.co.valroro.disciple.backend.service.livestream.WrapAndroidCapacitor;
import uk.co.valroro.disciple.core.kernel.concurrent.KernelCallback;
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.ChatRepository;
import uk.co.valroro.disciple.core.repository.MessagingRepository;
import uk.co.valroro.disciple.core.repository.livestream.ChatListener;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamCapacitor;
import uk.co.valroro.disciple.core.repository.livestream.PreviewListener;
import uk.co.valroro.disciple.core.repository.livestream.StreamListener;
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.image.ImageStyle;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.windowcleanerap.R;

public class LinkPreviewController {

  private final String tag = LinkPreviewController.class.getName();
  /**
   * This field and the four below are set by the members injector after construction, not by the
   * constructor.
   */
  Context context;
  MessagingRepository repository;
  LinkPreviewService previewService;
  DiscipleLogger kernelProvider;
  ConfigurationServiceUncached configurationService;
  private final String httpPrefix = "http://";
  private final String httpsPrefix = "https://";
  /**
   * May be null, in which case a received card is still held but not displayed.
   */
  private ViewGroup container;
  /**
   * A non-null card blocks every further card until clearPreview resets it to null.
   */
  private CardPreviewResponse preview;
  /**
   * Full channel name of the latest fetch, later used for unsubscribing; each new fetch overwrites
   * it.
   */
  private String pendingUrl;
  /**
   * Replaced with a new instance in stop, because an unsubscribed CompositeSubscription
   * immediately unsubscribes anything added later.
   */
  private CompositeSubscription subscriptions = new CompositeSubscription();
  private ChatRepository<Object> store;
  /**
   * Created in start and registered with the store; stop unregisters it.
   */
  private WrapAndroidCapacitor capacitor;

  protected LinkPreviewController(ChatRepository<Object> store) {
    this.store = store;
  }

  public CardPreviewResponse getPreview() {
    return this.preview;
  }

  /**
   * Returns null when no card is held or the held card has no external link.
   */
  public String getCanonicalUrl2() {
    if (this.preview == null || this.preview.getExternalLink() == null) {
      return null;
    }

    return this.preview.getExternalLink().getCanonicalUrl();
  }

  public void setContainer(ViewGroup container) {
    this.container = container;
  }

  /**
   * Reads the held preview's external link and og metadata without null checks, so it must only
   * run after the listener has confirmed both exist.
   */
  private View buildPreviewView() {
    View view =
        LayoutInflater.from(context).inflate(R.layout.link_preview_view, null, false);

    TextView title = (TextView) view.findViewById(com.facebook.stetho.R.id.title);
    TextView url = (TextView) view.findViewById(R.id.url);
    ImageView close = (ImageView) view.findViewById(R.id.btn_close);
    ImageView image = (ImageView) view.findViewById(R.id.image_preview);

    title.setText(this.preview.getExternalLink().getOgMetadata().getTitle());
    url.setText(this.preview.getExternalLink().getOgMetadata().getUrl());
    String pictureUrl = this.preview.getExternalLink().getOgMetadata().getImage();

    // A missing or empty picture URL hides the image view, so no blank space is left.
    if (pictureUrl == null || pictureUrl.isEmpty()) {
      image.setVisibility(View.GONE);
    } else {
      image.setVisibility(View.VISIBLE);
      ImageLoader.loadUrlWithStyle(this.preview.getExternalLink().getOgMetadata().getImage(), image,
          ImageStyle.PLAIN);
    }

    // Closing discards the card, which also lets the next arriving card be shown.
    close.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        clearPreview();
      }
    });

    return view;
  }

  /**
   * Resetting preview to null is what lets the listener accept a new card.
   */
  public void clearPreview() {
    this.container.removeAllViews();
    this.preview = null;
  }

  public void watchText(EditText editText) {
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
          return;
        }

        // pos is the index of the last inserted character. Typing one character at index 10 gives
        // start 10, count 1 and pos 10. A deletion at start 0 with count 0 gives -1, which is
        // clamped to 0.
        int pos = start + count - 1;

        if (pos < 0) {
          pos = 0;
        }

        // a typed space ends the word before it, which may be a link
        if (s.charAt(pos) == ' ') {
          // For "see example.com " with the space at 15, the prior space is at 3, and substring(3,
          // 15) trimmed gives example.com.
          int posOfPriorSpace = s.toString().substring(0, pos).lastIndexOf(" ");

          String suspectedUrl = "";
          if (posOfPriorSpace >= 0) {
            suspectedUrl = s.toString().substring(posOfPriorSpace, pos).trim();
          } else {
            // With no earlier space, everything before the typed space is the candidate.
            suspectedUrl = s.toString().substring(0, pos).trim();
          }

          fetchPreview(suspectedUrl);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  private void fetchPreview(String url) {

    // find accepts a URL match anywhere in the candidate; only candidates with no match at all are
    // dropped.
    if (!Patterns.WEB_URL.matcher(url).find()) {
      return;
    }

    if (!url.toLowerCase().contains(httpPrefix) && !url.toLowerCase().contains(httpsPrefix)) {
      url = httpPrefix + url;
    }

    MessageDigest messageDigest;
    try {
      // If MD5 is unavailable, no preview is requested for this link.
      messageDigest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return;
    }

    messageDigest.update(StandardCharsets.UTF_8.encode(url));
    // The digest is read as a positive BigInteger and padded to 32 hex digits, so digests with
    // leading zero bytes still give a fixed-length channel name.
    String hash = String.format("%032x", new BigInteger(1, messageDigest.digest()));

    // The full channel is the configured pubnub prefix, then external_link_requests., then the
    // hash. It is stored before subscribing so the listener can unsubscribe it later.
    String prefix = this.configurationService.getLatestConfiguration().getPubnub().getPrefix();
    String channel = "external_link_requests." + hash;

    this.pendingUrl = prefix + channel;

    Logger2.log(tag, "url: " + url + " " + hash + " " + this.pendingUrl);
    // The subscription comes before the service request, so the channel is already being listened
    // to when the fetch is asked for.
    repository.subscribe(pendingUrl, ChannelDto.PREVIEW_CARD);

    previewService.update(url);
  }

  public void start() {
    // The capacitor's PreviewListener is the only path by which cards reach this controller; its
    // stream and chat listeners do nothing. The function passed in resolves an id through the
    // latest configuration's getHdForId.
    this.capacitor = new WrapAndroidCapacitor(
        new LiveStreamCapacitor(kernelProvider, new Function1<String, String>() {

          @Override
          public String invoke(String p1) {
            return configurationService.getLatestConfiguration().getHdForId(p1);
          }

        }, new StreamListener() {

          @Override
          public void onStreamStarted() {
          }


          @Override
          public void onStreamChanged(String p1, String p2) {
          }


          @Override
          public void onStreamStopped() {
          }

        }, new PreviewListener() {

          @Override
          public void onPreviewCardLoaded(String p1) {

            // A null payload, or a card without an external link or og metadata, is ignored.
            if (null == p1) {
              return;
            }

            CardPreviewResponse preview = new Gson().fromJson(p1, CardPreviewResponse.class);

            if (null == preview || preview.getExternalLink() == null
                || preview.getExternalLink().getOgMetadata() == null) {
              return;
            }

            // Once a card is held, later cards return here before the unsubscribe below, so their
            // channel stays subscribed.
            if (LinkPreviewController.this.preview != null) {
              return;
            }

            LinkPreviewController.this.preview = preview;

            if (container != null) {
              container.removeAllViews();
              container.addView(buildPreviewView());
            }

            // pendingUrl holds the channel of the most recent fetch, which may not be the one that
            // delivered this card if another link was typed since.
            repository.unsubscribe(pendingUrl);
          }

        }, new ChatListener() {

          @Override
          public void onChatConnected() {
          }


          @Override
          public void onChatMessage(String p1) {
          }


          @Override
          public void onChatConnectionChanged(boolean p1) {
          }


        }, new KernelCallback()));

    // stop removes this registration when it runs.
    store.registerBroadcastReceiver(capacitor);

    // Both service streams are only logged; the card itself reaches the controller through the
    // capacitor, not through these responses.
    subscriptions.add(previewService.asObservable().subscribe(new Action1() {

        @Override
        public void call(Object p1) {
          onPreviewLoaded((Response) p1);
        }


        public void onPreviewLoaded(Response p1) {
          Logger2.log(tag, "preview loaded");
        }

      }));

    subscriptions.add(previewService.errorObservable().subscribe(new Action1() {

        @Override
        public void call(Object p1) {
          onPreviewError((RetrofitError) p1);
        }


        public void onPreviewError(RetrofitError p1) {
          Logger2.log(tag, "preview loading error " + p1);
        }

      }));
  }

  public void stop() {
    subscriptions.unsubscribe();
    // The fresh composite lets a later start add its subscriptions again.
    subscriptions = new CompositeSubscription();

    // The guard covers stop running before start, when no capacitor exists yet.
    if (this.capacitor != null) {
      store.unregisterBroadcastReceiver(capacitor);
    }
  }

}
