/*
 * Shows the user's collected companies in pages of 10 from QueryMyCollect. initView binds the
 * views and inflates the footer, and initData wires the adapter to the shared list and requests
 * page 1. Each getDatas reply advances PageIndex, clears the list on page 1, appends the rows and
 * refreshes the adapter. Tapping the footer row loads the next page; any other row opens
 * CompanyIntroductionActivity for its CId.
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
import com.selnolin.newstar.bean.MyCollectBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.MyCollectionAdapter;
import com.selnolin.newstar.utils.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCollectionActivity extends BaseActivity {

    private LinearLayout llTitle;
    private ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        listView = (ListView) findViewById(R.id.my_collection_listview);
        changeTitle("我的收藏");
        // Inflated with no parent so it can later be added to listView; it appears only after page
        // 1 has rows.
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_listview, null, false);

        llTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter wraps list itself, so changes made in doWork show after
        // notifyDataSetChanged; listView must already be bound by initView.
        adapter = new MyCollectionAdapter(this, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.e("我的收藏  onItemClick " + position);
                // the footer row loads the next page
                if (position == list.size()) {
                    getDatas();
                } else {
                    // Positions below list.size() are data rows; with 10 rows loaded, 0–9 open a
                    // company and 10 is the footer.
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
        // llTitle is the only view registered with this listener here, so a click closes the
        // screen.
        finish();
    }

    /**
     * Next page to request, starting at 1; doWork moves it forward.
     */
    private int PageIndex = 1;
    private List<MyCollectBean.ResultDataBean> list = new ArrayList<>();
    private MyCollectionAdapter adapter;
    View footerView;

    private void getDatas() {
        // Capture the page so the callback still knows which page it is handling; the index
        // advances only once that page has arrived.
        final int page = PageIndex;
        mRequest = NoHttp.createStringRequest(HttpConfig.QueryMyCollect, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("PageIndex", page);
        mRequest.add("PageSize", 10);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyCollectBean>(true, MyCollectBean.class) {
            @Override
            public void doWork(MyCollectBean data, String code) {
                Logger.e("getResumeCenter doWork" + code);
                // Each reply sets the index from its own captured page: the reply for page 2 sets
                // it to 3, whatever it held before.
                PageIndex = page + 1;
                if (page == 1)
                    list.clear();
                list.addAll(data.getResultData());

                // Footer visibility is settled on page 1 only: added when there are rows, removed
                // when the first page is empty.
                if (page == 1) {
                    if (!list.isEmpty() && listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(footerView);
                    } else if (list.isEmpty() && listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(footerView);
                    }
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                super.onFinally(jsonObject, result, isSuccess);

                Logger.e("getResumeCenter onFinally " + result);
            }
        }, true, true);
    }

}
