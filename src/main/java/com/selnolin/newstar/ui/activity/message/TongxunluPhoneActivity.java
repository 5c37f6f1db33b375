package com.selnolin.newstar.ui.activity.message;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.ContactsInfo;
import com.selnolin.newstar.bean.FriendsLaoxiangBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.TongxunluPhoneAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.ContactsMsgUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 手机通讯录
 */
public class TongxunluPhoneActivity extends BaseActivity {

    private LinearLayout llTitle;// 标题返回
    private RecyclerView rcl_view;
    private LinearLayout ll_null;// 暂无内容

    List<FriendsLaoxiangBean.DataBean> dataAllList = new ArrayList<>();
    private TongxunluPhoneAdapter tongxunluPhoneAdapter;
    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);

        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap asks for the permissions again, and a grant rereads the contacts.
                requestPermission();
            }
        });

        changeTitle("手机通讯录");
        llTitle.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tongxunlu_phone;
    }

    @Override
    public void initData() {

        emptyLayoutAdd();
        initRclAdapter();
        requestPermission();
    }


    private void refreshSuccess() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ll_null.setVisibility(View.GONE);
    }

    private void refreshHide() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ll_null.setVisibility(View.GONE);
    }

    private void refreshNoData() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ll_null.setVisibility(View.VISIBLE);
    }

    private void refreshError() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        ll_null.setVisibility(View.GONE);
    }

    private void initRclAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(layoutManager);
        tongxunluPhoneAdapter = new TongxunluPhoneAdapter(this, R.layout.item_tongxunlu_phone, dataAllList);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = getResources().getDrawable(R.drawable.shap_recycleview_divider_thin);
        dividerItemDecoration.setDrawable(divider);
        rcl_view.addItemDecoration(dividerItemDecoration);

        rcl_view.setAdapter(tongxunluPhoneAdapter);
        tongxunluPhoneAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                return false;
            }
        });

        tongxunluPhoneAdapter.setViewListener(new TongxunluPhoneAdapter.OnClickViewListener() {
            @Override
            public void onClickYanzheng(int position) {
                // Only a contact whose getIsHaoyou() is 0 opens the add-friend screen; tapping any
                // other contact does nothing.
                if(dataAllList.get(position).getIsHaoyou()==0){
                    Bundle bundle = new Bundle();
                    bundle.putString("Touid", "" + dataAllList.get(position).getUid());
                    startBundleActivity(TongxuluAddFriendActivity.class, bundle);
                }

            }
        });

    }

    // 获取通讯录列表数据
    private void httpRequestData(String phones) {

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.TongXunLu);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Tels", phones);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<FriendsLaoxiangBean>(true, FriendsLaoxiangBean.class) {

            @Override
            public void doWork(FriendsLaoxiangBean result, String responseCode) {
                // The loading state is cleared only on a "1" response; a "1" with an empty list
                // leaves the current rows as they are.
                if (TextUtils.equals("1", responseCode)) {
                    refreshSuccess();
                    List<FriendsLaoxiangBean.DataBean> dataList = result.getData();
                    if (dataList.size() > 0) {
                        dataAllList.clear();
                        dataAllList.addAll(dataList);
                        tongxunluPhoneAdapter.notifyDataSetChanged();
                    }

                } else if (TextUtils.equals("0", responseCode)) {
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                refreshError();
            }

            @Override
            public void onFinally(JSONObject responseObj, String responseCode, boolean isSuccess) {
                super.onFinally(responseObj, responseCode, isSuccess);
                // A "0" response code shows the empty view here as well as in doWork.
                if (responseCode.equals("0")) {
                    refreshNoData();
                }
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
        }
    }


    // 权限申请
    private void requestPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.PHONE).permission(Permission.Group.CONTACTS).rationale((context, permissions, executor) -> executor.execute()).onGranted(data -> {
                    getContactsInfos();

                }).onDenied(data -> {
                    // Only a permanent denial shows the empty view; any other denial does nothing.
                    if (AndPermission.hasAlwaysDeniedPermission(this, data)) { // 这些权限被用户总是拒绝。
                        refreshNoData();

                    }
                }).start();
    }


    StringBuffer phoneStringBuffer;
    private void getContactsInfos() {
        MyTask myTask = new MyTask();
        myTask.execute();
    }


    //创建一个异步任务类
    public class MyTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            ll_null.setVisibility(View.GONE);
            // The buffer is reset on the main thread before doInBackground appends to it, so each
            // run starts empty.
            phoneStringBuffer = new StringBuffer();

        }

        @Override
        protected String doInBackground(String... params) {
            List<ContactsInfo> contactsInfos = ContactsMsgUtils.getContactsInfos(TongxunluPhoneActivity.this);

            if (contactsInfos.size() > 0) {
                for (ContactsInfo bean : contactsInfos) {
                    if(!TextUtils.isEmpty(bean.phone)){
                        // Keeps only 11-digit numbers that start with 1 and whose second digit is
                        // 3 to 9. ContactsMsgUtils has already dropped spaces, dashes and a leading
                        // "+86", so "+86 138 1234 5678" passes as "13812345678".
                        if( bean.phone.matches("^(1[3456789][0-9])\\d{8}$")){
                            phoneStringBuffer.append(bean.phone).append(",");
                        }
                    }

                }
            }
            return phoneStringBuffer.toString();
        }

        //这个方法不是子线程的，可以操作UI
        @Override
        protected void onPostExecute(String result) {
            // When no contact matched, the empty view is shown and no request is sent.
            if(TextUtils.isEmpty(result)){
                refreshNoData();
                return;
            }
            String s;
            // Every kept number is followed by a comma. For example, "13800000000,13900000000," is
            // sent as "13800000000,13900000000".
            if (result.toString().endsWith(",")) {
                s = result.substring(0, result.length() - 1);
            } else {
                s = result;
            }
            httpRequestData(s);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequest != null) {
            // Only the request last stored in mRequest is cancelled; a running contacts task is
            // not.
            mRequest.cancel();
        }
    }

}
