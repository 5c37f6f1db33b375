/*
 * Lists users of one kind, chosen by "type" in the launch bundle (1 hometown, 2 classmates, 3
 * nearby), paging through the server with SmartRefreshLayout pull-to-refresh and load-more.
 * initData picks the action from type, then initRefresh wires the listeners, builds the adapter
 * and fetches page 1. Each fetch goes through httpRequestData, whose callbacks pick a refresh
 * helper from index and isRefresh to stop the spinner, show the empty view or show the error
 * layout. For type 3 a popup filters by sex and restarts at page 1. Tapping a row opens
 * FriendDetailsActivity for that user's uid.
 */
package com.selnolin.newstar.ui.activity.message;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.FriendsLaoxiangBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.adapter.FriendsLaoxiangAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 找老乡
 */

public class FriendLaoxiangActivity extends BaseActivity {

    String title;//页面标题
    /**
     * Every row loaded so far, shared with the adapter by reference. It is cleared for page 1 and
     * appended to for later pages, so it must stay the same object.
     */
    List<FriendsLaoxiangBean.DataBean> dataAllList = new ArrayList<>();

    private FriendsLaoxiangAdapter friendsLaoxiangAdapter;


    private LinearLayout llTitle;
    private RecyclerView rcl_view;
    /**
     * Page number sent to the server, starting at 1. Load-more raises it before the request, and
     * refreshError lowers it again when a later page fails.
     */
    int index = 1;
    /**
     * True only during a pull-down refresh. Other page-1 loads (first load, reset, retry) use the
     * full-screen emptyLayout instead of the header spinner.
     */
    boolean isRefresh = false;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_null;
    private TextView tv_find_people;
    int Sex = 0;//0：全部 1：男 2：女
    /**
     * Coordinates are reloaded from SpUtils before each request and are sent only for type 3.
     */
    String Lat = "0";//纬度
    String lng = "0";//经度
    private int type;// 1：老乡 2:同学 3：附近的人
    String url;


    @Override
    public int getLayoutId() {
        return R.layout.activity_find_friends_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tv_find_people = (TextView) findViewById(R.id.tv_find_people);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);

