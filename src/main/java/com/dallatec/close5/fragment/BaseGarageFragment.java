/*
 * Turns a JSON response holding a "rows" array into one flat list in which each section-title
 * string is followed by its items, and shows that list in a RecyclerView whose adapter picks a
 * header row or an item row by each element's type. Subclasses give the section order through
 * getSectionNameOrder and can apply mapData to fetched JSON. They then call setupList, which
 * builds or refills the adapter, or shows the empty view when there is nothing to list. Item rows
 * offer a popup menu, relist and removed buttons and actionable links; their service calls run on
 * the io scheduler and deliver on the main thread. Successful actions send local broadcasts so
 * other screens can refresh, and subscriptions kept in the shared CompositeSubscription are
 * dropped when onPause clears it.
 */
package com.dallatec.close5.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.core.BaseFragmentV2;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.image.ImageUtility;
import com.dallatec.close5.model.Actionable;
import com.dallatec.close5.model.Deal;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.api.item.ActionRequest;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.view.DialogFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses must implement getSectionNameOrder and must assign garageListView and
 * noItemsContainer before setupList, showEmpty or hideEmpty run, because those methods use both
 * views without checking them.
 */
public abstract class BaseGarageFragment extends BaseFragmentV2 {

    public static final String OFFERS = "offers";
    /**
     * ROWS is the key of the JSON array that buildSectionNamesAndItems walks, one element per
     * item.
     */
    public static final String ROWS = "rows";
    /**
     * EXPIRED and REMOVED are compared, ignoring case, with an item's status text to decide what
     * the relist button shows.
     */
    public static final String EXPIRED = "Expired";
    public static final String REMOVED = "Removed";
    public static final String CONFLICT = "Conflict";

    protected RecyclerView garageListView;

    @Inject
    ObjectMapper mapper;

    @Inject
    ItemService itemService;

    /**
     * Each String element is a section header and each Item belongs to the header before it;
     * getItemViewType depends on this mix of types. The first adapter is built around this same
     * list object.
     */
    protected ArrayList<Object> sectionNamesAndItems;

    protected GarageListAdapter garageListAdapter;
    /**
     * Set by every item row that gets bound, from its image view's layout width, and used as both
     * the requested width and the height of the image.
     */
    private int width;
    /**
     * Created in onCreate and cleared in onPause; clear unsubscribes the current calls but leaves
     * the composite usable for later ones.
     */
    private CompositeSubscription composite;

    protected RelativeLayout noItemsContainer;

    /**
     * Suited to an Rx map step; it builds the flat list for the current user and also stores it in
     * sectionNamesAndItems as a side effect.
     */
    protected Func1<JsonNode, ArrayList<Object>> mapData = jsonNode -> buildSectionNamesAndItems(jsonNode, getUserId());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than on first use because adapter actions add to it, and onPause
        // expects it to exist.
        composite = new CompositeSubscription();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (composite != null) {
            composite.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Sets the inherited context to the application context, which the later broadcasts use.
        // The method returns null, so subclasses inflate and return their own view after calling
        // it.
        context = getActivity().getApplicationContext();

        return null;
    }

