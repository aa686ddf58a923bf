/*
 * Shows a user's comment activity either as a scrolling ListView backed by ActivityListAdapter or
 * as a fixed LinearLayout of inflated rows, chosen by the styleable scrollable flag read in init.
 * setUser stores the user's photo link where the active mode reads it, then loadData fetches the
 * first page, maps the JSON "rows" array through typeCast, posts a CommentsReceivedEvent with the
 * row count, and swaps the spinner for the list or the empty text. When paging is on, an idle
 * scroll near the list's end requests the next page, with this view as the Observer; mPageLoading
 * and mHasMore stop overlapping or pointless requests. Row clicks go to the
 * CommentsViewInteractionListener as an Item holding only the comment's itemId.
 */
package com.dallatec.close5.view.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.image.ImageUtility;
import com.dallatec.close5.model.ActivityModel;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.event.CommentsReceivedEvent;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.widget.UserImageView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.TimeZone;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentsView extends LinearLayout implements Observer<ArrayList<ActivityModel>> {

	@Inject
	UserRepository userRepository;
	@Inject
	ObjectMapper mapper;
	@Inject
	Bus eventBus;

	private ListView mListView;

	private LinearLayout mLoaderView;

	private ActivityListAdapter mAdapter;

	private TextView mEmptyView;

	private View mLoading;

	/**
	 * Corner radius in pixels for linear-mode item images, converted from 7dp in init.
	 */
	private int mCornerRad;

	/**
	 * Side length in pixels of linear-mode item images, converted from 60dp in init.
	 */
	private int itemImageWidth;

	/**
	 * Used only by rows built in linear mode; scrollable mode keeps its listener in the adapter
	 * instead.
	 */
	private CommentsViewInteractionListener mListener = null;
	private int mLimit;
	private int mSkip;
	private boolean mPagingEnabled;
	private boolean mScrollable;
	/**
	 * Cleared by onNext once a page comes back shorter than mLimit; while false, scrolling
	 * triggers no more requests.
	 */
	private boolean mHasMore;
	/**
	 * True from the moment a page request starts until onNext, onCompleted or onError, or until
	 * the view is detached, so one scroll can't start a second request.
	 */
	private boolean mPageLoading;
	private Subscription mSubscription;
	private Subscription mInitialSubscription;
	private String mUserId;
	private User user;
	private SimpleDateFormat mFormatter;
	private String mPhotoLink = null;

	public interface CommentsViewInteractionListener {

		void onDrillDownSelected();

		void onCommentSelected(Item without_id);

		void onCommentItemSelected(Item id, String imageUrl);

	}

	public CommentsView(Context context) {
		super(context);
		init(null, 0);
	}

	public CommentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public CommentsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	/**
	 * Routes the listener to whichever side builds the rows: the adapter in scrollable mode, or
	 * mListener for linear rows. Linear click lambdas read mListener at click time, so this may be
	 * called before or after data arrives.
	 */
	public void setListener(CommentsViewInteractionListener listener) {

		if (mScrollable) {
			mAdapter.setListener(listener);
		} else {
			mListener = listener;
		}
	}

	/**
	 * The photo link must be stored before loadData runs, since linear rows read mPhotoLink while
	 * they are being built. The stored user also supplies the userId that later page requests use.
	 */
	public void setUser(User user) {

		if (mScrollable) {
			mAdapter.setUserPhotoLink(user.mediumPhoto);
		} else {
			mPhotoLink = user.mediumPhoto;
		}
		this.user = user;

		loadData(user.userId);
	}

	/**
	 * Builds one linear-mode row without recycling; each call inflates a fresh view, so loadData
	 * clears the container before adding rows.
	 */
	private View bindLinearElement(final ActivityModel element) {
		View view = android.view.LayoutInflater.from(getContext()).inflate(
				R.layout.item_profile_activity, mLoaderView, false);

		ActivityViewHolder holder = new ActivityViewHolder(view);
		view.setTag(holder);

		view.setOnClickListener(v -> {

			if (mListener != null) {
				Item item = new Item();
				item.id = element.itemId;
				mListener.onCommentSelected(item);
			}
		});

		holder.txtMessage.setText(element.body);

		String title = "<b>" + element.getDisplayName()
				+ " commented on an item</b>";
		holder.txtTitle.setText(Html.fromHtml(title), TextView.BufferType.SPANNABLE);

		// If parsing fails the time stays 0 and is still passed to the formatter; only a parsed
		// date before the epoch gives a negative value and a blank time.
		long itemCreatedTime = 0;
		try {
			itemCreatedTime = mFormatter.parse(element.createdAt).getTime();
		} catch (Exception ex) {

		}
		String formattedAgoTime = Utils.getFormattedAgoTime(itemCreatedTime);
		holder.txtTime.setText(itemCreatedTime < 0 ? "" : formattedAgoTime);

		final String itemImageUrl = element
				.getImageUrl(200, 0);
		ImageUtility.getInstance().loadImage(itemImageUrl,
				ImageUtility.IMAGE_TYPE.URL,
				R.drawable.drawable_image_placeholder, itemImageWidth,
				itemImageWidth, mCornerRad, holder.imgItem);

		holder.imgUser.setUrl(mPhotoLink);

		holder.imgItem.setOnClickListener(v -> {

			if (mListener != null) {
				Item item = new Item();
				item.id = element.itemId;
				mListener.onCommentItemSelected(item, itemImageUrl);
			}
		});

		return view;
	}

	/**
	 * The first page always starts at mSkip, which init sets to 0, and asks for mLimit rows.
	 */
	private void loadData(String userId) {

		mUserId = userId;

		mInitialSubscription = userRepository.getComments(userId, mSkip, mLimit).map(typeCast)

				.subscribe(activityModels -> {
					// The event carries only the size of the first page, so listeners see 0 when
					// the user has no comments.
					CommentsReceivedEvent event = new CommentsReceivedEvent(
							activityModels.size());
					eventBus.post(event);

					// The spinner is hidden only on the first result; the visible container is
					// chosen by the same mode flag as in setUser.
					if (mLoading.getVisibility() == View.VISIBLE) {
						mLoading.setVisibility(GONE);
						if (mScrollable) {
							mListView.setVisibility(VISIBLE);
						} else {
							mLoaderView.setVisibility(VISIBLE);
						}
					}

					if (mScrollable) {

						// addAll replaces the adapter's contents instead of appending, so
						// repeating this call doesn't duplicate rows.
						mAdapter.addAll(activityModels);
						if (activityModels.isEmpty()) {
							mListView.setVisibility(GONE);
							mEmptyView.setVisibility(VISIBLE);
						}
					} else {
						mLoaderView.removeAllViews();

						if (activityModels.size() > 0) {

							for (ActivityModel model : activityModels) {

								mLoaderView.addView(bindLinearElement(model));

							}
							if (activityModels.size() >= mLimit) {

							}

						} else {

							mLoaderView.setVisibility(GONE);
							mEmptyView.setVisibility(VISIBLE);
						}

					}

				}, throwable -> {
					// On failure the linear container and the spinner are hidden, and the
					// empty-state text is shown.
					if (mLoaderView.getVisibility() == View.VISIBLE) {
						mLoaderView.setVisibility(View.GONE);
					}
					mLoading.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
				});
	}

	private void init(AttributeSet attrs, int defStyle) {
		// Injection must run first, because eventBus, userRepository and mapper are all null until
		// then, and the next line uses eventBus.
		Close5Application.getApp().getDataComponents().inject(this);
		
		eventBus.register(this);

		final LayoutInflater inflater = LayoutInflater.from(getContext());

		inflater.inflate(R.layout.layout_comments_view, this, true);

		mListener = null;
		mPhotoLink = null;

		mListView = (ListView) findViewById(R.id.comments_view_recylcer);
		mLoaderView = (LinearLayout) findViewById(R.id.non_scroll_container);

		mAdapter = new ActivityListAdapter(getContext());
		mListView.setAdapter(mAdapter);
		// The 'Z' is a literal, so the zone is set to UTC explicitly; otherwise timestamps would
		// be read in the device's zone.
		mFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		mFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

		mEmptyView = (TextView) findViewById(R.id.no_activity_txt);
		mLoading = findViewById(R.id.comments_loading);

		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.CommentsView, defStyle, 0);

		// styleable indices: 0 list limit, 1 pagination, 2 scrollable
		mLimit = a.getInt(0, 100);
		mSkip = 0;
		mPagingEnabled = a.getBoolean(1, true);

		mScrollable = a.getBoolean(2, true);

		a.recycle();

		mHasMore = true;

		if (mScrollable) {

			// In scrollable mode the header goes into the linear container, which stays hidden in
			// that mode unless shown elsewhere.
			View header = inflater.inflate(R.layout.header_comments, this, false);
			mLoaderView.addView(header);
		}

		if (mPagingEnabled) {
			bindScrollObservable();
		}

		// applyDimension scales by screen density and the cast truncates; at density 2.0, 7dp
		// gives 14 px and 60dp gives 120 px.
		mCornerRad = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 7,
				getContext().getResources().getDisplayMetrics());

		itemImageWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources()
						.getDisplayMetrics());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Both subscriptions are dropped so results arriving after detach don't touch views;
		// mPageLoading is reset so paging can start again if the view comes back.
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
		mPageLoading = false;
		if (mInitialSubscription != null) {
			mInitialSubscription.unsubscribe();
		}
		eventBus.unregister(this);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	public void onCompleted() {
		mPageLoading = false;

	}

	/**
	 * Ends the in-flight page so a later scroll can retry, and flags the adapter only when it
	 * holds at most one row.
	 */
	@Override
	public void onError(Throwable e) {
		mPageLoading = false;

		if (mAdapter.getCount() <= 1) {

			mAdapter.setError();

		}
	}

	@Override
	public void onNext(ArrayList<ActivityModel> activityModels) {

		if (mScrollable) {

			mAdapter.appendAll(activityModels);
		}
		mPageLoading = false;
		if (activityModels.size() < mLimit) {
			mHasMore = false;
		}
	}

	/**
	 * A response without a "rows" array, or whose "rows" is not an array, yields an empty list,
	 * which loadData treats as the empty state.
	 */
	private Func1<JsonNode, ArrayList<ActivityModel>> typeCast = new Func1<JsonNode, ArrayList<ActivityModel>>() {
		@Override
		public ArrayList<ActivityModel> call(JsonNode jsonNode) {

			ArrayList<ActivityModel> dataList = new ArrayList<>();

			if (jsonNode.has("rows")) {

				if (jsonNode.get("rows").isArray()) {

					JsonNode iteratorUser = jsonNode.get("rows");

					for (JsonNode userJson : iteratorUser) {
						ActivityModel activityModel = mapper.convertValue(userJson,
								ActivityModel.class);

						dataList.add(activityModel);
					}
				}

			}

			return dataList;
		}
	};

	private void bindScrollObservable() {

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
				int lastVisible = listView.getLastVisiblePosition();

				// The trigger needs an idle list, a last visible position within the last three
				// rows, more data expected and no request running; with 100 rows, only positions
				// 97 to 99 qualify.
				if (scrollState == SCROLL_STATE_IDLE
						&& lastVisible > mAdapter.getCount() - 4
						&& mHasMore && !mPageLoading) {

					// The offset equals the number of rows already loaded, so after 100 rows the
					// next request skips 100.
					int offset = listView.getAdapter().getCount() < 1 ? 0 : listView
							.getAdapter().getCount();

					if (mSubscription != null) {
						mSubscription.unsubscribe();
					}
					mPageLoading = true;
					// Relies on setUser having set user; each page is fetched on the io scheduler
					// and delivered to onNext on the main thread.
					mSubscription = userRepository.getComments(user.userId, offset, mLimit)
							.map(typeCast)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread()).subscribe(CommentsView.this);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

	}

	/**
	 * Caches a row's child views so a recycled view can be rebound without looking them up again.
	 */
	private static class ActivityViewHolder {

		public ImageView imgItem;
		private UserImageView imgUser;
		public TextView txtTitle;
		public TextView txtMessage;
		public TextView txtTime;

		public ActivityViewHolder(View itemView) {
			init(itemView);
		}

		private void init(View itemView) {
			imgItem = (ImageView) itemView
					.findViewById(R.id.item_image_view);
			imgUser = (UserImageView) itemView.findViewById(R.id.user_image_view);
			txtTitle = (TextView) itemView.findViewById(R.id.title_text_view);
			txtMessage = (TextView) itemView.findViewById(R.id.message_text_view);
			txtTime = (TextView) itemView.findViewById(R.id.time_text_view);
		}
	}

	/**
	 * Backs scrollable mode; its list holds every loaded comment in order, first page first and
	 * later pages appended.
	 */
	static class ActivityListAdapter extends BaseAdapter {

		private final LayoutInflater layoutInflater;
		private final ArrayList<ActivityModel> activityModels;
		private final int VIEW_HEADER = 0;
		private final int VIEW_ITEM = 1;
		private String photoLink;
		private CommentsViewInteractionListener mListener = null;
		private SimpleDateFormat mFormatter;

		public ActivityListAdapter(Context context) {
			layoutInflater = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			activityModels = new ArrayList<>();
			mListener = null;

			mFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			mFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		}

		public void setListener(CommentsViewInteractionListener listener) {
			mListener = listener;
		}

		public void setError() {

		}

		public void addAll(Collection<ActivityModel> newSet) {

			activityModels.clear();
			activityModels.addAll(newSet);
			notifyDataSetChanged();
		}

		public void appendAll(Collection<ActivityModel> newSet) {

			activityModels.addAll(newSet);
			notifyDataSetChanged();
		}

		public void setUserPhotoLink(String photoLink) {
			this.photoLink = photoLink;
		}

		public int getCount() {
			return activityModels.size();
		}

		public ActivityModel getItem(int position) {
			return activityModels.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles convertView when given and fetches its holder from the tag; the click listener
		 * is set again on every bind so it refers to the current position's model.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			if (null == view) {
				view = layoutInflater.inflate(
						R.layout.item_profile_activity, parent, false);

				ActivityViewHolder holder = new ActivityViewHolder(view);
				view.setTag(holder);

			}

			final ActivityModel model = activityModels.get(position);

			ActivityViewHolder holder = (ActivityViewHolder) view.getTag();
			bindUI(model, holder);

			view.setOnClickListener(v -> {

				if (mListener != null) {
					Item item = new Item();
					item.id = model.itemId;
					mListener.onCommentSelected(item);
				}
			});

			return view;
		}

		@Override
		public int getItemViewType(int position) {

			return VIEW_ITEM;
		}

		private void bindUI(final ActivityModel activityModel, ActivityViewHolder holder) {

			holder.txtMessage.setText(activityModel.body);

			String title = "<b><font color='#e53738'>" + activityModel.getDisplayName()
					+ "</font>  commented on an item</b>";
			holder.txtTitle.setText(Html.fromHtml(title),
					TextView.BufferType.SPANNABLE);

			// As in linear mode, a failed parse leaves 0 and still passes it to the formatter.
			long itemCreatedTime = 0;
			try {
				itemCreatedTime = mFormatter.parse(activityModel.createdAt)
						.getTime();
			} catch (Exception e) {

			}

			holder.txtTime.setText(Utils.getFormattedAgoTime(itemCreatedTime));
			
			final String itemImageUrl = activityModel.getImageUrl(200, 0);
			// Item images load at 200 px with a corner value of 20, while the user photo below
			// passes null for the corner value.
			loadItemImage(holder.imgItem,
                    itemImageUrl,
                    200);

            loadUserImage(holder.imgUser, photoLink, 200);

			holder.imgItem.setOnClickListener(v -> {

                if (mListener != null) {
                    Item item = new Item();
                    item.id = activityModel.itemId;
                    mListener.onCommentItemSelected(item, itemImageUrl);
                }

            });
        }
		
		private void loadItemImage(ImageView imageView, String url, int side) {

			ImageUtility.getInstance().loadImage(
					url,
					ImageUtility.IMAGE_TYPE.URL, null, side, side, 20,
					imageView);
        }
		
		private void loadUserImage(ImageView imageView, String url, int side) {

			ImageUtility.getInstance().loadImage(
					url,
					ImageUtility.IMAGE_TYPE.URL, null, side, side, null,
					imageView);
		}

	}
}
