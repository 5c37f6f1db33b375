/*
 * Middle step of the picker: given a province id and name, it POSTs for that province's cities and
 * shows them in a list. Tapping a city opens the county screen with the city id and both names,
 * then finishes this screen. Inputs are read in initView. The adapter is built before the request
 * starts, because the request's callback fills the shared list and redraws.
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
import com.selnolin.newstar.bean.AddressCityBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.AddressCityAdapter;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressCityActivity extends BaseActivity {

    private RecyclerView rcl_view;
    private AddressCityAdapter addressCityAdapter;
    private LinearLayout llTitle;// 标题栏

    /**
     * Province id from the previous screen, sent as "id" with the city request.
     */
    int id;
    /**
     * Not shown here; only carried through unchanged to the county screen.
     */
    String province;
    /**
     * List shared with the adapter; filled only by doWork.
     */
    List<AddressCityBean.DataBean> dataAllList = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        llTitle.setOnClickListener(this);

        changeTitle("选择市");

        id = getBundle().getInt("id");
        province = getBundle().getString("province");
    }

    @Override
    public void initData() {
        // The adapter must exist before the request, since doWork notifies it.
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

        addressCityAdapter = new AddressCityAdapter(mContext, R.layout.item_text, dataAllList);


        DividerItemDecoration mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider_thin));
        rcl_view.addItemDecoration(mDivider);

        rcl_view.setAdapter(addressCityAdapter);

        addressCityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The keys "id", "province" and "city" are the ones AddressAreaActivity reads back
                // in its initView; the id passed on is the city's own id.
                Bundle bundle = new Bundle();
                bundle.putInt("id", dataAllList.get(position).getCity_id());
                bundle.putString("province", province);
                bundle.putString("city", dataAllList.get(position).getCity_name());
                startBundleActivity(AddressAreaActivity.class, bundle);
                // Finishing here keeps the city screen off the back stack, so leaving the county
                // screen skips it.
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
        mRequest.add("action", HttpConfig.city);
        mRequest.add("id", id);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<AddressCityBean>(true, AddressCityBean.class) {
            @Override
            public void doWork(AddressCityBean bean, String code) {
                // A non-"1" code, or an empty data array, leaves the list untouched.
                if (TextUtils.equals("1", code)) {
                    List<AddressCityBean.DataBean> dataAll = bean.getData();
                    if (dataAll.size() > 0) {
                        dataAllList.addAll(dataAll);
                        addressCityAdapter.notifyDataSetChanged();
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
                // A title-bar tap ends the picker at this step and sends no result.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a still-running city request when the screen is destroyed.
        if (mRequest != null) {mRequest.cancel();}
    }
}