    /**
     * Groups the rows by section name, sorts each group by creation time and the groups by
     * getSectionNameOrder, then flattens them into a header-then-items list.
     */
    private ArrayList<Object> buildSectionNamesAndItems(JsonNode json, String userId) {
        HashMap<String, ArrayList<Item>> sectionNameToItems = new HashMap<>();
        JsonNode jsonNode = json.get(ROWS);
        // Each row is converted on its own, and an exception on any row prints the trace and skips
        // only that row, so one bad row never empties the list.
        for (JsonNode node : jsonNode) {
            try {
                Item item = mapper.convertValue(node, Item.class);
                item.splitLocationValue();

                // The section depends on the viewing user, so the same item can land in different
                // sections for a buyer and for a seller.
                String sectionName = item.getSectionName(userId);
                if (sectionNameToItems.containsKey(sectionName)) {
                    ArrayList<Item> itemsForSection = sectionNameToItems.get(sectionName);
                    itemsForSection.add(item);
                } else {
                    ArrayList<Item> itemsForSection = new ArrayList<>();
                    itemsForSection.add(item);
                    sectionNameToItems.put(sectionName, itemsForSection);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (ArrayList<Item> items : sectionNameToItems.values()) {
            // Newest createdAt comes first, for example items created on the 5th and the 3rd end
            // up in that order. Items with no createdAt go after those with one, and two such
            // items count as equal. Collections.sort is stable, so equal items keep their row
            // order.
            Collections.sort(items, (item, item2) -> {
                /** Note the reversed arguments to compareTo so we can do descending */
                if (item2.createdAt == null) {
                    return item.createdAt == null ? 0 : -1;
                } else if (item.createdAt == null) {
                    return 1;
                } else {
                    return item2.createdAt.compareTo(item.createdAt);
                }
            });
        }

        // The HashMap keys come out in no fixed order, so the explicit sort below fixes the order
        // of the sections.
        ArrayList<String> sectionNames = new ArrayList<>(sectionNameToItems.size());
        for (String sectionName : sectionNameToItems.keySet()) {
            sectionNames.add(sectionName);
        }
        final List<String> definedOrder = getSectionNameOrder();
        // Names are lowercased before lookup. With an order of ["selling", "buying"], "Buying"
        // gets index 1 and "Selling" index 0, so Selling comes first. A name missing from the list
        // gets -1 and sorts ahead of every listed one.
        Collections.sort(sectionNames, (s, s2) -> Integer.valueOf(definedOrder.indexOf(s.toLowerCase())).compareTo(
                definedOrder.indexOf(s2.toLowerCase())));

        // Warning: hack ahead.
        // Have to flatten the set of sections and items (list of items) so the RecyclerView can easily deal with it
        sectionNamesAndItems = new ArrayList<>();
        // Example: {Selling: [a, b], Buying: [c]} in that order becomes ["Selling", a, b,
        // "Buying", c], and adapter positions index straight into this list.
        for (String sectionName : sectionNames) {
            sectionNamesAndItems.add(sectionName);
            ArrayList<Item> items = sectionNameToItems.get(sectionName);
            for (Item item : items) {
                sectionNamesAndItems.add(item);
            }
        }
        // The same list is stored in the field and returned, so subclasses can read either.
        return sectionNamesAndItems;
    }

    /**
     * Swaps the list for the no-items container; hideEmpty is the exact reverse.
     */
    protected void showEmpty() {
        noItemsContainer.setVisibility(View.VISIBLE);
        garageListView.setVisibility(View.GONE);
    }

    protected void hideEmpty() {
        noItemsContainer.setVisibility(View.GONE);
        garageListView.setVisibility(View.VISIBLE);
    }

    /**
     * The first call wraps the fragment's list in a new adapter. Later calls empty the adapter's
     * own list and copy the fragment's current list into it. An empty list shows the empty view
     * instead.
     */
    protected void setupList() {
        if (sectionNamesAndItems.size() > 0) {
            if (garageListAdapter == null) {
                garageListAdapter = new GarageListAdapter(getActivity(), sectionNamesAndItems);
            } else {
                garageListAdapter.clear();
                garageListAdapter.addAll(sectionNamesAndItems);
                garageListAdapter.notifyDataSetChanged();
            }
            // Sets the adapter only once, so the RecyclerView keeps the same adapter across
            // refreshes.
            if (garageListView.getAdapter() == null) {
                garageListView.setAdapter(garageListAdapter);
            }
        } else {
            showEmpty();
        }

        // Runs after both branches, so subclasses hear about every load, whether empty or not.
        onLoadedScreenInfo();
    }

    /**
     * No-op hook for subclasses, called at the end of every setupList.
     */
    protected void onLoadedScreenInfo() {
    }

    /**
     * Should return lowercase names, because section names are lowercased before indexOf looks
     * them up in this list.
     */
    protected abstract List<String> getSectionNameOrder();

    public class GarageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<Object> sectionNamesAndItems;
        private final LayoutInflater layoutInflater;
        /**
         * Read once at construction, so every menu, deal lookup and status in this adapter uses
         * the user id from that moment.
         */
        private final String currentUserId;
        private final int mCornerRad;

        public GarageListAdapter(Context context, ArrayList<Object> sectionNamesAndItems) {
            this.sectionNamesAndItems = sectionNamesAndItems;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currentUserId = getUserId();
            int CORNER_RADIUS = 7;
            // Converts 7 dp to pixels for the image corners; for example, a density of 2.0 gives
            // 14 pixels.
            mCornerRad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, BaseGarageFragment.this.getContext().getResources().getDisplayMetrics());
        }

        /**
         * Empties the adapter's own list. While that is still the same object as the fragment's
         * sectionNamesAndItems, the fragment's list is emptied too.
         */
        public void clear() {
            sectionNamesAndItems.clear();
            notifyDataSetChanged();
        }

        /**
         * The row is removed only through unwatchItem after the cancel succeeds, so a failed
         * cancel leaves the item listed. Errors whose text contains "Conflict" are dropped
         * silently; any other error shows its text in a dialog.
         */
        private void cancelOffer(final Item item, String buyerId, int lastOfferAmount, final int position) {

            Subscription cancelSub = itemService.cancelOffer(item.id, buyerId, lastOfferAmount)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> {
                                unwatchItem(item, position);
                            },
                            throwable -> {
                                String throwableString = throwable.toString();
                                if (!throwableString.contains("Conflict")) { // Since its not really an error state, otherwise the alert view will popup on conflict.
                                    DialogFactory.getInstance(getActivity())
                                            .createSimpleDialog(getResources().getString(R.string.error_string), throwableString).setButton(DialogFactory.BUTTON_POSITIVE, null, R.string.ok_string).show();
                                }
                            });
            composite.add(cancelSub);
        }

        /**
         * Removes the item by equality rather than by index, then notifies removal at the given
         * position. The error message is chosen when this method is called, from whether the user
         * purchased the item.
         */
        private void unwatchItem(final Item item, final int position) {

            Subscription subscription = itemService.unWatchItem(item.id).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            aVoid -> {
                                sectionNamesAndItems.remove(item);
                                garageListAdapter.notifyItemRemoved(position);
                                // Rebinds the rows from position onward so their click listeners
                                // pick up the shifted positions; without this, later menu actions
                                // would pass stale positions.
                                garageListAdapter.notifyItemRangeChanged(position,
                                        getItemCount());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BUYER_DID_UNWATCH_ITEM"));
                            },
                            ErrorAlertAction1.with(getActivity())
                                    .setMessage(item.userDidPurchase(getUserId()) ? R.string.error_cancel_and_close_item : R.string.error_unwatch_item)
                                    .build()
                    );
            composite.add(subscription);

        }

