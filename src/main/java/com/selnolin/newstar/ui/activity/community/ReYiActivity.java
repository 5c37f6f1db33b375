/*
 * Shows a paged, pull-to-refresh list of community posts and lets the user open, like, delete or
 * play them. A bundle turns it into one user's own post list instead of the hot list. Each page
 * request goes through httpWorkData, and its response is routed to one of the refresh* helpers.
 * Those helpers close the header or footer animation and switch the empty layout, keyed off the
 * shared index and isRefresh fields. Like and delete calls edit dataAllList in place and notify
 * the adapter. Like changes made on the detail screen come back through an event keyed by
 * clickPosition.
 */
package com.selnolin.newstar.ui.activity.community;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.CommunityEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.activity.message.FriendDetailsActivity;
import com.selnolin.newstar.ui.adapter.ReyiEntityAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.SpUtils;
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

// 热议
public class ReYiActivity extends BaseActivity {


    private LinearLayout llTitle;
    private View titleLine;
    private RecyclerView rcl_view;
    private SmartRefreshLayout refreshLayout;
    boolean isRefresh = false;
    /**
     * Sent as the Type parameter of every list request; nothing in this class changes it from -1.
     */
    private int type = -1;
    /**
     * One-based page number of the next list request: a pull refresh resets it to 1 and load-more
     * increments it.
     */
    private int index = 1;
    private String lat = SpUtils.getString(mContext,"latitude","0");
    private String lng = SpUtils.getString(mContext,"longitude","0");
    /**
     * Sent as IsHot: 1 for the general hot list, switched to 0 in initData when a user-specific
     * bundle is supplied.
     */
    private int IsHot = 1;
    String user_id;
    String title;

