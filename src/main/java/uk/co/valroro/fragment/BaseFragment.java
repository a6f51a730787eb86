/*
 * Common base for the app's support-library fragments. It traces lifecycle events and registers
 * each instance with the leak detector from construction until finalization. During onCreate it
 * has the application component fill its injected fields. Subclasses subscribe to services and
 * observables through one SubscriptionManager, and onPause drops all of them, so anything a
 * subclass subscribes to must be set up again on each resume. The screen title comes from getTitle
 * and is pushed to the activity both on attach and when the view is created.
 */
package uk.co.valroro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import rx.functions.Action1;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.Service;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.debug.LeakDetector;
import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.SubscriptionManager;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.monitor.FragmentMonitor;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public abstract class BaseFragment extends Fragment {

    protected UserHelper userManager;
    protected DeepLinkHandler navigator;
    /**
     * Owned by this fragment; unsubscribeAll empties it on every pause.
     */
    protected SubscriptionManager subscriptions = new SubscriptionManager();

    ConfigurationServiceUncached configurationService;

    protected SubscriptionStatusManager subscriptionManager;

    public BaseFragment() {
        Logger2.trace(this);
        LeakDetector.watch(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // trackCreate is called with true at the start and with false at the end of onCreate,
        // bracketing the superclass call and the injection.
        FragmentMonitor.getInstance().trackCreate(this, true);
        Logger2.trace(this);
        super.onCreate(savedInstanceState);
        // Retaining the instance can be refused with an IllegalStateException; it is only logged,
        // and the fragment then carries on without being retained.
        try {
            setRetainInstance(true);
        } catch (IllegalStateException e) {
            Logger2.trace(e);
        }

        DiscipleApplication.fromContext(getActivity());
        // The injected fields declared above stay null until this call, so they must not be used
        // before onCreate.
        DiscipleApplication.getComponent().inject(this);
        FragmentMonitor.getInstance().trackCreate(this, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger2.traceCall();
        super.onViewCreated(view, savedInstanceState);

        // Binding happens here because annotated views can only be found once the view exists.
        ButterKnife.bind(this, view);

        getActivity().setTitle(getTitle());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity.setTitle(getTitle());
    }

    @Override
    public void onResume() {
        Logger2.trace(this);
        super.onResume();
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
        // Runs on every pause, so subscriptions live only between a resume and the next pause.
        unsubscribeAll();
    }

    @Override
    public void onStop() {
        Logger2.trace(this);
        super.onStop();
    }

    /**
     * Drops every subscription made through the subscribe* methods.
     */
    public void unsubscribeAll() {
        subscriptions.unsubscribeAll();
    }

    /**
     * Subscribe to a Service update.
     *
     * @param service
     * @param dataAction
     */
    public <T> void subscribeService(Service<T, ?> service, Action1<T> dataAction) {
        subscriptions.subscribeService(service, dataAction);
    }

    /**
     * Subscribe to all notifications of the "observable".
     *
     * @param observable
     * @param dataAction
     */
    public <T> void subscribeObservable(rx.Observable<T> observable, Action1<T> dataAction) {
        subscriptions.subscribe(observable, dataAction);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger2.trace(this);
        LeakDetector.unwatch(this);
    }

    @Override
    public String toString() {
        // getView() is null before the view is created, so the string then ends in "null".
        return super.toString() + " " + getView();
    }

    /**
     * Get the title of the screen.
     */
    protected String getTitle() {
        return "";
    }

    /**
     * React to a push notification while this component is active.
     *
     * @param pn
     * @return true if the notification was handled
     */
    public boolean handlePn(BasePn pn) {
        // By default every notification is reported as handled without any action; subclasses
        // override this to act on it or decline it.
        return true;
    }

    protected void refresh() {
    }
    /* private instance members */

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    private Handler handler = new Handler();
}
