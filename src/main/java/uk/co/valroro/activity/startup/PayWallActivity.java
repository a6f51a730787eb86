/*
 * Shows the subscription paywall. It lists the premium subscriptions offered by the billing
 * service once it connects, and lets the user buy, continue for free or log out depending on
 * configuration. The STARTUP extra decides whether leaving continues into the app with the current
 * user or just finishes the screen. Together with the pre-paywall asset check and
 * observeStreamStatus, that extra also gates the back button.
 */
package uk.co.valroro.activity.startup;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.adapter.SubscriptionsAdapter;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.AppDataClearer;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.BackgroundBlurHelper;
import uk.co.valroro.helpers.BackgroundImageHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.model.Legal;
import uk.co.valroro.model.UserState;
import uk.co.valroro.subscription.BillingServiceManager;
import uk.co.valroro.subscription.IabSubscription;
import uk.co.valroro.subscription.SubscriptionStatusManager;
import uk.co.valroro.windowcleanerap.R;

public class PayWallActivity extends BaseActivity implements BillingServiceManager.PurchaseCompleteListener{

    //@formatter:off
    @BindView(R.id.not_now)                  View notNow;
    @BindView(R.id.logout)                   View logout;
    @BindView(R.id.paywalltext2)             TextView paywalltext2;
    @BindView(R.id.subscriptions_list)       RecyclerView subscriptionsList;
    //@formatter:on

    @Inject               AppDataClearer navigator2;
    @Inject
    ConfigurationServiceUncached configurationService4;
    @Inject               JsonConfiguration configuration;
    SubscriptionsAdapter subscriptionsAdapter;
    @Inject
    SubscriptionStatusManager subscriptionController;
    private boolean startupFlag = false;

    /**
     * Builds the extras read in onCreate; the "STARTUP" key must match the one read there.
     */
    public static Bundle createStartupBundle(boolean showOnStartup) {
        Bundle b = new Bundle();
        b.putBoolean("STARTUP", showOnStartup);
        return b;
    }

    /**
     * True only when neither forced trial nor forced premium is set in the configuration. For
     * example, both flags off gives true, and either one on gives false. Subclasses override this
     * to change back and not-now behaviour.
     */
    protected boolean observeStreamStatus(){
        return configurationService4.getLatestConfiguration().isForceTrialEnabled() || configuration.getForcePremium()
            ? false : true;
    }

    @Override
    public void onBackPressed() {
        // Back is allowed in two cases: on the startup path when the pre-paywall asset exists, or
        // off it when observeStreamStatus is true. For example, startupFlag false with both force
        // flags off lets back through. startupFlag true without the asset swallows it.
        boolean cont = startupFlag && PrePayWallActivity.hasPrePaywallAsset(this);
        boolean prems = !startupFlag && observeStreamStatus();
        if (cont || prems)
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getComponent().inject(this);
        // The layout id comes from an overridable method so a subclass can supply another layout.
        // It must be set before ButterKnife.bind so the bound views exist.
        setContentView(isPrivacyPolicyUpdated());
        ButterKnife.bind(this);

        // Without extras, startupFlag stays false and the screen behaves as if opened from inside
        // the app.
        if (getIntent().getExtras() != null)
            startupFlag = getIntent().getExtras().getBoolean("STARTUP", false);

        // The adapter starts with no data; the list is filled only when the billing connection
        // listener below fires.
        subscriptionsAdapter = new SubscriptionsAdapter(null, this, getBillingServiceManager(), subscriptionController);

        subscriptionsList.setLayoutManager(new LinearLayoutManager(this));
        subscriptionsList.setAdapter(subscriptionsAdapter);

        paywalltext2.setText(Html.fromHtml(getString(R.string.paywall_free_trial_text2)));

        // notNow is optional in the view binding and may be null; in that case neither button gets
        // a listener here.
        if (notNow != null) {
            if( observeStreamStatus() ){
                logout.setVisibility(View.GONE);
                notNow.setVisibility(View.VISIBLE);
                notNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserState.setContiueAsFreeChosen();
                    // On the startup path, choosing free continues into the app; otherwise the
                    // screen simply closes.
                    if( startupFlag )
                        showLegalIfNeeded();
                    else
                        finish();
                }
            });
            }else{
                // When free use is not offered, the only way out besides buying is logging out,
                // which clears app data.
                notNow.setVisibility(View.GONE);
                logout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator2.clearAppDataAndLogout(PayWallActivity.this);
                    }
                });
            }
        }

        final BillingServiceManager billingServiceManager = getBillingServiceManager();
        if (billingServiceManager != null) {
            billingServiceManager.setConnectedListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    List<IabSubscription> premList = billingServiceManager.listAndroidPremium(configurationService4.getLatestConfiguration());
                    subscriptionsAdapter.setData(premList);
                    return null;
                }
            });
        }

        int imageBackgroundOverlayColour;
        int imageBackgroundOverlayOpacityPercent;
        View backgroundOverlay = findViewById(R.id.welcome_subscribe_background_overlay);
        imageBackgroundOverlayColour = R.color.ref_welcome_subscribe_background_overlay_colour;
        imageBackgroundOverlayOpacityPercent = R.integer.ref_welcome_subscribe_background_overlay_opacity_percent;
        int overlayColour = BackgroundBlurHelper.Companion.getOverlayColour(this.getResources(), imageBackgroundOverlayColour, imageBackgroundOverlayOpacityPercent);
        ImageView blurredImage = (ImageView) findViewById(R.id.fragment_welcome_subscribe_background);
        Drawable d = getResources().getDrawable(R.drawable.ref_welcome_subscribe_background);
        // A bitmap background is blurred and tinted by the overlay, whose colour combines the
        // overlay colour and opacity-percent resources. Any other drawable is shown as is, with
        // the overlay made invisible.
        if (d instanceof BitmapDrawable) {
            BackgroundImageHelper.Companion.loadBlurredImage(blurredImage, R.drawable.ref_welcome_subscribe_background, this);
            backgroundOverlay.setBackgroundColor(overlayColour);
            backgroundOverlay.setVisibility(View.VISIBLE);
        } else {
            blurredImage.setImageDrawable(d);
            backgroundOverlay.setVisibility(View.INVISIBLE);
        }

        TextView tcText = (TextView) findViewById(R.id.tc);
        TextView ppText = (TextView) findViewById(R.id.pp);

        // Legal data is read once here, so both links open the configuration as it stood at
        // onCreate.
        final Legal legal = configurationService4.getLatestConfiguration().getLegal();

        tcText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.openTermsPolicy(TermsPolicyActivity.LegalType.tc, legal, false, false);
            }
        });

        ppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.openTermsPolicy(TermsPolicyActivity.LegalType.pp, legal, false, false);
            }
        });

    }

    protected int isPrivacyPolicyUpdated() {
        return R.layout.activity_paywall;
    }

    /**
     * Refreshes the subscription status, then continues into the app the same way as choosing free
     * on the startup path.
     */
    @Override
    public void onPurchaseComplete2() {
        subscriptionController.refresh();
        showLegalIfNeeded();

    }

    @Override
    public void showLiveStreamBanner(boolean enable){
        // intentionally shows nothing on this screen
    }

    /**
     * Continues into the app with the session's current user and its thumbnail URL, passing null
     * and false for the remaining arguments.
     */
    private void showLegalIfNeeded(){
        navigator.continueWithUser(userSession.getUser(), userSession.getUser().getThumbnailUrl(), null, false);
    }


}
