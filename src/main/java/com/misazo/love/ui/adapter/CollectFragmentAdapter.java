/*
 * Pager adapter that serves fragments from a list supplied by the caller and labels each page from
 * a fixed three-entry title array.
 */
package com.misazo.love.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CollectFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> list;
    private FragmentManager manager;
    /**
     * Titles are looked up by position, so the list may hold at most three fragments; a fourth
     * page would throw ArrayIndexOutOfBoundsException in getPageTitle.
     */
    private String[] titles = new String[]{"爱心", "普通", "单身狗"};


    public CollectFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list){
        super(fm);
        this.manager = fm;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
