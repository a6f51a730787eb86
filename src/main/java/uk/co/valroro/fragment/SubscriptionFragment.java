/*
 * Base for fragments that need the billing service. Like BaseFragment, it traces lifecycle events,
 * registers with the leak detector until finalization, injects itself in onCreate and pushes
 * getTitle to the activity. It keeps its own CompositeSubscription, and observables subscribed
 * through subscribeObservable stay active until unsubscribeAll is called, because onPause only
 * hides the keyboard. getSubscriptionManager reaches the billing manager through the hosting
 * activity rather than through injection.
 */
package uk.co.valroro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.debug.LeakDetector;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.monitor.FragmentMonitor;
import uk.co.valroro.subscription.BillingServiceManager;
import uk.co.valroro.subscription.SubscriptionComponent;
import uk.co.valroro.subscription.SubscriptionStatusManager;

/**
 * Base class for billing service subscription aware fragments
 */
public class SubscriptionFragment extends Fragment {

    protected SubscriptionStatusManager subscriptionManager;
    /**
     * clear() unsubscribes every member while keeping the composite usable, so subscribing again
     * after unsubscribeAll still works.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public SubscriptionFragment() {
        Logger2.trace(this);
        LeakDetector.watch(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentMonitor.getInstance().trackCreate(this, true);
        Logger2.trace(this);
        super.onCreate(savedInstanceState);

        DiscipleApplication.fromContext(getActivity());
        // subscriptionManager is null until this injection.
        DiscipleApplication.getComponent().inject(this);
        FragmentMonitor.getInstance().trackCreate(this, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger2.traceCall();
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        getActivity().setTitle(getTitle());

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        activity.setTitle(getTitle());
    }

    @Override
    public void onPause() {
        Logger2.trace(this);
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the whole window so it does not stay on screen after this
        // fragment pauses.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Drops every subscription made through subscribeObservable.
     */
    public void unsubscribeAll() {
        subscriptions.clear();
    }

    protected <T> void subscribeObservable(rx.Observable<T> observable, Action1<T> dataAction) {
        // The returned Subscription is kept so that unsubscribeAll can cancel it later.
        subscriptions.add(observable.subscribe(dataAction));
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger2.trace(this);
        LeakDetector.unwatch(this);
    }

    /**
     * Returns null when no activity is attached or when the activity is not a
     * SubscriptionComponent; the second case is also logged as a warning, and callers must check
     * for null.
     */
    protected BillingServiceManager getSubscriptionManager() {
        BillingServiceManager manager = null;

        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof SubscriptionComponent) {
                manager = ((SubscriptionComponent) activity).subscriptionInjector();
            } else {
                Logger2.logWarning("Unable to get subscription manager from activity: " +
                        activity.getClass().getSimpleName());
            }
        }
        return manager;
    }

    public String getTitle() {
        return "";
    }
}
