/*
 * Shows the app version full screen while two requests run: a user-info fetch whose result goes
 * into the shared Constant.user, and an update check that decides where the splash leads. The
 * update callbacks post either toMain or toUpdate on the handler with a Constant.SHOW_TIME delay,
 * so the splash stays visible at least that long. toUpdate passes the mandatory flag, download URL
 * and description taken from the response to UpdateActivity. The destory flag, set in onDestroy,
 * stops either runnable from starting a screen once the splash is gone.
 */
package com.selvolio.cibn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvolio.cibn.R;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.resbean.AppUpdate;
import com.selvolio.cibn.bean.resbean.User;
import com.selvolio.cibn.utils.JsonUtil;
import com.selvolio.cibn.utils.SPUtils;
import com.selvolio.cibn.utils.SystemUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {

	private String TAG = "SplashActivity";
	private String downUrl;
	private boolean isNecessary;
	private Handler handler;
	private String updataAccount;
	/**
	 * Read by toMain and toUpdate, which can still fire after the activity is destroyed because
	 * they are posted with a delay.
	 */
	private boolean destory = false;
	private TextView tv_versonCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		tv_versonCode = (TextView) findViewById(R.id.tv_versonCode);
		tv_versonCode.setText(SystemUtil.getAppVersionName(this));
		// Created before update() because every update callback path posts a runnable on it.
		handler = new Handler();
		update();
		//隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		                        WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		//获取用户信息
		String userUrl = "https://portal.ott.example:8180/ws/user/info/"+ SPUtils.getPrefString(this, "UserCode", "") + App.getInstance().makeNumbers();
		OkHttpUtils
		.get()
        .url(userUrl)
        .addHeader("Content-Type", "application/json")
        .build()
        .execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e) {
			}

			@Override
			public void onResponse(String responseString) {
				if (responseString != null) {
					User user = JsonUtil.getEntityFromJson(responseString,User.class);
					if (user != null && user.getResult() != null) {
						// Later screens such as TitleBarActivity.showVIPState read this shared
						// field; an error or an empty result leaves it as it was.
						Constant.user = user.getResult();
						Log.e(TAG, "SplashActivity----"+Constant.user.toString());
					}
				}
			}
		});
	}
	
	//请求版本升级的方法
	private void update(){
		String url = "https://portal.ott.example:8180/ws/appUpdate/update"+App.getInstance().makeNumbers();
		OkHttpUtils.get().addHeader("Content-Type", "application/json; charset=utf-8").url(url).tag(this).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e) {
				handler.postDelayed(toMain, Constant.SHOW_TIME);
			}

			@Override
			public void onResponse(String response) {
				Log.e(TAG, "response----"+response);
				if (response!=null) {
					//先删除拉去的安装包，再进行接下来的操作
					File file = new File(getFilesDir().getAbsolutePath()+"/cibn-hxs.apk");
					//删除文件
					deleteFile(file);
				    //解析json
					AppUpdate appUpdate = JsonUtil.getEntityFromJson(response, AppUpdate.class);
					// An app version of 0 is treated as no update information. Example: server
					// version 12 against installed 11 goes to toUpdate after the delay; 11 against
					// 11 goes to toMain.
					if (appUpdate!=null&&appUpdate.getResult()!=null && appUpdate.getResult().getAppVersion()!=0) {
						  int versionCode = appUpdate.getResult().getAppVersion();
						  int appVersionCode = SystemUtil.getAppVersionCode(SplashActivity.this);
						  if (versionCode>appVersionCode) {
							  isNecessary = appUpdate.getResult().getNecessary();
							  downUrl = appUpdate.getResult().getDownUrl();
							  Log.e(TAG, "downUrl---"+downUrl);
							  updataAccount = appUpdate.getResult().getAppDescribe();
							  handler.postDelayed(toUpdate, Constant.SHOW_TIME);
						  }else {
							  handler.postDelayed(toMain, Constant.SHOW_TIME);
						  }
					}else {
						handler.postDelayed(toMain, Constant.SHOW_TIME);
					}
				}
			}
		});
	}
	
	//删除文件的递归方法
	public boolean deleteFile(File file) {
		boolean result = false;
		if (file.exists()) {
			if (file.isFile()) {// 如果是文件就删除
				result = file.delete();
			} else {
				if (file.isDirectory()) {// 如果是文件夹，递归删除其中的文件
					final File[] files = file.listFiles();// 获取文件夹中所有的文件和文件夹
					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i]);// 递归调用
					}
				}
				result = file.delete();// 删除文件夹
			}
		}
		return result;
	}
	
	private Runnable toMain = new Runnable() {
		
		@Override
		public void run() {
			if (!destory) {
				Intent intent = new Intent();
				intent.setClass(SplashActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
	};
	
	private Runnable toUpdate = new Runnable() {
		
		@Override
		public void run() {
			if (!destory) {
				Intent intent = new Intent(SplashActivity.this,UpdateActivity.class);
				intent.putExtra("necessary", isNecessary);
				intent.putExtra("apkUrl", downUrl);
				intent.putExtra("updataAccount", updataAccount);
				startActivity(intent);
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		destory = true;
		super.onDestroy();
	}
}
