/*
 * Shows the signed-in user's VIP purchase history in a ListView and fetches it in pages of SIZE
 * rows over HTTP GET, keyed by user code, page number and size. onCreateView finds the views,
 * attaches the adapter and scroll listener, then requests the first page. Each successful reply is
 * appended to data and given to the adapter. pageNumber and totalNum are then taken from the
 * reply. The scroll listener starts the next request when the selected row is the last one loaded
 * and fewer than totalNum rows are present, with isLoading and the progress bar's visibility
 * guarding against repeat requests. onDestroy cancels pending requests by tag and resets the rows
 * and page counter.
 */
package com.selvolio.cibn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvolio.cibn.R;
import com.selvolio.cibn.activity.LoginActivity;
import com.selvolio.cibn.adapter.BuyRecordAdapetr;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.resbean.VipBuyListBean;
import com.selvolio.cibn.bean.resbean.VipBuyListContentBean;
import com.selvolio.cibn.utils.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 类的介绍：显示vip购买记录
 */
public class BuyRecordFragment extends Fragment{
    private String TAG = "BuyRecordFragment";
    private static final int SIZE = 10;//一次请求十条
    private ListView mBuyRecordDetail;
    private List<VipBuyListContentBean> data = new ArrayList<>();
    /**
     * 0 for the first request; after each success it becomes the page number returned by the
     * server plus one.
     */
    private int pageNumber = 0;//当前第几页
    private BuyRecordAdapetr adapetr;
    /**
     * Set true just before a scroll-triggered request. It is cleared on success, or by the
     * listener once the selection leaves the last row while the progress bar is hidden.
     */
    private boolean isLoading = false;//是否在加载数据
    /**
     * Stays 0 until a page arrives, and while it is 0 both the load-more test (totalItemCount < 0)
     * and the end-of-list tip can never fire.
     */
    private int totalNum = 0;//购买历史的总个数
    private RelativeLayout rl_progressBar;
    /**
     * Once cleared, the end-of-list toast never shows again for this fragment instance, because
     * onDestroy does not restore it.
     */
    private boolean isShowLastTip = true;//是否显示到最后一条
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buyrecord, null);
        initView(view);
        initCtrl();
        // Runs after initCtrl because the response handler calls adapetr.setData, so the adapter
        // must already exist.
        initData();
        return view;
    }

    private void initView(View view) {
        mBuyRecordDetail = (ListView)view.findViewById(R.id.lv_buyrecord_detail);
        rl_progressBar = (RelativeLayout) view.findViewById(R.id.rl_progressBar_buyrecord);
    }

    private void initCtrl() {
        adapetr = new BuyRecordAdapetr(getActivity());
        mBuyRecordDetail.setAdapter(adapetr);
        mBuyRecordDetail.setOnScrollListener(onScrollListener);
    }

    private void initData() {
        String url = "https://vod.example:8180/cibnws/vip_buy/get_vip_buy_list/";
        // Without a user, or without a user code, no request is sent and the login screen opens
        // instead.
        if(Constant.user == null){
            login();
        }else{
            if(Constant.user.getUserCode()!=null){
                showProgressBar();
                OkHttpUtils.get()
                        .tag(this)
                        .url(url+ Constant.user.getUserCode()+"/"+pageNumber+"/"+SIZE + App.getInstance().makeNumbers())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // isLoading is left as it was here; the scroll listener clears it
                                // later, once the selection moves off the last row while the
                                // progress bar is hidden.
                                hideProgressBar();
                                Toast.makeText(getActivity(), getResources().getString(R.string.VIPBuyLogErr), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String s) {
                                hideProgressBar();
                                Log.e(TAG,"购买记录请求返回数据："+s);
                                VipBuyListBean response = JsonUtil.getEntityFromJson(s, VipBuyListBean.class);
                                // A reply counts as a page only if it parsed, its HTTP code equals
                                // Constant.HTTP_CODE and its content is non-empty. An empty page
                                // takes the failure toast path and leaves pageNumber and totalNum
                                // unchanged.
                                if(response != null &&response.getHttpCode().equals(Constant.HTTP_CODE) &&response.getResult().getContent().size()>0){
                                    // Rows are appended, so data grows across pages, and the
                                    // adapter is given this same accumulated list each time.
                                    data.addAll(response.getResult().getContent());
                                    adapetr.setData(data);
                                    // The next page comes from the server's reported page rather
                                    // than a local increment, so a reply for page 1 sets
                                    // pageNumber to 2.
                                    pageNumber = response.getResult().getPageable().getPage()+1;
                                    totalNum = response.getResult().getTotal();
                                    isLoading = false;
                                }else{
                                    Toast.makeText(getActivity(), getResources().getString(R.string.VIPBuyLogFail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }else{
                login();
            }

        }
    }

    /**
     * The progress bar's visibility doubles as the "request in flight" signal that the scroll
     * listener checks.
     */
    protected void showProgressBar() {
        rl_progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgressBar() {
        rl_progressBar.setVisibility(View.GONE);
    }
    /**
     * 是否需要登录
     */
    private void login() {
        // 跳转到登录界面
        Intent intent = new Intent(getActivity(),
                LoginActivity.class);
        startActivity(intent);
    }
    /**
     * 添加滚动监听
     */
    private AbsListView.OnScrollListener onScrollListener=new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Loading follows the selected row, not the visible range. With totalNum 25 and 10
            // rows loaded, selecting row 9 while not loading requests the next page.
            if(view.getSelectedItemPosition() == totalItemCount -1 &&!isLoading && totalItemCount < totalNum  &&totalItemCount!=0){
                Toast.makeText(getActivity(), getResources().getString(R.string.loadBuyLog), Toast.LENGTH_SHORT).show();
                // Set before initData because onScroll fires repeatedly, and a second request for
                // the same page would append duplicate rows.
                isLoading =true;
                initData();
            }else if(view.getSelectedItemPosition() != totalItemCount -1 && rl_progressBar.getVisibility() == View.GONE){
                isLoading = false;//请求已结束（如加载失败），离开最后一条后可再次加载
            }
            // With totalNum 25, all 25 rows loaded and row 24 selected, the end-of-list toast
            // shows once.
            if(totalItemCount == totalNum &&totalNum != 0){
                if(view.getSelectedItemPosition() == totalNum -1){
                    //显示到最后一页，需要显示提示
                    if(isShowLastTip){
                        isShowLastTip = false;
                        Toast.makeText(getActivity(), getResources().getString(R.string.loadBuyFullLog), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pending requests are cancelled first so no callback touches views afterwards. The rows
        // and page counter are then cleared, while totalNum, isLoading and isShowLastTip keep
        // their values.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
        data.clear();
        pageNumber = 0;
    }
}
