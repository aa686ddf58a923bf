/*
 * Backs a ViewPager of item photos, with one page per ImageHolder. Each page is inflated through
 * data binding, attached to the pager, loaded with Glide and given the shared click listener.
 * Every holder's position field is rewritten to its list index on construction and on each
 * updateImageHolders. getItemPosition always returns POSITION_NONE, so every notifyDataSetChanged
 * rebuilds all pages from the current list.
 */
package com.dallatec.close5.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dallatec.close5.databinding.EditItemImageLayoutBinding;
import com.dallatec.close5.model.ImageHolder;

import java.util.List;

public class ItemPhotosViewPagerAdapter extends PagerAdapter {

    private final LayoutInflater layoutInflater;
    private final View.OnClickListener listener;
    private List<ImageHolder> imageHolders;

    public ItemPhotosViewPagerAdapter(List<ImageHolder> imageHolders, Context context, View.OnClickListener onClickListener) {
        this.imageHolders = imageHolders;
        this.layoutInflater = LayoutInflater.from(context);
        this.listener = onClickListener;
        // Stamps each holder with its index, so holders know their slot from the start.
        updatePositions();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {

        // The page is inflated and attached to the pager in this step, so destroyItem must remove
        // that same root view.
        final EditItemImageLayoutBinding binding = EditItemImageLayoutBinding.inflate(layoutInflater, viewGroup, true);
        binding.container.setOnClickListener(listener);
        Glide.with(viewGroup.getContext()).load(imageHolders.get(position).getImageReference()).into(binding.imageView);
        return binding.getRoot();
    }

    /**
     * Replaces the list reference rather than copying it, renumbers the holders, then forces the
     * pager to rebuild its pages.
     */
    public void updateImageHolders(final List<ImageHolder> imageHolders) {
        this.imageHolders = imageHolders;
        updatePositions();
        notifyDataSetChanged();
    }

    private void updatePositions() {
        for (int i = 0; i < imageHolders.size(); i++) {
            final ImageHolder imageHolder = imageHolders.get(i);
            // After this loop, a holder's position always equals its index in imageHolders, for
            // example 0, 1, 2 for three photos.
            imageHolder.setPosition(i);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale, which makes notifyDataSetChanged destroy and
        // re-instantiate all of them instead of keeping old images.
        return PagerAdapter.POSITION_NONE;
    }

    public List<ImageHolder> getCurrentImageHolders() {
        return imageHolders;
    }

    @Override
    public int getCount() {
        return imageHolders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
