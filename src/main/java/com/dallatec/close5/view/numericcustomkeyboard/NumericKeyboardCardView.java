/*
 * Card that wraps the numeric keypad together with a price label, cancel and make-offer buttons,
 * an offer switch and threshold text, all inflated from one layout in init. It acts as the view
 * for NumericKeyboardCardViewModel: the interface methods return its child views, attach click
 * listeners and pass through the keypad's key press stream. A second make-offer button is inflated
 * from its own layout, given a bold font and kept hidden. It is never added to this card and is
 * only reachable through getAnimatedButton.
 */
package com.dallatec.close5.view.numericcustomkeyboard;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.view.customfont.CustomFont;
import com.dallatec.close5.view.customfont.CustomFontButton;

import rx.Observable;

public class NumericKeyboardCardView extends CardView implements NumericKeyboardCardViewModel.NumericKeyboardCardView {

    private NumericKeyboard numericKeyboard;
    private Button cancelButton;
    private Button offerButton;
    private TextView offerText;
    private View offerTextContainer;
    private TextView priceTextView;
    private CustomFontButton offerButtonAnimated;
    private SwitchCompat offerSwitch;

    public NumericKeyboardCardView(Context context) {
        super(context);
        init();
    }

    public NumericKeyboardCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumericKeyboardCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with no parent means the layout root's own layout attributes are not applied;
        // addView attaches the root to the card with default params.
        addView(inflate(getContext(), R.layout.numeric_keyborad_view, null));

        priceTextView = (TextView) findViewById(R.id.numeric_keyboard_price);
        numericKeyboard = (NumericKeyboard) findViewById(R.id.numeric_keyboard);
        cancelButton = (Button) findViewById(R.id.numeric_keyboard_cancel);
        offerButton = (Button) findViewById(R.id.numeric_keyboard_make_offer_btn);
        offerSwitch = (SwitchCompat) findViewById(R.id.offer_switch);
        offerTextContainer = findViewById(R.id.offer_text_container);
        offerText = (TextView) findViewById(R.id.offer_threshold_text);
        // This button is created detached and is not part of the card's hierarchy.
        offerButtonAnimated = (CustomFontButton) inflate(getContext(), R.layout.make_offer_btn, null);
        CustomFont.setCustomTypeface(offerButtonAnimated, "Verlag-Bold.otf", getContext());

        setAnimatedBtn();
        setRadius(getResources().getDimension(R.dimen.numeric_keyboard_radius));
    }

    private void setAnimatedBtn() {
        final WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.x = 0;
        windowLayoutParams.y = 1700;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowLayoutParams.format = PixelFormat.TRANSLUCENT;
        windowLayoutParams.windowAnimations = 0;

        // The extra button starts hidden.
        offerButtonAnimated.setVisibility(GONE);
    }

    public TextView getAnimatedButton() {
        return offerButtonAnimated;
    }

    @Override
    public void setPriceTextView(CharSequence price) {
        InputFilter[] fArray = new InputFilter[1];
        // The "Best Offer" label gets a limit of 10, exactly its own length. Any other price is
        // limited to 6 characters.
        int maxLength = price.equals("Best Offer") ? 10 : 6;
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        // The filter is set before the text, so setText already truncates to the new limit.
        priceTextView.setFilters(fArray);
        priceTextView.setText(price);
    }

    @Override
    public Observable<Integer> getNumPadPressedEvents() {
        return numericKeyboard.getNumPadPressedEvents();
    }

    @Override
    public int getPriceViewMaxLength() {
        // Comes from an integer resource and is independent of the length filter set in
        // setPriceTextView.
        return getResources().getInteger(R.integer.numeric_keyboard_price_textview_max_length);
    }

    @Override
    public View getContainer() {
        // The whole card is the container the view model shows or hides.
        return this;
    }

    @Override
    public TextView getOfferButton() {
        return offerButton;
    }

    @Override
    public void setCancelButtonOnClickListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    @Override
    public void setOfferButtonOnClickListener(OnClickListener listener) {
        offerButton.setOnClickListener(listener);
    }

    @Override
    public TextView getCancelButton() {
        return cancelButton;
    }

    @Override
    public SwitchCompat getSwitch() {
        return offerSwitch;
    }

    @Override
    public TextView getOfferThresholdTextView() {
        return offerText;
    }

    @Override
    public View getOfferTextContainer() {
        return offerTextContainer;
    }

    @Override
    public TextView getPriceTextView() {
        return priceTextView;
    }
}
