/*
 * Shows the user's delivery list page by page and lets each row's status be changed. initData
 * wires an ApplicationListAdapter over the list, then getDatas posts the user id, the page number
 * and a page size of 10 to QueryWaitAgree. Each response replaces the list when it is page 1 and
 * appends to it otherwise. A tap on the footer row loads the next page, while a tap on any other
 * row opens CompanyIntroductionActivity with that row's CId. Status changes reported through
 * onStatus go to HandleWaitAgree, after which the list reloads from page 1 and a MessageEvent with
 * code 6000 is posted.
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
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.WaitAgreeBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.adapter.ApplicationListAdapter;
import com.selnolin.newstar.utils.EventBusUtil;
import com.selnolin.newstar.utils.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 投递列表
 */

public class ApplicationListActivity extends BaseActivity implements ApplicationListAdapter.ApplicationListCallback {


    private LinearLayout llTitle;
    private ListView listView;
    /**
     * Rows backing the adapter; getDatas and onStatus change it in place and then call
     * notifyDataSetChanged.
     */
    private List<WaitAgreeBean.ResultDataBean> list = new ArrayList<>();
    private ApplicationListAdapter adapter;
    /**
     * Footer row inflated once in initView; getDatas attaches or detaches it, and taps on it load
     * the next page.
     */
    View footerView;

    /**
     * Next 1-based page to request. getDatas() advances it once a page loads, and resetting it to 1 makes the
     * next load replace the list instead of appending.
     */
    private int PageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_application_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        listView = (ListView) findViewById(R.id.application_list_listview);
        changeTitle("查询明细");
        // Inflated with a null parent, so nothing is attached here; getDatas adds it to the
        // ListView only when a first page comes back with rows.
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_listview,null,false);

        // The title bar is the only view in this class given this listener, so onClick closes the
        // screen without checking the id.
        llTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {
        adapter = new ApplicationListAdapter(ApplicationListActivity.this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.e("查询明细  onItemClick " + position);

                // The footer sits right after the last row, so its position equals list.size():
                // with 10 rows at 0..9 the footer is at 10 and asks for the next page.
                if (position ==list.size()){
                    getDatas();
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putInt("CId",list.get(position).getCId());
                    startBundleActivity(CompanyIntroductionActivity.class,bundle);
                }
            }
        });

        adapter.setApplicationListCallback(this);

        // First load; PageIndex is still 1 here, so the response fills the empty list.
        getDatas();

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private void getDatas() {
        // page requested by this call; PageIndex moves to the next one when this page loads
        final int pageIndex = PageIndex;
        mRequest = NoHttp.createStringRequest(HttpConfig.QueryWaitAgree, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("PageIndex", pageIndex);
        mRequest.add("PageSize", 10);
        CallServer.getRequestInstance().add(weakReference, 0,
                mRequest, new CustomHttpListener<WaitAgreeBean>(true, WaitAgreeBean.class) {
                    @Override
                    public void doWork(WaitAgreeBean bean, String result) {
                        Logger.e("getResumeCenter doWork" + result);
                        // Advance only once a page has arrived: loading page 1 leaves PageIndex at
                        // 2, so the next footer tap asks for page 2.
                        PageIndex = pageIndex + 1;
                        // Page 1 means a fresh load, so the old rows are dropped before the new
                        // ones go in; later pages append.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        list.addAll(bean.getResultData());

                        // Footer state is settled only on page 1: added when rows came back and
                        // none is attached, removed when the list is empty; the
                        // getFooterViewsCount checks keep it from being added twice or removed
                        // when absent.
                        if (pageIndex == 1) {
                            if (!list.isEmpty() && 0 == listView.getFooterViewsCount()) {
                                listView.addFooterView(footerView);
                            } else if (list.isEmpty() && 0 < listView.getFooterViewsCount()) {
                                listView.removeFooterView(footerView);
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinally(JSONObject object,String msg,boolean isSuccess) {
                        super.onFinally(object,msg, isSuccess);
                        Logger.e("getResumeCenter onFinally " + msg);
                    }
                }, true, true);
    }

    /**
     * Adapter callback for one row: id is sent as BId and status as BStatus, and position is the
     * row index that doWork removes.
     */
    @Override
    public void onStatus(int id, final int position, int status) {
        mRequest = NoHttp.createStringRequest(HttpConfig.HandleWaitAgree, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("BId", id);
        mRequest.add("BStatus", status);
        CallServer.getRequestInstance().add(weakReference, 0,
                mRequest, new CustomHttpListener<WaitAgreeBean>(true, WaitAgreeBean.class) {
                    @Override
                    public void doWork(WaitAgreeBean bean, String result) {
                        Logger.e("getResumeCenter doWork" + result);

                        // Removing the row first updates the screen at once, before the reload
                        // from page 1 rebuilds the whole list.
                        list.remove(position);
                        adapter.notifyDataSetChanged();

                        // Resetting to 1 makes getDatas clear the list, so rows beyond the first
                        // page are gone until the footer is tapped again.
                        PageIndex=1;
                        getDatas();

                        // Same event code that EditEducationActivity posts after saving an
                        // education entry.
                        EventBusUtil.sendEvent(new MessageEvent<>(6000));
                    }

                    @Override
                    public void onFinally(JSONObject object,String msg,boolean isSuccess) {
                        super.onFinally(object, msg,isSuccess);
                        Logger.e("getResumeCenter onFinally " + msg);
                        // Shows the server's message for this status change, then also reloads
                        // from page 1 and posts the 6000 event.
                        ToastUtil.showToast(ApplicationListActivity.this,msg);

                        PageIndex=1;
                        getDatas();

                        EventBusUtil.sendEvent(new MessageEvent<>(6000));
                    }
                }, true, true);
    }
}
