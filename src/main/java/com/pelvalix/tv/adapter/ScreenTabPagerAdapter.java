/*
 * Serves a fixed list of fragments to a ViewPager by position, with optional tab titles taken from
 * a parallel array. Returning null from saveState turns off saving of pager state.
 */
package com.pelvalix.tv.adapter;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ScreenTabPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    private List<T> list;
    private String[] titles;

    public ScreenTabPagerAdapter(FragmentManager fm, List<T> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, or an empty array, tabs get no title. A titles array shorter than the
        // list throws for positions past its end.
        if (titles != null && titles.length > 0) {
            return titles[position];
        } else {
            return null;
        }
    }

    public ScreenTabPagerAdapter(FragmentManager fm, List<T> list, String[] titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }
}
