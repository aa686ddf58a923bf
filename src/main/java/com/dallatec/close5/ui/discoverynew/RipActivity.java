/*
 * Shows a full-screen notice that the app is closing, built from fixed text with one bold span,
 * and offers three actions: go on to MainActivity, open an app-store listing, or open a web
 * notice. onCreate sets the layout first, then injects eventCourier, then looks up views, fills
 * the text and attaches listeners, because each step reads what the one before it set. The two
 * outbound actions log an analytics event through trackGA before they launch an ACTION_VIEW
 * intent.
 */
package com.dallatec.close5.ui.discoverynew;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.view.customfont.CustomFontTextView;

import javax.inject.Inject;

public class RipActivity extends AppCompatActivity {

    /**
     * Package-private rather than private so RipActivity_MembersInjector, in the same package, can
     * assign it; it stays null until the inject call in onCreate runs.
     */
    @Inject
    EventCourier eventCourier;

    private CustomFontTextView eBayBtn;
    private CustomFontTextView ripMessage;
    private CustomFontTextView fullNotice;
    private ImageView up;
    private ProgressBar progressBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rip);

        // Must run before any click reaches trackGA, because both outbound handlers pass
        // eventCourier to it.
        Close5Application.getApp().getDataComponents().inject(this);

        initViews();
        initContent();
        initClicks();
    }

    private void initViews() {

        ripMessage = (CustomFontTextView) findViewById(R.id.ripMessage);
        up = (ImageView) findViewById(R.id.up);
        eBayBtn = (CustomFontTextView) findViewById(R.id.eBayBtn);
        fullNotice = (CustomFontTextView) findViewById(R.id.fullNotice);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private void initContent() {

        // SRC_ATOP recolors the indeterminate drawable red while keeping its shape and
        // transparency; the bar then stays hidden until the up arrow is tapped.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        progressBar.setVisibility(View.INVISIBLE);

        ripMessage.setText("We’re excited to announce that the team behind Close5 will now utilize its expertise " +
                "to strengthen the local experience on eBay for millions of buyers & sellers around the globe. " +
                "This means that Close5 will no longer be available as a stand-alone application and website " +
                "as of ");

        SpannableString s = new SpannableString("November 30, 2017.");
        // The bold span covers the whole of this short string, from 0 to its length;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after it from being drawn into the bold
        // range.
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ripMessage.append(s);

        ripMessage.append(" As a loyal Close5 user, we’d like to thank you for your support and ask that you please join us once again. " +
                "Download the eBay mobile app to start buying & selling locally.");

        ripMessage.append("\n\n -The Close5 Team");
    }


    private void initClicks() {

        // Shows the spinner while MainActivity starts; this activity is not finished here, so it
        // stays on the back stack.
        up.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            startActivity(new Intent(RipActivity.this, MainActivity.class));
        });


        eBayBtn.setOnClickListener(v -> {
            trackGA("ebayCTA");
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ebay.mobile&hl=en")));
        });


        fullNotice.setOnClickListener(v -> {
            trackGA("fullNoticeCTA");
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.sunsetapp.example/joining-ebay")));
        });
    }

    /**
     * Both calls pass the same second argument, so only the cta label tells the two buttons apart
     * in the logged events.
     */
    private void trackGA(String cta) {
        GATracker.dispatchEvent(eventCourier, cta, "sunsetinterstitial");
    }
}
