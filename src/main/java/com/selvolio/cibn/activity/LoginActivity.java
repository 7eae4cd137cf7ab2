/*
 * Shows the sign-in screen, where three buttons swap a single container between scan, login and
 * registration fragments, and a bus event swaps in the password recovery fragment. onCreate
 * registers with the event bus, finds the buttons, creates all four fragments and shows the scan
 * one, then attaches this activity as focus and click listener. Focus changes recolor the buttons
 * so only the focused one is highlighted. Clicks, not focus, change the fragment.
 */
package com.selvolio.cibn.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.fragment.FindPwdFragment;
import com.selvolio.cibn.fragment.LoginFragment;
import com.selvolio.cibn.fragment.RegistFragment;
import com.selvolio.cibn.fragment.ScanFragment;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener{

    private String TAG = "LoginActivity";

    private Button btn_scan ,btn_login ,btn_regist ;
    /**
     * The four fragments are created once in initData and reused on every switch, so pressing a
     * button again shows the same instance.
     */
    private ScanFragment scanFragment;
    private LoginFragment loginFragment;
    private FindPwdFragment findPwdFragment;
    private RegistFragment registFragment;
    private FragmentManager fragmentManager;
    /**
     * Holds the latest transaction; onClick replaces it before each use, since a committed
     * transaction cannot be committed again.
     */
    private FragmentTransaction transaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        App.getInstance().addActvity(this);
        // Registration lets forgetPwd receive bus events; onDestroy removes it again.
        Bus.getDefault().register(this);
        setContentView(R.layout.activity_login);

        // Order matters: initView must find the buttons before registListener attaches listeners
        // to them.
        initView();
        initData();
        registListener();


    }

    private void initView() {
        btn_scan = (Button) findViewById(R.id.btn_scan);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_regist = (Button) findViewById(R.id.btn_regist);

    }



    private void initData(){

        loginFragment = new LoginFragment();
        registFragment = new RegistFragment();
        scanFragment = new ScanFragment();
        findPwdFragment = new FindPwdFragment();
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // The scan fragment is shown first, so the container is filled as soon as the activity is
        // created.
        transaction.replace(R.id.fl_login,scanFragment);
        transaction.commit();

    }

    private void registListener() {
        btn_scan.setOnFocusChangeListener(this);
        btn_login.setOnFocusChangeListener(this);
        btn_regist.setOnFocusChangeListener(this);
        btn_scan.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_regist.setOnClickListener(this);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Focus loss is ignored; the old highlight is cleared only when another button gains
        // focus, by resetting all three to the normal color first.
        if(hasFocus){
            setTextColor();
            switch (v.getId()){
                case R.id.btn_scan:
                    btn_scan.setTextColor(getResources().getColor(R.color.textColorLoginLight));
                    break;
                case R.id.btn_login:
                    btn_login.setTextColor(getResources().getColor(R.color.textColorLoginLight));
                    break;
                case R.id.btn_regist:
                    btn_regist.setTextColor(getResources().getColor(R.color.textColorLoginLight));
                    break;
                default:
                    break;

            }
        }

    }

    private void setTextColor() {
        btn_scan.setTextColor(getResources().getColor(R.color.textColorLogin));
        btn_login.setTextColor(getResources().getColor(R.color.textColorLogin));
        btn_regist.setTextColor(getResources().getColor(R.color.textColorLogin));
    }

    @Override
    public void onClick(View v) {
        // A new transaction is begun on every click; an unknown id falls through to the default
        // case and commits an empty transaction.
        transaction = fragmentManager.beginTransaction();
        switch (v.getId()){
            case R.id.btn_scan:


                transaction.replace(R.id.fl_login,scanFragment);
                break;
            case R.id.btn_login:
                transaction.replace(R.id.fl_login,loginFragment);
                break;
            case R.id.btn_regist:
                transaction.replace(R.id.fl_login,registFragment);
                break;
            default:
                break;


        }
        transaction.commit();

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

    @BusReceiver
    public void forgetPwd(String event){
        // Only the "forgetPwd" string acts; any other String event on the bus is ignored.
        if(event.equals("forgetPwd")){
            fragmentManager.beginTransaction().replace(R.id.fl_login,findPwdFragment).commit();
            // Moving focus to the login button triggers onFocusChange, so the highlight moves to
            // that button.
            btn_login.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        Bus.getDefault().unregister(this);
        super.onDestroy();
    }
}
