/*
 * Shows the public comments on one listed item in a RecyclerView and lets the item's owner delete
 * delivered comments. On each resume the item is read from the launching intent and loaded once,
 * either by fetching the full item first or by fetching its parsed comments directly. While the
 * item can still take comments, a ten-second poll refreshes the rows. The fields item, itemId,
 * readOnly and screenViewDispatched are shared between the main thread and the background work in
 * getComments. onPause cancels both the poll and the load, and onResume starts them again.
 */
package com.dallatec.close5.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.adapter.CommentListAdapter;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.Comment;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.base.BaseActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the Observer that receives poll results through onNext and as the adapter's listener for
 * delete requests and user lookups.
 */
public class ItemCommentsActivity extends BaseActivity implements CommentListAdapter.CommentInteractionsListener, Observer<ArrayList<Comment>> {

    private CommentListAdapter commentListAdapter;

    private RecyclerView commentsListView;

    @Inject
    Context context;

    /**
     * True for items no longer for sale, expired, removed or sold. While it is true, startPolling
     * returns at once and setCommentScreenMode enables the adapter footer. It starts true in
     * onCreate, and onResume or getComments recompute it.
     */
    private boolean readOnly;

    @Inject
    SharedPreferences preferences;

    @Inject
    AuthProvider authProvider;

    private Close5Item item;

    /**
     * Refreshed from the current item before each comments request; removeComment sends it with
     * the comment id.
     */
    String itemId;

    private RelativeLayout noCommentsContainer;

    @Inject
    ObjectMapper mapper;

    private LinearLayoutManager layoutManager;

    /**
     * subscription holds the poll stream and loadSubscription holds the one-shot load, so onPause
     * can cancel each one.
     */
    private Subscription subscription;

    private Subscription loadSubscription;

    /**
     * Reset on each resume, so getComments reports the screen once per visit.
     */
    private boolean screenViewDispatched;

    @Inject
    EventCourier courier;

    @Inject
    ItemService service;

    @Inject
    ScreenViewDispatch screenViewDispatch;

    /**
     * Captured once in onCreate; tryToEraseComment compares it with the item owner's id.
     */
    private String userId;

    // A failed load shows the empty placeholder
    public Action1<Throwable> onError = e -> {
        noCommentsContainer.setVisibility(View.VISIBLE);
    };

    /**
     * Shown when the delete request throws or its response lacks commentId.
     */
    public Action1<Throwable> onDeleteMessageError = e -> Toast.makeText(this, getString(R.string.delete_error_message), Toast.LENGTH_SHORT).show();

    public Action1<List<Comment>> loadAdapter = new Action1<List<Comment>>() {
        @Override
        public void call(List<Comment> commentsList) {
            // This reverses the list in place. On the retrieveComments path the rows are put back
            // in server order before this call, so every path shows them reversed once.
            Collections.reverse(commentsList);
            setCommentScreenMode();
            commentListAdapter.setItem(commentsList);
            // An empty list shows the placeholder. Otherwise the list scrolls to its last row,
            // which after the reversal is the first row the source returned.
            if (commentsList.size() == 0) {
                noCommentsContainer.setVisibility(View.VISIBLE);
            } else {
                noCommentsContainer.setVisibility(View.GONE);
                if (commentListAdapter.getCount() > 0) {
                    commentsListView.smoothScrollToPosition(commentListAdapter.getCount() - 1);
                }
            }
        }
    };

    /**
     * Tags the event with the current item and the AdComments category; it is sent when the screen
     * is left by up or back.
     */
    private void dispatchEvent(String eventName) {
        final DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(eventName)
                .addDimension(item).addCategory("AdComments");
        courier.dispatchEvent(builder.build());
    }

