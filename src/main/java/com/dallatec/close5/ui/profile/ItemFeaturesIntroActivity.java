/*
 * Hosts the three-page feature introduction. launchActivity starts it with a cross-fade. onCreate
 * inflates the binding, sets up a toolbar with a close icon and attaches a pager adapter and its
 * indicator. Whenever the window gains focus, the pager container springs or slides up into place
 * while the title slides in. The adapter builds its three page fragments once, each carrying its
 * page index, and paging forward is driven by those fragments, which find this activity's pager by
 * its view id.
 */
package com.dallatec.close5.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dallatec.close5.R;
import com.dallatec.close5.databinding.ActivityItemFeaturesIntroBinding;
import com.dallatec.close5.ui.base.BaseActivity;

public class ItemFeaturesIntroActivity extends BaseActivity {
    private static final int NUMBER_OF_NEW_FEATURES = 3;
    private ItemFeaturesAdapter adapter;

    public static void launchActivity(Activity fromActivity) {
        Intent i = new Intent(fromActivity, ItemFeaturesIntroActivity.class);
        fromActivity.startActivity(i);
        // Replaces the default activity transition with a fade in and fade out.
        fromActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    ActivityItemFeaturesIntroBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityItemFeaturesIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        initViewPager();
    }

    private void initToolbar() {
        setSupportActionBar(binding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The up button shows a close icon, and the null title leaves the toolbar text blank.
            actionBar.setHomeAsUpIndicator(R.drawable.close);
            actionBar.setTitle(null);
        }
    }

    private void initViewPager() {
        adapter = new ItemFeaturesAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.viewPagerIndicator.setViewPager(binding.viewPager);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The animations run on every focus gain, not just the first, so they replay each time
        // focus returns to the window.
        if (hasFocus) {
            animateViewPager();
            animateTitle();
        }
    }

    private void animateTitle() {
        Animation animation = AnimationUtils.loadAnimation(ItemFeaturesIntroActivity.this, R.anim.slide_up_in);
        animation.setDuration(800);
        binding.titleTextView.startAnimation(animation);
    }

    private void animateViewPager() {
        // API 16 and above use a physics spring; older versions fall back to two chained view
        // animations.
        if (Build.VERSION.SDK_INT >= 16) {
            final SpringAnimation springAnimation = new SpringAnimation(binding.container, SpringAnimation.Y);
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // The container starts two screen heights down, for example 3840 px on a 1920 px tall
            // display, and springs back to the Y it has at this moment. A damping ratio of 0.5 is
            // below 1, so it overshoots and oscillates before settling.
            int startValue = 2 * screenHeight;
            springAnimation.setStartValue(startValue);
            SpringForce spring = new SpringForce();
            spring.setDampingRatio(0.5f);
            spring.setStiffness(200.0f);
            spring.setFinalPosition(binding.container.getY());
            springAnimation.setSpring(spring);
            springAnimation.start();
        } else {
            final Animation slideIn = AnimationUtils.loadAnimation(ItemFeaturesIntroActivity.this, R.anim.slide_in_up);
            slideIn.setDuration(700);
            final Animation bounce = AnimationUtils.loadAnimation(ItemFeaturesIntroActivity.this, R.anim.bounce_in);
            bounce.setDuration(350);

            slideIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The bounce starts only when the 700 ms slide-in ends, so the two play back
                    // to back for about 1050 ms.
                    binding.container.startAnimation(bounce);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            binding.container.startAnimation(slideIn);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // The close icon in the toolbar takes the same path as the back key.
                result = false;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Keeps one fragment per page, created in the constructor with arguments 0, 1 and 2, and
     * getItem returns those same objects each time. Positions outside 0 to 2 return null, which
     * the pager does not request while getCount stays at 3.
     */
    private static class ItemFeaturesAdapter extends FragmentStatePagerAdapter {
        private ItemFeatureIntroFragment bumpUpItemIntroFragment = new ItemFeatureIntroFragment();
        private ItemFeatureIntroFragment reListItemIntroFragment;
        private ItemFeatureIntroFragment markAsSoldItemIntroFragment;

        ItemFeaturesAdapter(FragmentManager fm) {
            super(fm);

            Bundle firstPageArgs = new Bundle();
            firstPageArgs.putInt(ItemFeatureIntroFragment.CURRENT_PAGE_INDEX, 0);
            bumpUpItemIntroFragment.setArguments(firstPageArgs);

            reListItemIntroFragment = new ItemFeatureIntroFragment();
            Bundle secondPageArgs = new Bundle();
            secondPageArgs.putInt(ItemFeatureIntroFragment.CURRENT_PAGE_INDEX, 1);
            reListItemIntroFragment.setArguments(secondPageArgs);

            markAsSoldItemIntroFragment = new ItemFeatureIntroFragment();
            Bundle thirdPageArgs = new Bundle();
            thirdPageArgs.putInt(ItemFeatureIntroFragment.CURRENT_PAGE_INDEX, 2);
            markAsSoldItemIntroFragment.setArguments(thirdPageArgs);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = bumpUpItemIntroFragment;
                    break;
                case 1:
                    fragment = reListItemIntroFragment;
                    break;
                case 2:
                    fragment = markAsSoldItemIntroFragment;
                    break;
                default:
                    fragment = null;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem; raising it without adding a page would make getItem
            // return null.
            return NUMBER_OF_NEW_FEATURES;
        }
    }
}
