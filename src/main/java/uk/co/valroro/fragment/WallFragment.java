package uk.co.valroro.fragment;

/**
 * A wall screen as a fragment. The walls themselves are shown by WallActivity's own list; this
 * fragment only takes part in injection (AppComponent.inject(WallFragment)), through BaseFragment.
 */
public class WallFragment extends BaseFragment {
}
