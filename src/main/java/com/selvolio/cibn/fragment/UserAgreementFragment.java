/*
 * Displays the bundled user agreement page from the app's assets in a WebView. The WebView's
 * background is made fully transparent so the layout behind it shows through.
 */
package com.selvolio.cibn.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selvolio.cibn.R;

public class UserAgreementFragment extends Fragment {

    private Context context;
    private WebView webView;

    /**
     * Keeps the activity so that onCreateView can inflate the layout with it.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_user_agreement, null);
        initView(view);
        webView.loadUrl("file:///android_asset/haoxvesheng.html");
        // The transparent color and the zero alpha on the background drawable are both applied
        // after loading has started.
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.getBackground().setAlpha(0);
        return view;
    }

    private void initView(View view) {
        webView = (WebView) view.findViewById(R.id.wv_user_agreement);
    }

}
