/*
 * Subscription prompt dialog whose start-trial button either opens PurchaseActivity or buys the
 * first subscription SKU straight away, depending on a boolean resource. The constructor captures
 * the host activity and an optional BillingServiceManager, then requests injection of
 * subscriptionManager and configurationService. If no manager was passed, the dialog creates one
 * in onCreate and destroys it in onDestroy, so ownership follows ownsSubscriptionHelper. After a
 * completed purchase it refreshes the subscription status, logs the purchase, shows a toast,
 * notifies the host and dismisses.
 */
package uk.co.valroro.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;

import uk.co.valroro.activity.startup.PurchaseActivity;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.FacebookEvents;
import uk.co.valroro.domain.livechat.ViewLiveStreamActivity;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.callbacks.ActivityCallbacks;
import uk.co.valroro.subscription.BillingServiceManager;
import uk.co.valroro.subscription.IabSubscription;
import uk.co.valroro.subscription.SubscriptionStatusManager;
import uk.co.valroro.ui.common.RequestCode;
import uk.co.valroro.windowcleanerap.R;

@SuppressLint("ValidFragment")
public class NoSubscriptionDialog extends DialogFragment {

    /**
     * True when the caller passed no manager, meaning this dialog must create and release its own.
     */
    private boolean ownsSubscriptionHelper = false;
    private BillingServiceManager subscriptionHelper;

    /**
     * The activity given to the constructor; the dialog inflates its view and reports purchase
     * results through it rather than through getActivity.
     */
    private Activity hostActivity;
    SubscriptionStatusManager subscriptionManager;
    ConfigurationServiceUncached configurationService;

    public NoSubscriptionDialog(Activity activity, BillingServiceManager tSubscriptionHelper) {
        subscriptionHelper = tSubscriptionHelper;
        ownsSubscriptionHelper = tSubscriptionHelper == null;
        DiscipleApplication.fromContext(activity);
        // Fills subscriptionManager and configurationService, which the direct-purchase path
        // relies on.
        DiscipleApplication.getComponent().inject(this);
        // Retaining the instance keeps the constructor-supplied activity and manager across
        // configuration changes instead of having the fragment recreated through a no-argument
        // constructor.
        setRetainInstance(true);
        hostActivity = activity;
    }

    public static void show(FragmentActivity activity, BillingServiceManager subHelper) {
        final NoSubscriptionDialog dialog = new NoSubscriptionDialog(activity, subHelper);
        // The dialog is shown with an empty tag.
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ownsSubscriptionHelper) {
            // Created here rather than in the constructor, so it is given the attached activity
            // from getActivity.
            subscriptionHelper = new BillingServiceManager(getActivity());
            subscriptionHelper.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ownsSubscriptionHelper) {
            // Only an owned manager is destroyed; a manager that was passed in remains the
            // caller's to release.
            subscriptionHelper.onDestroy();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater)hostActivity.getSystemService(hostActivity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_subscribe, null);
        Button button = view.findViewById(R.id.buttonStartTrial);
        AlertDialog.Builder b  = new AlertDialog.Builder(hostActivity);
        b.setView(view);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resource flag chooses between the full purchase page and a direct buy of the
                // first SKU.
                if(getResources().getBoolean(R.bool.payment_option_page_when_unlocking_premium_content)){
                    Intent intent = new Intent(getContext(),PurchaseActivity.class);
                    // The dialog dismisses right after starting PurchaseActivity, without waiting
                    // for its result.
                    startActivityForResult(intent, RequestCode.SUBSCRIPTION_PAGE_REQUEST.ordinal());
                    dismiss();
                }else{
                    // listAllSkus reads the latest configuration; element 0 is the product bought,
                    // and it is read again below for logging.
                    final List<IabSubscription> subscriptions = subscriptionHelper.listAllSkus(configurationService.getLatestConfiguration());
                    subscriptionHelper.buy(subscriptions.get(0), new BillingServiceManager.PurchaseCompleteListener() {
                        @Override
                        public void onPurchaseComplete2() {
                            // Status is refreshed before the UI reacts, so the host callback runs
                            // after the refresh has been requested.
                            subscriptionManager.refreshStatus();
                            FacebookEvents facebookEvents = new FacebookEvents();
                            IabSubscription subscription = subscriptions.get(0);
                            if(subscription != null) {
                                facebookEvents.logPurchase(subscription);
                            }

                            if(hostActivity != null) {
                                Toast.makeText(hostActivity, getString(R.string.resub_page_payment_successful_message), Toast.LENGTH_SHORT).show();

                                if (hostActivity instanceof ViewLiveStreamActivity) {
                                    // In a live stream activity, the view with the container id is
                                    // hidden after purchase.
                                    hostActivity.findViewById(android.support.design.R.id.container).setVisibility(View.GONE);
                                }
                                if (hostActivity instanceof ActivityCallbacks) {
                                    ((ActivityCallbacks) hostActivity).onPurchaseComplete();
                                }

                                dismiss();
                            } else {
                                // With no host activity the purchase is only logged and the dialog
                                // stays open.
                                Logger2.log("onPurchaseComplete() Activity is null WTF");
                            }
                        }
                    });
                }

            }
        });

        return b.create();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the retained dialog from being dismissed during view
        // teardown; here retain instance is always on, set by the constructor.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }
}