        /**
         * Follows the same removal pattern as unwatchItem, but deletes the item and broadcasts
         * SELLER_DID_DELETE_ITEM on success.
         */
        private void deleteItem(Item item, final int position) {
            Subscription deleteSubscription = itemService.deleteItem(item.id, "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            v -> {
                                sectionNamesAndItems.remove(item);
                                garageListAdapter.notifyItemRemoved(position);
                                garageListAdapter.notifyItemRangeChanged(position,
                                        getItemCount());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SELLER_DID_DELETE_ITEM"));
                            },
                            ErrorAlertAction1.with(getActivity()).setMessage(R.string.error_delete_item).build()
                    );
            composite.add(deleteSubscription);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder v = null;
            // getItemViewType only returns TITLE_VIEW or ITEM_VIEW, so the default branch, which
            // would return null, is never reached by the adapter's own types.
            switch (viewType) {
                case TITLE_VIEW: {
                    v = new TitleViewHolder(layoutInflater.inflate(R.layout.garage_text_row, parent, false));
                    break;
                }
                case ITEM_VIEW: {
                    v = new ItemViewHolder(layoutInflater.inflate(R.layout.garage_item_row, parent, false));
                    break;
                }
                default: {
                    break;
                }

            }
            return v;
        }

        /**
         * These are constant variables, which lets them serve as case labels above even though
         * they are declared further down.
         */
        private final int TITLE_VIEW = 0;
        private final int ITEM_VIEW = 1;

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Any holder that is not an ItemViewHolder is cast to TitleViewHolder; only these two
            // holder types are ever created.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.FillUI(position);
            } else {
                final TitleViewHolder obj = (TitleViewHolder) holder;
                obj.FillUI(position);
            }
        }

        @Override
        public int getItemCount() {
            return sectionNamesAndItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object object = sectionNamesAndItems.get(position);
            // Every String is a header, and any other element is treated as an item.
            return object instanceof String ? TITLE_VIEW : ITEM_VIEW;
        }

        /**
         * Both reason choices, indexes 0 and 1, lead to the same cancel request; the reason is not
         * sent, and index 2, the negative button, does nothing.
         */
        private void dialogMenuCancel(final Item itemTemp) {
            CharSequence[] options = {getResources().getString(R.string.cancel_list_unable),
                    getResources().getString(R.string.menu_cancel_not_expected),
                    getResources().getString(R.string.dialog_negative_button)};
            DialogFactory.getInstance(getActivity())
                    .createOptionsDialog(R.string.menu_cancel_why, options, (dialog, index) -> processCancelDeal(itemTemp, index)).show();
        }

        /**
         * Confirming prefers the deal in which the current user is the buyer and falls back to the
         * item's current deal. With neither, it shows an error alert instead of calling the
         * service.
         */
        private void dialogMenuFinalize(final Item itemTemp) {
            CharSequence[] options = {getResources().getString(R.string.dialog_finalize_close),
                    getResources().getString(R.string.dialog_negative_button)};
            DialogFactory.getInstance(getActivity())
                    .createOptionsDialog(R.string.dialog_finalize_text, options, (dialog, index) -> {
                        if (index == 0) {
                            Deal deal = itemTemp.dealWithBuyerId(currentUserId);
                            if (deal == null) {
                                deal = itemTemp.getCurrentDeal();
                            }
                            if (deal != null) {
                                processFinalizedDeal(itemTemp, deal);
                            } else {
                                showAlert(R.string.error_string, R.string.dialog_finalize_alert_error);
                            }
                        } //else do nothing
                    }).show();
        }

        /**
         * Uses the same deal lookup as the finalize dialog, but when no deal is found it closes
         * without any message.
         */
        private void dialogMenuCancelRelist(final Item itemTemp) {
            CharSequence[] options = {getResources().getString(R.string.cancel_list_unable),
                    getResources().getString(R.string.dialog_negative_button)};
            DialogFactory.getInstance(getActivity())
                    .createOptionsDialog(R.string.cancel_list_why, options, (dialog, index) -> {
                        if (index == 0) {
                            Deal deal = itemTemp.dealWithBuyerId(currentUserId);
                            if (deal == null) {
                                deal = itemTemp.getCurrentDeal();
                            }
                            if (deal != null) {
                                processCancelRealistDeal(itemTemp, deal);
                            }
                        } //else do nothing
                    }).show();
        }

        private void processCancelDeal(Item itemTemp, int index) {
            // Gates on the two reason options so that the negative button, index 2, sends nothing.
            if (index == 0 || index == 1) {
                // Uses the current user as the buyer id, so this cancels the user's own offer as a
                // buyer.
                Subscription cancelSubscription = itemService.cancelDeal(itemTemp.id, currentUserId,
                        new ActionRequest("cancel", currentUserId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    showAlert(R.string.success_string, R.string.menu_cancel_success_canceled);
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BUYER_DID_CANCEL_OFFER"));
                                }, ErrorAlertAction1.with(getActivity())
                                        .setMessage(R.string.error_cancel_offer)
                                        .build()
                        );
                composite.add(cancelSubscription);
            }
        }

        /**
         * Finalizes for the deal's buyer, with the request carrying the current user as the actor,
         * and broadcasts SELLER_DID_FINALIZE_SALE on success.
         */
        private void processFinalizedDeal(Item itemTemp, Deal deal) {
            itemService.finalizeDeal(itemTemp.id, deal.buyer.userId,
                    new ActionRequest("finalize", currentUserId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(aVoid -> {
                                showAlert(R.string.success_string, R.string.dialog_finalize_finalized);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SELLER_DID_FINALIZE_SALE"));
                            },
                            ErrorAlertAction1.with(getActivity())
                                    .setMessage(R.string.error_finalize)
                                    .build()
                    );
        }

        /**
         * Cancels the sale for the deal's buyer, not the current user, and broadcasts
         * SELLER_DID_CANCEL_SALE on success.
         */
        private void processCancelRealistDeal(Item itemTemp, Deal deal) {
            itemService.cancelDeal(itemTemp.id, deal.buyer.userId,
                    new ActionRequest("cancel", currentUserId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                                showAlert(R.string.success_string, R.string.cancel_sale_message);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SELLER_DID_CANCEL_SALE"));
                            },
                            ErrorAlertAction1.with(getActivity())
                                    .setMessage(R.string.error_cancel_sale)
                                    .build()
                    );
        }

        private class TitleViewHolder extends RecyclerView.ViewHolder {
            private TextView headerTextView;

            public TitleViewHolder(View itemView) {
                super(itemView);
                BindUI();
            }

            private void BindUI() {
                headerTextView = (TextView) itemView.findViewById(R.id.header_text_view);
            }

            /**
             * Sets the text only when the element really is a String, so a mismatched position
             * leaves the old header text in place.
             */
            public void FillUI(final int position) {
                Object titleText = sectionNamesAndItems.get(position);
                if (null != titleText && titleText instanceof String) {
                    headerTextView.setText(titleText.toString());
                }
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView itemImageView;
            private TextView titleTextView;
            private TextView statusTextView;

            private RelativeLayout itemCellView;
            private ImageView deleteButton;
            private LinearLayout actionablesContainer;
            private TextView relistButton;

            public ItemViewHolder(View itemView) {
                super(itemView);
                BindUI();
            }

            /**
             * Views are looked up once per holder and then reused across every bind of a recycled
             * row.
             */
            private void BindUI() {
                itemCellView = (RelativeLayout) itemView.findViewById(R.id.item_cell);
                itemImageView = (ImageView) itemView.findViewById(R.id.item_image_view);
                titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
                statusTextView = (TextView) itemView.findViewById(R.id.status_text_view);
                deleteButton = (ImageView) itemView.findViewById(R.id.img_options_overflow);
                actionablesContainer = (LinearLayout) itemView.findViewById(R.id.actionables_container);
                relistButton = (TextView) itemView.findViewById(R.id.relist_text_view);
            }

            /**
             * The item comes from the anchor view's tag, which FillUI sets. The menu holds no
             * entries when getMenuOptions returns null, and nothing is shown. The position is the
             * one captured at bind time.
             */
            private void showPopupMenu(View view, int position) {
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                final Item itemTemp = (Item) view.getTag();

                String[] menuItemList = itemTemp.getMenuOptions(getUserId());

                if (menuItemList != null) {
                    for (String menuTitle : itemTemp.getMenuOptions(getUserId())) {
                        popup.getMenu().add(menuTitle);
                    }

                    popup.setOnMenuItemClickListener(item -> {
                        // Matching is on the exact title text, so these literals must equal the
                        // strings that getMenuOptions produces. "Re-list" and unknown titles do
                        // nothing.
                        switch (item.getTitle().toString()) {

                            case "Cancel & re-list":
                                dialogMenuCancelRelist(itemTemp);
                                break;
                            case "Cancel offer & unwatch": // Cancels offer.
                                // Runs only when the current user has a deal as buyer; that deal's
                                // last offer amount is sent with the cancel.
                                Deal deal = itemTemp.dealWithBuyerId(currentUserId);
                                if (deal != null) {
                                    cancelOffer(itemTemp, currentUserId, deal.lastOfferAmount, position);
                                } //else do nothing
                                break;
                            case "Cancel offer":
                                dialogMenuCancel(itemTemp);
                                break;
                            case "Re-list":
                                break;
                            case "Finalize sale":
                                dialogMenuFinalize(itemTemp);
                                break;
                            case "Unwatch":
                                unwatchItem(itemTemp, position);
                                break;
                            case "Remove item":
                                // A buyer only unwatches the item, while the pending and selling
                                // modes delete it.
                                switch (itemTemp.soldItemMode(currentUserId)) {
                                    case BUYING:
                                        unwatchItem(itemTemp, position);
                                        return true;
                                    default: // Both for case PENDING & SELLING.
                                        deleteItem(itemTemp, position);
                                        return true;
                                }
                            default:
                                break;
                        }
                        return true;
                    });
                    popup.show();
                }
            }

            public void FillUI(final int position) {
                // Every view is reset here because holders are recycled; a row that skipped this
                // would show the previous item's image, visibility or text.
                final Item item = (Item) sectionNamesAndItems.get(position);
                itemCellView.setVisibility(View.VISIBLE);
                itemImageView.setImageDrawable(null);
                itemImageView.setVisibility(View.VISIBLE);

                // The layout width in pixels is used as the square size requested through
                // getImageUrl and as the target size of the image load.
                width = itemImageView.getLayoutParams().width;

                ImageUtility
                        .getInstance()
                        .loadImage(item.getImageUrl(width, 0), ImageUtility.IMAGE_TYPE.URL, R.drawable
                                .drawable_image_placeholder, width, width, mCornerRad, itemImageView);

                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(item.buyingViewTitle(currentUserId, item.owner));

                statusTextView.setVisibility(View.VISIBLE);
                String statusText = item.statusForUser(currentUserId);
                statusTextView.setText(statusText);

                // relist button and title visibility depend on the status
                contentButtonAndTextView(position, item, statusText);

                deleteButton.setTag(item);

                deleteButton.setOnClickListener(view -> showPopupMenu(view, position));

                // Clears the previous binding's actionable views; otherwise a recycled row would
                // pile new actionables on top of old ones.
                actionablesContainer.removeAllViews();

                List<LightUser> watchers = item.watchers;
                // Inflates one row per actionable, each with its own click handler. With an empty
                // list the container is hidden entirely.
                if (item.actionables.size() > 0) {
                    for (Actionable actionable : item.actionables) {
                        View actionableView = layoutInflater.inflate(R.layout.actionable, null, false);
                        TextView actionableTextView = (TextView) actionableView.findViewById(R.id.actionable_text_view);
                        actionableTextView.setText(actionable.getOverview(watchers));
                        actionableView.setOnClickListener(new DidClickActionable(actionable, item));
                        actionablesContainer.addView(actionableView);
                    }
                    actionablesContainer.setVisibility(View.VISIBLE);
                } else {
                    actionablesContainer.setVisibility(View.GONE);
                }

                itemView.setTag(item);
                // Users in a private chat open the transaction for their own deal or the current
                // deal. Everyone else, or a chat with no deal at all, opens the item screen.
                itemView.setOnClickListener(v -> {
                    Item item1 = (Item) v.getTag();
                    if (item1.userIsInPrivateChat(currentUserId)) {
                        Deal deal = item1.dealWithBuyerId(currentUserId);
                        if (deal == null) {
                            deal = item1.getCurrentDeal();
                        }

                        if (deal != null) {
                            loadTransaction(item, deal);
                        } else {
                            loadItemActivity(item1, false);
                        }
                    } else {
                        loadItemActivity(item1, false);
                    }
                });
            }

            /**
             * A status of "Expired", in any case, hides the title and shows a relist button, while
             * "Removed" shows a button that explains the removal. Any other status, including null
             * or empty, hides the button with INVISIBLE so it keeps its space and shows the title.
             */
            private void contentButtonAndTextView(int position, final Item item, String statusText) {
                if (statusText != null && !statusText.isEmpty()) {
                    if (statusText.equalsIgnoreCase(EXPIRED)) {
                        titleTextView.setVisibility(View.GONE);
                        relistButton.setVisibility(View.VISIBLE);
                        relistButton.setText(R.string.string_relist);
                        relistButton.setTag(item);

                        relistButton.setOnClickListener(v -> {
                            final Item item1 = (Item) v.getTag();
                            // Relists the item held in the button's tag, set just above, rather
                            // than relying on the captured item.
                            Subscription relistSub = itemService.relistItem(item1.id,
                                    new ActionRequest("relist", currentUserId))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())

                                    .subscribe(aVoid -> {
                                                // On success it marks the item at the bound position
                                                // as for sale, restores the title and re-reads the
                                                // status text. Errors are ignored, so a failed
                                                // relist leaves the row unchanged.
                                                Item item2 = (Item) sectionNamesAndItems.get(position);
                                                item2.state = getResources().getString(R.string.string_for_sale);
                                                relistButton.setVisibility(View.INVISIBLE);
                                                titleTextView.setVisibility(View.VISIBLE);
                                                statusTextView.setText(item1.statusForUser(currentUserId));
                                            },
                                            throwable -> {
                                            });
                            composite.add(relistSub);
                        });
                    } else {
                        if (statusText.equalsIgnoreCase(REMOVED)) {
                            titleTextView.setVisibility(View.GONE);
                            relistButton.setVisibility(View.VISIBLE);
                            relistButton.setText(R.string.dialog_removed_header);
                            // Opens an explanation dialog whose positive button opens the help
                            // page in a browser, while the negative button only closes the dialog.
                            relistButton.setOnClickListener(v -> {
                                DialogFactory.getInstance(getActivity())
                                        .createSimpleDialog(R.string.dialog_removed_header, R.string.dialog_removed_text)
                                        .setButton(DialogFactory.BUTTON_NEGATIVE, null, R.string.dialog_negative_button)
                                        .setButton(DialogFactory.BUTTON_POSITIVE, (dialog, which) ->
                                                        loadUrlInNewBrowser("http://help.example/hc/en-us/articles/203087445-Why-was-my-item-removed-"), R.string.dialog_removed_learn_more)
                                        .show();
                            });
                        } else {
                            relistButton.setVisibility(View.INVISIBLE);
                            titleTextView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    relistButton.setVisibility(View.INVISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Appends to the adapter's own list and refreshes everything; setupList calls clear first,
         * so this replaces the contents.
         */
        public void addAll(ArrayList<Object> sectionNamesAndItems) {
            this.sectionNamesAndItems.addAll(sectionNamesAndItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Handles a tap on one actionable row. Only actionables whose type starts with "offers" do
     * anything: they open the transaction for the deal of the actionable's buyer. When that buyer
     * has no deal, the tap is ignored.
     */
    private class DidClickActionable implements View.OnClickListener {
        private final Actionable actionable;
        private Item item;

        private DidClickActionable(Actionable actionable, Item item) {
            this.actionable = actionable;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (actionable.type.startsWith("offers")) {

                Deal deal = item.dealWithBuyerId(actionable.meta.buyerId);

                if (deal != null) {
                    loadTransaction(item, deal);
                }
            }
        }
    }
}
