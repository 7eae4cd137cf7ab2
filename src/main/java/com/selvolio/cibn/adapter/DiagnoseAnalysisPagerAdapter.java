package com.selvolio.cibn.adapter;

import android.support.v4.app.FragmentManager;

/**
 * Pages over the fragment instances given by the activity, in list order.
 */
public class DiagnoseAnalysisPagerAdapter extends ExerciseFragmentPagerAdapter {

    public DiagnoseAnalysisPagerAdapter(FragmentManager fm) {
        // Behaves like ExerciseFragmentPagerAdapter.
        super(fm);
    }
}