    /**
     * onResume reads the item from the "item" extra each time; without it the activity finishes.
     */
    public static void loadItemCommentsActivity(Context context, Close5Item item) {
        context.startActivity(new Intent(context, ItemCommentsActivity.class)
                .putExtra("item", item));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_comments);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        // Injection has to run before authProvider, context and the other injected fields are read
        // below.
        Close5Application.getApp().getDataComponents().inject(this);
        userId = authProvider.getUserId();
        itemId = null;
        // Starting read-only keeps polling off until an item's flags show that it can still take
        // comments.
        readOnly = true;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getString(R.string.public_comments));
        }

        commentsListView = (RecyclerView) findViewById(R.id.comments_list_view);

        layoutManager = new LinearLayoutManager(context);

        commentsListView.setLayoutManager(layoutManager);

        commentsListView.setHasFixedSize(true);

        commentListAdapter = new CommentListAdapter(this, this);

        commentsListView.setAdapter(commentListAdapter);

        noCommentsContainer = (RelativeLayout) findViewById(R.id.no_comments);

        // The placeholder stays hidden until a load decides whether there are any rows.
        if (noCommentsContainer != null) {
            noCommentsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        screenViewDispatched = false;
        item = getIntent().getExtras().getParcelable("item");

        if (item != null) {
            itemId = item.getItemId();
            // With no state, the full item is fetched and its flags are applied by getComments on
            // a background thread; polling then starts once that fetch has finished.
            if (item.state == null) {
                retrieveComments();
            } else {
                // An item with state already carries its flags, so readOnly is set here and only
                // the comments are fetched.
                readOnly = item.isNoLongerForSale() || item.isExpired() || item.isRemoved() || item.isSold();
                itemId = item.getItemId();
                retrieveCommentsFromLocalItem();
            }


            // For a state-less item on the first resume, readOnly is still true from onCreate, so
            // this call returns and retrieveComments starts polling after its fetch.
            startPolling();
        } else {
            finish();
        }
    }

    private void startPolling() {
        if (readOnly || (subscription != null && !subscription.isUnsubscribed())) {
            return;
        }
        // The interval first fires after ten seconds and then every ten, re-reading the item field
        // on each tick. The first distinctUntilChanged drops responses whose row count matches the
        // previous one: counts 5, 5, 6 pass only the first and third, and an edit that keeps the
        // count is never shown. The second drops lists equal to the last delivered one. retry
        // resubscribes on any error and restarts the ten-second wait.
        subscription =
                Observable.
                        interval(10000, TimeUnit.MILLISECONDS)
                        .map(tick -> item)
                        .map(getComments())
                        .distinctUntilChanged(jsonNode -> jsonNode.get("rows").size())
                        .map(mapComments())
                        .retry()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .distinctUntilChanged()
                        .subscribe(this);
    }

    /**
     * The fetched item is not stored in the item field, so later polls still pass the intent's
     * item to getComments. readOnly is set from the fetched item on the background thread before
     * the result reaches the main thread.
     */
    private void retrieveComments() {
        loadSubscription = service.getItem(item.getItemId())
                .map(item -> {
                    item.splitLocationValue();
                    return item;
                })
                .map(getComments())
                .map(mapComments())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(commentsList -> {
                    // mapComments has reversed these rows and loadAdapter reverses them again, so
                    // they are put back in server order here to match the other paths.
                    Collections.reverse(commentsList);
                    loadAdapter.call(commentsList);
                    // The fetched item's flags are known only now, so polling may start here.
                    startPolling();
                }, onError);
    }

    /**
     * Also used after a deletion. It replaces loadSubscription, and loadAdapter reverses the
     * parsed comments.
     */
    private void retrieveCommentsFromLocalItem() {
        loadSubscription = service.getParsedComments(item.getItemId())
                .map(itemCommentsAnswerModel -> itemCommentsAnswerModel.comments)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadAdapter, onError);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    /**
     * Both stream callbacks are empty because the interval never completes and retry absorbs every
     * error before it reaches them.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(ArrayList<Comment> commentsList) {
        // An empty poll result clears the rows and shows the placeholder.
        if (commentsList.size() == 0) {
            commentListAdapter.setItem(commentsList);
            noCommentsContainer.setVisibility(View.VISIBLE);
        } else {
            setCommentScreenMode();
            noCommentsContainer.setVisibility(View.GONE);
            commentListAdapter.setItem(commentsList);
            if (commentListAdapter.getCount() > 0) {
                // Scrolls only when the reader is near the bottom. With 10 rows, a last visible
                // position of 8 or more scrolls, while a reader at position 3 stays where they
                // are.
                if (layoutManager.findLastVisibleItemPosition() >= commentListAdapter.getItemCount() - 2) {
                    commentsListView.smoothScrollToPosition(commentListAdapter.getCount());
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up sends the same analytics event as back before finishing; any other item opens a help
        // page in the browser.
        if (item.getItemId() == android.R.id.home) {
            dispatchEvent("R2SPublicCommentFail");
            finish();
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/private/comments-help"));
            startActivity(browserIntent);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        dispatchEvent("R2SPublicCommentFail");
        super.onBackPressed();
    }

    /**
     * Only ever turns the footer on; a later false readOnly leaves it enabled.
     */
    private void setCommentScreenMode() {
        if (readOnly) {
            commentListAdapter.isFooterEnabled(true);
        }
    }

    /**
     * Runs off the main thread in both streams. It refreshes readOnly and itemId from the given
     * item, then makes the comments request synchronously and returns the body. An IOException is
     * wrapped with OnErrorThrowable so that it travels down the stream, reaching onError in
     * retrieveComments or retry in the poll.
     */
    Func1<Close5Item, JsonNode> getComments() {
        return selected -> {
            // This runs on every poll tick, but a screen view is reported only once per visit.
            if (!screenViewDispatched) {
                screenViewDispatched = true;
                final DispatchedScreen.Builder builder = DispatchedScreen.withName("AdComments").addDimensionObject(selected);
                screenViewDispatch.dispatchScreenView(builder.build());
            }
            readOnly = selected.isNoLongerForSale() || selected.isExpired() || selected.isRemoved() || selected.isSold();

            itemId = selected.getItemId();

            try {
                Response<JsonNode> execution = service.getCommentsBlocking(itemId).execute();
                return execution.body();
            } catch (IOException ioEx) {
                throw OnErrorThrowable.from(ioEx);
            }

        };
    }

    /**
     * Converts each element of rows to a Comment and reverses the result, so the last row returned
     * comes first. A missing rows node yields an empty list.
     */
    Func1<JsonNode, ArrayList<Comment>> mapComments() {
        return jsonNode -> {
            ArrayList<Comment> commentsList = new ArrayList<>();

            JsonNode data = jsonNode.get("rows");

            if (data != null) {

                for (JsonNode node : data) {
                    commentsList.add(mapper.convertValue(node, Comment.class));
                }

                Collections.reverse(commentsList);
            }
            return commentsList;
        };
    }

    @Override
    public Activity getContext() {
        return this;
    }


    @Override
    public void askToRemoveComment(final Comment comment) {
        // Undelivered comments are ignored; only the positive button calls removeComment.
        if (comment.isDelivered) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_delete_comment)
                    .setPositiveButton(R.string.apptentive_yes, (dialog, which) -> {
                        removeComment(comment);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel_string, (final DialogInterface dialog, final int id) -> dialog.dismiss());
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void removeComment(final Comment comment) {
        // The delete runs synchronously inside Observable.create on an io thread. A body
        // containing commentId counts as success; a missing commentId or any exception, including
        // one from a null body, goes to onDeleteMessageError. The subscription is not stored, so
        // onPause does not cancel it. On success the list reloads through
        // retrieveCommentsFromLocalItem.
        Observable.just(comment)
                .flatMap(ignored ->
                {
                    return Observable.create(new Observable.OnSubscribe<JsonNode>() {
                        @Override
                        public void call(Subscriber<? super JsonNode> subscriber) {
                            try {
                                final JsonNode node = service.deleteComment(itemId, comment.getId()).execute().body();

                                if (node.has("commentId")) {
                                    subscriber.onNext(node);
                                } else {
                                    subscriber.onError(new Throwable("No Comment Erased"));
                                }
                            } catch (Exception ex) {
                                subscriber.onError(ex);
                            }
                        }
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonNode -> {
                    Toast.makeText(ItemCommentsActivity.this, "Message Deleted", Toast.LENGTH_SHORT).show();
                    retrieveCommentsFromLocalItem();
                }, onDeleteMessageError);
    }

    @Override
    public void tryToEraseComment(final Comment comment) {
        // Deletion is offered only when the owner's id matches the user id captured in onCreate.
        if (item.owner.userId.equals(userId)) {
            askToRemoveComment(comment);
        }
    }

    /**
     * Unlike the userId field, this asks authProvider on every call.
     */
    @Override
    public String getUserId_2() {
        return authProvider.getUserId();
    }
}
