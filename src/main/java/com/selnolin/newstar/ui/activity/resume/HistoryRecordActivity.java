/*
 * Shows a paged list of viewed companies from QueryViewCompany, plus a line chart filled from
 * QuerySevenBeViewed. initView binds the views and inflates the footer row. initData attaches the
 * adapter over the shared list and fires both requests. Each getDatas reply appends to list and
 * advances PageIndex. The footer row then calls getDatas again, and any other row opens
 * CompanyIntroductionActivity with its CId.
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
import com.selnolin.newstar.bean.SevenBeViewedBean;
import com.selnolin.newstar.bean.ViewCompanyBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.HistoryRecordAdapter;
import com.selnolin.newstar.ui.views.LineChartView;
import com.selnolin.newstar.utils.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class HistoryRecordActivity extends BaseActivity {

    private LineChartView lineChartView;
    private LinearLayout llTitle;
    private ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        lineChartView = (LineChartView) findViewById(R.id.lcv);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        listView = (ListView) findViewById(R.id.history_record_listview);
        changeTitle("历史记录");
        // Inflated with no parent so it can be added to listView later; it is attached only once
        // page 1 returns rows.
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_listview, null, false);

        llTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter wraps list itself, so the callbacks change that list and then only call
        // notifyDataSetChanged; listView must already be bound by initView.
        adapter = new HistoryRecordAdapter(this, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.e("历史记录  onItemClick " + position);
                // the footer row loads the next page
                if (position == list.size()) {
                    getDatas();
                } else {
                    // Positions below list.size() index straight into list: with 10 rows,
                    // positions 0–9 open a company and 10 is the footer.
                    Bundle bundle = new Bundle();
                    bundle.putInt("CId", list.get(position).getCId());
                    startBundleActivity(CompanyIntroductionActivity.class, bundle);
                }
            }
        });

        // Both requests are queued back to back; each one fills the shared mRequest field and
        // hands it to CallServer before the next call overwrites the field.
        QuerySevenBeViewed();
        getDatas();
    }

    @Override
    public void onClick(View v) {
        // llTitle is the only view this class registers here, so a click closes the screen.
        finish();
    }

    /**
     * Next page to request, starting at 1; only doWork moves it forward.
     */
    private int PageIndex = 1;
    private List<ViewCompanyBean.ResultDataBean> list = new ArrayList<>();
    private HistoryRecordAdapter adapter;
    View footerView;

    private void getDatas() {
        // The page is captured here and PageIndex only moves on once that page has arrived, so a
        // failed page is asked for again on the next tap.
        final int page = PageIndex;
        mRequest = NoHttp.createStringRequest(HttpConfig.QueryViewCompany, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("PageIndex", page);
        mRequest.add("PageSize", 10);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<ViewCompanyBean>(true, ViewCompanyBean.class) {
            @Override
            public void doWork(ViewCompanyBean data, String code) {
                Logger.e("getResumeCenter doWork" + code);
                // Drops a stale reply. If the footer is tapped twice while page 2 loads, both
                // requests carry page 2. The first reply sets PageIndex to 3 and appends; the
                // second sees 2 != 3 and returns, so rows are not added twice.
                if (page != PageIndex)
                    return;
                PageIndex = page + 1;
                // Page 1 replaces the list instead of extending it.
                if (page == 1)
                    list.clear();
                list.addAll(data.getResultData());

                // The footer is settled on page 1 only: added when rows exist, removed when the
                // first page is empty; later pages leave it as it is.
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

    private void QuerySevenBeViewed() {
        mRequest = NoHttp.createStringRequest(HttpConfig.QuerySevenBeViewed, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("PageIndex", 1);
        mRequest.add("PageSize", 10);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<SevenBeViewedBean>(true, SevenBeViewedBean.class) {
            @Override
            public void doWork(SevenBeViewedBean data, String code) {
                Logger.e("getResumeCenter doWork" + code);
                // The dates and totals arrays are copied into new lists, because setDate takes
                // lists.
                List<String> list1 = new ArrayList<>();
                list1.addAll(Arrays.asList(data.getResultData().getDates()));
                List<Integer> list2 = new ArrayList<>();
                list2.addAll(Arrays.asList(data.getResultData().getTotals()));
                lineChartView.setDate(list1, list2);
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                super.onFinally(jsonObject, result, isSuccess);

                Logger.e("getResumeCenter onFinally " + result);
            }
        }, true, true);
    }

}
