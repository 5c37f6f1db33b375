/*
 * Shows a paged list of purchase records for the user, requesting 10 records per page from the
 * server. Tapping a record opens CompanyIntroductionActivity with its CId. Tapping the footer row
 * below the records requests the next page. The first page replaces the list and decides whether
 * the footer is shown; later pages are appended.
 */
package com.selnolin.newstar.ui.activity.resume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.PurchaseHistoryBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.PurchaseHistoryAdapter;
import com.selnolin.newstar.utils.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PurchaseHistoryActivity extends BaseActivity {

    private LinearLayout llTitle;
    private ListView listView;
    private PurchaseHistoryAdapter adapter;
    private List<PurchaseHistoryBean.ResultDataBean> list = new ArrayList<>();
    /**
     * The next page to request; it starts at 1 and goes up once for every request sent, whether or
     * not that request succeeds.
     */
    private int PageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        listView = (ListView) findViewById(R.id.purchase_history_listview);
        changeTitle("购买记录");
        // The footer is inflated once and is added only after the first page comes back non-empty.
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_listview, null, false);

        llTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {
        adapter = new PurchaseHistoryAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.e("购买记录  onItemClick " + position);
                // 点击底部加载更多
                if (position == list.size()) {
                    getDatas();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("CId", list.get(position).getCId());
                    startBundleActivity(CompanyIntroductionActivity.class, bundle);
                }
            }
        });
        getDatas();
    }

    @Override
    public void onClick(View v) {
        // Only ll_title is registered with this listener, so any click here closes the screen.
        finish();
    }


    View footerView;

    private void getDatas() {
        // Captured before the increment so the callback knows which page it received: the first
        // call sends 1, leaves PageIndex at 2 and sees requestPage 1.
        final int requestPage = PageIndex;
        mRequest = NoHttp.createStringRequest(HttpConfig.BePurchased, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("PageIndex", PageIndex++);
        mRequest.add("PageSize", 10);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<PurchaseHistoryBean>(true, PurchaseHistoryBean.class) {
            @Override
            public void doWork(PurchaseHistoryBean response, String msg) {
                Logger.e("getResumeCenter doWork" + msg);
                // Page 1 replaces any existing records; later pages append to them.
                if (requestPage == 1) {
                    list.clear();
                }
                list.addAll(response.getResultData());
                // The footer is changed only for page 1, since later pages leave the list
                // non-empty and the footer already in place.
                if (requestPage == 1) {
                    if (!list.isEmpty()) {
                        listView.addFooterView(footerView);
                    } else {
                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(footerView);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean success) {
                super.onFinally(object, msg, success);
                Logger.e("getResumeCenter onFinally " + msg);
            }
        }, true, true);
    }
}
