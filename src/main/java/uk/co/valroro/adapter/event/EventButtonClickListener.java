/*
 * Handles taps on an event's action buttons. bindButtons maps up to three EventButton entries onto
 * three TextViews, giving each shown one its title and its own listener. On a tap, a premium-only
 * button without a valid subscription shows NoSubscriptionDialog. Otherwise the URL is first
 * offered to the app's deep-link handling and, if not consumed, opened as an email chooser for
 * mailto links or through ProfileNavigator for anything else.
 */
package uk.co.valroro.adapter.event;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.deeplink.pn.HttpPn;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.dialog.NoSubscriptionDialog;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.model.Event;
import uk.co.valroro.model.EventButton;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public class EventButtonClickListener implements View.OnClickListener {

    private EventButton button;
    private SubscriptionStatusManager subscriptionManager;
    private BaseActivity activity;
    private DeepLinkHandler helper;
    private PnManager deeplinkHandler;
    public EventButtonClickListener(EventButton button, SubscriptionStatusManager subscriptionManager, BaseActivity activity, DeepLinkHandler helper, PnManager deeplinkHandler) {
        this.button = button;
        this.subscriptionManager = subscriptionManager;
        this.activity = activity;
        this.helper = helper;
        this.deeplinkHandler = deeplinkHandler;
    }

    @Override
    public void onClick(View v) {
        boolean subscriptionValid = subscriptionManager.isSubscriptionValid();
        boolean isPremiumButton = button.isPremiumOnly();
        // Secret buttons count as external, so fromUrl and handleDeepLink receive false for their
        // boolean argument; other buttons pass true.
        boolean isExternal = button.isSecret();
        String url = button.getUrl();
        Uri uri = Uri.parse(url);
        // getScheme returns null for a URL without a scheme; the "mailto".equals check below
        // accepts that and falls through to openUrl.
        String protocol = uri.getScheme();

        // Example: a premium-only button with an expired subscription goes to the dialog; a
        // non-premium button proceeds whatever the subscription state.
        if (subscriptionValid || !isPremiumButton) {
            final BasePn basePn = deeplinkHandler.fromUrl(url, !isExternal);

            // An internal URL that fromUrl resolves to an HttpPn skips handleDeepLink and goes
            // straight to the email or openUrl branch.
            if (isExternal || !(basePn instanceof HttpPn)) {
                if (helper.handleDeepLink(activity, url, !isExternal)) {
                    // Link handled by the app, no need to process further
                    return;
                }
            }
            if ("mailto".equals(protocol)) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                activity.startActivity(Intent.createChooser(intent, "Send Email"));
            } else {
                new ProfileNavigator(activity).openUrl(url);
            }
        } else {
            NoSubscriptionDialog.show(activity, activity.getBillingServiceManager());
        }
    }

    public static void bindButtons(Event event, TextView eventButton1, TextView eventButton2, TextView eventButton3, SubscriptionStatusManager subscriptionManager, BaseActivity activity, DeepLinkHandler helper, PnManager deeplinkHandler) {
        // INVISIBLE keeps each slot's layout space, so rows with fewer buttons keep the same size.
        // Example: with two buttons, slots 1 and 2 show and slot 3 is hidden; buttons past the
        // third are ignored.
        eventButton1.setVisibility(event.getButtons().size() >= 1 ? View.VISIBLE : View.INVISIBLE);
        eventButton2.setVisibility(event.getButtons().size() >= 2 ? View.VISIBLE : View.INVISIBLE);
        eventButton3.setVisibility(event.getButtons().size() >= 3 ? View.VISIBLE : View.INVISIBLE);

        int size = event.getButtons().size();
        EventButton button1 = size > 0 ? event.getButtons().get(0) : null;
        EventButton button2 = size > 1 ? event.getButtons().get(1) : null;
        EventButton button3 = size > 2 ? event.getButtons().get(2) : null;

        // Hidden slots are not touched, so on a recycled row they keep the text and listener from
        // the event bound before.
        if (button1 != null) {
            eventButton1.setText(button1.getTitle());
            eventButton1.setOnClickListener(new EventButtonClickListener(button1, subscriptionManager,activity, helper, deeplinkHandler));
        }

        if (button2 != null) {
            eventButton2.setText(button2.getTitle());
            eventButton2.setOnClickListener(new EventButtonClickListener(button2, subscriptionManager,activity, helper, deeplinkHandler));
        }

        if (button3 != null) {
            eventButton3.setText(button3.getTitle());
            eventButton3.setOnClickListener(new EventButtonClickListener(button3, subscriptionManager, activity,helper, deeplinkHandler));
        }
    }
}
