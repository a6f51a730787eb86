/*
 * Base list fragment that inflates a subclass layout holding a DiscipleRecyclerView and an
 * optional SwipeRefreshLayout, and attaches a grid layout manager. It turns scrolling and
 * pull-to-refresh into the hook methods onLoadMore, onNearEnd and onRefresh, and calls
 * onViewsReady once the views are found and set up. A shared loading flag, set through setLoading,
 * suppresses scroll-triggered loads and drives the refresh spinner until the subclass clears it.
 */
package uk.co.valroro.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.valroro.monitor.StethoNetworkReporter;
import uk.co.valroro.view.DiscipleRecyclerView;
import uk.co.valroro.windowcleanerap.R;

public class BaseRecyclerFragment extends SubscriptionFragment {
	protected DiscipleRecyclerView recyclerView;
	protected SwipeRefreshLayout swipeRefreshLayout;

	private boolean loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(getLayoutId(), container, false);

		recyclerView = (DiscipleRecyclerView) root.findViewById(R.id.recycler_view);
		final LinearLayoutManager layoutManager = createLayoutManager();
		recyclerView.setLayoutManager(layoutManager);

		if (isPaginated()) {
			// Asks for more items once the end of the list is visible
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// Skips paging while a load is in progress, so repeated scroll events do not
					// queue duplicate onLoadMore calls before setLoading(false).
					if (loading) return;

					int itemCount = layoutManager.getChildCount();
					int totalCount = layoutManager.getItemCount();
					int firstVisible = layoutManager.findFirstVisibleItemPosition();

					// This is one past the last visible position. With 6 children starting at
					// position 14 and 20 items, 20 >= 20 triggers onLoadMore; starting at position
					// 10 it is 16, giving onNearEnd(4).
					int lastVisible = itemCount + firstVisible;

					if (lastVisible >= totalCount) {
						onLoadMore();
					} else {
						onNearEnd(totalCount - lastVisible);
					}
				}
			});
		}

		swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh);
		setupSwipeRefresh();

		onViewsReady();

		return root;
	}

	/**
	 * Subclasses must override this, since 0 names no layout to inflate.
	 */
	protected int getLayoutId() {
		return 0;
	}

	protected boolean isPaginated() {
		return true;
	}

	public LinearLayoutManager createLayoutManager() {
		// GridLayoutManager extends LinearLayoutManager, which supplies the
		// findFirstVisibleItemPosition used by the scroll listener; the column count comes from an
		// integer resource.
		return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.wall_grid_columns));
	}

	public void setupSwipeRefresh() {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_loading_colour);
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// The refresh hook is bracketed by a Stetho timeline entry tagged with the
					// concrete subclass name, and the entry is closed with an empty response right
					// after the hook returns.
					String requestId = StethoNetworkReporter.getInstance().startTimeline(
							"Gson", //$NON-NLS-1$
							BaseRecyclerFragment.this.getClass().getSimpleName(), "onRefresh"); //$NON-NLS-1$
					BaseRecyclerFragment.this.onRefresh();
					StethoNetworkReporter.getInstance().reportEmptyResponse(requestId);
				}
			});
		}
	}

	protected void onViewsReady() {
	}

	protected void onLoadMore() {
	}

	protected void onNearEnd(int itemsLeft) {
	}

	public void onRefresh() {
	}

	/**
	 * Either view may be null if this is called before onCreateView or when the layout has no
	 * swipe view, so each is checked before the flag is stored.
	 */
	public void setLoading(boolean loading) {
		if (this.recyclerView != null) recyclerView.setInterceptTouchEvent(loading);
		if (this.swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(loading);
		this.loading = loading;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (recyclerView != null) recyclerView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (recyclerView != null) recyclerView.resume();
	}

}
