/*
 * Shows a string as HTML in a TextView and fills in its images from the network. initData renders
 * every image as the default icon and starts one DownloadImageTask per image; each finished
 * download is stored in urlDrable by url and triggers setUrlDrawable, which re-renders the whole
 * text with scaled drawables from that map. setTextDrable renders instead from files cached by
 * DownImageUtil.
 */
package com.selvolio.cibn.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.selvolio.cibn.R;
import com.selvolio.cibn.app.Constant;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络字符加图片转html
 */
public class TextViewUtil {

    private static final String TAG = "TextViewUtil";
    private Context mContext;

    private TextView mTextView;

    private String mstr;

    /**
     * Keyed by the image url as the ImageGetter receives it; onPostExecute writes it and
     * setUrlDrawable reads it, both on the UI thread.
     */
    Map<String, Drawable> urlDrable = new HashMap<>();

    public TextViewUtil(Context ctx, TextView textView, String str) {

        mContext = ctx;
        mTextView = textView;
        mstr = str;
    }

    public void initData() {

        mTextView.setText(Html.fromHtml(StringUtil.parseStringToHtml(mstr), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String url) {
                Drawable da = null;
                // 异步图片加载，并重新设置textview的text
                new DownloadImageTask().execute(mstr, url);
                // 先显示默认图片
                da = mContext.getResources().getDrawable(R.drawable.icon_default);
                da.setBounds(0, 0, da.getIntrinsicWidth(), da.getIntrinsicHeight());
                return da;
            }
        }, null));
    }

    /**
     * 设置图片
     */
    private void setTextDrable() {

        mTextView.setText(Html.fromHtml(StringUtil.parseStringToHtml(mstr), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String url) {
                Drawable da = null;
                try {
                    // 拿到Drawable
                    int multiple = (int) mContext.getResources().getDimension(R.dimen.pic_multiple);
                    // A missing or unreadable file leaves da null, so the next line throws and the
                    // catch falls back to the default icon.
                    da = Drawable.createFromPath(DownImageUtil.getFileNameFromUrl(url));
                    int with = da.getIntrinsicWidth() * multiple;
                    int height = da.getIntrinsicHeight() * multiple;
                    // Only the width is capped, to 20 pixels under three quarters of the screen
                    // width, and the height is kept; on a 1920-pixel screen a 1600-wide image
                    // becomes 1420 wide.
                    if (with > ScreenUtils.getScreenWidth(mContext) * 3 / 4)
                        with = ScreenUtils.getScreenWidth(mContext) * 3 / 4 - 20;
                    da.setBounds(0, 0, with, height);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 重新设置图片
                    da = mContext.getResources().getDrawable(R.drawable.icon_default);
                    da.setBounds(0, 0, da.getIntrinsicWidth(), da.getIntrinsicHeight());
                }
                return da;
            }
        }, null));
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Boolean> {

        Bitmap bitmap = null;
        String urls;

        @Override
        protected Boolean doInBackground(String... params) {

            urls = params[1];
            try {
                // getHttpBitmap returns null on a failed decode, which still counts as success
                // here.
                bitmap = DownImageUtil.getHttpBitmap(urls);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result)
                urlDrable.put(urls, new BitmapDrawable(mContext.getResources(), bitmap));

            // A non-null tag must be an integer in string form or Integer.valueOf throws; a tagged
            // view is refreshed only while its tag equals Constant.PAGE_NUM, an untagged one
            // always.
            if (mTextView.getTag() != null && Constant.PAGE_NUM == Integer.valueOf(String.valueOf(mTextView.getTag())))
                setUrlDrawable();
            if (mTextView.getTag() == null)
                setUrlDrawable();
        }
    }


    /**
     * 设置url网络图片
     */
    private void setUrlDrawable() {

        mTextView.setText(Html.fromHtml(StringUtil.parseStringToHtml(mstr), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String s) {
                Drawable da = urlDrable.get(s);
                // Images whose download has not finished, or failed, keep the default icon, scaled
                // by the same rules.
                if (da == null)
                    da = mContext.getResources().getDrawable(R.drawable.icon_default);
                try {
                    // 拿到Drawable
                    int multiple = (int) mContext.getResources().getDimension(R.dimen.pic_multiple);
                    int with = da.getIntrinsicWidth() * multiple;
                    int height = da.getIntrinsicHeight() * multiple;
                    // Only one limit applies: a width over 320 dp is scaled down to it, otherwise
                    // a height over 100 dp is. If the limits came to 320 and 100 pixels, 400x200
                    // becomes 320x160 and 80x150 becomes 53x100 by integer division.
                    if (with > ScreenUtils.dip2px(mContext, 320)) {
                        height = ScreenUtils.dip2px(mContext, 320) * height / with;
                        with = ScreenUtils.dip2px(mContext, 320);
                    } else if (height > ScreenUtils.dip2px(mContext, 100)) {
                        with = ScreenUtils.dip2px(mContext, 100) * with / height;
                        height = ScreenUtils.dip2px(mContext, 100);
                    }
                    da.setBounds(0, 0, with, height);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 重新设置图片
                    da = mContext.getResources().getDrawable(R.drawable.icon_default);
                    da.setBounds(0, 0, da.getIntrinsicWidth(), da.getIntrinsicHeight());
                }
                return da;
            }
        }, null));
    }
}
