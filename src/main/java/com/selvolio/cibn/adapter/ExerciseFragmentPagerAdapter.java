/*
 * Serves pages from a list the caller sets: getItem returns the stored instance and getCount the
 * list size. FragmentPagerAdapter asks getItem only for positions it has not yet added, so a
 * fragment already added stays in use after a new list is set.
 */
package com.selvolio.cibn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over the fragment instances given by the activity, in list order.
 */
public class ExerciseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public ExerciseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
