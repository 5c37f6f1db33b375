/*
 * Shows the wage breakdown for one record chosen in GongZiActivity. initData reads "id" and
 * "title" from the launching Bundle and writes the title into the heading. It then posts a
 * MyWageInfo2 request with the id sent under the key "ID". The layout manager and adapter are
 * created only when the server answers "1", using the list it returns. Any other answer leaves the
 * list empty. onDestroy cancels the stored request.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.GongziDetailsBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.GongZiDetailsAdapter;
import com.yolanda.nohttp.NoHttp;

import java.util.List;

import org.json.JSONObject;

public class GongZiDetailActivity extends BaseActivity {

    private static final String TAG = "GongZiDetailActivity";

    private LinearLayout llTitle;

    private TextView tvTime;

    private RecyclerView rcl_view;
    private String id;
    private String title;
    //数据
    List<GongziDetailsBean.DataBean> gongziDetailsList;
    GongZiDetailsAdapter gongZiDetailsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongzi_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        changeTitle("我的工资明细");
        llTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {
        id = getBundle().getString("id");
        title = getBundle().getString("title");
        // The record's title is followed by a label meaning total wages, so the heading reads as
        // the total for that period.
        tvTime.setText(title + "工资合计");
        httpGetDetailsData();
    }

    private void initRclAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(mLinearLayoutManager);
        // Runs only from doWork after gongziDetailsList has been set, so the adapter is never
        // created with a null list here.
        gongZiDetailsAdapter = new GongZiDetailsAdapter(mContext, R.layout.item_gongzi_details, gongziDetailsList);
        rcl_view.setAdapter(gongZiDetailsAdapter);
    }

    private void httpGetDetailsData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyWageInfo2);
        // The server key here is "ID" in capitals, unlike the "id" key used in the Bundle.
        mRequest.add("ID", id);
        Log.e(TAG, "ID: " + id);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<GongziDetailsBean>(true, GongziDetailsBean.class) {
            @Override
            public void doWork(GongziDetailsBean content, String info) {
                if (TextUtils.equals("1", info)) {
                    gongziDetailsList = content.getData();
                    // The adapter is created only after the data arrives, so until then the
                    // RecyclerView has no layout manager or adapter.
                    initRclAdapter();
                }
            }

            @Override
            public void onFinally(JSONObject object, String result, boolean isSuccess) {
                super.onFinally(object, result, isSuccess);
            }
        }, true, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending detail request when the screen closes.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
