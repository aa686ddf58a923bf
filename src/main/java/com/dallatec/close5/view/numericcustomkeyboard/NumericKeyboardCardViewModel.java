/*
 * Drives a numeric price keypad card that slides up over the screen and reports the chosen price
 * once. Key presses from the view's event stream update a string price, where "-1" stands for Best
 * Offer and "0" shows as Free in seller mode, and that string is rendered into the price text
 * view. open() slides the card up, animates the outside offer button into the card's own button
 * and returns a Single that receives the price when the card's offer button is pressed. close()
 * and closeView() run the reverse animation and fire the listener stored by open(). On devices for
 * which DeviceManager.isSamsungS5() is true, the button animation uses a copy drawn in a separate
 * overlay window instead of moving the source button itself.
 */
package com.dallatec.close5.view.numericcustomkeyboard;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.managers.DeviceManager;
import com.dallatec.close5.misc.OnAnimatorEndListener;
import com.dallatec.close5.view.customfont.CustomFont;
import com.dallatec.close5.view.customfont.CustomFontButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

public class NumericKeyboardCardViewModel {

    /**
     * Key codes arriving from getNumPadPressedEvents(); any other code reaches the default branch
     * of handleNumPadPressedEvent and is appended as a digit.
     */
    private static final int LOCATION_FREE = 10;
    private static final int LOCATION_0 = 11;
    private static final int LOCATION_DELETE = 12;

    /**
     * Modes checked by initKeyboardState; only OFFER_MODE_BUYER_MIN_PRICE enforces minPrice when
     * the offer is sent.
     */
    public static final int OFFER_MODE_BUYER_MIN_PRICE = 2;
    public static final int OFFER_MODE_BUYER_NO_MIN_PRICE = 1;
    public static final int SELLER_MODE = 0;
    /**
     * In seller mode a price of "0" is rendered as the Free label.
     */
    private static final String ZERO_DIGIT = "0";
    /**
     * Sentinel price meaning Best Offer; setPriceToBestOffer stores it while the view shows the
     * label.
     */
    private static final String NEG_DIGIT = "-1";
    /**
     * Not final, so it can be changed at run time; animateTextChange runs two halves of this
     * length, so its full text swap takes the same 240 ms as the card slide.
     */
    static long ANIMATION_DURATION = 240L;
    /**
     * Property name for ObjectAnimator, which calls setTextColor(int) on the target through
     * reflection.
     */
    private static final String TEXT_COLOR = "textColor";
    /**
     * How long, in milliseconds, the minimum-price warning stays on screen before
     * animateOfferMinFlash reverses it.
     */
    private static final long OFFER_BUTTON_MIN_OFFER_REVERSE_TIME = 2000L;

    /**
     * Set while the minimum-price flash runs, so repeated presses during it do not start
     * overlapping animations.
     */
    boolean animatingOfferMinFlash;
    /**
     * Screen Y of the card's offer button, recorded by the first layout pass; open() measures the
     * slide distance against it.
     */
    private float offerButtonNewY;

    int keyboardMode;

    /**
     * Strong reference to the same view that viewWeakReference points to.
     */
    NumericKeyboardCardView numericKeyboardCardView;
    private NumericKeyboardViewInterface viewInterface;
    /**
     * Includes room for the dollar sign: addNumber stops once the digits reach this length minus
     * one.
     */
    private int priceTextViewMaxLength;
    /**
     * -1 means no minimum; onOfferButtonPressed only checks the price when this is above -1.
     */
    private int minPrice;
    /**
     * Raw digits, "" for blank, or the "-1" sentinel; never the currency symbol, which is added
     * only when rendering.
     */
    private String currentPrice;
    private final SpannableStringBuilder priceSpannableBuilder;

    private WeakReference<TextView> offerButtonWeakReference;
    /**
     * Current overlay window holding offerButtonAnimated; tracked so a newer call can remove the
     * previous window first.
     */
    private View overlayWindowView;

    final WeakReference<NumericKeyboardCardView> viewWeakReference;
    /**
     * Vertical distance between the source button and the card's button, set on open and reused by
     * close to move the button back; a close with no prior open moves it by zero.
     */
    private float sourceToNewButtonOffset;
    private boolean open;
    /**
     * Container height from the first layout pass; 0 until then, so an open before layout slides
     * the card by nothing.
     */
    private int keyboardHeight;
    /**
     * Copy of the source button drawn in the overlay window; used only by the window variants of
     * open and close.
     */
    CustomFontButton offerButtonAnimated;
    /**
     * Stored by open() and passed to the close methods, so the card's own offer and cancel buttons
     * notify the same listener.
     */
    OnAnimatorEndListener listener;

