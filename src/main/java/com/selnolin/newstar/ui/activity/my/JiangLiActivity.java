/*
 * Shows the user's reward records in three tabs, each with status filters, paging and
 * pull-to-refresh, all loaded from the server over NoHttp. The field type picks the tab. Tabs 0
 * and 1 filter by states through rg_record and load with httpGetCount and httpRequestData. Tab 2
 * filters by status through rg_record1 and loads with httpGetUserResumeCount and
 * httpGetUserResume. Every tab or filter change goes through resetData, which returns to page 1
 * and requests both counts and list. List replies fill dataAllList, which MyJIangliAdapter shares,
 * and the refreshSuccess, refreshNoData and refreshError helpers set the header, footer,
 * emptyLayout and ll_null from index and isRefresh.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.BaseBean;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.JianglijinCountBean;
import com.selnolin.newstar.bean.JianglijinResumeCountBean;
import com.selnolin.newstar.bean.MyBrankBean;
import com.selnolin.newstar.bean.MyJiangliBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.work.TextDetailsActivity;
import com.selnolin.newstar.ui.adapter.MyJIangliAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JiangLiActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llTitle;
    private TextView tvTitleRight;

    private TextView tv_ruzhi, tv_tuijian, tv_fencheng;
    private RadioGroup rg_record, rg_record1;
    private RecyclerView rcl_view;
    private LinearLayout ll_null;
    private RadioButton rb_1, rb_2, rb_3, rb_4, rb_5, rb_6, rb_7;

    /**
     * Read from the launching bundle and changed by the three tab views; 0 and 1 filter with
     * states, 2 filters with status.
     */
    int type = 0;// 入职服务奖，推荐奖励，分成奖
    /**
     * Filter for tabs 0 and 1, set from rg_record: rb_1 to rb_4 give 0 to 3, and it is sent as
     * States.
     */
    private int states = 0;
    /**
     * Filter for tab 2, set from rg_record1: rb_5 gives 1, rb_6 gives -1 and rb_7 gives 0; it
     * starts at 1.
     */
    private int status = 1;
    MyJIangliAdapter myJIangliAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiangli;
    }

    /**
     * Backing list given to MyJIangliAdapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter always sees the current rows.
     */
    List<MyJiangliBean.DataBean> dataAllList = new ArrayList<>();

    /**
     * Page number sent with list requests; it starts at 1, load-more increments it and
     * refreshError steps it back when a later page fails.
     */
    int index = 1;
    /**
     * True only for a pull-to-refresh; it decides whether page-1 results close the header or
     * switch emptyLayout.
     */
    boolean isRefresh = false;
    /** The latest list request; an earlier one still on its way is cancelled when the next goes out. */
    private com.yolanda.nohttp.rest.Request<String> listRequest;

    /**
     * Set by httpMyBrank on each onResume; until a reply with info "1" arrives it stays false, so
     * applying opens BankCardActivity instead.
     */
    boolean isHavaBrank = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);

        tv_ruzhi = (TextView) findViewById(R.id.tv_changche);
        tv_tuijian = (TextView) findViewById(R.id.tv_qiuzhiguwen);
        tv_fencheng = (TextView) findViewById(R.id.tv_fencheng);
        rg_record = (RadioGroup) findViewById(R.id.rg_record);
        rg_record1 = (RadioGroup) findViewById(R.id.rg_record1);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);
        rb_4 = (RadioButton) findViewById(R.id.rb_4);
        rb_5 = (RadioButton) findViewById(R.id.rb_5);
        rb_6 = (RadioButton) findViewById(R.id.rb_6);
        rb_7 = (RadioButton) findViewById(R.id.rb_7);

        changeTitle("我的奖励金");
        changeTitleRight("说明");
        tvTitleRight.setOnClickListener(this);
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));
        // Tapping the empty view retries the list request for the current tab at the current
        // index; counts are not refetched.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 2) {
                    httpGetUserResume();
                } else {
                    httpRequestData();
                }
            }
        });


        // With no bundle, or no "type" key, type stays 0, the first tab.
        Bundle bundle = getBundle();
        if (bundle != null) {
            type = bundle.getInt("type");
        }

        // Styles the tabs and shows the matching filter group for the starting type; a value
        // outside 0 to 2 changes nothing here.
        if (type == 0) {
            rg_record1.setVisibility(View.GONE);
            rg_record.setVisibility(View.VISIBLE);
            tv_ruzhi.setBackgroundResource(R.drawable.bg_theme_30);
            tv_tuijian.setBackgroundResource(R.drawable.bg_gray_30);
            tv_fencheng.setBackgroundResource(R.drawable.bg_gray_30);
        } else if (type == 1) {
            rg_record1.setVisibility(View.GONE);
            rg_record.setVisibility(View.VISIBLE);
            tv_ruzhi.setBackgroundResource(R.drawable.bg_gray_30);
            tv_tuijian.setBackgroundResource(R.drawable.bg_theme_30);
            tv_fencheng.setBackgroundResource(R.drawable.bg_gray_30);
        } else if (type == 2) {
            rg_record.setVisibility(View.GONE);
            rg_record1.setVisibility(View.VISIBLE);
            tv_ruzhi.setBackgroundResource(R.drawable.bg_gray_30);
            tv_tuijian.setBackgroundResource(R.drawable.bg_gray_30);
            tv_fencheng.setBackgroundResource(R.drawable.bg_theme_30);
        }

        // Each tab click sets type, restyles the three tabs, swaps the filter group and reloads
        // through resetData; states and status keep their previous values.
        tv_ruzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;

                rg_record1.setVisibility(View.GONE);
                rg_record.setVisibility(View.VISIBLE);
                tv_ruzhi.setBackgroundResource(R.drawable.bg_theme_30);
                tv_tuijian.setBackgroundResource(R.drawable.bg_gray_30);
                tv_fencheng.setBackgroundResource(R.drawable.bg_gray_30);

                resetData();
            }
        });

        tv_tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;

                rg_record1.setVisibility(View.GONE);
                rg_record.setVisibility(View.VISIBLE);
                tv_ruzhi.setBackgroundResource(R.drawable.bg_gray_30);
                tv_tuijian.setBackgroundResource(R.drawable.bg_theme_30);
                tv_fencheng.setBackgroundResource(R.drawable.bg_gray_30);

                resetData();
            }
        });

        tv_fencheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;

                rg_record.setVisibility(View.GONE);
                rg_record1.setVisibility(View.VISIBLE);
                tv_ruzhi.setBackgroundResource(R.drawable.bg_gray_30);
                tv_tuijian.setBackgroundResource(R.drawable.bg_gray_30);
                tv_fencheng.setBackgroundResource(R.drawable.bg_theme_30);

                resetData();
            }
        });
        // Every check change reloads, even when the id matches no case and states stays as it was.
        rg_record.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_1: // 待申请
                        states = 0;
                        break;
                    case R.id.rb_2: // 已申请
                        states = 1;
                        break;
                    case R.id.rb_3: // 已拒绝
                        states = 2;
                        break;
                    case R.id.rb_4: // 已发放
                        states = 3;
                        break;
                }

                resetData();
            }
        });

        // status only feeds the tab-2 requests, so this group matters only while type is 2.
        rg_record1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_5: // 已同意
                        status = 1;
                        break;
                    case R.id.rb_6: // 待同意
                        status = -1;
                        break;
                    case R.id.rb_7: // 已拒绝
                        status = 0;
                        break;
                }

                resetData();
            }
        });
    }

    /**
     * Back to page 1 outside pull-to-refresh, re-enables load-more that an earlier filter may have
     * turned off, gives the adapter the new tab and filters, then requests counts and the first
     * page. It needs myJIangliAdapter, which exists only after initRclAdapter has run from
     * initRefresh.
     */
    private void resetData() {
        index = 1;
        isRefresh = false;
        refreshLayout.setNoMoreData(false);

        myJIangliAdapter.setAllStatus(type, states, status);

        if (type == 2) {
            httpGetUserResumeCount(); // 简历审核状态
            httpGetUserResume();
        } else {
            httpGetCount();
            httpRequestData();
        }
    }

    /**
     * Requests the counts for the starting tab, then calls emptyLayoutAdd and initRefresh, which
     * builds the adapter and requests the first page. httpGetDetailsData calls it again after a
     * successful action, repeating the whole setup.
     */
    @Override
    public void initData() {

        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);

        if (type == 2) {
            httpGetUserResumeCount(); // 简历审核状态
        } else {
            httpGetCount();
        }
        emptyLayoutAdd();
        initRefresh();
    }


    // 各状态的奖励金数量
    private void httpGetCount() {
        // Sends type so the four counts belong to the current tab; on info "1" each count goes
        // into its radio label, for example a Dsq count of 3 gives 待申请(3). Any other reply leaves
        // the labels as they were.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.BonusMony2EachCount);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Type", type);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<JianglijinCountBean>(true, JianglijinCountBean.class) {
            @Override
            public void doWork(JianglijinCountBean result, String info) {
                if (TextUtils.equals("1", info)) {
                    rb_1.setText("待申请(" + result.getData().getDsq() + ")");
                    rb_2.setText("已申请(" + result.getData().getYsq() + ")");
                    rb_3.setText("已拒绝(" + result.getData().getYjj() + ")");
                    rb_4.setText("已发放(" + result.getData().getYff() + ")");
                }
            }

            @Override
            public void onFinally(JSONObject jsonObjec, String status, boolean isSuccess) {
                super.onFinally(jsonObjec, status, isSuccess);
            }
        }, true, false);
    }

    // 简历审核状态
    private void httpGetUserResumeCount() {
        // The tab-2 counts take no type; rb_5 to rb_7 are relabelled only on info "1".
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.UserResumeCount);
        mRequest.add("uid", HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<JianglijinResumeCountBean>(true, JianglijinResumeCountBean.class) {
            @Override
            public void doWork(JianglijinResumeCountBean result, String info) {
                if (TextUtils.equals("1", info)) {
                    rb_5.setText("已同意(" + result.getData().getAgree() + ")");
                    rb_6.setText("待同意(" + result.getData().getWaitAgree() + ")");
                    rb_7.setText("已拒绝(" + result.getData().getReject() + ")");
                }
            }

            @Override
            public void onFinally(JSONObject jsonObjec, String status, boolean isSuccess) {
                super.onFinally(jsonObjec, status, isSuccess);
            }
        }, true, false);
    }


    // 简历审核列表
    private void httpGetUserResume() {
        // The previous list request is cancelled so that only the newest filter and page is
        // awaited; count requests are not tracked this way.
        if (listRequest != null) listRequest.cancel();
        // Kept in both fields: listRequest for the next cancel here, mRequest for onDestroy.
        mRequest = listRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.UserResume);
        mRequest.add("status", status);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("index", index);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyJiangliBean>(true, MyJiangliBean.class) {
            @Override
            public void doWork(MyJiangliBean result, String info) {
                Log.e("noHttp", "请求action：" + HttpConfig.MyMonyList);
                Log.e("noHttp", "请求页数：" + index);
                if (TextUtils.equals("1", info)) {
                    refreshSuccess();
                    // A page-1 reply replaces the list and later pages append. For example, with
                    // index 2 a reply of 10 rows is added after the first page's rows.
                    if (index == 1) {
                        dataAllList.clear();
                        myJIangliAdapter.notifyDataSetChanged();
                    }
                    List<MyJiangliBean.DataBean> tempList = result.getData();
                    // An empty page counts as no data: on page 1 ll_null is shown, and on a later
                    // page load-more is switched off.
                    if (tempList.size() > 0) {
                        dataAllList.addAll(tempList);
                        myJIangliAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", info)) {
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                // A failed request on page 1 shows the error layout, or closes the header on a
                // refresh; on a later page it undoes the index increment.
                refreshError();
            }

            @Override
            public void onFinally(JSONObject jsonObjec, String status, boolean isSuccess) {
                super.onFinally(jsonObjec, status, isSuccess);
                // A server status of "0" is treated as no data here as well.
                if (status.equals("0")) {
                    refreshNoData();
                }
            }
        }, true, false);
    }

    /**
     * Sets up the refresh layout, wires pull-to-refresh and load-more, builds the adapter and
     * requests the first page. The listeners read type when they fire, so they follow later tab
     * changes.
     */
    private void initRefresh() {
        // 是否启用自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        // 如果刷新/加载出现 弹性效果 则设置此方法将可以拖过 "刷新高度/加载高度" 的长度
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Pull-to-refresh also refetches the counts, so the labels match the refreshed
                // list.
                if (type == 2) httpGetUserResumeCount(); else httpGetCount();
                index = 1;
                // With isRefresh true, page-1 results close the header instead of changing
                // emptyLayout.
                isRefresh = true;
                refreshlayout.setNoMoreData(false);

                if (type == 2) {
                    httpGetUserResume();
                } else {
                    httpRequestData();
                }
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Requests the next page; if it fails, refreshError moves index back so the same
                // page is asked for again. Example: index 2 becomes 3, and a failed reply puts it
                // back to 2.
                index++;
                isRefresh = false;

                if (type == 2) {
                    httpGetUserResume();
                } else {
                    httpRequestData();
                }
            }
        });
        // The adapter has to exist before the first reply arrives, because doWork notifies it.
        initRclAdapter();
        if (type == 2) {
            httpGetUserResume();
        } else {
            httpRequestData();
        }
    }


    /**
     * Page 1 from pull-to-refresh closes the header and hides ll_null. A first or tab-change load
     * of page 1 sets emptyLayout to 4, the code httpRequestData replaces with 2 when loading
     * starts, and hides ll_null. Later pages close the footer.
     */
    private void refreshSuccess() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
                ll_null.setVisibility(View.GONE);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        } else refreshLayout.finishLoadMore(true);
    }

    /**
     * Same as the first-load branch of refreshSuccess: for page 1 outside pull-to-refresh it hides
     * emptyLayout and ll_null, and otherwise does nothing.
     */
    private void refreshHide() {
        if (index == 1) {
            if (!isRefresh) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On page 1 the list is emptied, the refresh is closed and ll_null is shown. On later pages
     * load-more stays off until setNoMoreData(false) is called again.
     */
    private void refreshNoData() {
        if (index == 1) {
            dataAllList.clear();
            myJIangliAdapter.notifyDataSetChanged();
            // finishRefresh runs on every page-1 no-data path, whether or not a refresh is
            // running.
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * On page 1 a pull-to-refresh closes the header as failed and keeps the old rows, while a
     * first load shows the network error layout. A later page closes the footer as failed and
     * steps index back.
     */
    private void refreshError() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(false);
            index--;
        }
    }

    private void initRclAdapter() {

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);
        // The adapter reads dataAllList directly, so the callbacks only call notifyDataSetChanged
        // after changing it.
        myJIangliAdapter = new MyJIangliAdapter(mContext, R.layout.item_jiangli, dataAllList);

        // The adapter gets the current tab and filters here, and resetData passes them again on
        // every change.
        myJIangliAdapter.setAllStatus(type, states, status);
        rcl_view.setAdapter(myJIangliAdapter);

        myJIangliAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // onClickShenqing applies for the row's reward by its id, and onTwoButton passes the row
        // position and the chosen status to httpGetDetailsData.
        myJIangliAdapter.setViewListener(new MyJIangliAdapter.OnClickViewListener() {
            @Override
            public void onClickShenqing(int position) {
                // isHavaBrank holds the last httpMyBrank reply; coming back from BankCardActivity
                // runs onResume, which checks again.
                if (isHavaBrank) {
                    httpShenqingZhouxin("" + dataAllList.get(position).getId());
                } else {
                    startActivity(BankCardActivity.class);
                }
            }

            @Override
            public void onTwoButton(int position, int status) {
                httpGetDetailsData(position, status);
            }
        });

    }

    /**
     * Only info "1" or "0" changes isHavaBrank; any other reply or a failure keeps the previous
     * value.
     */
    private void httpMyBrank() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyBrank);
        mRequest.add("uid", HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyBrankBean>(true, MyBrankBean.class, false) {
            @Override
            public void doWork(MyBrankBean result, String info) {
                if (TextUtils.equals("1", info)) {
                    isHavaBrank = true;
                } else if (TextUtils.equals("0", info)) {
                    isHavaBrank = false;
                }
            }

            @Override
            public void onFinally(JSONObject jsonObjec, String status, boolean isSuccess) {
                super.onFinally(jsonObjec, status, isSuccess);
            }
        }, true, false);
    }


    /**
     * On info "1" shows a success toast and reloads the current tab through resetData; on "0"
     * shows the server's message; onFinally adds a failure toast whenever isSuccess is false.
     */
    private void httpShenqingZhouxin(String id) {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.ApplyBonusMony);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("id", id);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity result, String info) {
                if (TextUtils.equals("1", info)) {
                    ToastUtil.showToast(JiangLiActivity.this, "申请成功");
                    resetData();
                } else if (TextUtils.equals("0", info)) {
                    ToastUtil.showToast(JiangLiActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject jsonObjec, String status, boolean isSuccess) {
                super.onFinally(jsonObjec, status, isSuccess);
                if (!isSuccess) ToastUtil.showToast(JiangLiActivity.this, "申请失败");
            }
        }, true, true);
    }

    /**
     * For a first or tab-change load of page 1 it shows the loading layout and hides ll_null,
     * while pull-to-refresh and later pages keep the current view. The reply is handled the same
     * way as in httpGetUserResume.
     */
    private void httpRequestData() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            ll_null.setVisibility(View.GONE);
        }
        if (listRequest != null) listRequest.cancel();
        mRequest = listRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.BonusMony2);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Type", type);      // 0入职服务奖，1推荐奖励，2分成奖
        mRequest.add("States", states);        // 0待申请，1已申请，2已拒绝，3已发放
        mRequest.add("index", index);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyJiangliBean>(true, MyJiangliBean.class) {
            @Override
            public void doWork(MyJiangliBean result, String info) {
                Log.e("noHttp", "请求action：" + HttpConfig.MyMonyList);
                Log.e("noHttp", "请求页数：" + index);
                if (TextUtils.equals("1", info)) {
                    refreshSuccess();
                    if (index == 1) {
                        dataAllList.clear();
                        myJIangliAdapter.notifyDataSetChanged();
                    }
                    List<MyJiangliBean.DataBean> tempList = result.getData();
                    if (tempList.size() > 0) {
                        dataAllList.addAll(tempList);
                        myJIangliAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", info)) {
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
            public void onFinally(JSONObject jsonObjec, String status, boolean isSuccess) {
                super.onFinally(jsonObjec, status, isSuccess);
                if (status.equals("0")) {
                    refreshNoData();
                }
            }
        }, true, false);
    }


    /**
     * Sends the given id and status; on info "1" it sets index to 1 and reruns initData, which
     * refetches counts, rebuilds the adapter over dataAllList and reloads page 1.
     */
    private void httpGetDetailsData(int id, int status) {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.HandleApplyResume);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("id", id);
        mRequest.add("status", status);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<BaseBean>(true, BaseBean.class) {
            @Override
            public void doWork(BaseBean result, String info) {
                if (TextUtils.equals("1", info)) {
                    index = 1;
                    initData();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObjec, String status, boolean isSuccess) {
                super.onFinally(jsonObjec, status, isSuccess);
            }
        }, true, true);
    }

    /**
     * ll_title closes the screen, and tv_title_right opens TextDetailsActivity with a title and a
     * text in its bundle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right:
                Bundle bundle = new Bundle();
                bundle.putString("title", "说明");
                bundle.putString("text", "奖励金说明");
                startBundleActivity(TextDetailsActivity.class, bundle);
                break;
        }
    }

    /**
     * Checks for a bank card on every resume, the first one included, so isHavaBrank follows
     * changes made in BankCardActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        httpMyBrank();
    }

    /**
     * Cancels the request last stored in mRequest, since each http method overwrites that field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequest != null) mRequest.cancel();
    }


}
