package com.dallatec.close5.ui.useractivitycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.UserActivityItem;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity center: what happened around the user (new followers, listings, likes, sales).
 */
public class UserActivityCenterActivity extends BaseActivity implements UserHistoryViewModel.UserHistoryView,
        UserHistoryAdapter.ItemUserHistoryListener {

    /**
     * Same key as StackGenerator.activityCenterStack, which opens this screen from a push.
     */
    private static final String USER_ID_KEY = "UserId";

    @Inject
    ScreenViewDispatch screenViewDispatch;

    private UserHistoryViewModel viewModel;
    private UserHistoryAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;

    public static void startUserActivityCenterWithUser(String userId, Activity activity) {
        Intent intent = new Intent(activity, UserActivityCenterActivity.class);
        intent.putExtra(USER_ID_KEY, userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        setBaseContentView(R.layout.activity_user_activity_center, true);
        setTitle(getString(R.string.user_activity_title));

        recyclerView = (RecyclerView) findViewById(R.id.user_activity_recycler_view);
        emptyView = findViewById(R.id.user_activity_empty_view);
        adapter = new UserHistoryAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        GATracker.screenView(screenViewDispatch, "Activity");

        viewModel = new UserHistoryViewModel(this, getIntent().getStringExtra(USER_ID_KEY));
        viewModel.getUserActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        viewModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onUserHistoryReceived(List<UserActivityItem> activityItems) {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addAllItems(activityItems);
    }

    @Override
    public void onEmptyUserHistory() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserClicked(String userId) {
        UserProfileActivity.startActivity(this, null, null, userId);
    }

    @Override
    public void onItemClicked(String itemId) {
        ItemDetailActivity.startActivity(itemId, this);
    }
}
