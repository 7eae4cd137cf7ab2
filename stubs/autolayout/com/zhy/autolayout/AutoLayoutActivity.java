package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

// Stand-in for AutoLayout's AutoLayoutActivity: the app only needs a support FragmentActivity
// (getSupportFragmentManager()); no layout scaling.
public class AutoLayoutActivity extends FragmentActivity {
}
