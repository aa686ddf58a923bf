/*
 * Shows a numeric field for an offer price and hands the accepted value to its host activity.
 * newInstance stores the price and the minimum flag as arguments, and onCreate reads them and
 * builds a MakeOfferViewModel with this fragment as its view. Submitting, by button or the
 * keyboard's Done key, runs loadOffer, getOffer, checkMinOffer and isMinOfferMet in that order.
 * The check's result lands in the isMinOfferMet field, which getOffer reads straight after, so the
 * check must call back synchronously. A text watcher keeps the field comma-grouped and capped at
 * six digits.
 */
package com.dallatec.close5.ui.makeofferkeyborad;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.R;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.base.BaseFragmentV2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class MakeOfferFragment extends BaseFragmentV2 implements MakeOfferViewModel.MakeOfferView {

    public static final String ITEM_PRICE = "itemPrice";
    public static final String IS_MIN_OFFER_SET = "isMinOfferSet";

    private EditText setOfferEditText;
    private Button sendOffer;
    private TextView priceDescView;
    private TextView dollarSymbolTextView;


    /**
     * Read from the arguments. In the view model's description 0 means a free item and -1 a
     * best-offer item; otherwise this is the price the minimum check compares against.
     */
    int itemPrice;
    boolean isMinOfferSet;
    private MakeOfferViewModel makeOfferViewModel;
    private MakeOfferFragmentListener makeOfferFragmentListener;
    private View rootView;
    public static final String TAG = "MakeOfferFragment";

    /**
     * Set in this class only by the isMinOfferMet callback during checkMinOffer, so it holds the
     * result of the latest check.
     */
    boolean isMinOfferMet;

    public static MakeOfferFragment newInstance(int itemPrice, boolean isMinOfferSet) {

        MakeOfferFragment fragment = new MakeOfferFragment();
        Bundle args = new Bundle();
        args.putInt(ITEM_PRICE, itemPrice);
        args.putBoolean(IS_MIN_OFFER_SET, isMinOfferSet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is the only way the offer leaves the fragment, so attaching to a host that
        // does not implement it fails at once.
        if (context instanceof MakeOfferFragmentListener) {
            makeOfferFragmentListener = (MakeOfferFragmentListener) context;
        } else {
            throw new RuntimeException("Hosting activity must implement MakeOfferFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeOfferViewModel = new MakeOfferViewModel(this);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The current field values, 0 and false, are the fallbacks when a key is absent.
            itemPrice = bundle.getInt(ITEM_PRICE, itemPrice);
            isMinOfferSet = bundle.getBoolean(IS_MIN_OFFER_SET, isMinOfferSet);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_make_offer, container, false);

        setOfferEditText = (EditText) rootView.findViewById(R.id.price_edit_text_id);
        sendOffer = (Button) rootView.findViewById(R.id.button_make_offer_id);
        priceDescView = (TextView) rootView.findViewById(R.id.price_description_id);
        dollarSymbolTextView = (TextView) rootView.findViewById(R.id.price_dollar_symbol_id);

        Toolbar mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Installs the fragment's own toolbar as the action bar; the cast assumes the host is an
        // AppCompatActivity.
        mToolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstancesate) {

        // Resize mode shrinks the window's content area when the soft keyboard opens, instead of
        // panning the window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setKeyboardFormating();

        loadDescription();

        sendOffer.setOnClickListener(v -> loadOffer());

        // Returning false for any other action leaves it to the default handling.
        setOfferEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handled = true;
                loadOffer();
            }
            return handled;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // showSoftInput acts on the focused view, so focus is requested first.
        setOfferEditText.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(setOfferEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void setKeyboardFormating() {

        setOfferEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "123,456" is the longest six-digit text at seven characters; a seventh digit
                // gives "123,4567", length 8, which shakes the field before afterTextChanged trims
                // it.
                if (s.length() > 7) {
                    animatePrice();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String numpadText = editable.toString();
                // An 8th character is dropped before reformatting. For example, "123,4567" becomes
                // "123,456".
                if (editable.length() == 8) {  //Limit editview to only 6 digits price
                    numpadText = numpadText.substring(0, editable.length() - 1);
                }
                // A lone "0" is erased. That setText re-enters this watcher with empty text, which
                // addCommas cannot parse and so leaves as is.
                handleKeyboardZeroState(numpadText);
                if (!numpadText.equals("0"))
                    addCommas(this, numpadText);
            }
        });
    }

    private void loadDescription() {

        makeOfferViewModel.loadDesc(itemPrice, isMinOfferSet, getResources().getString(R.string.item_price_best_offer_description),
                getResources().getString(R.string.item_price_minimum_description),
                getResources().getString(R.string.item_price_description),
                getResources().getString(R.string.item_price_free_description));
    }

    @Override
    public void getPriceDesc(String descripString) {
        priceDescView.setText(descripString);
    }

    private void loadOffer() {

        // The Editable's text, still comma-grouped, becomes the string the view model checks.
        String userResponse = String.valueOf(setOfferEditText.getText());
        makeOfferViewModel.loadOffer(userResponse);
    }

    @Override
    public void getOffer(String offer) {
        makeOfferViewModel.checkMinOffer(isMinOfferSet, offer, itemPrice);
        // Reads the flag that the isMinOfferMet callback set inside checkMinOffer just above. A
        // failed check sends nothing and keeps the screen open.
        if (isMinOfferMet) {
            // Commas are stripped before the price leaves, so "12,500" is delivered as "12500".
            makeOfferFragmentListener.setOfferPrice(offer.replaceAll(",", ""));

            Apptentive.engage(getActivity(), "R2SBidSuccess");
        }
    }

    @Override
    public void isMinOfferMet(boolean minOfferMet) {
        this.isMinOfferMet = minOfferMet;

        // A lowball offer logs an analytics event and shakes the field; getOffer then sees the
        // false flag.
        if (!minOfferMet) {
            ((BaseActivity) getActivity()).dispatchEvent("R2SBidLowball", "R2SBid");
            animatePrice();
        }
    }

    public void handleKeyboardZeroState(String numpadText) {
        if (numpadText.equals("0"))
            setOfferEditText.setText("");
    }

    public void addCommas(TextWatcher MyInternetTextWatcher, String numpadText) {
        // The watcher is detached while setText runs, or the reformatted text would fire
        // afterTextChanged again and recurse. For example, "12345" is rewritten as "12,345".
        setOfferEditText.removeTextChangedListener(MyInternetTextWatcher);
        try {
            Long longval;
            if (numpadText.contains(","))
                numpadText = numpadText.replaceAll(",", "");
            // Empty or non-digit text throws here and is caught below, leaving the field as typed.
            longval = Long.parseLong(numpadText);
            // Locale.US fixes the grouping separator as a comma, which every comma-stripping step
            // relies on.
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            formatter.applyPattern("#,###,###,###");
            String formattedString = formatter.format(longval);

            //setting text after format to EditText
            setOfferEditText.setText(formattedString);
            // setText moves the cursor back to the start, so it is put at the end again for
            // further typing.
            setOfferEditText.setSelection(setOfferEditText.getText().length());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // Reattached whether or not formatting succeeded, so a parse failure does not lose the
        // watcher.
        setOfferEditText.addTextChangedListener(MyInternetTextWatcher);

    }

    public void animatePrice() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        setOfferEditText.startAnimation(shake);
        dollarSymbolTextView.startAnimation(shake);
    }

    public interface MakeOfferFragmentListener {
        void setOfferPrice(String offerPrice);
    }

}
