/*
 * An information dialog with one action: the close view dismisses it, and the layout comes from
 * getLayoutId.
 */
package uk.co.valroro.fragment;

import butterknife.OnClick;

import uk.co.valroro.model.MusicService;
import uk.co.valroro.windowcleanerap.R;

public class MusicServiceInfoFragment extends BaseDialogFragment<MusicService> {

    public static MusicServiceInfoFragment newInstance() {
        return new MusicServiceInfoFragment();
    }

    @OnClick(R.id.close)
    public void onClose() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_service_info;
    }
}
