/*
 * Shows one profile item list (for sale, sold or favorites) for a given user in a RecyclerView,
 * with a blank-slate icon, text and button when the list is empty. A caller builds it through
 * createFragment, which stores the user id and kind as arguments. onCreate reads them back, gets
 * authProvider injected and configures the adapter, and onCreateView picks the layout manager and
 * empty-state content by kind. Items arrive later through setItemList, addItemToList and
 * deleteItem. Clicks from the view holders come back through the ItemClicksCallback methods, most
 * of which forward to the callback set by setProfileCallback.
 */
package com.dallatec.close5.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallatec.close5.R;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.view.DialogFactory;
import com.dallatec.close5.view.customfont.CustomFontButton;
import com.dallatec.close5.view.customfont.CustomFontTextView;
import com.dallatec.close5.view.holders.ItemViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import javax.inject.Inject;

public class BaseProfileGridItemFragment extends Fragment implements ItemViewHolder.ItemClicksCallback{


    /**
     * Kind values serve both as the argument stored by createFragment and as the switch labels in
     * setViewByType, so the strings must stay distinct.
     */
    public static final String KIND_FAVO = "favorites";
    public static final String KIND_SELLING = "selling";
    public static final String KIND_SOLD = "sold";
    private static String LIST_TYPE = "list_type";
    /**
     * Set from outside by setProfileCallback; every use checks for null, so those clicks do
     * nothing until it is set.
     */
    UserProfileFragment.ItemUserActionCallback profileCallback = null;
    ItemProfileAdapter adapter;
    String currentType;
    String currentUserId;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    CustomFontButton noItemButton;
    ImageView noItemIcon;
    CustomFontTextView noItemText;
    @Inject
    AuthProvider authProvider;

    /**
     * Kept only in source, so it marks kind parameters for readers and tools and has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Kind {}

    /**
     * The values travel in the arguments Bundle so a recreated fragment gets the same user and
     * kind; onCreate reads them back with the same keys.
     */
    public static BaseProfileGridItemFragment createFragment(String userId, @Kind String kind) {
        BaseProfileGridItemFragment fragment = new BaseProfileGridItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString(LIST_TYPE, kind);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values must be present: a null type or user id throws on the equals calls below.
        currentType = getArguments().getString(LIST_TYPE);
        currentUserId = getArguments().getString("user_id");
        // Injection has to come before the owner check below, which reads authProvider.
        Close5Application.getApp().getDataComponents().inject(this);
        adapter = new ItemProfileAdapter(getContext(), currentUserId, this);
        // Only the signed-in user's own selling list uses the owner row layout; setViewByType and
        // isRowlayout test the same condition.
        if (currentUserId.equals(authProvider.getUserId()) && currentType.equals(KIND_SELLING)) {
            adapter.setIsOwnerItem(true);
        }
        if (currentType.equals(KIND_FAVO)){
            adapter.showWatchCount(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.base_grid_item_container, container, false);
        noItemIcon = (ImageView) v.findViewById(R.id.no_items_image_view);
        noItemText = (CustomFontTextView) v.findViewById(R.id.no_item_text);
        noItemButton = (CustomFontButton) v.findViewById(R.id.no_item_button);
        recyclerView = (RecyclerView) v.findViewById(R.id.item_list_view);
        // Defaults to a two-column grid, which setViewByType may replace with a single-column
        // list; that is why the manager is attached only after that call.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        setViewByType();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);
        return v;
    }

    private void setViewByType() {
        switch (currentType) {
            case KIND_SELLING:
                noItemIcon.setImageResource(R.drawable.atom_illustration_blank_slate_nothing_for_sale);
                noItemText.setText(getString(R.string.nothing_for_sale_yet));
                noItemButton.setText(getString(R.string.sell_an_item));
                // The owner's own selling list shows rows, matching the owner view type set on the
                // adapter in onCreate.
                if (authProvider.getUserId().equals(currentUserId)){
                    mLayoutManager = new LinearLayoutManager(getActivity());
                }
                break;
            case KIND_SOLD:
                noItemIcon.setImageResource(R.drawable.atom_illustration_blank_slate_no_sold);
                noItemText.setText(getString(R.string.nothing_sold_yet));
                noItemButton.setText(getString(R.string.sell_an_item));
                break;
            case KIND_FAVO:
                noItemIcon.setImageResource(R.drawable.atom_illustration_blank_slate_no_faves);
                noItemText.setText(getString(R.string.no_favorites_yet));
                noItemButton.setText(getString(R.string.page_2_heading));
                break;
        }
    }

    public void setItemList(List<Item> items) {
        // With null or empty input the adapter's contents are left as they are, and only the
        // visibility of the list and the blank slate is refreshed.
        if (items == null || items.size() == 0){
            setViewComponents();
        }else{
            // addAll replaces the adapter's whole list rather than appending to it.
            adapter.addAll(items);
            setViewComponents();
        }
    }

    private void setViewComponents() {
        if (adapter.getItemCount() > 0) {
            noItemButton.setVisibility(View.INVISIBLE);
            noItemIcon.setVisibility(View.INVISIBLE);
            noItemText.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // Only the profile's owner gets a click listener and a visible button; for other users
            // the button keeps its layout visibility.
            if (authProvider.getUserId().equals(currentUserId)) {
                noItemButton.setVisibility(View.VISIBLE);
                // Passes the list kind so the callback can tell which empty list the button came
                // from.
                noItemButton.setOnClickListener(view -> {
                    if (profileCallback != null) {
                        profileCallback.gotoClickButton(currentType);
                    }
                });
            }
            noItemIcon.setVisibility(View.VISIBLE);
            noItemText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickDeleteItem(Item item) {
        if (profileCallback != null) {
            profileCallback.onUserDeleteItem(item);
        }
    }

    @Override
    public void onClickItem(Item item) {
        Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
        intent.putExtra("item", item);
        // The signed-in user's id is sent as the buyer id, whoever owns the item.
        intent.putExtra("buyer_id_key", authProvider.getUserId());
        getActivity().startActivity(intent);
    }

    @Override
    public void onClickRemovedItem(Item item) {
        DialogFactory dialogFactory = DialogFactory.getInstance(getActivity());
        // Button 2 only closes the dialog; button 1 also opens a help article in a browser.
        dialogFactory.createSimpleDialog(R.string.dialog_removed_header, R.string.dialog_removed_text)
                .setButton(2, null, R.string.dialog_negative_button)
                .setButton(1, (dialog, which) -> {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.app.example/hc/en-us/articles/203087445-Why-was-my-item-removed-"));
                    startActivity(browserIntent);
                }, R.string.dialog_removed_learn_more)
                .show();
    }

    @Override
    public void onClickWatchItem(Item item) {
        if (profileCallback != null) {
            profileCallback.onUserWatchItem(item);
        }
    }

    @Override
    public boolean isRowlayout() {
        // Same owner-and-selling condition as in onCreate, reported to the view holders.
        return currentType.equals(KIND_SELLING) && authProvider.getUserId().equals(currentUserId);
    }

    public void setProfileCallback(UserProfileFragment.ItemUserActionCallback callback) {
        profileCallback = callback;
    }

    /**
     * An item with the same identity replaces the existing entry in place; otherwise it is
     * appended at the end, outside the newest-first order that addAll sets.
     */
    public void addItemToList(Item item) {
        adapter.addItem(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter's remove does not notify, so the refresh happens here.
     */
    public void deleteItem(Item item) {
        adapter.remove(item);
        adapter.notifyDataSetChanged();
    }
}
