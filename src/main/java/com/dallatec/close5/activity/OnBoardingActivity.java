package com.dallatec.close5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallatec.close5.R;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.ui.main.MainActivity;

import javax.inject.Inject;

/**
 * Onboarding screen that slides in three images, then a message and a button. The button leads to
 * MainActivity.
 */
public class OnBoardingActivity extends AppCompatActivity {

    private ImageView c1Image;
    private ImageView c2Image;
    private ImageView c3Image;

    private LinearLayout messageView;
    private FrameLayout buttonView;

    private Animation animationC2;
    private Animation animationC3;
    private Animation animationC1;
    private Animation animationMessage;
    private Animation animationButton;

    @Inject
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected from the application's data component, not through BaseActivity.
        // preferenceManager must be set before onResume uses it.
        preferenceManager = Close5Application.getApp().getDataComponents().prefManager();
        setContentView(R.layout.activity_onboarding);
        c1Image = (ImageView) findViewById(R.id.c1);
        c2Image = (ImageView) findViewById(R.id.c2);
        c3Image = (ImageView) findViewById(R.id.c3);

        messageView = (LinearLayout) findViewById(R.id.message_view);
        buttonView = (FrameLayout) findViewById(R.id.button_view);

        // Must run after the views are looked up, since it attaches to buttonView. It must also
        // run before onResume, which starts animationC1.
        this.setActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Written on every resume, not only the first one.
        preferenceManager.setBoolean("PROPERTY_SHOW_NEW_ONBOARDING", true);
        // The whole sequence replays on each resume from a reset visibility state.
        this.startAnimations();
    }

    /**
     * Hides every later element so each appears only when its own animation starts. The chain is
     * c1, then c2, then c3, then message and button together.
     */
    private void startAnimations() {
        c1Image.setVisibility(View.VISIBLE);
        c2Image.setVisibility(View.INVISIBLE);
        c3Image.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.INVISIBLE);
        buttonView.setVisibility(View.INVISIBLE);
        c1Image.startAnimation(animationC1);
    }

    private void setActions() {
        this.animationC1 = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        this.animationC2 = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        this.animationC3 = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        this.animationMessage = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        this.animationButton = AnimationUtils.loadAnimation(this, R.anim.onboarding_button_boing);
        // Message and button start together when c3 ends. The 100 ms offset makes the button
        // follow slightly after the message.
        this.animationButton.setStartOffset(100);

        // Each listener starts the next stage in onAnimationEnd, and that end callback is what
        // drives the sequence.
        this.animationC1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                c2Image.setVisibility(View.VISIBLE);
                c2Image.startAnimation(animationC2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        this.animationC2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                c3Image.setVisibility(View.VISIBLE);
                c3Image.startAnimation(animationC3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        this.animationC3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                messageView.setVisibility(View.VISIBLE);
                buttonView.setVisibility(View.VISIBLE);
                messageView.startAnimation(animationMessage);
                buttonView.startAnimation(animationButton);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        buttonView.setOnClickListener(view ->
        {
            Intent intent = new Intent(this, MainActivity.class);
            // Forwards this screen's launch extras to MainActivity. getExtras() is null when there
            // are none, hence the check.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            // Finishing means back from MainActivity does not return to onboarding.
            finish();
        });

    }
}