    /**
     * Captured when the Single returned by open() is subscribed; onOfferButtonPressed delivers the
     * price to it, so that Single must be subscribed before the offer button is pressed.
     */
    private SingleSubscriber<? super String> singleSubscriber;

    /**
     * Filled by the inject call in the constructor and used for the minimum-price analytics event.
     */
    @Inject
    EventCourier eventCourier;
    @Inject
    ScreenViewDispatch screenViewDispatch;


    /**
     * Restricts int parameters marked with this annotation to the three mode constants at compile
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SELLER_MODE, OFFER_MODE_BUYER_NO_MIN_PRICE, OFFER_MODE_BUYER_MIN_PRICE})
    public @interface NumericKeyboardMode {
    }

    /**
     * Mode stays at SELLER_MODE (0) while the initial Best Offer label is rendered and the layout
     * listener is installed; the requested mode and its labels are applied only at the end.
     * Injection runs first so the injected fields are set before key events can be handled.
     */
    public NumericKeyboardCardViewModel(NumericKeyboardCardView numericKeyboardCardView, @NumericKeyboardMode final int keyboardMode, NumericKeyboardViewInterface viewInterface) {
        offerButtonNewY = 0;
        open = false;
        this.keyboardMode = 0;
        keyboardHeight = 0;
        offerButtonWeakReference = new WeakReference<>(null);
        minPrice = -1;
        currentPrice = NEG_DIGIT;
        Close5Application.getApp().getDataComponents().inject(this);
        viewWeakReference = new WeakReference<>(numericKeyboardCardView);
        this.numericKeyboardCardView = numericKeyboardCardView;
        // Every key press from the view goes through handleNumPadPressedEvent; the subscription is
        // never stored or unsubscribed here.
        numericKeyboardCardView.getNumPadPressedEvents().subscribe(keyCode -> handleNumPadPressedEvent(keyCode));
        priceTextViewMaxLength = numericKeyboardCardView.getPriceViewMaxLength();
        priceSpannableBuilder = new SpannableStringBuilder();
        // currentPrice is "-1" at this point, so this shows the Best Offer label and leaves the
        // price at the sentinel.
        applyCurrentPriceAndSetTextView();
        initKeyboardPosition(viewWeakReference.get().getContainer());
        this.keyboardMode = keyboardMode;
        this.viewInterface = viewInterface;
        initKeyboardState();
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Re-applies the mode's labels. For OFFER_MODE_BUYER_MIN_PRICE, call setMinPrice first, or the
     * no-minimum label is shown and minPrice is reset to -1.
     */
    public void setKeyboardMode(int keyboardMode) {
        this.keyboardMode = keyboardMode;
        initKeyboardState();
    }

    /**
     * Any value other than the three modes leaves the labels unchanged.
     */
    private void initKeyboardState() {
        switch (this.keyboardMode) {
            case SELLER_MODE:
                setSellerMode();
                break;
            case OFFER_MODE_BUYER_NO_MIN_PRICE:
                setBuyerModeNoMinPrice();
                break;
            case OFFER_MODE_BUYER_MIN_PRICE:
                setBuyerModeMinPrice();
                break;
        }
    }

    /**
     * Resetting minPrice to -1 also turns off the minimum check in onOfferButtonPressed.
     */
    private void setBuyerModeNoMinPrice() {
        final int MIN_PRICE = -1;
        minPrice = MIN_PRICE;
        setBuyerMode().setText(R.string.offer_threshold_open_for_all);
    }


    /**
     * With minPrice 50 the label reads the number_keyborad_min_price string followed by "50"; a
     * negative minPrice falls back to the no-minimum state.
     */
    private void setBuyerModeMinPrice() {
        if (minPrice >= 0) {
            String text = viewWeakReference.get().getOfferTextContainer().getResources()
                .getString(R.string.number_keyborad_min_price) + minPrice;
            setBuyerMode().setText(text);
        } else {
            setBuyerModeNoMinPrice();
        }
    }

    /**
     * Hides the seller's minimum-price switch and centres the threshold label; the cast requires
     * the label's parent to be a FrameLayout.
     */
    @NonNull private TextView setBuyerMode() {
        viewWeakReference.get().getSwitch().setVisibility(GONE);
        TextView textView = viewWeakReference.get().getOfferThresholdTextView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        return textView;
    }


    /**
     * Seller mode has no cancel button and gives the set-price button its own bottom margin from
     * resources; the cast requires the button's parent to be a LinearLayout.
     */
    private void setSellerMode() {
        viewWeakReference.get().getCancelButton().setVisibility(GONE);
        viewWeakReference.get().getOfferButton().setText(R.string.set_price);
        TextView textView = viewWeakReference.get().getOfferThresholdTextView();
        textView.setText(textView.getResources().getText(R.string.numeric_keyborad_seller_min_price));
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) viewWeakReference.get().getOfferButton().getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
                viewWeakReference.get().getOfferButton().getResources().getDimensionPixelOffset(R.dimen.numeric_keyboard_edit_mode_set_btn_bottom_margin));
        viewWeakReference.get().getOfferButton().setLayoutParams(params);
    }


    /**
     * Reports false once the view has been collected.
     */
    public boolean minPriceSwitchOn() {
        return viewWeakReference.get() != null ? viewWeakReference.get().getSwitch().isChecked() : false;
    }


    /**
     * Sends the analytics event only when the seller turned the minimum-price switch on.
     */
    public void gaTrackIfMinPriceSet() {
        if (viewWeakReference.get().getSwitch().isChecked()) {
            GATracker.dispatchEvent(eventCourier, "PostAdSetMinPrice", "PostAdPriceModal");
        }
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMinOfferSwitch(boolean checked) {
        viewWeakReference.get().getSwitch().setChecked(checked);
    }

    /**
     * Seller mode falls back to Free; buyer mode leaves the price blank, which
     * onOfferButtonPressed treats as 0 when checking the minimum but sends as "".
     */
    public void clear() {
        if (keyboardMode == SELLER_MODE) {
            setPriceToFree();
        } else {
            viewWeakReference.get().setPriceTextView(String.valueOf(""));
            currentPrice = String.valueOf("");
        }
    }

    /**
     * Example: minPrice 50 in buyer mode with price "30" flashes the minimum warning and sends
     * nothing; "60", or any price while minPrice is -1, is delivered to the subscriber and the
     * card closes.
     */
    @UiThread final void onOfferButtonPressed(View v) {
        if (minPrice > -1 && keyboardMode != SELLER_MODE && Integer.valueOf(currentPrice.isEmpty() ? ZERO_DIGIT : currentPrice) < minPrice) {
            animateOfferMinFlash();
        } else if (viewWeakReference.get() != null) {
            singleSubscriber.onSuccess(currentPrice);
            close(listener);
        }
    }

    /**
     * Sets up the overlay copy for the window variant of open: a full-screen translucent window
     * that is neither touchable nor focusable, so touches still reach the screen underneath. The
     * copy is sized to the source button and stays hidden until openOnWindow. Called again, it
     * replaces the previous overlay.
     */
    public void setOfferButtonWeakReference(TextView view) {
        offerButtonWeakReference = new WeakReference<>(view);
        Context context = view.getContext();

        WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.x = 0;
        windowLayoutParams.y = 0;
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.flags = 0
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowLayoutParams.format = PixelFormat.TRANSLUCENT;
        windowLayoutParams.windowAnimations = 0;

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(windowLayoutParams);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.make_offer_btn, frameLayout);
        View buttonView = inflatedView.findViewById(R.id.make_offer_btn);

        offerButtonAnimated = (CustomFontButton) buttonView;
        CustomFont.setCustomTypeface(offerButtonAnimated,"Verlag-Bold.otf",context);

        offerButtonAnimated.setY(0);
        offerButtonAnimated.setWidth(view.getWidth());
        offerButtonAnimated.setHeight(view.getHeight());

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Only one overlay window is kept; an earlier one is removed before the new one is added.
        removeOverlayWindow(windowManager);
        windowManager.addView(frameLayout, windowLayoutParams);
        overlayWindowView = frameLayout;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
            }

            // The identity check stops a listener left on an older source button from removing a
            // newer overlay.
            @Override public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (overlayWindowView == frameLayout) {
                    removeOverlayWindow(windowManager);
                }
            }
        });
        offerButtonAnimated.setVisibility(GONE);
    }

    private void removeOverlayWindow(WindowManager windowManager) {
        if (overlayWindowView != null) {
            windowManager.removeView(overlayWindowView);
            overlayWindowView = null;
        }
    }


    /**
     * A one-shot layout listener: once the container has a height, it records that height and the
     * button's screen Y, then moves the card down by its own height with zero duration so it
     * starts out of sight below its position. The listener removes itself so later layouts do not
     * push the card further down.
     */
    private void initKeyboardPosition(final View container) {
        final View offerButtonNew = viewWeakReference.get().getOfferButton();
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                keyboardHeight = container.getHeight();

                int[] location = new int[2];
                offerButtonNew.getLocationOnScreen(location);
                int newButtonY = location[1];
                offerButtonNewY = newButtonY;
                container.animate().translationYBy(keyboardHeight).setDuration(0);

                // The removal method was renamed in API 16; older versions only have the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Open and close must run in pairs: the slides are relative moves (translationYBy), so two
     * opens in a row push the card up twice its height.
     */
    @UiThread public Single<String> open(OnAnimatorEndListener listener) {
        this.listener = listener;
        return DeviceManager.isSamsungS5() ? openOnWindow(): openNormal();
    }

    public boolean sellerMode() {
        return keyboardMode == SELLER_MODE;
    }

    /**
     * Cancel path: tells the host first, then runs the same close animation as close() using the
     * listener stored by open().
     */
    @UiThread public void closeView(@Nullable View v) {
        if (viewInterface != null) {
            viewInterface.cancelButtonPressed();
        }
        if (DeviceManager.isSamsungS5()) {
            closeOnWindow(v, listener);
        } else {
            closeNormal(v, listener);
        }
    }

    @UiThread public void close(OnAnimatorEndListener listener) {
        if (DeviceManager.isSamsungS5()) {
            closeOnWindow(null, listener);
        } else {
            closeNormal(null, listener);
        }
    }


    //works for samsung S5
    @UiThread private Single<String> openOnWindow() {
        open = true;
        // Buyer modes always open with "$0"; seller mode keeps the price it had.
        if (keyboardMode != SELLER_MODE) {
            setPriceToZero();
        }
        if (viewWeakReference.get() != null) {
            if (offerButtonWeakReference.get() != null) {


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    final TextView offerButtonSource = offerButtonWeakReference.get();
                    final View offerButtonNew = viewWeakReference.get().getOfferButton();

                    int[] locations = new int[2];
                    offerButtonSource.getLocationInWindow(locations);
                    int offerButtonSourceY = locations[1];
                    // Example: source button at Y 1500 and card button recorded at Y 900 gives an
                    // offset of 600, so the copy moves up 600 px, and closeOnWindow moves it down
                    // 600 px.
                    sourceToNewButtonOffset = offerButtonSourceY - offerButtonNewY;
                    offerButtonNew.setVisibility(INVISIBLE);
                    offerButtonSource.setVisibility(INVISIBLE);

                    offerButtonAnimated.setVisibility(VISIBLE);

                    offerButtonAnimated.post(() ->
                            offerButtonAnimated.animate()
                                    .translationYBy(-sourceToNewButtonOffset)
                                    .setDuration(ANIMATION_DURATION)
                                    .setListener(new OnAnimatorEndListener() {
                                        @Override public void onAnimationEnd(Animator animation) {
                                            // The swap is posted with a 1 ms delay, so the card's
                                            // button is shown and the copy hidden on a later frame
                                            // rather than inside the animation callback.
                                            offerButtonNew.postDelayed(() -> {
                                                offerButtonNew.setVisibility(VISIBLE);
                                                offerButtonAnimated.setVisibility(GONE);
                                                offerButtonSource.setVisibility(GONE);
                                            }, 1);

                                        }
                                    })
                    );
                    String fromText = offerButtonSource.getContext().getResources().getString(R.string.make_offer);
                    String toText = offerButtonSource.getContext().getResources().getString(R.string.send_offer);

                    // Posted so the copy's text is set and its text change starts on a later
                    // frame, after the window copy has become visible.
                    offerButtonAnimated.post(() -> {
                        offerButtonAnimated.setText(fromText);
                        animateTextChange(offerButtonAnimated, toText, null);
                    });

                } else {
                    // Before Lollipop there is no button animation; the card is only brought to
                    // front so it draws above its siblings.
                    viewWeakReference.get().getContainer().bringToFront();
                    viewWeakReference.get().getContainer().requestLayout();
                }
            }
            // Listeners are set on every open, so each open replaces the previous ones.
            viewWeakReference.get().setOfferButtonOnClickListener(view -> onOfferButtonPressed(view));
            viewWeakReference.get().setCancelButtonOnClickListener(view -> closeView(view));

            // Posted to the container's queue, so the upward slide starts on a later frame.
            viewWeakReference.get().getContainer().post(() ->
                    viewWeakReference.get()
                            .getContainer()
                            .animate()
                            .setDuration(ANIMATION_DURATION)
                            .setInterpolator(new LinearOutSlowInInterpolator())
                            .translationYBy(-keyboardHeight));
        }
        // The Single only captures its subscriber; the price is pushed from onOfferButtonPressed.
        // A second subscription replaces the first.
        return Single.create(new Single.OnSubscribe<String>() {
            @Override public void call(SingleSubscriber<? super String> singleSubscriber) {
                NumericKeyboardCardViewModel.this.singleSubscriber = singleSubscriber;
            }
        });
    }

    /**
     * Reverses openOnWindow: the copy moves back down by the stored offset while its text returns
     * to make_offer. Both real buttons stay unclickable until the copy lands.
     */
    @UiThread private void closeOnWindow(@Nullable View v, OnAnimatorEndListener listener) {
        open = false;
        if (viewWeakReference.get() != null) {
            if (offerButtonWeakReference.get() != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    final TextView offerButtonSource = offerButtonWeakReference.get();
                    final View offerButtonNew = viewWeakReference.get().getOfferButton();

                    offerButtonSource.setClickable(false);
                    offerButtonNew.setClickable(false);

                    String fromText = offerButtonSource.getContext().getResources().getString(R.string.send_offer);
                    offerButtonAnimated.setText(fromText);
                    String toText = offerButtonSource.getContext().getResources().getString(R.string.make_offer);
                    // The close listener rides on the text change, so it fires when the text is
                    // white again, after ANIMATION_DURATION.
                    animateTextChange(offerButtonAnimated, toText, listener);

                    offerButtonAnimated.setVisibility(VISIBLE);
                    offerButtonNew.setVisibility(INVISIBLE);

                    offerButtonAnimated.animate()
                            .translationYBy(sourceToNewButtonOffset)
                            .setListener(new OnAnimatorEndListener() {
                                @Override public void onAnimationEnd(Animator animation) {
                                    offerButtonSource.postDelayed(() -> {
                                        offerButtonSource.setVisibility(VISIBLE);
                                        offerButtonAnimated.setVisibility(GONE);
                                        offerButtonSource.setClickable(true);
                                        offerButtonNew.setClickable(true);
                                    }, 1);

                                }
                            }).setDuration(ANIMATION_DURATION);
                }
            }
            // With no text animation to carry the listener, a timer of the same length fires it
            // instead, so callers are notified in every case.
            if (offerButtonWeakReference.get() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                notifyAfterAnimationDuration(listener);
            }
            viewWeakReference.get().getContainer().animate().setDuration(ANIMATION_DURATION)
                    .setInterpolator(new FastOutLinearInInterpolator())
                    .translationYBy(keyboardHeight);
        }
    }


    //works for devices other than samsung S5
    @UiThread private Single<String> openNormal() {
        open = true;
        if (keyboardMode != SELLER_MODE) {
            setPriceToZero();
        }
        if (viewWeakReference.get() != null) {
            if (offerButtonWeakReference.get() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                final TextView offerButtonSource = offerButtonWeakReference.get();
                final View offerButtonNew = viewWeakReference.get().getOfferButton();
                offerButtonNew.setVisibility(INVISIBLE);

                int[] locations = new int[2];
                offerButtonSource.getLocationInWindow(locations);
                int offerButtonSourceY = locations[1];
                sourceToNewButtonOffset =  offerButtonSourceY - offerButtonNewY;
                String toText = offerButtonSource.getContext().getResources().getString(R.string.send_offer);
                // The source button's text changes to send_offer while it moves.
                animateTextChange(offerButtonSource, toText, null);

                offerButtonSource.animate()
                    .translationYBy(-sourceToNewButtonOffset)
                    .setDuration(ANIMATION_DURATION)
                    .setListener(new OnAnimatorEndListener() {
                @Override public void onAnimationEnd(Animator animation) {
                    // At the end the source button is removed from layout and the card's own
                    // button takes its place.
                    offerButtonSource.setVisibility(GONE);
                        offerButtonNew.setVisibility(VISIBLE);
                }
                    });
                // keyboardMode was already checked by the buyer branch above, so this reaches only
                // seller mode, whose price is reset to Free whenever the button animation runs.
                if (keyboardMode == SELLER_MODE) {
                    setPriceToFree();
                }
            } else {
                viewWeakReference.get().getContainer().bringToFront();
                viewWeakReference.get().getContainer().requestLayout();
            }
            viewWeakReference.get().setOfferButtonOnClickListener(view -> onOfferButtonPressed(view));
            viewWeakReference.get().setCancelButtonOnClickListener(view -> closeView(view));
            viewWeakReference.get()
                .getContainer()
                .animate()
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .translationYBy(-keyboardHeight);
        }
        return Single.create(new Single.OnSubscribe<String>() {
            @Override public void call(SingleSubscriber<? super String> singleSubscriber) {
                NumericKeyboardCardViewModel.this.singleSubscriber = singleSubscriber;
            }
        });
    }

    /**
     * Reverses openNormal: the source button is shown again at its moved position and slides back
     * down by sourceToNewButtonOffset, with clicks on both buttons blocked until it lands.
     */
    @UiThread private void closeNormal(@Nullable View v, OnAnimatorEndListener listener) {
        open = false;
        if (viewWeakReference.get() != null) {
            if (offerButtonWeakReference.get() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    final TextView offerButtonSource = offerButtonWeakReference.get();
                    final View offerButtonNew = viewWeakReference.get().getOfferButton();

                    offerButtonSource.setClickable(false);
                    offerButtonNew.setClickable(false);

                    String toText = offerButtonSource.getContext().getResources().getString(R.string.make_offer);
                    // Passing the listener here makes it fire when the text change finishes, which
                    // matches the length of the slide.
                    animateTextChange(offerButtonSource, toText, listener);
                    offerButtonSource.setVisibility(VISIBLE);
                    offerButtonNew.setVisibility(INVISIBLE);
                    offerButtonSource.animate()
                            .translationYBy(sourceToNewButtonOffset)
                            .setListener(new OnAnimatorEndListener() {
                                @Override public void onAnimationEnd(Animator animation) {
                                    offerButtonSource.setVisibility(VISIBLE);
                                    offerButtonSource.setClickable(true);
                                    offerButtonNew.setClickable(true);
                                }
                            }).setDuration(ANIMATION_DURATION);
                }
            }
            if (offerButtonWeakReference.get() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                notifyAfterAnimationDuration(listener);
            }
            viewWeakReference.get().getContainer().animate().setDuration(ANIMATION_DURATION)
                .setInterpolator(new FastOutLinearInInterpolator()).translationYBy(keyboardHeight);
        }
    }


    /**
     * A 0-to-1 ValueAnimator with no visual effect, used as a timer so the listener's
     * onAnimationEnd arrives after the same delay as the card slide; nothing happens when the
     * listener is null.
     */
    private void notifyAfterAnimationDuration(@Nullable OnAnimatorEndListener listener) {
        if (listener != null) {
            ValueAnimator animator = ValueAnimator.ofInt(0, 1);
            animator.setDuration(ANIMATION_DURATION);
            animator.addListener(listener);
            animator.start();
        }
    }

    /**
     * Routes a key code: 10 is Free (or $0 for buyers), 12 deletes, 11 is zero, and anything else
     * is appended as a digit after clearing a Best Offer or lone "-" price.
     */
    final void handleNumPadPressedEvent(Integer integer) {
        switch (integer) {
            case LOCATION_FREE:
                if (keyboardMode == SELLER_MODE) {
                    // Passes the current price through the rendering path before switching the
                    // label to Free and the price to "0".
                    setPrice(currentPrice);
                    setPriceToFree();
                } else {
                    setPriceToZero();
                }
                break;

            case LOCATION_DELETE:
                deleteNumber();
                break;

            case LOCATION_0:

                // The first pattern matches "-1" (also "-10", "-100"), the second matches exactly
                // "0". So zero on Best Offer keeps Best Offer, zero on Free in seller mode
                // switches to Best Offer, and other prices get a 0 appended; a buyer's "0" stays
                // "0" because addNumber replaces a lone zero.
                if (!currentPrice.matches("([-]\\b)10*") && !(currentPrice.matches("(\\b)0") && keyboardMode == SELLER_MODE)) {
                    addNumber(0);
                } else {
                    setPriceToBestOffer();
                }
                break;

            default:
                clearPriceTextAndCurrentPrice();
                addNumber(integer);
        }
    }


    /**
     * Examples: "125" becomes "12"; a single digit or blank price becomes Best Offer for sellers
     * or $0 for buyers; "0" and "-1" are left as they are.
     */
    private void deleteNumber() {
        if (!currentPrice.equals(ZERO_DIGIT)) {
            if (currentPrice.length() <= 1) {
                if (keyboardMode == SELLER_MODE) {
                    setPriceToBestOffer();
                } else {
                    setPriceToZero();
                }
            } else if (!currentPrice.equals(NEG_DIGIT)) {
                currentPrice = currentPrice.substring(0, currentPrice.length() - 1);
                applyCurrentPriceAndSetTextView();
            }
        }
    }

    /**
     * Example: "-1" shows Best Offer, "0" in seller mode shows Free, and "125" shows "$125". In
     * the Free branch setPrice re-enters with "Free" and briefly renders "$Free" before
     * setPriceToFree replaces it and resets the price to "0".
     */
    private void applyCurrentPriceAndSetTextView() {
        if (currentPrice.equals("-1") ) {
            currentPrice = "Best Offer";
            setPriceToBestOffer();
        } else if (currentPrice.equals(ZERO_DIGIT) && keyboardMode == SELLER_MODE) {
            currentPrice = "Free";
            setPrice(currentPrice);
            setPriceToFree();
        } else {
            applyCurrentPriceToSpanBuilder();
            setPriceTextView();
        }
    }

    /**
     * At the length limit the key is ignored. A lone "0" is replaced rather than extended, so "0"
     * then 5 gives "5", while "12" then 5 gives "125".
     */
    private void addNumber(Integer integer) {
        if (currentPrice.length() != priceTextViewMaxLength - 1) {
            if (currentPrice.equals(ZERO_DIGIT)) {
                currentPrice = String.valueOf(integer);
            } else {
                currentPrice = "" + currentPrice + integer;
            }
            applyCurrentPriceAndSetTextView();
        }
    }


    private void setPriceTextView() {
        if (viewWeakReference.get() != null) {
            viewWeakReference.get().setPriceTextView(priceSpannableBuilder);
        }
    }

    /**
     * Rebuilds the whole text on each change: the dollar_sign string followed by the raw price.
     */
    private void applyCurrentPriceToSpanBuilder() {
        priceSpannableBuilder.clear();
        priceSpannableBuilder.append(Close5Application.getApp().getString(R.string.dollar_sign)).append(currentPrice);
        setSpans();
    }

    /**
     * Both spans cover only the first character, the start of the dollar_sign string, drawing it
     * at 55% size and raised.
     */
    private void setSpans() {
        priceSpannableBuilder.setSpan(new RelativeSizeSpan(.55F), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannableBuilder.setSpan(new SuperscriptSpan(), 0, 1, 0);
    }

    /**
     * String.valueOf turns a null argument into the text "null" instead of throwing.
     */
    public void setPrice(String price) {
        currentPrice = String.valueOf(price);
        applyCurrentPriceAndSetTextView();
    }

    /**
     * Shows the warning and then reverses it: the price and threshold text turn salmon, the button
     * background starts its transition and the button text changes to the minimum message. When
     * the threshold colour change ends and a further 2000 ms have passed, everything is animated
     * back and the guard flag is cleared. The cast requires the button background to be a
     * TransitionDrawable.
     */
    private void animateOfferMinFlash() {
        final TextView offerButton = viewWeakReference.get().getOfferButton();
        // Read before the guard check, so it holds the text the button had before the warning
        // replaced it.
        final String oldText = String.valueOf(offerButton.getText());

        if (!animatingOfferMinFlash) {
            animatingOfferMinFlash = true;
            String toText = offerButton.getResources().getString(R.string.number_keyborad_minimum_price_of) + minPrice;

            final TransitionDrawable background = (TransitionDrawable) offerButton.getBackground();
            background.startTransition((int) ANIMATION_DURATION);

            animateTextColorChange(viewWeakReference.get().getPriceTextView(), R.color.salmon, null);
            animateTextChange(offerButton, toText, null);

            animateTextColorChange(viewWeakReference.get().getOfferThresholdTextView(), R.color.salmon, new OnAnimatorEndListener() {
                @Override public void onAnimationEnd(Animator animation) {
                    offerButton.postDelayed(() -> {
                        animateTextColorChange(viewWeakReference.get().getOfferThresholdTextView(), R.color.cool_grey_three, null);
                        animateTextChange(offerButton, oldText, null);
                        background.reverseTransition((int) ANIMATION_DURATION);
                        // The flag is cleared only when this last animation ends, about 240 + 2000
                        // + 240 ms after the flash began.
                        animateTextColorChange(viewWeakReference.get().getPriceTextView(), R.color.turquoise, new OnAnimatorEndListener() {
                            @Override public void onAnimationEnd(Animator animation) {
                                animatingOfferMinFlash = false;
                            }
                        });

                    }, OFFER_BUTTON_MIN_OFFER_REVERSE_TIME);
                }
            });
        }
    }

    /**
     * The colour resource id is resolved to a colour int first. ArgbEvaluator blends each channel
     * separately; a plain int evaluator would jump through unrelated colours.
     */
    @VisibleForTesting final void animateTextColorChange(final TextView textView, @ColorRes int toColor, @Nullable OnAnimatorEndListener listener) {
        toColor = ContextCompat.getColor(textView.getContext(), toColor);
        ObjectAnimator colorAnim =
                ObjectAnimator.ofInt(textView, TEXT_COLOR, textView.getCurrentTextColor() ,
                        toColor);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setDuration(ANIMATION_DURATION);
        if (listener != null) {
            colorAnim.addListener(listener);
        }
        colorAnim.start();
    }

    /**
     * Two back-to-back halves of ANIMATION_DURATION / 2: the text colour fades to turquoise, the
     * text is swapped at that midpoint, then it fades to white. With 240 ms that is 120 + 120. The
     * listener is attached only to the second half, so it fires when the whole change is done.
     */
    @VisibleForTesting final void animateTextChange(final TextView offerButtonSource, final String toText, OnAnimatorEndListener listener) {
        final int offerButtonColor = ContextCompat.getColor(offerButtonSource.getContext(), R.color.turquoise);
        final int whiteColor = Color.WHITE;

        ObjectAnimator colorAnim =
                ObjectAnimator.ofInt(offerButtonSource, TEXT_COLOR, offerButtonSource.getCurrentTextColor(),
                        offerButtonColor);
        colorAnim.setDuration(ANIMATION_DURATION / 2);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.addListener(new OnAnimatorEndListener() {
            @Override public void onAnimationEnd(Animator animation) {
                offerButtonSource.setText(toText);
                ObjectAnimator colorAnim =
                        ObjectAnimator.ofInt(offerButtonSource, TEXT_COLOR,
                        offerButtonColor,
                                whiteColor);
                colorAnim.setDuration(ANIMATION_DURATION / 2);
                colorAnim.setEvaluator(new ArgbEvaluator());

                if (listener != null) {
                    colorAnim.addListener(listener);
                }
                colorAnim.start();
            }
        });
        colorAnim.start();
    }

    /**
     * Makes the next digit start a new price instead of being appended to the sentinel, so "-1"
     * followed by 7 gives "7" rather than "-17".
     */
    public void clearPriceTextAndCurrentPrice() {
        if (currentPrice.equals(NEG_DIGIT) || currentPrice.equals("-")) {
            viewWeakReference.get().setPriceTextView(String.valueOf(""));
            currentPrice = String.valueOf("");
        }
    }

    /**
     * Sets the label directly without the span builder; "0" is the value stored behind the Free
     * label.
     */
    public void setPriceToFree() {
        viewWeakReference.get().setPriceTextView("Free");
        currentPrice = ZERO_DIGIT;
    }

    /**
     * Stores the "-1" sentinel that handleNumPadPressedEvent and deleteNumber look for.
     */
    public void setPriceToBestOffer() {
        viewWeakReference.get().setPriceTextView("Best Offer");
        currentPrice = NEG_DIGIT;
    }

    /**
     * Blanks the price so that addNumber appends rather than replaces: "" plus 0 gives "0", which
     * buyers see as "$0" and sellers see as Free.
     */
    public void setPriceToZero() {
        viewWeakReference.get().setPriceTextView(String.valueOf(""));
        currentPrice = String.valueOf("");
        addNumber(0);
    }

    /**
     * Everything the model needs from the card's view: the key-press stream, the widgets it
     * animates or relabels, and setters for the price text and button listeners.
     */
    public interface NumericKeyboardCardView {
        Observable<Integer> getNumPadPressedEvents();

        TextView getOfferButton();

        SwitchCompat getSwitch();

        void setPriceTextView(CharSequence priceTextView);

        int getPriceViewMaxLength();

        TextView getOfferThresholdTextView();

        TextView getPriceTextView();

        void setOfferButtonOnClickListener(View.OnClickListener onClickListener);

        void setCancelButtonOnClickListener(View.OnClickListener onClickListener);

        TextView getCancelButton();
        View getContainer();

        View getOfferTextContainer();
    }

    /**
     * Host callback, notified by closeView before the close animation starts.
     */
    public interface NumericKeyboardViewInterface {
        void cancelButtonPressed();
    }
}