        // Tapping the empty view repeats the request with the current index and isRefresh.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpRequestData();
            }
        });

        llTitle.setOnClickListener(this);
        tv_find_people.setOnClickListener(this);

        initRightPop();
    }

    @Override
    public void initData() {
        type = getBundle().getInt("type");
        title = getBundle().getString("title");

        changeTitle(title);

        switch (type) {
            case 1://老乡
                url = HttpConfig.FindHomeFriend;
                tv_find_people.setVisibility(View.GONE);
                break;
            case 2://同学
                url = HttpConfig.Findcolleagues;
                tv_find_people.setVisibility(View.GONE);
                break;
            case 3://附近的人
                url = HttpConfig.NearFriend;
                tv_find_people.setVisibility(View.VISIBLE);
                break;
        }
        // Runs before initRefresh, because initRefresh fires the first request and httpRequestData
        // sets emptyLayout's state.
        emptyLayoutAdd();
        initRefresh();
    }

    private void initRefresh() {
        // With auto load-more off, the next page loads only on an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);//是否上拉Footer的时候向上平移列表或者Content
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300);//越界回弹动画时长
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page, so index 3 becomes 4, and it clears isRefresh
                // so the page-1 branches are not used.
                index++;
                isRefresh = false;
                httpRequestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 and clears the no-more-data mark, so load-more works
                // again after an earlier end of list.
                index = 1;
                isRefresh = true;
                refreshLayout.setNoMoreData(false);
                httpRequestData();
            }
        });

        initRclAdapter();

        httpRequestData();
    }

    /**
     * 重置请求参数，刷新数据
     */
    private void resetData() {
        // Works like a pull refresh, but with isRefresh false, so page 1 shows the full-screen
        // loading state instead of the header. The sex filter uses it.
        index = 1;
        isRefresh = false;
        refreshLayout.setNoMoreData(false);
        httpRequestData();
    }

    /**
     * 刷新成功
     */
    private void refreshSuccess() {
        // Page 1 from a pull refresh stops the header as successful. A first or reset load hides
        // the loading layout and the empty view. Later pages stop the footer as successful.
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

    /**
     * 隐藏加载动画
     */
    private void refreshHide() {
        // Only acts for page-1 loads that are not pull refreshes, hiding the full-screen layout
        // and the empty view.
        if (index == 1) {
            if (!isRefresh) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 没有数据
     */
    private void refreshNoData() {
        // Page 1 stops the header, hides the loading layout and shows ll_null. A later page marks
        // the list as ended, so the footer stops loading until a refresh or reset clears that
        // mark.
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 刷新失败
     */
    private void refreshError() {
        // A failed pull refresh keeps the old rows and stops the header as failed. A failed first
        // load shows the network error layout. A failed later page restores index: a failure on
        // page 4 sets it back to 3, so the next pull-up asks for 4 again.
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 初始化列表
     */
    private void initRclAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(linearLayoutManager);

        friendsLaoxiangAdapter = new FriendsLaoxiangAdapter(mContext, R.layout.item_tongxunlu, dataAllList);
        // Distance is shown only for the nearby list.
        if (type == 3) {
            friendsLaoxiangAdapter.setShowDistance(true);
        }
        rcl_view.setAdapter(friendsLaoxiangAdapter);

        friendsLaoxiangAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // position indexes dataAllList directly, because the adapter shows that same list.
                bundle.putString("FriendId", dataAllList.get(position).getUid() + "");
                startBundleActivity(FriendDetailsActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 获取老乡，同学，附近的人列表数据
     */
    private void httpRequestData() {
        // Coordinates are read right after initLocationOption, so this request uses whatever
        // values are stored at that moment, or "0" when none are stored.
        MyApp.getInstance().initLocationOption();
        Lat = SpUtils.getString(mContext, "latitude", "0");
        lng = SpUtils.getString(mContext, "longitude", "0");
        // If either stored value is the text "4.9E-324", both are reset to "0", so the pair is
        // sent together.
        if (TextUtils.equals("4.9E-324", Lat) || TextUtils.equals("4.9E-324", lng)) {
            Lat = "0";
            lng = "0";
        }
        // The full-screen loading state is used only for page-1 loads that are not pull refreshes;
        // refresh and load-more keep their own spinners.
        if (index == 1) {
            if (!isRefresh) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                ll_null.setVisibility(View.GONE);
            }
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", url);
        // "index" is always sent, while Sex, Lat and lng are added only for the nearby type.
        mRequest.add("index", index);
        mRequest.add("uid", HttpConfig.getUserId());
        if (type == 3) {
            mRequest.add("Sex", Sex);
            mRequest.add("Lat", Lat);
            mRequest.add("lng", lng);
        }

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<FriendsLaoxiangBean>(true, FriendsLaoxiangBean.class) {
            @Override
            public void doWork(FriendsLaoxiangBean mData, String resultCode) {
                Log.e("noHttp", "请求action：" + url);
                Log.e("noHttp", "请求页数：" + index);

                // For code "1", refreshSuccess runs first and page 1 clears the old rows. A
                // non-empty page is appended; an empty one calls refreshNoData, so an empty page 1
                // ends up showing ll_null. Code "0" means no data, and any other code is treated
                // as an error.
                if (TextUtils.equals("1", resultCode)) {
                    refreshSuccess();

                    if (index == 1) {
                        dataAllList.clear();
                        friendsLaoxiangAdapter.notifyDataSetChanged();
                    }
                    List<FriendsLaoxiangBean.DataBean> bShareList = mData.getData();
                    if (bShareList.size() > 0) {
                        dataAllList.addAll(bShareList);
                        friendsLaoxiangAdapter.notifyDataSetChanged();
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
                // A transport failure takes the same path as an error code: the spinner stops as
                // failed, or the page number is restored.
                refreshError();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String resultCode, boolean isSuccess) {
                super.onFinally(jsonObject, resultCode, isSuccess);
                // For code "0", page 1 also drops the old rows before the empty view shows. For
                // example, switching to a sex with no matches removes the rows of the earlier
                // filter.
                if (resultCode.equals("0")) {
                    if (index == 1) {
                        dataAllList.clear();
                        friendsLaoxiangAdapter.notifyDataSetChanged();
                    }
                    refreshNoData();
                }
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_find_people:
                // The filter popup opens below the button, shifted 20 pixels down.
                rightPop.showAsDropDown(tv_find_people, 0, 20);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The popup is closed when the activity stops, so it is not left showing over a hidden
        // screen.
        if (rightPop != null && rightPop.isShowing()) {
            rightPop.dismiss();
        }
    }

    private PopupWindow rightPop;

    /**
     * Inflates the sex filter layout and creates the PopupWindow only once. It is focusable and
     * closes on an outside touch. Each of the three options dismisses the popup, sets Sex to 0, 1
     * or 2 and calls resetData.
     */
    private void initRightPop() {
        View popupView = View.inflate(this, R.layout.popup_find_sex, null);
        if (rightPop == null) {
            rightPop = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        rightPop.setContentView(popupView);
        rightPop.setOutsideTouchable(true);
        rightPop.setTouchable(true);
        rightPop.setFocusable(true);
        rightPop.setBackgroundDrawable(new ColorDrawable(0));//这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        rightPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        rightPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//重要 适配

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        TextView tv_all = (TextView) popupView.findViewById(R.id.tv_all);
        TextView tv_nan = (TextView) popupView.findViewById(R.id.tv_nan);
        TextView tv_nv = (TextView) popupView.findViewById(R.id.tv_nv);
        //全部点击事件
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightPop.dismiss();
                Sex = 0;
                resetData();
            }
        });
        //男点击事件
        tv_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightPop.dismiss();
                Sex = 1;
                resetData();
            }
        });
        //女点击事件
        tv_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightPop.dismiss();
                Sex = 2;
                resetData();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever request mRequest last held when the screen is torn down.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
