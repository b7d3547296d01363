/*
 * FragmentPagerAdapter over a fixed list of fragments. The page count is the size of that list and
 * each page returns the fragment at the same index. A page title comes from the titles array and
 * is "" when the array is null or too short; with two titles, position 2 gives "".
 */
package com.elvelio.idphotomake.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

public class PagerFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<Fragment> fragments;
    public PagerFragmentAdapter(androidx.fragment.app.FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    private String[] titles;
    @Override
    public CharSequence getPageTitle(int position) {
        return (titles != null && titles.length > position) ?  titles[position] : "";
    }
}
