/*
 * Renders two fixed APK download URLs as QR codes through EncodingHandler and shows one in each
 * ImageView; the bitmaps are created in onCreate and recycled in onDestroy.
 */
package com.selvolio.cibn.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.utils.EncodingHandler;

public class DownloadApkActivity extends BaseActivity{
    private String TAG="DownloadApkActivity";
    private ImageView iv_QRcode1;
    private ImageView iv_QRcode2;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_apk);
        initView();
        // If encoding throws WriterException the stack trace is printed, any bitmap already
        // created is kept, and setImageBitmap receives whatever is left, which may be null.
        try {
            bitmap1 = EncodingHandler.createQRCode("https://tv-edu.example:8180/haoxuesheng-apk/xiaoxue/xgr-haoxuesheng.apk", 500);
            bitmap2 = EncodingHandler.createQRCode("https://tv-edu.example:8180/haoxuesheng-apk/chuzhong/xgr-haoxuesheng.apk", 500);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        iv_QRcode1.setImageBitmap(bitmap1);
        iv_QRcode2.setImageBitmap(bitmap2);
    }

    private void initView() {
        iv_QRcode1 = (ImageView) findViewById(R.id.iv_QRcode1);
        iv_QRcode2 = (ImageView) findViewById(R.id.iv_QRcode2);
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

    /**
     * Recycling frees the pixel memory of both bitmaps as the activity goes away; they must not be
     * drawn after this.
     */
    @Override
    protected void onDestroy() {
        bitmap1.recycle();
        bitmap2.recycle();
        super.onDestroy();
    }
}
