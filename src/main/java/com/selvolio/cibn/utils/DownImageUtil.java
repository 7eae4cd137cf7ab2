/*
 * Downloads network images over HTTP, decodes them into bitmaps and caches them as PNG files under
 * SDPATH, each named from the string AES.encode returns for its url plus an extension taken from
 * the url. getHttpImgPath looks in the cache through isFileExist_Url and getFileNameFromUrl, and
 * downloads and saves through saveFile only on a miss, so the save name and the lookup name must
 * stay built the same way. getHttpBitmap downloads without caching and, on newer platforms, pads
 * the image through change.
 */
package com.selvolio.cibn.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.open.androidtvwidget.utils.Utils;
import com.selvolio.cibn.R;
import com.selvolio.cibn.app.App;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片工具类
 *
 */
public class DownImageUtil {

    public static final String TAG = "DownImageUtil";

    // 图片SD卡存放路径
    public static String SDPATH = "/storage/sdcard0/CIBN/IMG/";

    /**
     * 保存图片到SD卡
     */
    public static String saveFile(Bitmap bm, String fileName) throws IOException {

        // Creates the whole directory chain on first use; a failed mkdirs is not checked and
        // surfaces as an exception from FileOutputStream.
        File dirFile = new File(SDPATH);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(SDPATH + fileName);
        // FileOutputStream replaces any existing file of that name; the data is always PNG at
        // quality 100 whatever extension fileName carries, and the finally block closes the stream
        // even if compress throws.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return SDPATH + fileName;
    }

    /**
     * 判断SD卡上的文件是否存在 (根据 url)
     */
    public static boolean isFileExist_Url(String urlString) {

        boolean result = false;
        if (!"".equals(urlString)) {
            String fileName = getFileNameFromUrl(urlString);
            File file = new File(fileName);
            result = file.exists();
        }
        return result;
    }

    /**
     * 根据url获得图片文件名
     */
    public static String getFileNameFromUrl(String url) {

        // Must match the name getHttpImgPath saves under, which joins the same two parts after
        // SDPATH.
        return SDPATH + AES.encode(url) + getPicFromat(url);
    }

    /**
     * 根据url获取图片类型
     */
    public static String getPicFromat(String url) {

        // URLs ending in "!/format/png" are treated as PNG; otherwise everything from the last dot
        // is used, or no extension when the last path segment has no dot.
        if (url.endsWith("!/format/png")) {
            return ".png";
        } else {
            int dot = url.lastIndexOf(".");
            return dot > url.lastIndexOf("/") ? url.substring(dot) : "";
        }
    }

    /**
     * 得到网络图片路径
     */
    public static String getHttpImgPath(String urlString) throws IOException {

        String imgPath = "";
        if (isFileExist_Url(urlString)) {
            imgPath = getFileNameFromUrl(urlString);
        } else {
            URL myFileURL;
            Bitmap bitmap = null;
            myFileURL = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
            // Only connecting is limited to 10 seconds; reading the body has no limit set here.
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // saveFile prepends SDPATH, so a later isFileExist_Url for the same url finds this
            // file.
            String filename = AES.encode(urlString) + getPicFromat(urlString);
            // If decodeStream returned null, nothing is saved and the path stays empty.
            if (bitmap != null)
                imgPath = saveFile(bitmap, filename);
        }
        return imgPath;
    }

    /**
     * 获得网络图片bitmap
     */
    public static Bitmap getHttpBitmap(String urlString) throws IOException {

        URL myFileURL;
        Bitmap bitmap = null;
        myFileURL = new URL(urlString);
        // 获得连接
        HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
        conn.setConnectTimeout(10000);// 设置超时时间为10秒
        conn.setDoInput(true);
        conn.setUseCaches(false);// 不缓存
        InputStream is = conn.getInputStream();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeStream(is);
        // Bitmap.setWidth and setHeight, used by change, exist from API 19, one above
        // JELLY_BEAN_MR2, so older platforms get the decoded bitmap unchanged.
        if (bitmap != null && Utils.getSDKVersion() > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bitmap = change(bitmap);
        }
        is.close();
        // A failed decode skips change above and returns null here.
        if (bitmap == null)
            return null;
        return bitmap;
    }

    private static Bitmap change(Bitmap bitmap) {
        int h = bitmap.getHeight();

        int w = bitmap.getWidth();
        // The result is built on the wite resource; a mutable RGB_565 copy is taken when the
        // decoded resource is immutable, since a Canvas can only draw into a mutable bitmap.
        Bitmap outBitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.wite);
        if (!outBitmap.isMutable()) {
            outBitmap = outBitmap.copy(Bitmap.Config.RGB_565, true);
        }
        // Grows the target by 10 pixels each way and draws the source at (5, 5), leaving a 5-pixel
        // margin of the resource on every side; a 100x50 image gives a 110x60 result.
        outBitmap.setHeight(h + 10);
        outBitmap.setWidth(w + 10);
        Canvas canvas;
        Paint paint;
        paint = new Paint();
        try {
            canvas = new Canvas(outBitmap);
            canvas.drawBitmap(bitmap, 5.0f, 5.0f, paint);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outBitmap;
    }
}
