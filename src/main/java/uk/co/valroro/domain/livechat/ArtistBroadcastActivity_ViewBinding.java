/*
 * Connects an ArtistBroadcastActivity to the views of a layout through ButterKnife. The
 * constructor looks up each view by id under source and stores it in the activity's fields. For
 * tappable views it also installs a debouncing click listener that calls the matching activity
 * method. Views that carry a listener are kept in this object's own fields so unbind can remove
 * those listeners later. unbind also nulls every activity field the constructor set, and it may be
 * called only once per binding.
 */
package uk.co.valroro.domain.livechat;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public final class ArtistBroadcastActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks this binding as already cleared.
     */
    private ArtistBroadcastActivity target;

    /**
     * Views that carry a listener are held here only so unbind can detach their listeners once the
     * activity fields are gone.
     */
    private View cameraStandbyButtonView;

    private View cameraLiveButtonView;

    private View cameraStopButtonView;

    private View glowingLiveIndicatorView;

    private View switchCameraButtonView;

    private View livePreviewView;

    private View togglePubnubView;

    private View toggleStreamingView;

    /**
     * Any id missing from source makes its lookup throw, and the quoted description names the
     * field or method involved, so the layout must contain every one of these ids.
     */
    public ArtistBroadcastActivity_ViewBinding(final ArtistBroadcastActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the raw View just long enough to cast it,
        // remember it and attach a listener.
        View view;
        target.broadcastSurface = Utils.findRequiredViewAsType(source, R.id.broadcast_surface, "field 'broadcastSurface'", SurfaceView.class);
        // The raw view is fetched first and cast separately, so the same object can be stored as
        // an ImageView and also given a listener.
        view = Utils.findRequiredView(source, R.id.camera_standby_button, "field 'cameraStandbyButton' and method 'onCameraStandbyButton'");
        target.cameraStandbyButton = Utils.castView(view, R.id.camera_standby_button, "field 'cameraStandbyButton'", ImageView.class);
        cameraStandbyButtonView = view;
        // DebouncingOnClickListener suppresses clicks that arrive before it re-enables itself
        // after a handled click, so such taps do not reach onCameraStandbyButton again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCameraStandbyButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_live_button, "field 'cameraLiveButton' and method 'onCameraLiveButton'");
        target.cameraLiveButton = Utils.castView(view, R.id.camera_live_button, "field 'cameraLiveButton'", ImageView.class);
        cameraLiveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCameraLiveButton();
            }
        });
        // The stop button and the glowing live indicator below both call onStopCameraButton.
        view = Utils.findRequiredView(source, R.id.camera_stop_button, "field 'cameraStopButton' and method 'onStopCameraButton'");
        target.cameraStopButton = Utils.castView(view, R.id.camera_stop_button, "field 'cameraStopButton'", ImageView.class);
        cameraStopButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStopCameraButton();
            }
        });
        // Stored as a plain View with no cast, so any view type under this id is accepted for
        // glowingLiveIndicator.
        view = Utils.findRequiredView(source, R.id.glowing_live_indicator, "field 'glowingLiveIndicator' and method 'onStopCameraButton'");
        target.glowingLiveIndicator = view;
        glowingLiveIndicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStopCameraButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_camera_button, "field 'switchCameraButton' and method 'onSwitchCameraButton'");
        target.switchCameraButton = Utils.castView(view, R.id.switch_camera_button, "field 'switchCameraButton'", ImageView.class);
        switchCameraButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchCameraButton();
            }
        });
        // These views are display-only: they are looked up and stored on the activity but get no
        // listener and need no reference kept here.
        target.viewersCount = Utils.findRequiredViewAsType(source, R.id.viewers_count, "field 'viewersCount'", TextView.class);
        target.timeInStandBySecs = Utils.findRequiredViewAsType(source, R.id.time_in_standby_secs, "field 'timeInStandBySecs'", TextView.class);
        target.standbyOverlay = Utils.findRequiredView(source, R.id.standby_overlay, "field 'standbyOverlay'");
        target.thisWayUpOverlay = Utils.findRequiredView(source, R.id.this_way_up_overlay, "field 'thisWayUpOverlay'");
        target.nanoStats = Utils.findRequiredViewAsType(source, R.id.nano_stats, "field 'nanoStats'", TextView.class);
        target.netStats = Utils.findRequiredViewAsType(source, R.id.net_stats, "field 'netStats'", TextView.class);
        target.urlInfo = Utils.findRequiredViewAsType(source, R.id.url, "field 'urlInfo'", TextView.class);
        // The layout id live_preview is bound to both the field and the method named flip, and it
        // is cast to Button.
        view = Utils.findRequiredView(source, R.id.live_preview, "field 'flip' and method 'flip'");
        target.flip = Utils.castView(view, R.id.live_preview, "field 'flip'", Button.class);
        livePreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.flip();
            }
        });
        target.pubnubState = Utils.findRequiredViewAsType(source, R.id.pubnub_state, "field 'pubnubState'", TextView.class);
        target.pubnubMessage = Utils.findRequiredViewAsType(source, R.id.pubnub_message, "field 'pubnubMessage'", TextView.class);
        target.connectionOverlay = Utils.findRequiredView(source, R.id.connection_overlay, "field 'connectionOverlay'");
        target.testingOverlay = Utils.findRequiredView(source, R.id.testing_overlay, "field 'testingOverlay'");
        target.testingConnectionStatus = Utils.findRequiredViewAsType(source, R.id.testing_connection_status, "field 'testingConnectionStatus'", TextView.class);
        target.testingConnectionStatus2 = Utils.findRequiredViewAsType(source, R.id.testing_connection_status2, "field 'testingConnectionStatus2'", TextView.class);
        target.waitingPeriodForStandBy = Utils.findRequiredViewAsType(source, R.id.standby_mode_waiting_period_text, "field 'waitingPeriodForStandBy'", TextView.class);
        // No activity field receives this view; it is looked up only to attach a listener, and
        // togglePubnub is handed the tapped View.
        view = Utils.findRequiredView(source, R.id.toggle_pubnub, "method 'togglePubnub'");
        togglePubnubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.togglePubnub(v);
            }
        });
        // Also listener-only; unlike togglePubnub, toggleStreaming takes no argument.
        view = Utils.findRequiredView(source, R.id.toggle_streaming, "method 'toggleStreaming'");
        toggleStreamingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleStreaming();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and clearing the field first makes a second unbind throw
        // instead of nulling the fields again.
        ArtistBroadcastActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field the constructor assigned, so the activity no longer
        // references the views.
        target.broadcastSurface = null;
        target.cameraStandbyButton = null;
        target.cameraLiveButton = null;
        target.cameraStopButton = null;
        target.glowingLiveIndicator = null;
        target.switchCameraButton = null;
        target.viewersCount = null;
        target.timeInStandBySecs = null;
        target.standbyOverlay = null;
        target.thisWayUpOverlay = null;
        target.nanoStats = null;
        target.netStats = null;
        target.urlInfo = null;
        target.flip = null;
        target.pubnubState = null;
        target.pubnubMessage = null;
        target.connectionOverlay = null;
        target.testingOverlay = null;
        target.testingConnectionStatus = null;
        target.testingConnectionStatus2 = null;
        target.waitingPeriodForStandBy = null;

        // Listeners are detached so the views stop holding anonymous listeners that point back to
        // the activity; the stored view references are then dropped.
        cameraStandbyButtonView.setOnClickListener(null);
        cameraStandbyButtonView = null;
        cameraLiveButtonView.setOnClickListener(null);
        cameraLiveButtonView = null;
        cameraStopButtonView.setOnClickListener(null);
        cameraStopButtonView = null;
        glowingLiveIndicatorView.setOnClickListener(null);
        glowingLiveIndicatorView = null;
        switchCameraButtonView.setOnClickListener(null);
        switchCameraButtonView = null;
        livePreviewView.setOnClickListener(null);
        livePreviewView = null;
        togglePubnubView.setOnClickListener(null);
        togglePubnubView = null;
        toggleStreamingView.setOnClickListener(null);
        toggleStreamingView = null;
    }
}
