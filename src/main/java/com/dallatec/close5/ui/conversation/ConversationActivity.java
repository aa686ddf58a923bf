/*
 * Shows the conversations screen for one item: a header with the item's price and image, a
 * ConversationFragment in a container, and a button that opens a mark-as-sold bottom sheet.
 * Callers open it through startActivity, which packs the item and user id into the intent.
 * onCreate injects the repository, reads those extras, adds the fragment only on first creation,
 * then fills the header and wires clicks. Mark-as-sold requests go through ConversationRepository,
 * and their subscriptions are kept in one CompositeSubscription that onDestroy clears.
 */
package com.dallatec.close5.ui.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.conversation.Success;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.utils.NavigationUtils;
import com.dallatec.close5.utils.RxHelpers;
import com.dallatec.close5.utils.image.RoundedCornersTransformation;
import com.kahuna.sdk.Kahuna;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class ConversationActivity extends BaseActivity implements View.OnClickListener {

    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private TextView markAsSoldButton;
    private TextView itemPrice;
    private ImageView itemImageView;
    /**
     * Both are read from the launching intent in initMembers, and item must be non-null before
     * onCreate builds the fragment metadata and the header.
     */
    private Close5Item item;
    private String userId;

    @Inject
    ConversationRepository conversationRepository;


    /**
     * Keys shared by startActivity, which writes them, and initMembers, which reads them; changing
     * only one leaves item or userId null.
     */
    private static final String USER_ID_EXTRA = "userID";
    private static final String ITEM_EXTRA = "item";

    public static void startActivity(final Close5Item item, final String userId, final Activity caller) {
        final Intent intent = new Intent(caller, ConversationActivity.class);
        intent.putExtra(ConversationActivity.ITEM_EXTRA, item);
        intent.putExtra(ConversationActivity.USER_ID_EXTRA, userId);
        caller.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first, so conversationRepository is set before any click can reach
        // markAsSold.
        Close5Application.getApp().getDataComponents().inject(this);
        this.setContentView(R.layout.activity_replies);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        final Toolbar toolbar = bindViews();


        // Extras must be read before the fragment block and bindViewsData, because both
        // dereference item.
        initMembers();

        // On recreation the fragment manager restores the fragment that was already added, so
        // adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            Bundle pageMetaData = new Bundle();
            pageMetaData.putString("user_id", userId);
            pageMetaData.putString("item_id", item.getItemId());

            ConversationFragment fragment = ConversationFragment.newInstance("item_screen", pageMetaData);

            this.getSupportFragmentManager().beginTransaction()
                    .add(R.id.itemConversationContainer, fragment).commit();
        }
        bindViewsData();
        initToolbar(toolbar);
        initOnClicks();
    }

    private Toolbar bindViews() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        markAsSoldButton = (TextView) findViewById(R.id.mark_as_sold_btn_id);
        itemPrice = (TextView) findViewById(R.id.item_price_id);
        itemImageView = (ImageView) findViewById(R.id.item_image_id);
        return toolbar;
    }

    private void bindViewsData() {
        itemPrice.setText(Utils.getPriceTextForViewItem(item));
        // A URL that fails Utils.isValidURL is dropped, so Glide loads the bordered placeholder
        // drawable instead.
        String itemImageUrl = item.getImageUrl(0, 0);
        if (!Utils.isValidURL(itemImageUrl)) {
            itemImageUrl = null;
        }
        // The corner radius is 3dp converted to pixels and rounded; if convertDpToPixel(3F)
        // returns 7.5, the radius is 8 px.
        Glide.with(this)
                .load(itemImageUrl != null ? itemImageUrl : Integer.valueOf(R.drawable.drawable_image_placeholder_with_borders))
                .bitmapTransform(new RoundedCornersTransformation(this, Math.round(Utils.convertDpToPixel(3F)), 1))
                .into(itemImageView);
    }

    private void initMembers() {
        userId = getIntent().getStringExtra(USER_ID_EXTRA);
        item = getIntent().getParcelableExtra(ITEM_EXTRA);
    }

    private void initToolbar(final Toolbar toolbar) {
        // With no toolbar view the default action bar stays; with one, the title is blanked and
        // the up arrow is enabled, and onOptionsItemSelected maps that arrow to back.
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();

                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void initOnClicks() {
        // Tapping either the image or the price opens the detail screen for the same item.
        itemImageView.setOnClickListener(view -> ItemDetailActivity.loadItemActivity(item, null, false, ConversationActivity.this));
        itemPrice.setOnClickListener(view -> ItemDetailActivity.loadItemActivity(item, null, false, ConversationActivity.this));
        markAsSoldButton.setOnClickListener(v -> {
            dispatchEvent("R2BBidSold", "R2BBidReview", "MessagePage");
            BottomSheetDialogFragment dialogFragment = new MarkAsSoldBottomSheetDialogFragment();
            // markAsSold uses this same tag to find the sheet again and show its loader.
            dialogFragment.show(getSupportFragmentManager(), "MarkAsSoldBottomSheetDialogFragment::TAG");

        });
    }

    @Override
    public void onClick(final View v) {
        // Only the try_again_button id starts markAsSold; every other id is ignored.
        switch (v.getId()) {
        case R.id.try_again_button:
            markAsSold();
            break;
        default:
            // do nothing...
            break;
        }
    }

    private void markAsSold() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("MarkAsSoldBottomSheetDialogFragment::TAG");
        // The loader appears only if a sheet is still registered under the tag, but the request is
        // sent either way.
        if(fragment != null && fragment instanceof MarkAsSoldBottomSheetDialogFragment) {
            ((MarkAsSoldBottomSheetDialogFragment)fragment).showLoader();
        }

        // Errors are turned into a new Success, so the subscriber always gets a value. If ok is
        // false, one retry is sent; otherwise the sold screen opens and a "finalize sale" event is
        // tracked.
        compositeSubscription.add(conversationRepository.markItemAsSold(this.item.getItemId())
                .compose(RxHelpers.IOAndIOSchedulers())
                .onErrorReturn(throwable -> {
                    return new Success();
                })
                .subscribe(success -> {
                    if(!success.ok){
                        retryMarkAsSold();
                    }else {
                        NavigationUtils.launchSoldScreen(this);
                        Kahuna.getInstance().trackEvent("finalize sale");
                    }
                }));
    }

    private void retryMarkAsSold(){
        // Nothing checks the retry's result. An error is logged and then replaced by null, so it
        // never reaches the subscriber.
        this.compositeSubscription.add(conversationRepository.markItemAsSold(this.item.getItemId())
                .doOnError(throwable -> Log.e("ConversationActivity","retryMarkAsSold," + throwable))
                .onErrorReturn(throwable -> null)
                .subscribe());
    }

    @Override
    protected void onDestroy() {
        // Clearing unsubscribes any pending requests, so their callbacks cannot launch the sold
        // screen from a destroyed activity.
        compositeSubscription.clear();
        super.onDestroy();
    }

    public void showMarkSoldButton(boolean show){
        // The view stays null until bindViews runs, so earlier calls are ignored.
        if(this.markAsSoldButton != null){
            this.markAsSoldButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

}
