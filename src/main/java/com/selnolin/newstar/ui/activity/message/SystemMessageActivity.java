/*
 * Paged list of messages with pull-to-refresh, load-more and multi-select deletion. initData reads
 * "type" and "title" from the extras, and type 4 swaps the list action to MsList, the delete
 * action to DelMsnotice and the detail screen to MessageDetailsMianshiActivity. httpRequestData
 * posts uid, page index and type, and the shared fields index and isRefresh tell refreshSuccess,
 * refreshNoData and refreshError whether a result belongs to the first load, a pull or a later
 * page. The title-right button toggles delete mode, and ticked rows collect in checkedMessageList.
 * A successful delete posts EventBus code 7001, which onEventMessage answers by reloading page 1.
 */
package com.selnolin.newstar.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.MessageSysBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.MessageSysAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * function:系统消息列表
 */

public class SystemMessageActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    /**
     * Rows shown by the list. It is handed to the adapter at construction, and every change to it
     * below is followed by a notify call on the adapter.
     */
    List<MessageSysBean.DataBean> dataAllList = new ArrayList<MessageSysBean.DataBean>();
    private MessageSysAdapter messageSysAdapter;
    /**
     * Page to request, starting at 1. onLoadMore raises it before sending, and refreshError lowers
     * it again when a later page fails.
     */
    int index = 1;
    /**
     * True only when page 1 was requested by a pull. In that case the helpers finish the pull
     * indicator instead of switching emptyLayout.
     */
    boolean isRefresh = false;
    private LinearLayout ll_null;
    /**
     * Holds the same bean objects that sit in dataAllList, which lets removeAll in httpDelMessage
     * drop exactly the ticked rows.
     */
    private List<MessageSysBean.DataBean> checkedMessageList = new ArrayList<>();
    String title;
    /**
     * Set from the extras in initData and also sent as the "type" parameter. The value 4 picks the
     * alternative list, delete and detail targets.
     */
    int type = 1;
    /**
     * An action name sent as the "action" parameter, not an address; every request goes to
     * HttpConfig.HOST.
     */
    String url = HttpConfig.mall_notice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_syslist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        // Tapping the empty view retries with the current index and isRefresh.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRequestData();
            }
        });
        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));
        // The right button starts with the delete label, which matches delOption starting as
        // false.
        changeTitleRight("删除");
        changeTitle("系统消息");
    }

    @Override
    public void initData() {
        // Bundle.getInt yields 0 for a missing "type", which is not 4 and so keeps mall_notice.
        type = getBundle().getInt("type");
        title = getBundle().getString("title");
        if(type==4){
            url=HttpConfig.MsList;
        }
        // Replaces the fixed title set in initView with the title passed by the caller.
        changeTitle(title);
        // Runs before initRefresh, because the first httpRequestData call sets emptyLayout's
        // loading state.
        emptyLayoutAdd();
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);//是否上拉Footer的时候向上平移列表或者内容
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载更多完成之后滚动内容显示新的内容
        refreshLayout.setReboundDuration(300);//设置回弹动画时长
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before sending. deloption runs afterwards and leaves delete
                // mode, so ticks do not carry over as rows are appended.
                index++;
                isRefresh = false;
                httpRequestData();
                deloption();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Leaves delete mode and restarts at page 1. It also clears the no-more-data flag
                // that refreshNoData sets, so load-more works again after a pull.
                deloption();
                index = 1;
                isRefresh = true;
                refreshlayout.setNoMoreData(false);
                httpRequestData();
            }
        });
        // The adapter is attached before the first request, so doWork has an adapter to notify.
        initRclAdapter();
        httpRequestData();
    }

    /**
     * Page 1 from a pull stops the pull indicator. Page 1 from a first load hides both empty
     * views. Any later page stops the load-more footer.
     */
    private void refreshSuccess() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    private void refreshHide() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.GONE);
        }
    }

    /**
     * When page 1 is empty, this stops the pull, hides emptyLayout and shows ll_null, which
     * doubles as a retry button. A later empty page marks the footer as having no more data until
     * onRefresh or onEventMessage clears that flag.
     */
    private void refreshNoData() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A failed first load, when not pulled, shows emptyLayout's error state (type 1). Pull and
     * load-more failures only stop their own indicators; a failed later page also steps index back.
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
            // Example: if page 3 fails, index goes from 3 back to 2, and the next onLoadMore asks
            // for page 3 again.
            index--;
        }
    }

    private void initRclAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(llm);
        messageSysAdapter = new MessageSysAdapter(mContext, R.layout.item_message_list, dataAllList);
        rcl_view.setAdapter(messageSysAdapter);
        // A tap opens a detail screen with the row's id as a string. Type 4 uses
        // MessageDetailsMianshiActivity, and any other type uses MessageDetailsActivity.
        messageSysAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (type == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataAllList.get(position).getId()+"");
                    startBundleActivity(MessageDetailsMianshiActivity.class, bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataAllList.get(position).getId()+"");
                    startBundleActivity(MessageDetailsActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        messageSysAdapter.setViewListener(new MessageSysAdapter.OnClickViewListener() {
            @Override
            public void onCbClick(CheckBox cbCheck, int position) {
                // Copies the checkbox state into checkedMessageList and into the bean's check
                // flag, then redraws that one row.
                if (cbCheck.isChecked()) {
                    checkedMessageList.add(dataAllList.get(position));
                } else {
                    checkedMessageList.remove(dataAllList.get(position));
                }
                dataAllList.get(position).setCheck(cbCheck.isChecked());
                messageSysAdapter.notifyItemChanged(position);
            }
        });
    }

    /*
    * 获取消息列表
    * */
    private void httpRequestData() {

        // Only a first, non-pull load of page 1 shows the full-screen loading state. Pulls and
        // load-more rely on the refresh layout's own indicators.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            ll_null.setVisibility(View.GONE);
        }

        // Overwrites mRequest, so onDestroy can cancel only the latest request.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", url);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("index", index);
        mRequest.add("type", type);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MessageSysBean>(true,MessageSysBean.class) {

            @Override
            public void doWork(MessageSysBean result, String status) {
                Log.e("noHttp", "请求action：" + HttpConfig.mall_notice);
                Log.e("noHttp", "请求页数：" + index);
                // On status "1" the refresh helpers run first, then page 1 clears the old rows
                // before the new page is appended. Example: a pull returning ten items finishes
                // the pull indicator, empties dataAllList and adds ten rows. A page 2 returning an
                // empty list first finishes the footer, then marks it as having no more data.
                if (TextUtils.equals("1", status)) {
                    refreshSuccess();
                    if (index == 1) {
                        dataAllList.clear();
                        messageSysAdapter.notifyDataSetChanged();
                    }
                    List<MessageSysBean.DataBean> dataList = result.getData();
                    if (dataList.size() > 0) {
                        dataAllList.addAll(dataList);
                        messageSysAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", status)) {
                    refreshNoData();
                }else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failed call takes the same path as an unexpected status.
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                refreshError();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String status, boolean isSuccess) {
                super.onFinally(jsonObject, status, isSuccess);
                // Status "0" reaches refreshNoData here as well, which repeats the same finish and
                // visibility calls.
                if (status.equals("0")) {
                    refreshNoData();
                }
            }
        }, true, false);
    }

    /*
    * 删除消息列表
    * */
    private void httpDelMessage() {
        // Joins the ids with commas and cuts the trailing one: ids 5 and 9 give "5,9," and then
        // "5,9". At least one item must be checked, because with none substring(0, -1) throws.
        // onClick returns before showing the dialog when the list is empty.
        StringBuffer idBuffer = new StringBuffer();
        for (MessageSysBean.DataBean dataBean : checkedMessageList) {
            idBuffer.append(dataBean.getId() + "");
            idBuffer.append(",");
        }
        String ids = idBuffer.toString().substring(0, idBuffer.toString().length() - 1);
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        // Type 4 deletes through DelMsnotice and other types through Delnotice, matching the list
        // action chosen in initData.
        if(type ==4){
            mRequest.add("action", HttpConfig.DelMsnotice);
        }else {
            mRequest.add("action", HttpConfig.Delnotice);
        }
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("ids", ids);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {

            @Override
            public void doWork(CommonEntity result, String status) {
                if (TextUtils.equals("1", status)) {
                    // Local rows are removed and delete mode ends before code 7001 is posted.
                    // onEventMessage below reloads page 1 on that code.
                    dataAllList.removeAll(checkedMessageList);
                    deloption();
                    EventBus.getDefault().post(new MessageEvent<String>(7001));
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String status, boolean isSuccess) {
                super.onFinally(jsonObject, status, isSuccess);

            }
        }, true, true);
    }

    /*
    * 取消删除选项
    * */
    private void deloption() {
        // Leaves delete mode if it was on, then hides the checkboxes, unticks every selected bean,
        // empties the selection and redraws the whole list. Pull, load-more, the dialog's -1
        // position and a successful delete all call this.
        if (delOption) {
            delOption = false;
            changeTitleRight("删除");
        }
        messageSysAdapter.setCheckhow(delOption);
        if (checkedMessageList.size() > 0) {
            for (MessageSysBean.DataBean  item:checkedMessageList ) {
                item.setCheck(false);
            }
        }
        checkedMessageList.clear();
        messageSysAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent<String> event) {
        if (event.getCode() == 7001) {
            index = 1;
            isRefresh = false;
            refreshLayout.setNoMoreData(false);
            httpRequestData();
        }
    }


    /**
     * True while the checkboxes are shown and the right button reads the confirm label. It is
     * declared here but read by the methods above.
     */
    private boolean delOption = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right:
                // In delete mode with nothing ticked, the tap just leaves delete mode. With ticked
                // rows, it asks for confirmation and shows their count.
                if (delOption) {
                    if (checkedMessageList.size() <= 0) {
                        if (delOption) {
                            delOption = false;
                            changeTitleRight("删除");
                        }
                        messageSysAdapter.setCheckhow(delOption);
                        messageSysAdapter.notifyDataSetChanged();
                        return;
                    }

                    new AlertView("温馨提示", "你将删除" + checkedMessageList.size() + "条消息", "取消", new String[]{"确定"}, null, mContext, null, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is the single "确定" entry. Position -1 is handled by
                            // dropping the selection without deleting anything.
                            switch (position) {
                                case -1:

                                    deloption();

                                    break;
                                case 0:

                                    httpDelMessage();

                                    break;
                            }
                        }
                    }).show();
                } else {
                    // Outside delete mode, the tap enters it.
                    delState();
                }
                break;
        }
    }

    /**
     * Turns delete mode on: sets the flag, shows the confirm label, enables the adapter's
     * checkboxes, then redraws the full list so every row shows its box.
     */
    private void delState() {
        delOption = true;
        changeTitleRight("确定");
        messageSysAdapter.setCheckhow(delOption);
        messageSysAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the most recent request.
        if (mRequest != null)
            mRequest.cancel();
    }

}