    ReyiEntityAdapter dataListAdapter;
    List<CommunityEntity.DataBean> dataAllList = new ArrayList<>();
    /**
     * Row last opened in the detail screen, used by onEventMessage to apply the like state
     * reported back from it.
     */
    int clickPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rv_info;
    }

    @Override
    public void initView(Bundle bundle) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        titleLine = (View) findViewById(R.id.title_line);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);

        changeTitle("热议");
        titleLine.setVisibility(View.GONE);

        llTitle.setOnClickListener(this);

    }

    @Override
    public void initData() {
        Bundle bundle = getBundle();
        // With a bundle the screen lists posts for user_id under the given title and turns off the
        // hot filter; without one it keeps the default hot list.
        if (bundle != null){
            user_id = bundle.getString("user_id");
            title = bundle.getString("title");
            changeTitle(title);
            IsHot = 0;
        }
        // The empty layout is added before the first request so the refresh helpers can show or
        // hide it on the initial load.
        emptyLayoutAdd();
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Setting isRefresh false makes a failed page fall under the load-more branch of
                // refreshError, which rolls index back.
                index++;
                isRefresh = false;
                httpWorkData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                isRefresh = true;
                refreshLayout.setNoMoreData(false); //恢复上拉状态
                httpWorkData();
            }
        });

        // The adapter must exist before the first request, because doWork notifies
        // dataListAdapter.
        initDataAdapter();
        httpWorkData();
    }

    /**
     * Closes whichever indicator started the request: the header for a pull refresh on page 1, the
     * empty layout for the initial page 1 load, and the footer for later pages.
     */
    private void refreshSuccess() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    private void refreshHide() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    /**
     * With an empty first page the empty layout shows NODATA; on later pages the footer is marked
     * as having no more data, so load-more stops until a refresh resets it.
     */
    private void refreshNoData() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * For a failed later page, index is decremented so the next load-more asks for the same page
     * again. For example, page 3 failing leaves index at 2, and the next pull-up requests 3 again.
     */
    private void refreshError() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        } else {
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void httpWorkData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);

        mRequest.add("action", HttpConfig.Action_SheQuIndex);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Type", type);
        mRequest.add("index", index);
        mRequest.add("lat", lat);
        mRequest.add("lng", lng);
        mRequest.add("IsHot", IsHot);
        // selfId is only sent for the user-specific list, so the hot list request omits it.
        if (!TextUtils.isEmpty(user_id)){
            mRequest.add("selfId", user_id);
        }

        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommunityEntity>(true, CommunityEntity.class) {
                    @Override
                    public void doWork(CommunityEntity jo, String resultCode) {
                        Log.e("noHttp", "请求action：" + HttpConfig.Action_SheQuIndex);
                        Log.e("noHttp", "请求页数：" + index);
                        // Result code "1" is success, "0" is treated as no data, and any other
                        // code counts as an error.
                        if (TextUtils.equals("1", resultCode)) {
                            // On an initial page 1 load this hides the empty layout first. If the
                            // page then turns out empty, refreshNoData below shows NODATA again.
                            refreshSuccess();
                            // Page 1 replaces the list, so earlier rows are dropped before the new
                            // ones are appended; later pages only append.
                            if (index == 1) {
                                dataAllList.clear();
                                dataListAdapter.notifyDataSetChanged();
                            }

                            List<CommunityEntity.DataBean> dataBeanList = jo.getData();
                            if (dataBeanList.size() > 0) {
                                dataAllList.addAll(dataBeanList);
                                dataListAdapter.notifyDataSetChanged();
                            } else {
                                refreshNoData();
                            }
                        } else if (TextUtils.equals("0", resultCode)) {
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
                }, true, false);
    }

    private void initDataAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(llm);

        //加载主界面内容
        dataListAdapter = new ReyiEntityAdapter(mContext, R.layout.item_community, dataAllList);
        // Delete controls are enabled only when the listed user is the logged-in user.
        if (!TextUtils.isEmpty(user_id) && user_id.equals(HttpConfig.getUserId())) {
            dataListAdapter.setDelete(true);
        }
        rcl_view.setAdapter(dataListAdapter);
        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider10_white));
        rcl_view.addItemDecoration(decor);

        dataListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Remembered so that a like toggled on the detail screen can be applied to this
                // row via onEventMessage.
                clickPosition = position;
                Bundle mBundle = new Bundle();
                mBundle.putString("titleType", "热议");
                // The detail title depends on the mode: "详情" for a user's own list and "热议详情" for
                // the hot list.
                if (!TextUtils.isEmpty(user_id)) {
                    mBundle.putString("title", "详情");
                } else {
                    mBundle.putString("title", "热议详情");
                }
                mBundle.putString("Id", dataAllList.get(position).getId() + "");
                startBundleActivity(CommunityDetailsActivity.class, mBundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        dataListAdapter.setViewListener(new ReyiEntityAdapter.OnClickViewListener() {
            //点赞
            @Override
            public void onClickPriase(int positiiton) {
                // Liking needs a login, so a logged-out user is sent to the login screen and no
                // request is made.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }

                httpPriase(dataAllList.get(positiiton).getId() + "", positiiton);
            }

            //删除
            @Override
            public void onClickDelete(final int posiiton) {
                new AlertView("提示", "是否删除此说说", "取消", new String[]{"确定"}, null,
                        mContext, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int i) {
                        // The cancel button returns early; the single extra button "确定" arrives as
                        // index 0 and triggers the delete.
                        if (i == AlertView.CANCELPOSITION) return;
                        switch (i) {
                            case 0://确定
                                httpDelete(dataAllList.get(posiiton).getId() + "", posiiton);
                                break;
                        }
                    }
                }).show();
            }

            @Override
            public void onClickVideoPlay(int posiiton) {
                //视频播放
                Bundle mBundle = new Bundle();
                // Only posts flagged as video open the player, which uses the first entry of
                // getImgs() as the video URL and P_Fengmian as the cover image.
                if (dataAllList.get(posiiton).getIsVoide() == 1) {
                    mBundle.putString("videoUrl", dataAllList.get(posiiton).getImgs().get(0));
                    mBundle.putString("videoImageUrl", dataAllList.get(posiiton).getP_Fengmian());
                    startBundleActivity(VideoPlayActivity.class, mBundle);
                }
            }

            @Override
            public void onClickImage(int position) {
                //跳转 个人主页
                Bundle mBundle = new Bundle();
                mBundle.putString("FriendId", dataAllList.get(position).getUid()+"");
                startBundleActivity(FriendDetailsActivity.class, mBundle);
            }
        });
    }

    /**
     * Toggles the like on the server and mirrors the change locally only after success code "1".
     * An unliked row (0) becomes 1 with its count raised by one, and a liked row (1) goes back to
     * 0 with its count lowered by one. Any other flag value leaves the row unchanged, but it is
     * still redrawn.
     */
    private void httpPriase(String id, final int position) {
        mRequest = HttpConfig.noHttpRequestEncryption();

        mRequest.add("action", HttpConfig.Praise);
        mRequest.add("id", id);
        mRequest.add("type", "1");

        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
                    @Override
                    public void doWork(CommonEntity jo, String resultCode) {
                        if (TextUtils.equals("1", resultCode)) {
                            int dianzan = dataAllList.get(position).getIsPraise();
                            if (dianzan == 0) { //未点赞
                                dataAllList.get(position).setIsPraise(1);
                                dataAllList.get(position).setPraise(dataAllList.get(position).getPraise() + 1);
                            } else if (dianzan == 1) {
                                dataAllList.get(position).setIsPraise(0);
                                dataAllList.get(position).setPraise(dataAllList.get(position).getPraise() - 1);
                            }
                            dataListAdapter.notifyItemChanged(position);
                        }
                    }
                }, true, true);
    }

    private void httpDelete(String id, final int position) {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.DelPost);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("id", id);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
                    @Override
                    public void doWork(CommonEntity jo, String resultCode) {
                        // The row is removed at the position captured when the dialog opened. A
                        // MessageEvent with code 1 is then posted so other EventBus subscribers
                        // can react to the deletion.
                        if (TextUtils.equals("1", resultCode)) {
                            dataAllList.remove(position);
                            dataListAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new MessageEvent<>(1));
                            ToastUtil.showToast(ReYiActivity.this, "已删除");

                        }
                    }
                }, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent<Integer> event) {
        switch (event.getCode()) {
            // Code 8003 carries the new like state for the row in clickPosition. Data 0 clears the
            // like and lowers the count, data 1 sets it and raises the count, and any other value
            // only redraws the row.
            case 8003:
                int praise = event.getData().intValue();
                if (praise == 0) {
                    dataAllList.get(clickPosition).setIsPraise(0);
                    dataAllList.get(clickPosition).setPraise(dataAllList.get(clickPosition).getPraise() - 1);
                } else if (praise == 1) {
                    dataAllList.get(clickPosition).setIsPraise(1);
                    dataAllList.get(clickPosition).setPraise(dataAllList.get(clickPosition).getPraise() + 1);
                }
                dataListAdapter.notifyItemChanged(clickPosition);
                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title: //返回
                this.finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request method reassigns mRequest, so only the most recently created request is
        // cancelled here.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
