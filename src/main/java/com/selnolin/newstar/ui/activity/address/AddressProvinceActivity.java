/*
 * First step of the picker: it requests the full province list, shows it, and on a tap passes the
 * province id and name to the city screen and finishes. The list is shared with the adapter and
 * filled only by the request callback, so initData builds the adapter before sending the request.
 */
package com.selnolin.newstar.ui.activity.address;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.AddressProvinceBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.AddressProvinceAdapter;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressProvinceActivity extends BaseActivity {

    private RecyclerView rcl_view;
    private AddressProvinceAdapter addressProvinceAdapter;
    private LinearLayout llTitle;// 标题栏
    /**
     * Adapter's backing list; starts empty and grows only in doWork.
     */
    List<AddressProvinceBean.DataBean> dataAllList = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        llTitle.setOnClickListener(this);

        changeTitle("选择省");
    }

    @Override
    public void initData() {
        // The order matters because the request callback calls notifyDataSetChanged on the adapter
        // created here.
        initRclAdapter();
        httpRequestData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_sheng;
    }

    private void initRclAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);

        addressProvinceAdapter = new AddressProvinceAdapter(mContext, R.layout.item_text, dataAllList);


        DividerItemDecoration mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider_thin));
        rcl_view.addItemDecoration(mDivider);

        rcl_view.setAdapter(addressProvinceAdapter);

        addressProvinceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The keys "id" and "province" match what AddressCityActivity reads in its
                // initView.
                Bundle bundle = new Bundle();
                bundle.putInt("id", dataAllList.get(position).getProvince_id());
                bundle.putString("province", dataAllList.get(position).getProvince_name());
                startBundleActivity(AddressCityActivity.class, bundle);
                // Closing this screen means backing out of later picker steps never returns here.
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void httpRequestData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        // Only the action is sent; unlike the city and county requests, no "id" is added.
        mRequest.add("action", HttpConfig.province);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<AddressProvinceBean>(true, AddressProvinceBean.class) {
            @Override
            public void doWork(AddressProvinceBean bean, String code) {
                // The list fills only when the code is "1" and the data array has at least one
                // entry.
                if (TextUtils.equals("1", code)) {
                    List<AddressProvinceBean.DataBean> dataAll = bean.getData();
                    if (dataAll.size() > 0) {
                        dataAllList.addAll(dataAll);
                        addressProvinceAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_title:
                // A tap on the title bar abandons the picker before any choice is made.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the province request if it has not finished when the screen is destroyed.
        if (mRequest != null) {mRequest.cancel();}
    }
}
