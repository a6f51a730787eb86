package uk.co.valroro.fragment;

/**
 * The list base of the newer screens: BaseRecyclerFragment's recycler, paging and pull-to-refresh,
 * with the hooks under the names those screens use: nextPage() when the end of the list is
 * reached, refresh() on a pull, and setRefreshing for the pull spinner.
 */
public abstract class BaseRecyclerFragment2 extends BaseRecyclerFragment {

	@Override
	protected void onLoadMore() {
		nextPage();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	/**
	 * Called when the list is scrolled to its end.
	 */
	protected void nextPage() {
	}

	protected void refresh() {
	}

	public void setRefreshing(boolean refreshing) {
		if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(refreshing);
	}
}
