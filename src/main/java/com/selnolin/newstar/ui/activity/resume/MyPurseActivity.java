/*
 * Shows the wallet balance and a paged list of detail entries fetched from QueryResumeBag in pages
 * of 10, and opens TiXianActivity to withdraw. initView binds views and registers clicks, and
 * initData attaches the adapter to the shared list. onResume restarts from page 1 whenever the
 * screen is resumed. Each reply updates the shown amount, replaces or extends the list and
 * refreshes the adapter. The footer row loads the next page; any other row opens
 * CompanyIntroductionActivity for its CId.
 */
package com.selnolin.newstar.ui.activity.resume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.ResumeBagBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.activity.my.TiXianActivity;
import com.selnolin.newstar.ui.adapter.MyPurseAdapter;
import com.selnolin.newstar.utils.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyPurseActivity extends BaseActivity {

    private LinearLayout llTitle;
    private ListView listView;
    private TextView tvAmount;
    private LinearLayout llWithdraw;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_purse;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        listView = (ListView) findViewById(R.id.my_purse_listview);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        llWithdraw = (LinearLayout) findViewById(R.id.ll_withdraw);
        changeTitle("我的钱包");
        // Inflated with no parent so it can later be added to listView as the footer row that
        // loads the next page.
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_listview, null, false);

        llTitle.setOnClickListener(this);
        llWithdraw.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter wraps list itself; no request is made here, so loading is left to onResume.
        adapter = new MyPurseAdapter(this, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.e("我的钱包  onItemClick " + position);
                // the footer row loads the next page
                if (position == list.size()) {
                    getDatas();
                } else {
                    // Positions below list.size() index straight into list, so with 10 entries
                    // position 10 is the footer.
                    Bundle bundle = new Bundle();
                    bundle.putInt("CId", list.get(position).getCId());
                    startBundleActivity(CompanyIntroductionActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from the first page.
        PageIndex = 1;
        // Resetting before the request makes any reply still in flight for a later page stale: a
        // page 2 reply arriving now sees PageIndex 1 and is dropped by doWork.
        getDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.ll_withdraw: {
                Bundle b = new Bundle();
                b.putBoolean("flag", true);
                // Passes the balance last set by doWork, which stays 0.0 until a reply has
                // arrived.
                b.putDouble("amount", amount);
                startBundleActivity(TiXianActivity.class, b);
            }
            break;
        }
    }

    private int PageIndex = 1;
    private List<ResumeBagBean.ResultDataBean.DetailsBean> list = new ArrayList<>();
    private MyPurseAdapter adapter;
    View footerView;
    /**
     * Balance from the latest accepted reply; read by the withdraw click.
     */
    private double amount;

    private void getDatas() {
        // Capture the page so the callback knows which page it answered; it advances only on success.
        final int page = PageIndex;
        mRequest = NoHttp.createStringRequest(HttpConfig.QueryResumeBag, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("PageIndex", page);
        mRequest.add("PageSize", 10);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<ResumeBagBean>(true, ResumeBagBean.class) {
            @Override
            public void doWork(ResumeBagBean data, String code) {
                Logger.e("getResumeCenter doWork" + code);
                // Drops replies whose page no longer matches PageIndex, such as a second reply for
                // the same page or one in flight when onResume reset the index.
                if (page != PageIndex)
                    return;
                PageIndex = page + 1;
                if (page == 1)
                    list.clear();
                // The balance is taken from every accepted reply, not only page 1. It is shown as
                // the double's string form, so 12.5 becomes "12.5" and 10 becomes "10.0".
                amount = data.getResultData().getAmount();
                tvAmount.setText(amount +"");
                list.addAll(data.getResultData().getDetails());

                // Footer visibility is settled on page 1 only: added when entries exist, removed
                // when the first page is empty; later pages leave it alone.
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
