/*
 * Shows the personal centre as a row of tab buttons over one fragment container. Clicking tabs[i]
 * puts fragments[i] into the container by replace. A focused tab is highlighted by resetting every
 * tab's colour and brightening the focused one. onStart checks the login on each start: it opens
 * LoginActivity once, finishes if the user returns still logged out, and on the first logged-in
 * start shows the tabs and the first fragment. In the title bar, back finishes this screen, and
 * home opens MainActivity and finishes every activity registered with App.
 */
package com.selvolio.cibn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.fragment.BuyRecordFragment;
import com.selvolio.cibn.fragment.MyCollectFragment;
import com.selvolio.cibn.fragment.MyDiagnoseFragment;
import com.selvolio.cibn.fragment.PersonalFileFragment;
import com.selvolio.cibn.fragment.UserAgreementFragment;

/**
 * 个人中心: one tab button per fragment, switched by replace in fl_personal_centre.
 * Nobody logged in: LoginActivity first; the tabs appear once a login has happened.
 */
public class PersonalCentreActivity extends TitleBarActivity implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Parallel to fragments: the tab at index i selects the fragment at index i, so both arrays
     * must keep the same order and length.
     */
    private Button[] tabs;
    private Fragment[] fragments;
    private View ll_tabs;
    /**
     * shown limits the first-fragment transaction to one time, so returning to this screen keeps
     * whichever tab was last chosen.
     */
    private boolean shown = false, loginAsked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that removeAllActivity, called by the home button, also closes this
        // screen.
        App.getInstance().addActvity(this);
        setContentLayout(R.layout.activity_personal_centre);
        ll_tabs = findViewById(R.id.ll_centre_tabs);
        tabs = new Button[]{(Button) findViewById(R.id.btn_personal_file), (Button) findViewById(R.id.btn_my_collect),
                (Button) findViewById(R.id.btn_my_diagnose), (Button) findViewById(R.id.btn_buy_record),
                (Button) findViewById(R.id.btn_user_agreement)};
        // Each fragment is created once and reused by every later replace.
        fragments = new Fragment[]{new PersonalFileFragment(), new MyCollectFragment(), new MyDiagnoseFragment(),
                new BuyRecordFragment(), new UserAgreementFragment()};
        for (Button tab : tabs) {
            tab.setOnFocusChangeListener(this);
            tab.setOnClickListener(this);
        }
        getBtn_back().setOnClickListener(this);
        getBtn_home().setOnClickListener(this);
        getBtn_center().setVisibility(View.GONE); // already here
    }

    @Override
    protected void onStart() {
        super.onStart();
        showVIPState();
        if (Constant.user != null && Constant.user.getUserCode() != null) {
            if (!shown) {
                shown = true;
                ll_tabs.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_personal_centre, fragments[0]).commit();
                tabs[0].requestFocus();
            }
        } else if (!loginAsked) {
            loginAsked = true;
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            finish(); // came back from LoginActivity without logging in
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Every tab is reset first so that only the newly focused one stays bright. A tab
            // losing focus changes nothing.
            for (Button tab : tabs) {
                tab.setTextColor(getResources().getColor(R.color.textColorLogin));
            }
            ((Button) v).setTextColor(getResources().getColor(R.color.textColorLoginLight));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.btn_home:
                startActivity(new Intent(this, MainActivity.class));
                // MainActivity is started before the registered activities are finished, so this
                // screen and the other registered ones close behind it.
                App.getInstance().removeAllActivity();
                return;
        }
        // Only tab buttons reach this loop, because back and home return above. The matching index
        // picks the fragment.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_personal_centre, fragments[i]).commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
