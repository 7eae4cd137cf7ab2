/*
 * Offers a new app version whose description, download URL and mandatory flag arrive as intent
 * extras from SplashActivity. A mandatory update hides the cancel button; confirming downloads the
 * package into the app's files directory under the name SplashActivity deletes on launch, while
 * showing percent progress. When the download finishes, the file is installed only if its signing
 * certificates match the running app's; it is then made readable and handed to the system
 * installer. Leaving through the back key or after returning from another screen either just
 * finishes (mandatory) or opens MainActivity (optional).
 */
package com.selvolio.cibn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_confirm;
	private Button btn_cancel;
	private TextView tv_update_hint;
	private ScrollView sl_update_hint;
	private LinearLayout ll_update;
	private ProgressBar pb_update;
	/**
	 * Defaults to mandatory, and the intent lookup below also falls back to true, so a missing
	 * extra never offers a skip.
	 */
	private boolean necessary = true;
	private String apkUrl;
	private String updataAccount;
	private static String TAG = "UpdateActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		Intent intent = getIntent();
		// 是否强制升级
		necessary = intent.getBooleanExtra("necessary", true);
		// 从服务器获取的下载地址
		apkUrl = intent.getStringExtra("apkUrl");
		// 更新内容
		updataAccount = intent.getStringExtra("updataAccount");
		initView();
		if (necessary) {
			btn_cancel.setVisibility(View.GONE);
		}
		registListener();
	}

	/**
	 * Runs when the activity comes back after being stopped, for example on returning from the
	 * package installer; a mandatory update then finishes without opening MainActivity, an
	 * optional one moves on to it.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (necessary) {
			finish();
		} else {
			finish();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
	}

	private void initView() {
		tv_update_hint = (TextView) findViewById(R.id.tv_update_hint);
		sl_update_hint = (ScrollView) findViewById(R.id.sl_update_hint);
		ll_update = (LinearLayout) findViewById(R.id.ll_update);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		pb_update = (ProgressBar) findViewById(R.id.pb_update);
		tv_update_hint.setText(updataAccount);
	}

	private void registListener() {
		btn_confirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:// 立即升级
			downloadApk();
			break;

		case R.id.btn_cancel:// 下次升级
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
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

	private void downloadApk() {
		// Hides the buttons while downloading so a second download cannot be started from this
		// screen; onError restores them.
		tv_update_hint.setText(this.getResources().getString(R.string.loading));
		ll_update.setVisibility(View.GONE);
		pb_update.setVisibility(View.VISIBLE);
		OkHttpUtils.get().url(apkUrl).build()
				.execute(new FileCallBack(getFilesDir().getAbsolutePath(), "cibn-hxs.apk") {
					@Override
					public void inProgress(float progress, long total) {
						// progress is a fraction of the whole; for example 0.37 becomes 37.
						pb_update.setProgress((int) (100 * progress));
					}
					@Override
					public void onError(Call call, Exception e) {
						Log.e(TAG, "onError----" + e.getMessage());
						// 下载失败时恢复按钮，可重试或跳过
						tv_update_hint.setText(updataAccount);
						ll_update.setVisibility(View.VISIBLE);
						pb_update.setVisibility(View.GONE);
						Toast.makeText(UpdateActivity.this, getResources().getString(R.string.updateFail), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(File response) {
						Log.e(TAG, "onResponse----" + response.getAbsolutePath());
						if (response.exists()) {
							update(response, UpdateActivity.this);
						}
					}
				});
	}

	// 最新版本App安装界面
	public void update(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A missing file or a signature mismatch shows the failure message instead of opening the
		// installer.
		if (file == null || !file.exists() || !hasSameSignature(file, context)) {
			Toast.makeText(this, this.getResources().getString(R.string.updateFail), Toast.LENGTH_SHORT).show();
		} else {
			// Makes the file readable by other users, since the installer runs as a different app
			// and the file sits in this app's private files directory.
			chmod(file.getAbsolutePath());
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			// NEW_TASK lets the intent start from whatever Context is passed, not only from an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	// 校验安装包签名是否与当前应用一致
	private boolean hasSameSignature(File file, Context context) {
		PackageManager pm = context.getPackageManager();
		// Reads signatures from the unpacked archive; a file that cannot be parsed or that carries
		// no signatures fails the check.
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element, so count and order
			// must both match the installed package's.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 修改安装包文件权限
	public void chmod(String path) {
		String command = "chmod 644 " + path;
		try {
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (necessary) {
				finish();
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
			// Consumes the back key so the default back handling does not also run.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
