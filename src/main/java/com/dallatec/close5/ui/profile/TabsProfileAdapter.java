/*
 * Supplies profile tabs to a ViewPager, each pairing a title with a BaseProfileGridItemFragment,
 * in the order addFragment is called. getItem returns the stored fragment itself rather than
 * creating one, and getPageTitle reads the title at the same position.
 */
package com.dallatec.close5.ui.profile;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

class TabsProfileAdapter extends FragmentStatePagerAdapter {

    private ArrayList<TabFragment> mFragmentList = new ArrayList<>();

    private class TabFragment{
        String title;
        BaseProfileGridItemFragment fragment;

        TabFragment(String title,BaseProfileGridItemFragment fragment){
            this.title = title;
            this.fragment = fragment;
        }
    }

    public TabsProfileAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseProfileGridItemFragment getItem(int position) {
        return mFragmentList.get(position).fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Does not call notifyDataSetChanged, so tabs added after the pager has read getCount need the
     * caller to notify.
     */
    public void addFragment(BaseProfileGridItemFragment fragment, String title){
        mFragmentList.add(new TabFragment(title,fragment));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentList.get(position).title;
    }

}
