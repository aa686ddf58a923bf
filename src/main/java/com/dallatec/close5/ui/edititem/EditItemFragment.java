/*
 * Lets the user edit an existing listing: price through a custom numeric keypad, description,
 * photos in a swipeable pager, and location, plus marking it sold or removing it. The fragment is
 * the view half of EditItemViewModel. onAttach creates the model, onCreate hands it the parcelable
 * item from the arguments, and onViewCreated wires listeners and the keypad before calling
 * loadData. The model then calls back through the EditItemView methods to fill fields, show
 * dialogs and navigate. Results from the location picker and the photo editor return through
 * onActivityResult and set the model's dirty flags; saving goes through the menu's save action or
 * the save/notify dialogs, which call saveItem.
 */
package com.dallatec.close5.ui.edititem;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Close5Constants;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.adapter.ItemPhotosViewPagerAdapter;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.fragment.LocationSearchFragment;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosActivity;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.utils.NavigationUtils;
import com.dallatec.close5.view.DialogFactory;
import com.dallatec.close5.view.numericcustomkeyboard.NumericKeyboardCardViewModel;
import com.kahuna.sdk.Kahuna;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class EditItemFragment extends BaseFragmentV2
        implements View.OnClickListener, EditItemViewModel.EditItemView {
    /**
     * These three values equal the positions of the options array built in onRemoveItem, so the
     * dialog's `which` index can be compared with them directly in gaTrackEditAdEvent and
     * getSoldLabel.
     */
    public static final int LABEL_SOLD_ON_C5 = 0;

    public static final int LABEL_SOLD_ELSEWHERE = 1;

    public static final int LABEL_COUDLNT_SELL = 2;

    public static final String TAG = "EditItemFragment";

    private EditText descriptionEditText;

    private CircleIndicator circleIndicator;

    private ProgressDialog progressDialog;

    private ViewPager viewPager;

    private ItemPhotosViewPagerAdapter viewPagerAdapter;

    private TextView priceTextView;

    private TextView markAsSoldButton;

    private TextView removeButton;

    private TextView locationTextView;

    private CardView locationContainer;

    /**
     * Read by onPrepareOptionsMenu to show or hide the save action; it starts true and showDoneBtn
     * is the only place that sets it, always to true.
     */
    private boolean shouldShowDoneButton = true;

    /**
     * Created in setCustomKeyboard during onViewCreated, so onBackButtonPressed, setPrice,
     * minPriceSwitchOn and the min-price setters all need the view to have been created first.
     */
    private NumericKeyboardCardViewModel numericKeyboardCardViewModel;

    private EditItemViewModel editItemViewModel;

    /**
     * Filled by the injection call in onCreate, which has to run before GATracker.screenView uses
     * it there.
     */
    @Inject
    ScreenViewDispatch screenDispatch;

    /**
     * Set from the host context in onAttach; the cast is what makes attaching fail for a host that
     * does not implement the listener.
     */
    private LocationSearchFragment.LocationFragmentListener locationListener;

    /**
     * The arguments are copied into a fresh Bundle, so the caller's own bundle object is not the
     * one stored on the fragment.
     */
    public static EditItemFragment newInstance(Bundle args) {
        EditItemFragment fragment = new EditItemFragment();
        Bundle bundle = new Bundle(args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of the wrong type throws ClassCastException, which is rethrown as
        // IllegalArgumentException. Creating the view model here guarantees it exists before
        // onCreate calls init on it.
        try {
            locationListener = (LocationSearchFragment.LocationFragmentListener) context;
            editItemViewModel = new EditItemViewModel(this);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("Activity must implement EditItemListener interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        setHasOptionsMenu(true);
        GATracker.screenView(screenDispatch, "ManageAd");
        // The arguments must carry an item under "item_key"; init has to run before onViewCreated,
        // because setListeners reads getItem() and loadData works on that item.
        editItemViewModel.init((Close5Item) getArguments().getParcelable("item_key"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_item, container, false);

        priceTextView = (TextView) rootView.findViewById(R.id.price_edit_text_id);
        descriptionEditText = (EditText) rootView.findViewById(R.id.description_edit_text);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        circleIndicator = (CircleIndicator) rootView.findViewById(R.id.images_viewpager_indicator);
        removeButton = (TextView) rootView.findViewById(R.id.item_remove_text_view);
        markAsSoldButton = (TextView) rootView.findViewById(R.id.item_mark_as_sold_text_view);
        locationTextView = (TextView) rootView.findViewById(R.id.location_text_edit_item);
        locationContainer = (CardView) rootView.findViewById(R.id.location_container);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: listeners read the initialised item, and the keypad model must exist
        // before loadData, since view callbacks such as setPrice and setMinPrice reach
        // numericKeyboardCardViewModel.
        setListeners();
        setCustomKeyboard(view);
        editItemViewModel.loadData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and a non-null intent are checked, not the result code; the chosen
        // location comes back as a Serializable under "itemLocationResult".
        if (requestCode == Close5Constants.REQUEST_UPDATE_ITEM_LOCATION && data != null) {
            Close5Location itemLocation = (Close5Location) data.getExtras().getSerializable("itemLocationResult");
            if (itemLocation != null) {
                ((BaseActivity) getActivity()).dispatchEvent("AdEditLocation", "ManageAd");
                // Marks the item info dirty, shows the new name at once, and copies name, latitude
                // and longitude into the model.
                editItemViewModel.setItemInfoAreDirtyValue(true);
                locationTextView.setText(itemLocation.getLocationName());
                editItemViewModel.setItemLocation(itemLocation.getLocationName(),itemLocation.getLatitude(),
                        itemLocation.getLongitude());
            }
        }

        if (requestCode == CaptureEditPhotosActivity.EDIT_IMAGES_REQUEST_CODE && data != null) {
            ArrayList<ImageHolder> initialList = data.getExtras().
                    getParcelableArrayList("image_holders");

            // The adapter's holders are replaced, and the image order marked dirty, only when the
            // returned list differs from what is shown; an unchanged list leaves both alone.
            if (!areSameImageHolders(initialList, viewPagerAdapter.getCurrentImageHolders())) {
                viewPagerAdapter.updateImageHolders(
                        data.getExtras().getParcelableArrayList("image_holders"));
                editItemViewModel.setImagesOrderIsDirty(true);
            }
        }
    }

    /**
     * Returns true only when the sizes match and, at every index, both holders have an
     * imageUniqueId, the ids are equal, and the new holder has no non-empty local path. Since &&
     * binds tighter than ||, the path test is its own condition. Example: new [A, B] against
     * current [B, A] fails at index 0 with false; a new holder carrying a path also gives false
     * even when its id matches.
     */
    private boolean areSameImageHolders(ArrayList<ImageHolder> newImageHolders,
                                        List<ImageHolder> currentImageHolders) {
        if (newImageHolders.size() == currentImageHolders.size()) {
            for (int i = 0; i < newImageHolders.size(); i++) {
                if (newImageHolders.get(i).imageUniqueId == null
                        || currentImageHolders.get(i).imageUniqueId == null
                        || !newImageHolders.get(i).imageUniqueId.getId().equals(currentImageHolders.get(i).imageUniqueId.getId())
                        || newImageHolders.get(i).path != null && !newImageHolders.get(i).path.isEmpty()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        GATracker.setCurrentScreen(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the model so it can act on its own state while the fragment is not
        // visible.
        editItemViewModel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        editItemViewModel = null;
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
    }

    public boolean onBackButtonPressed() {
        // An open keypad takes the back press and is closed first; otherwise the model decides,
        // and its return value tells the host whether the press was consumed.
        if (numericKeyboardCardViewModel.isOpen()) {
            numericKeyboardCardViewModel.closeView(null);
            return true;
        }
        return editItemViewModel.onBackButtonPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_item, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is rebuilt on invalidateOptionsMenu, so showDoneBtn changes take effect here.
        MenuItem doneItem = menu.findItem(R.id.action_save_item);
        doneItem.setVisible(shouldShowDoneButton);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_save_item:
                editItemViewModel.onUserDone();
                break;
        }
        // True is returned for every item, including ones not handled by the switch, so each
        // selection counts as consumed.
        return true;
    }

    private void setListeners() {
        // The remove button passes the item's current sold state; an item that is already sold
        // never shows the mark-as-sold button.
        removeButton.setOnClickListener(v -> onRemoveItem(editItemViewModel.getItem().isSold()));
        markAsSoldButton.setOnClickListener(v -> onMarkAsSoldClick());
        markAsSoldButton.setVisibility(editItemViewModel.getItem().isSold() ? View.GONE : View.VISIBLE);
        locationContainer.setOnClickListener(v -> launchUpdateLocation());
    }

    private void onMarkAsSoldClick() {
        // Confirming hides the button at once, records the events and asks the model to mark the
        // item sold; if that fails, onErrorMarkAsSold makes the button visible again. Cancelling
        // only logs an event.
        DialogFactory.getInstance(getActivity())
                .createSimpleDialog(R.string.mark_as_sold, R.string.marks_as_sold_text_info)
                .setButton(1, (dialog, which) -> {
                    markAsSoldButton.setVisibility(View.GONE);
                    GATracker.dispatchEvent(courier, "R2BBidSold", "ManageAd");
                    Apptentive.engage(getActivity(), "MarkAsSold");
                    editItemViewModel.markAsSoldItem();
                }, R.string.mark_as_sold)
                .setButton(2, (dialog, which) -> {
                    ((BaseActivity) getActivity()).dispatchEvent("R2BBidDismiss", "R2BBidReview", "EditPage");
                }, R.string.cancel_string)
                .show();
    }

    private void onEditPhotosClicked() {
        // These are the adapter's own holder objects, so clearing url on any holder with a
        // non-empty local path changes the pager's data in place before a copy of the list is sent
        // to the photo editor.
        for (ImageHolder mImageHolder : viewPagerAdapter.getCurrentImageHolders()) {
            if (mImageHolder.path != null && !mImageHolder.path.isEmpty()) {//photos with a local path drop their url
                mImageHolder.url = null;
            }
        }
        CaptureEditPhotosActivity.startActivityForResult(this,
                new ArrayList<ImageHolder>(viewPagerAdapter.getCurrentImageHolders()));
        editItemViewModel.gaTrackPhotosClicked();
    }


    private void setCustomKeyboard(View rootView) {

        // The price field is driven by the custom keypad, so gaining focus hides the system soft
        // keyboard instead of letting it appear.
        priceTextView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(priceTextView.getWindowToken(), 0);
            }
        });

        priceTextView.setOnClickListener(view -> {
            // The keypad emits the entered text, which is parsed and stored in the model before
            // formatting. Example: "25" becomes 25 in the model, then "$25", then the minimum-of
            // prefix plus "$25" if the min-price switch is on. Any error, such as a non-numeric
            // string failing Integer.parseInt or no price being entered, reaches the empty error
            // handler and leaves the text unchanged.
            if (!numericKeyboardCardViewModel.isOpen()) {
                numericKeyboardCardViewModel
                        .open(null)
                        .map((s) -> {
                            editItemViewModel.setItemPrice(Integer.parseInt(s));
                            ((BaseActivity) getActivity()).dispatchEvent("AdEditPrice", "ManageAd");
                            return s;
                        })
                        .map(priceLogic())
                        .map(offerAmountLogic())
                        .subscribe((s) -> priceTextView.setText(s), throwable -> {
                            //no price pressed for numeric pad
                        });

            }
        });

        descriptionEditText.setOnClickListener(v -> ((BaseActivity) getActivity()).dispatchEvent("AdEditDetail",
                "ManageAd"));


        // The keypad wraps the card view found in the layout, starts from 0, and its cancel
        // callback only logs an event.
        numericKeyboardCardViewModel = new NumericKeyboardCardViewModel(
                (NumericKeyboardCardViewModel.NumericKeyboardCardView) rootView.findViewById(R.id
                        .numeric_keyboard_card_view), 0, () -> {
            ((BaseActivity) getActivity()).dispatchEvent("R2SBidCancel", "R2SBid");
        });
    }

    @Override
    public String getDescriptionEditText() {
        return descriptionEditText.getText().toString();
    }


    @Override
    public void setDescriptionEditText(String description) {
        descriptionEditText.setText(description);
    }


    @Override
    public void setImageUrls(List<ImageHolder> imageUrls, CompositeSubscription subscriptions) {
        // Only a non-empty list builds the pager adapter; a null or empty list leaves
        // viewPagerAdapter as it was.
        if (imageUrls != null && imageUrls.size() > 0) {
            loadPagerImages(imageUrls);
        }
    }
    private void loadPagerImages(List<ImageHolder> imageUrls) {
        // The fragment is passed to the adapter as its click listener, and onClick routes clicks
        // on R.id.container to the photo editor.
        viewPagerAdapter = new ItemPhotosViewPagerAdapter(imageUrls, getContext(), this);
        // The same list is handed to the model as its initial image state.
        editItemViewModel.setInitialStateHolders(imageUrls);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.view_pager_margin));
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        circleIndicator.setViewPager(viewPager);
    }


    @Override
    public List<ImageHolder> getItemImageHolders() {
        return viewPagerAdapter.getCurrentImageHolders();
    }


    @Override
    public void setPrice(String price) {
            // The keypad is updated first so it matches the shown value; the text then goes
            // through the same formatting chain as a price typed on the keypad.
            numericKeyboardCardViewModel.setPrice(price);
            Observable.just(price)
                    .map(priceLogic())
                    .map(offerAmountLogic())
                    .subscribe((value) -> {
                        priceTextView.setText(value);
                    });
    }

    @NonNull
    private Func1<String, String> priceLogic() {
        // "0" maps to "Free", "-1" or an already formatted "Best Offer" to "Best Offer", and
        // anything else gets a dollar sign, so "40" becomes "$40".
        return (price) -> {
            if (price.equals("0")) {
                return "Free";
            } else if (price.equals("-1") || price.equals("Best Offer")) {
                return "Best Offer";
            } else {
                return "$" + price;
            }
        };
    }


    private Func1<? super String, String> offerAmountLogic() {
        // With the min-price switch on, every value except "Free" gets the minimum-of prefix,
        // including "Best Offer"; with it off, the value passes through untouched.
        return s -> (minPriceSwitchOn() && !s.equals("Free")) ? getActivity().getString(R.string.minimum_of) +
                s : s;
    }

    @Override
    public void markAsSoldNavigate() {
        NavigationUtils.launchSoldScreen(getActivity());
        Kahuna.getInstance().trackEvent("finalize sale");
    }

    @Override
    public boolean minPriceSwitchOn() {
        return numericKeyboardCardViewModel.minPriceSwitchOn();
    }

    @Override
    public void setMinPrice(Integer minOffer) {
        numericKeyboardCardViewModel.setMinPrice(minOffer);
    }

    @Override
    public void showDoneBtn() {
        // Setting the flag and then invalidating the menu makes onPrepareOptionsMenu run again and
        // show the save action.
        shouldShowDoneButton = true;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void setMinPriceToggle(boolean state) {
        numericKeyboardCardViewModel.setMinOfferSwitch(state);
    }

    @Override
    public void hideKeyboard() {
        Utils.hideKeyboard(getContext(), getView());
    }

    @Override
    public void showProgressDialog() {
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(
                    getContext(),
                    getString(R.string.item_update_title),
                    getString(R.string.item_update_message)
            );
        }
    }

    @Override
    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showUpdateError(Throwable throwable) {
        // The alert needs a live activity, so it is skipped while detached or finishing. An update
        // error also dismisses the progress dialog; a delete error does not.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ErrorAlertAction1.with(getActivity())
                    .setMessage(R.string.error_updating_item)
                    .build().call(throwable);
            cancelProgressDialog();
        }
    }

    @Override
    public void showDeleteError(Throwable throwable) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ErrorAlertAction1.with(getActivity())
                    .setMessage(R.string.error_delete_item)
                    .build().call(throwable);
        }
    }

    @Override
    public void askIfShouldNotify() {
        // Both buttons save: the first asks the model to notify, the second saves without
        // notifying.
        Utils.buildAlertDialog(
                getActivity(),
                getActivity().getString(R.string.edit_item_title),
                getActivity().getString(R.string.edit_item_notify_watcher),
                getActivity().getString(R.string.notify),
                getActivity().getString(R.string.just_save),
                (dialog, which) -> editItemViewModel.saveItem(true),
                (dialog, which) -> editItemViewModel.saveItem(false)).show();
    }

    @Override
    public void askIfShouldSave() {
        // Saving here never notifies. Discarding clears both dirty flags before the back press, so
        // that press is handled with no pending changes recorded.
        Utils.buildAlertDialog(
                getActivity(),
                getActivity().getString(R.string.edit_item_title),
                getActivity().getString(R.string.save_changes),
                getActivity().getString(R.string.save),
                getActivity().getString(R.string.discard),
                (dialog, which) -> editItemViewModel.saveItem(false),
                (dialog, which) -> {
                    //Lets reset the state of the changes.
                    editItemViewModel.setItemInfoAreDirtyValue(false);
                    editItemViewModel.setImagesOrderIsDirty(false);
                    getActivity().onBackPressed();
                }).show();
    }

    @Override
    public void onRemoveItem(boolean isWasMarkAsSold) {
        GATracker.dispatchEvent(courier, "EditRemoveBegin", "ManageAd");
        // The option order matches the LABEL constants; the chosen index is forwarded, with false
        // always passed as the sold flag.
        String[] arrayOptions = {"Sold on Close5", "Sold elsewhere", "Could not sell this item"};
        DialogFactory.getInstance(getActivity())
                .createOptionsDialog(R.string.item_sold_dialog_text, arrayOptions,
                        (dialog, which) -> launchRemoveDialog(false, which))
                .setButton(1, (dialog, which) -> {/* Nothing to do */},
                        R.string.cancel_string).show();
    }

    private void gaTrackEditAdEvent(int which) {

        // Sold-on-Close5 logs its own event; the other choices log AdEditRemove with the label
        // from getSoldLabel.
        if (which == LABEL_SOLD_ON_C5) {
            GATracker.dispatchEvent(courier, "R2BBidSold", "SoldOnClose5", "R2BBid");

        } else {
            GATracker.dispatchEvent(courier, "AdEditRemove",
                    "ManageAd",
                    getSoldLabel(which));
        }
    }

    @Nullable
    private String getSoldLabel (int which) {
        // Indexes outside 0 to 2 give null; the cancel path of launchRemoveDialog then uses "Sold"
        // instead.
        String soldLabel = null;
        switch (which) {
            case LABEL_SOLD_ON_C5:
                soldLabel = "SoldOnClose5";
                break;
            case LABEL_SOLD_ELSEWHERE:
                soldLabel = "SoldElsewhere";
                break;
            case LABEL_COUDLNT_SELL:
                soldLabel = "CouldntSell";
                break;
        }
        return soldLabel;
    }

    private void launchRemoveDialog(boolean isWasMarkAsSold, int which) {
        DialogFactory.getInstance(getActivity())
                .createSimpleDialog(R.string.confirm_removal, R.string.remove_confirmation_text)
                .setButton(1, (dialogInterface, i) -> {
                    // The removal is logged only once it is confirmed, and then the model removes
                    // the item.
                    gaTrackEditAdEvent(which);
                    editItemViewModel.removeItem();
                }, R.string.edit_item_remove_opt1)
                .setButton(2, (dialogInterface, i) -> {
                    GATracker.dispatchEvent(courier, "AdRemoveCancel",
                            "ManageAd", getSoldLabel(which) != null ? getSoldLabel(which) : "Sold");
                }, R.string.cancel_string)
                .show();
    }

    @Override
    public void pressBack() {
        getActivity().onBackPressed();
    }

    @Override
    public int getImagesWidth() {
        // Images are sized to the full screen width.
        return Utils.getScreenWidth();
    }

    @Override
    public void setLocationName(String locationName) {
        locationTextView.setText(locationName);
        // Showing a new location name also brings back the save action.
        showDoneBtn();
    }

    @Override
    public void onErrorMarkAsSold() {
        Toast.makeText(getActivity(), R.string.mark_as_sold_error_text, Toast.LENGTH_SHORT)
                .show();
        // Shows again the button that the mark-as-sold confirmation hid.
        markAsSoldButton.setVisibility(View.VISIBLE);
    }

    private void launchUpdateLocation() {
        Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
        // The picker is told it was opened from this screen and is given the current location; its
        // answer comes back to onActivityResult under REQUEST_UPDATE_ITEM_LOCATION.
        intent.putExtra("fromEditItem", true);
        intent.putExtra("itemLocationRequest", editItemViewModel.getItemLocation());
        startActivityForResult(intent, Close5Constants.REQUEST_UPDATE_ITEM_LOCATION);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the pager's R.id.container open the photo editor; clicks on any other view id
        // are ignored.
        switch (v.getId()) {
            case R.id.container:
                onEditPhotosClicked();
                break;
        }
    }
}
