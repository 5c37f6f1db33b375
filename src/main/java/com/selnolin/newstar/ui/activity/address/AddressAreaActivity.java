/*
 * Last step of a three-screen picker for province, city and county. It receives the chosen
 * province and city names plus the city id, fetches that city's counties with a POST request, and
 * lists them. A tap sends the full selection out on EventBus and closes the screen. The list is
 * filled only by the network callback, so the adapter has to exist before that callback runs.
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
import com.selnolin.newstar.bean.AddressAreaBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.AddressAreaAdapter;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressAreaActivity extends BaseActivity {

    private RecyclerView rcl_view;
    private AddressAreaAdapter addressAreaAdapter;
    private LinearLayout llTitle;// 标题栏

    /**
     * Id of the city picked on the previous screen, sent as the "id" parameter of the county
     * request; province and city are kept only to be joined into the result string.
     */
    int id;
    String province,city;
    /**
     * Backing list handed to the adapter in initRclAdapter; the request callback appends to it and
     * then asks the adapter to redraw.
     */
    List<AddressAreaBean.DataBean> dataAllList = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        llTitle.setOnClickListener(this);

        changeTitle("选择区");

        // These bundle keys are the ones AddressCityActivity puts; if "id" is missing, getInt
        // yields 0.
        id = getBundle().getInt("id");
        province = getBundle().getString("province");
        city = getBundle().getString("city");
    }

    @Override
    public void initData() {
        // The adapter is built before the request starts because doWork calls notifyDataSetChanged
        // on it.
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

        addressAreaAdapter = new AddressAreaAdapter(mContext, R.layout.item_text, dataAllList);


        DividerItemDecoration mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider_thin));
        rcl_view.addItemDecoration(mDivider);

        rcl_view.setAdapter(addressAreaAdapter);

        addressAreaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Joins the three names with semicolons; for example, province "A", city "B" and
                // tapped county "C" give "A;B;C".
                String result = province + ";" + city + ";" + dataAllList.get(position).getCounty_name();
                // Delivers the selection to any EventBus subscriber handling code 9002, then
                // closes. The province and city screens already finished themselves, so the user
                // lands back where the picker was opened.
                EventBus.getDefault().post(new MessageEvent<>(9002, result));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void httpRequestData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.countyaa);
        mRequest.add("id", id);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<AddressAreaBean>(true, AddressAreaBean.class) {
            @Override
            public void doWork(AddressAreaBean bean, String code) {
                // Only a code of "1" counts as success, and any other code leaves the list empty;
                // an empty data array also skips the redraw.
                if (TextUtils.equals("1", code)) {
                    List<AddressAreaBean.DataBean> dataAll = bean.getData();
                    if (dataAll.size() > 0) {
                        dataAllList.addAll(dataAll);
                        addressAreaAdapter.notifyDataSetChanged();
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
                // A tap on the title bar closes the screen without posting any selection.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request if it is still in flight, so its callback is not left pending after
        // the screen is gone.
        if (mRequest != null) {mRequest.cancel();}
    }
}
