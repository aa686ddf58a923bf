/*
 * Shows one page of a three-page feature introduction and moves the surrounding pager forward. The
 * page index comes from the fragment arguments under CURRENT_PAGE_INDEX. onViewCreated reads it
 * and fills the image, title, description and button label. On a click, the same stored index
 * either advances the ViewPager found in the window's view tree or, on the last page, finishes the
 * hosting activity. onCreateView must run first, because populate and the click handler use the
 * binding it creates.
 */
package com.dallatec.close5.ui.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.databinding.ItemFeatureIntroLayoutBinding;
import com.dallatec.close5.ui.base.BaseFragmentV2;

public class ItemFeatureIntroFragment extends BaseFragmentV2 implements View.OnClickListener {
    /**
     * Argument key and the three page indexes. The hosting adapter passes 0, 1 and 2, and both
     * switches here branch on the same values.
     */
    public static final String CURRENT_PAGE_INDEX = "current_page_index";
    public static final int BUMP_UP_PAGE_INDEX = 0;
    public static final int RE_LIST_PAGE_INDEX = 1;
    public static final int MARK_AS_SOLD_PAGE_INDEX = 2;

    ItemFeatureIntroLayoutBinding binding;
    private int currentPageIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ItemFeatureIntroLayoutBinding.inflate(inflater);
        binding.button.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populate();
    }

    private void populate() {
        Bundle arguments = getArguments();
        // Arguments must be set before the view is created, because getArguments() is used without
        // a check. A missing key reads as 0, which shows the bump-up page.
        currentPageIndex = arguments.getInt(CURRENT_PAGE_INDEX);
        switch (currentPageIndex) {
            case BUMP_UP_PAGE_INDEX:
                updateUI(
                        R.drawable.illustration_bumpup,
                        R.string.title_bump,
                        R.string.description_bump_your_items,
                        R.string.neat_text);
                break;
            case RE_LIST_PAGE_INDEX:
                updateUI(
                        R.drawable.illustration_relist,
                        R.string.title_relist,
                        R.string.description_relist,
                        R.string.gotcha);
                break;
            case MARK_AS_SOLD_PAGE_INDEX:
                updateUI(
                        R.drawable.illustration_swipe,
                        R.string.title_mark_as_sold,
                        R.string.description_mark_as_sold,
                        R.string.all_set);
                break;
            // An unknown index leaves the layout's default content, and the button then does
            // nothing.
            default:
                break;
        }
    }

    private void updateUI(int imageResId, int titleResId, int descriptionResId, int buttonTextResId) {
        binding.featureImageView.setImageResource(imageResId);
        binding.titleTextView.setText(titleResId);
        binding.descriptionTextView.setText(descriptionResId);
        binding.button.setText(buttonTextResId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                handleButtonClick();
                break;
            default:
                break;
        }
    }

    private void handleButtonClick() {
        // The pager is looked up from the root of the whole window because it sits in the hosting
        // activity's layout, not in this fragment's own view.
        ViewPager viewPager = (ViewPager) binding.getRoot().getRootView()
                .findViewById(R.id.view_pager);
        switch (currentPageIndex) {
            case BUMP_UP_PAGE_INDEX:
                // Page 0 goes to 1 and page 1 goes to 2. The smooth-scroll flag is false, so the
                // page switches without a scroll animation.
                viewPager.setCurrentItem(1, false);
                break;
            case RE_LIST_PAGE_INDEX:
                viewPager.setCurrentItem(2, false);
                break;
            case MARK_AS_SOLD_PAGE_INDEX:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
