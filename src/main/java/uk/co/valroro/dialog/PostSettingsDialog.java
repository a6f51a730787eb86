/*
 * Shows a settings dialog for a post whose options arrive as fragment arguments. newInstance packs
 * a PostRequestOptions and two visibility flags into a Bundle; onCreate injects dependencies and
 * unpacks them; onCreateDialog builds an AlertDialog around an inflated layout. The two switches
 * and the wall spinner write straight into the same postOptions object as the user changes them,
 * so the object is edited in place. Ok hands that object to the listener registered through
 * setListener, while Cancel only dismisses, and any edits already made stay in this dialog's
 * postOptions.
 */
package uk.co.valroro.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Group;
import uk.co.valroro.model.User;
import uk.co.valroro.windowcleanerap.R;

public class PostSettingsDialog extends DialogFragment {

    /**
     * Null until setListener is called; the Ok button checks for it, so pressing Ok with no
     * listener does nothing.
     */
    private OnPostOptionsListener listener;
    private PostRequestOptions postOptions;
    private Spinner wallSpinner;
    private WallAdapter wallAdapter;
    /**
     * Package-visible so PostSettingsDialogMembersInjector can assign it; it is filled during
     * onCreate and read in onCreateDialog to get the current user.
     */
    UserHelper userManager;
    /**
     * The true default applies only when there are no arguments; when arguments exist, a missing
     * key reads as false from getBoolean.
     */
    private boolean pnSwitchEnabled = true;
    private boolean subscriberOnlyEnabled = true;
    private Switch pnSwitch;
    private Switch exclusiveSwitch;

    public static PostSettingsDialog newInstance(PostRequestOptions postOptions, boolean pnSwitchEnabled, boolean subscriberOnlyEnabled) {
        PostSettingsDialog f = new PostSettingsDialog();

        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putParcelable("postOptions", postOptions);
        args.putBoolean("subscriberOnlyEnabled", subscriberOnlyEnabled);
        args.putBoolean("pnSwitchEnabled", pnSwitchEnabled);

        f.setArguments(args);

        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here because onCreate runs before onCreateDialog, which reads
        // userManager.
        DiscipleApplication.getComponent().inject(this);

        Bundle args = getArguments();
        if(args != null) {
            postOptions = args.getParcelable("postOptions");
            subscriberOnlyEnabled = args.getBoolean("subscriberOnlyEnabled");
            pnSwitchEnabled = args.getBoolean("pnSwitchEnabled");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.post_setting_dialog_layout, null);

        View pnSwitchContainer = dialogView.findViewById(R.id.pnSwitchContainer);
        View exclusiveContainer = dialogView.findViewById(R.id.exclusiveContainer);

        pnSwitch = (Switch)dialogView.findViewById(R.id.post_settings_pn_switch);
        exclusiveSwitch = (Switch)dialogView.findViewById(R.id.post_settings_exclusive_switch);

        builder.setView(dialogView)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PostSettingsDialog.this.dismiss();
                    }
                })
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(listener != null) {
                            listener.onPostOptionsSaved(postOptions);
                        }
                    }
                });

        // Both containers start hidden and are shown only when their flag is true; for example,
        // pnSwitchEnabled true and subscriberOnlyEnabled false shows only the notify switch.
        pnSwitchContainer.setVisibility(View.GONE);
        exclusiveContainer.setVisibility(View.GONE);

        if(pnSwitchEnabled) {
            pnSwitchContainer.setVisibility(View.VISIBLE);
        }

        if(subscriberOnlyEnabled) {
            exclusiveContainer.setVisibility(View.VISIBLE);
        }

        // Initial states are set before the change listeners below are attached, so these calls do
        // not write back into postOptions. The exclusive switch starts from what postOptions holds.
        pnSwitch.setChecked(postOptions.isNotify());
        exclusiveSwitch.setChecked(postOptions.isSubscriberOnly());

        wallSpinner = (Spinner) dialogView.findViewById(R.id.wall_spinner);
        User user = userManager.getUser();
        // The spinner lists the user's filtered accessible groups in the order that list returns
        // them.
        wallAdapter = new WallAdapter(getActivity(), R.layout.new_post_page_wall_type_element, user.getFilteredAccessibleGroups());
        wallSpinner.setAdapter(wallAdapter);
        wallSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger2.log("Selected: "+position);
                // The chosen group's key, not the group object, becomes the post's wall.
                Group selectedItem = (Group)wallSpinner.getSelectedItem();
                postOptions.setWall(selectedItem.getKey());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nothing is selected
            }
        });;

        // Set initial wall
        if(postOptions.getWall() != null) {
            // Linear search for the first group whose key equals the stored wall. If the stored
            // key equals item 2's key, index 2 is selected; if nothing matches, the spinner keeps
            // its default position.
            for (int i = 0; i < wallAdapter.getCount(); i++){
                if (wallAdapter.getItem(i).getKey().equals(postOptions.getWall())){
                    wallSpinner.setSelection(i);
                    break;
                }
            }
        }

        // From here on, every toggle by the user writes its new value into postOptions.
        pnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                postOptions.setNotify(isChecked);
            }
        });

        exclusiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                postOptions.setSubscriberOnly(isChecked);
            }
        });

        return builder.create();
    }

    public void setListener(OnPostOptionsListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the Ok button with the postOptions object this dialog edited.
     */
    public interface OnPostOptionsListener {

        void onPostOptionsSaved(PostRequestOptions postOptions);

    }

    /**
     * Inflates item_newpost_wall_element for both the closed view and the dropdown rows and shows
     * each group's name. These overrides build the views themselves instead of using the layout id
     * given to ArrayAdapter.
     */
    private class WallAdapter extends ArrayAdapter<Group> {

        public WallAdapter(
                Context context,
                int textViewResourceId,
                List<Group> items) {
            super(context, textViewResourceId, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, so only its text is reset.
            if (convertView == null)
                convertView =
                        getActivity()
                        .getLayoutInflater()
                        .inflate(R.layout.item_newpost_wall_element, parent, false);

            TextView tv = (TextView) convertView.findViewById(R.id.text);
            tv.setText(getItem(position).getName());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so an id stays tied to a group only while the list is
            // unchanged.
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView =
                        getActivity()
                        .getLayoutInflater()
                        .inflate(R.layout.item_newpost_wall_element, parent, false);

            TextView tv = (TextView) convertView.findViewById(R.id.text);
            tv.setText(getItem(position).getName());
            return convertView;
        }
    }
}
