/*
 * Lists friend entries fetched for the current user and lets each one be accepted from its row.
 * httpRequestData posts the MyFriendsIng action with the user id. Depending on the response code,
 * it either refills dataAllList and redraws the adapter, or switches among loading, empty and
 * network-error states through the refresh helpers. A tap on an entry's button in
 * FriendsYanzhengAdapter calls httpYanzheng with that entry's id. Success there posts an event,
 * sets result 200 and closes the screen.
 */
package com.selnolin.newstar.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.FriendYanzhengBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.adapter.FriendsYanzhengAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FriendYanzhengActivity extends BaseActivity {

    private LinearLayout llTitle;
    private LinearLayout ll_null;
    private RecyclerView rcl_view;
    /**
     * Backs the list: this same object is handed to FriendsYanzhengAdapter, later cleared and
     * refilled in place, and indexed by adapter position in onClickYanzheng, so it should not be
     * swapped for a new list.
     */
    List<FriendYanzhengBean.DataBean> dataAllList = new ArrayList<>();
    private FriendsYanzhengAdapter friendsYanzhengAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_yanzheng;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);

        llTitle.setOnClickListener(this);

        changeTitle("好友验证");
        ll_null = (LinearLayout) findViewById(R.id.ll_null);

        // ll_null is the empty-state view; tapping it runs the load again, which hides it and
        // shows the loading state.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpRequestData();
            }
        });
    }

    @Override
    public void initData() {
        // Order matters: the adapter is built before httpRequestData so its callback has an
        // adapter to notify, and emptyLayoutAdd comes first because httpRequestData sets
        // emptyLayout's state at once.
        emptyLayoutAdd();

        initRclAdapter();

        httpRequestData();
    }

    /**
     * Content state: the overlay is hidden and ll_null is gone, leaving the list visible.
     */
    private void refreshSuccess() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ll_null.setVisibility(View.GONE);
    }

    private void refreshHide() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ll_null.setVisibility(View.GONE);
    }

    /**
     * Empty state: emptyLayout is hidden so ll_null, which retries on tap, is the only indicator.
     */
    private void refreshNoData() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ll_null.setVisibility(View.VISIBLE);
    }

    /**
     * Error state: emptyLayout shows its network-error view and ll_null stays hidden, so the two
     * indicators are not shown together.
     */
    private void refreshError() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        ll_null.setVisibility(View.GONE);
    }

    /**
     * 初始化
     */
    private void initRclAdapter() {
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(lm);

        friendsYanzhengAdapter = new FriendsYanzhengAdapter(this, R.layout.item_friend_yanzheng, dataAllList);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider_thin));
        rcl_view.addItemDecoration(divider);
        rcl_view.setAdapter(friendsYanzhengAdapter);

        friendsYanzhengAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        friendsYanzhengAdapter.setViewListener(new FriendsYanzhengAdapter.OnClickViewListener() {

            // position comes from the adapter and is used directly on dataAllList; the id is
            // turned into a string by concatenation, e.g. 42 becomes "42".
            @Override
            public void onClickYanzheng(int position) {
                // 点击了验证按钮
                httpYanzheng("" + dataAllList.get(position).getId());
            }
        });
    }

    /**
     * 点击了验证按钮：添加好友
     */
    private void httpYanzheng(String fId) {
        // Reuses the shared mRequest field, so after this call onDestroy cancels this request
        // rather than an earlier list load.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.AllowAddFriends);
        mRequest.add("id", fId);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
                    @Override
                    public void doWork(CommonEntity jb, String code) {

                        if (TextUtils.equals("1", code)) {
                            ToastUtil.showToast(FriendYanzhengActivity.this, "已添加");

                            // Only code "1" counts as success: the event carrying 7001 goes to
                            // other subscribers, result code 200 goes to the caller, and the
                            // screen closes; any other code leaves it open.
                            EventBus.getDefault().post(new MessageEvent<>(7001));
                            setResult(200);
                            finish();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject object, String code, boolean isSuccess) {
                        super.onFinally(object, code, isSuccess);

                        // The failure toast depends only on the listener's isSuccess flag, not on
                        // the code checked in doWork.
                        if (!isSuccess) {
                            ToastUtil.showToast(FriendYanzhengActivity.this, "添加失败");
                        }
                    }
                }, true, true);
    }

    private void httpRequestData() {
        // The loading state is set before the request goes out; a refresh helper replaces it when
        // a callback arrives.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        ll_null.setVisibility(View.GONE);

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);

        mRequest.add("action", HttpConfig.MyFriendsIng);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<FriendYanzhengBean>(true, FriendYanzhengBean.class) {
                    @Override
                    public void doWork(FriendYanzhengBean jb, String code) {
                        // Clears the loading overlay first so each branch only adds the empty or
                        // error view. Example: code "1" with three entries clears the list, adds
                        // the three and redraws.
                        refreshSuccess();

                        if (TextUtils.equals("1", code)) {
                            List<FriendYanzhengBean.DataBean> groupsBeen = jb.getData();
                            // An empty data list leaves dataAllList and the adapter unchanged and
                            // shows ll_null.
                            if (groupsBeen.size() > 0) {
                                dataAllList.clear();
                                dataAllList.addAll(groupsBeen);
                                friendsYanzhengAdapter.notifyDataSetChanged();
                            } else {
                                refreshNoData();
                            }
                        } else if (TextUtils.equals("0", code)) {
                            // Code "0" counts as no data rather than an error; a code other than
                            // "1" or "0" shows the network-error view.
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
                    public void onFinally(JSONObject object, String code, boolean isSuccess) {
                        super.onFinally(object, code, isSuccess);
                        // Applies the empty state once more for code "0" after the superclass's
                        // onFinally, whatever doWork did.
                        if (code.equals("0")) {
                            refreshNoData();
                        }
                    }
                }, true, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest holds whichever request was created last, so a pending one is cancelled when
        // the screen goes away.
        if (mRequest != null)
            mRequest.cancel();
    }
}
