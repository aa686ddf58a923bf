/*
 * Shows a profile's listed items inside a parent profile screen and reacts to the profile view
 * model's callbacks about them. Lifecycle order matters: injection and the user id come in
 * onCreate, and views are bound in onViewCreated. Only in onActivityCreated is the view model
 * taken from the parent fragment, this fragment registered with it, and the adapter built around
 * it. Results then arrive through setItemList and the bump-up, relist, mark-as-sold and
 * removed-item callbacks, which update the adapter, single row holders, snackbars and analytics.
 */
package com.dallatec.close5.ui.profile.itemsRows;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.main.MainActivityOpenScreenListener;
import com.dallatec.close5.ui.profile.EmptyStateView;
import com.dallatec.close5.ui.profile.UserProfileFragment;
import com.dallatec.close5.ui.profile.UserProfileViewModel;
import com.dallatec.close5.ui.profile.itemsRows.holders.UserProfileItemViewHolder;
import com.dallatec.close5.utils.SnackBarUtils;
import com.dallatec.close5.view.DialogFactory;

import java.util.List;

import javax.inject.Inject;

public class ProfileItemsRowsFragment extends Fragment
		implements View.OnClickListener, UserProfileViewModel.UserProfileItemView {

	@Inject
	AuthProvider authProvider;
	@Inject
	EventCourier eventCourier;
	@Inject
	ConversationRepository conversationRepository;

	private RecyclerView recyclerView;
	private ItemRowAdapter adapter;
	private EmptyStateView emptyStateView;
	private MainActivityOpenScreenListener listener;
	private UserProfileViewModel profileViewModel;
	private ProgressBar progressBar;
	private String currentUserId;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener stays null when the host activity does not implement the interface; the
		// empty-state flag in onViewCreated depends on that.
		if(context instanceof MainActivityOpenScreenListener) {
			this.listener = (MainActivityOpenScreenListener) context;
		}
	}

	public static ProfileItemsRowsFragment createFragment() {
		return new ProfileItemsRowsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Close5Application.getApp().getDataComponents().inject(this);
		// Read once at creation; the adapter later hands this id to every row holder.
		currentUserId = authProvider.getUserId();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.base_grid_item_container, container, false);
	}

	@Override
	public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		bindViews(v);
		progressBar.getIndeterminateDrawable().setColorFilter(
				getResources().getColor(R.color.c5red), PorterDuff.Mode.SRC_ATOP);
		// The second argument is true only when a user is signed in and the host can open other
		// screens.
		emptyStateView.setMode("selling", (authProvider.isUserAuthed() && listener != null));
		emptyStateView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The parent must be a UserProfileFragment or this cast fails. The adapter needs this view
		// model, so it is fetched before initRecyclerView.
		profileViewModel = ((UserProfileFragment) getParentFragment()).getViewModel();
		profileViewModel.setUserProfileItemView(this);
		initRecyclerView();
	}

	private void bindViews(View v) {
		emptyStateView = new EmptyStateView(v, this);
		recyclerView = (RecyclerView) v.findViewById(R.id.item_list_view);
		progressBar = (ProgressBar)v.findViewById(R.id.loader);
	}

	private void initRecyclerView() {
		adapter = new ItemRowAdapter(getContext(), currentUserId, profileViewModel);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// The progress bar stays visible from adapter setup until setItemList or
		// hideProgressLoader hides it.
		startProgressBar();
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(layoutManager);
		((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
	}

    private void startProgressBar() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void setItemList(List<Close5Item> items) {
		hideProgressLoader();
		// Null or empty input leaves the adapter untouched, and visibility then follows whatever
		// count it already holds.
		if (items == null || items.size() == 0) {
			setViewComponents();
		} else {
			adapter.addAll(items);
			setViewComponents();
		}
	}

	/**
	 * Shows the list when the adapter has rows and the empty state otherwise, hides the progress
	 * bar, then rebinds every row.
	 */
	private void setViewComponents() {
		if (adapter.getItemCount() > 0) {
			emptyStateView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			emptyStateView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

		adapter.notifyItemRangeChanged(0, adapter.getItemCount());
	}

	private RecyclerView.ViewHolder getViewHolderAtPosition(int position) {
		// Returns null when no holder is laid out at that position, for example when the row is
		// scrolled off screen.
		return recyclerView.findViewHolderForAdapterPosition(position);
	}

	@Override
	public void onRemovedItemClicked(Close5Item item) {
		// Button 1 only closes the dialog; button 2 opens a help article in the browser.
		DialogFactory.getInstance(getActivity()).createSimpleDialog(R.string.dialog_removed_header, R.string.dialog_removed_text)
				.setButton(1, null, R.string.ok_string)
				.setButton(2, (dialog, which) -> {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.marketplace.example/hc/en-us/articles/203087445"));
					startActivity(browserIntent);
				}, R.string.dialog_removed_posting_rules)
				.show();
	}

	public void deleteItem(Close5Item item) {
		adapter.remove(item);
		// remove() only reports the one removed slot; this rebinds the rest so each row is bound
		// at its new position.
		adapter.notifyItemRangeChanged(0, adapter.getItemCount());
	}

	public void hideProgressLoader() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.no_item_button:
				GATracker.dispatchEvent(eventCourier, "PostAdPhotoBegin", "PostFlow", Analytics.V_INCREMENT, Analytics.V_INCREMENT);
				// listener is the host activity stored in onAttach.
				listener.loadNewItemActivity();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClicked(Close5Item item) {
		GATracker.dispatchEvent(eventCourier, "ViewItem", "MyProfile");
		ItemDetailActivity.loadItemActivity(item, authProvider.getUserId(), false, getContext());
	}

	@Override
	public void onMarkAsSoldSuccess(Close5Item item) {
		adapter.remove(item);
		// Same removal and full rebind as deleteItem, followed by a confirmation snackbar.
		adapter.notifyItemRangeChanged(0, adapter.getItemCount());
		SnackBarUtils.snackbarWithText(R.string.item_marked_as_sold_success_toast, getView());
    }

	@Override
	public void onMarkAsSoldError() {
		SnackBarUtils.snackbarWithText(R.string.item_marked_as_sold_failure_toast, getView());
	}

	@Override
	public void doMarkAsSoldApptentive() {
		Apptentive.engage(getActivity(), "MarkAsSold");
	}

	@Override
	public void onBumpUpButtonClicked(Close5Item item) {
		// item.getPosition() is used as the adapter position. With no holder on screen the
		// animation is skipped, and the cast expects a regular item row.
		RecyclerView.ViewHolder holder = getViewHolderAtPosition(item.getPosition());
		if (holder != null) {
			((UserProfileItemViewHolder) holder).animateBumpUpButton();
		}
	}

	@Override
	public void onItemBumpUpSuccess(Close5Item item) {
		// Success reloads the whole listing through the view model rather than editing the row in
		// place.
		profileViewModel.retrieveUserListing();
		profileViewModel.gaTrackItemBumpUpOrRelistAction(item.getItemId(), "BumpUpItemSuccess");
	}

	@Override
	public void onItemBumpUpFailed(Close5Item item) {
		RecyclerView.ViewHolder holder = getViewHolderAtPosition(item.getPosition());
		if (holder != null) {
			((UserProfileItemViewHolder) holder).onBumpUpError();
		}
		// Rebinds just that one row after its holder has been reset.
		adapter.notifyItemRangeChanged(item.getPosition(), 1);
		// The snackbar is posted on the list's queue 100 ms later. Its retry action sends the same
		// item back through the view model's bump-up handler.
		recyclerView.postDelayed(() ->
				SnackBarUtils.snackbarWithRetry(R.string.item_bump_error_toast, view ->
						profileViewModel.onBumpUpButtonClicked(item), getView()), 100);
		profileViewModel.gaTrackItemBumpUpOrRelistAction(item.getItemId(), "BumpUpItemFail");
	}

	@Override
	public void onRelistButtonClicked(Close5Item item) {
		RecyclerView.ViewHolder holder = getViewHolderAtPosition(item.getPosition());
		if (holder != null) {
			((UserProfileItemViewHolder) holder).animateRelistButton();
		}
	}

	@Override
	public void onItemRelistSuccess(Close5Item item) {
		profileViewModel.retrieveUserListing();
		profileViewModel.gaTrackItemBumpUpOrRelistAction(item.getItemId(), "RelistSuccess");
	}

	@Override
	public void onItemRelistFailed(Close5Item item) {
		// Mirrors onItemBumpUpFailed, but resets the holder with onError and retries through the
		// relist handler.
		RecyclerView.ViewHolder holder = getViewHolderAtPosition(item.getPosition());
		if (holder != null) {
			((UserProfileItemViewHolder) holder).onError();
		}
		adapter.notifyItemRangeChanged(item.getPosition(), 1);
		recyclerView.postDelayed(() ->
				SnackBarUtils.snackbarWithRetry(R.string.item_relist_error_toast, view ->
						profileViewModel.onRelistButtonClicked(item), getView()), 100);
		profileViewModel.gaTrackItemBumpUpOrRelistAction(item.getItemId(), "RelistFail");
	}
}
