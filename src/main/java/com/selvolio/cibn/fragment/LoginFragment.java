/*
 * Phone-number login screen. A click on the login button checks the two fields, posts the
 * credentials and device details as JSON, and on success fetches the user profile by the returned
 * user code. The profile goes into Constant.user, the code goes into shared preferences, and the
 * hosting activity is finished. The loginClick flag is shared between the click handler and the
 * async callbacks, and keeps the login button unclickable while that request chain runs. The other
 * two buttons toggle the save-password look or post a forgetPwd event on the default bus.
 */
package com.selvolio.cibn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mcxiaoke.bus.Bus;
import com.selvolio.cibn.R;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.reqbean.ReqUserLogin;
import com.selvolio.cibn.bean.resbean.User;
import com.selvolio.cibn.bean.resbean.UserLogin;
import com.selvolio.cibn.utils.JsonUtil;
import com.selvolio.cibn.utils.SPUtils;
import com.selvolio.cibn.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import okhttp3.Call;
import okhttp3.MediaType;

public class LoginFragment extends Fragment implements View.OnClickListener {

	private EditText et_userName;
	private EditText et_userPwd;
	private TextView tv_name_hint;
	private TextView tv_pwd_hint;
	private Button save_pwd;
	private Button btn_login;
	private Button btn_forget_pwd;
	private String userName;
	private String userPwd;
	private String TAG = "LoginFragment";
	private boolean savePwd = true;
	/**
	 * Drives whether btn_login is clickable. It becomes false once a request is sent, goes back to
	 * true when a callback reports failure, and stays false after a successful login.
	 */
	private boolean loginClick = true;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params are not resolved against container.
		View view = View.inflate(getActivity(), R.layout.fragment_login, null);
		// Views must be bound before registLintener runs, because it dereferences the three
		// buttons.
		initView(view);
		initData();
		registLintener();
		return view;
	}

	private void initView(View view) {
		et_userName = (EditText) view.findViewById(R.id.et_userName);
		et_userName.requestFocus();
		et_userPwd = (EditText) view.findViewById(R.id.et_userPwd);
		tv_name_hint = (TextView) view.findViewById(R.id.tv_name_hint);
		tv_pwd_hint = (TextView) view.findViewById(R.id.tv_pwd_hint);
		save_pwd = (Button) view.findViewById(R.id.save_pwd);
		btn_login = (Button) view.findViewById(R.id.btn_login);
		btn_forget_pwd = (Button) view.findViewById(R.id.btn_forget_pwd);
		tv_name_hint.setVisibility(View.GONE);
		tv_pwd_hint.setVisibility(View.GONE);
	}

	private void initData() {

	}

	private void registLintener() {
		save_pwd.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_forget_pwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				tv_name_hint.setVisibility(View.GONE);
				tv_pwd_hint.setVisibility(View.GONE);
				Log.e(TAG, "0000000");
				login();
				Log.e(TAG, "2222222");
				// Runs right after login() returns, before any response arrives. A failed field
				// check leaves loginClick as it was, so the button keeps its previous state.
				btn_login.setClickable(loginClick);
				break;

			case R.id.save_pwd:
				// Flips savePwd and shows the background for the new state: true becomes false
				// with the unsave look, and the reverse.
				if (savePwd) {
					save_pwd.setBackgroundResource(R.drawable.unsave_pwd_selector);
				} else {
					save_pwd.setBackgroundResource(R.drawable.save_pwd_selector);
				}
				savePwd = savePwd ? false : true;
				break;

			case R.id.btn_forget_pwd:
				// Only posts the string event; any handler must be registered on the default bus.
				Bus.getDefault().post("forgetPwd");
				break;
		}
	}

	/**
	 * The checks run in order and stop at the first failure, each showing one hint: empty name, a
	 * name StringUtil.isMobile rejects, then an empty password. The empty-string test is what
	 * rejects blank fields.
	 */
	private void login() {
		userName = et_userName.getText().toString();
		userPwd = et_userPwd.getText().toString();

		if (userName != null && !userName.equals("")) {

			if (StringUtil.isMobile(userName)) {

				if (userPwd != null && !userPwd.equals("")) {

					Log.e(TAG, "1111111");
					loginClick = false; // only a sent request disables the button
					// The body is ReqUserLogin as Gson JSON: name, password, the first
					// non-loopback local address (possibly null), and the OS version and device
					// type string resources. tag(this) lets onDestroy cancel the call.
					OkHttpUtils
							.postString().url("https://server.example:8180/cibnws/login/user" + App.getInstance().makeNumbers())
							.mediaType(MediaType.parse("application/json; charset=utf-8"))
							.content(new Gson().toJson(new ReqUserLogin(userName, userPwd, getLocalIpAddress(), getResources().getString(R.string.OSVersion), getResources().getString(R.string.deviceType)))).tag(this).build()
							.execute(new StringCallback() {

								@Override
								public void onError(Call call, Exception e) {
									// A network failure re-enables the button so the user can
									// retry.
									Toast.makeText(getActivity(), getResources().getString(R.string.loginFail), Toast.LENGTH_SHORT).show();
									loginClick = true;
									btn_login.setClickable(loginClick);
								}

								@Override
								public void onResponse(String response) {
									Log.e(TAG, "response--login---" + (response != null));
									// A null response changes nothing, so the button stays
									// unclickable until onResume resets it.
									if (response != null) {
										UserLogin userLogin = JsonUtil.getEntityFromJson(response, UserLogin.class);
										// Success keeps the button disabled and chains into
										// getUserInfo; only that request's callbacks can bring the
										// button back.
										if (userLogin != null && userLogin.getResult() != null) { // 登录成功
											getUserInfo(userLogin.getResult().getUserCode());
											loginClick = false;
										} else if (userLogin != null && "40003".equals(userLogin.getHttpCode())) { // 密码错误登录失败
											Toast.makeText(getActivity(), getResources().getString(R.string.userCodeOrPwdErr), Toast.LENGTH_SHORT).show();
											loginClick = true;
											btn_login.setClickable(loginClick);
										} else { // 其它原因登录失败
											loginClick = true;
											btn_login.setClickable(loginClick);
										}
									}
								}

							});

				} else {
					tv_pwd_hint.setVisibility(View.VISIBLE);
					tv_pwd_hint.setText(getResources().getString(R.string.noPwdNull));
				}
			} else {
				tv_name_hint.setVisibility(View.VISIBLE);
				tv_name_hint.setText(getResources().getString(R.string.phoneNumTypeErr));
			}
		} else {
			tv_name_hint.setVisibility(View.VISIBLE);
			tv_name_hint.setText(getResources().getString(R.string.userNotNull));
		}
	}

	// 获取用户信息
	private void getUserInfo(final String userCode) {
			// The code is saved before the profile request, so it stays stored even if that
			// request fails.
			SPUtils.setPrefString(getActivity(), "UserCode", userCode);
			OkHttpUtils
					.get().url("https://server.example:8180/cibnws/user/info/" + userCode  + App.getInstance().makeNumbers())
					.addHeader("Content-Type", "application/json; charset=utf-8").tag(this).build().execute(new StringCallback() {

						@Override
						public void onError(Call call, Exception e) {
							Toast.makeText(getActivity(), getResources().getString(R.string.loginFail), Toast.LENGTH_SHORT).show();
							loginClick = true;
							btn_login.setClickable(loginClick);
						}

						@Override
						public void onResponse(String response) {
							if (response != null) {
								User user = JsonUtil.getEntityFromJson(response, User.class);
								// Only a parsed reply with a non-null result counts as a completed
								// login; it replaces the shared Constant.user.
								if (user != null && user.getResult() != null) {
									Constant.user = user.getResult();
									// Finishing the hosting activity is the only step this
									// fragment takes after a successful login.
									getActivity().finish();
								} else { // 获取用户信息失败
									Toast.makeText(getActivity(), getResources().getString(R.string.loginFail), Toast.LENGTH_SHORT).show();
									loginClick = true;
									btn_login.setClickable(loginClick);
								}

							}
						}
					});

	}


	/**
	 * Walks every interface and each of its addresses in enumeration order and returns the first
	 * non-loopback one, IPv4 or IPv6. It returns null when none exists or when the enumeration
	 * throws SocketException.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e(TAG, "getLocalIpAddress----" + ex.toString());
		}
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Makes the button clickable on every resume, whatever loginClick holds, so an unanswered
		// request no longer blocks it once the screen returns.
		btn_login.setClickable(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any login or profile request still tagged with this fragment.
		OkHttpUtils.getInstance().cancelTag(this);
	}
}
