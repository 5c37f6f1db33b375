/*
 * Runs a community feed screen: a banner carousel, a row of category radio buttons that set a
 * filter, and a paged list with pull-to-refresh, load-more and per-item like, comment, reply and
 * navigation actions. The view lookups in initView must run before initData, because initData and
 * initRefresh attach listeners to those views and send the first banner and list requests. The
 * fields index and isRefresh are shared by httpCommunityData and the
 * refreshSuccess/refreshNoData/refreshError helpers, and together they decide whether the refresh
 * header, the load-more footer or the full-screen empty layout reports each result. dataAllList is
 * the adapter's backing list, and network responses and EventBus events change it in place.
 * Lifecycle hooks pair up: EventBus register/unregister, and the keyboard layout listener added in
 * onResume and removed in onPause.
 */
package com.selnolin.newstar.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.banner.BannerLayout;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseFragment;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.CommounityBannerBean;
import com.selnolin.newstar.bean.CommunityCommentListBean;
import com.selnolin.newstar.bean.CommunityEntity;
import com.selnolin.newstar.bean.GetCommentListBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.PraiseListBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.browser.BrowserActivity;
import com.selnolin.newstar.ui.activity.community.CommunityDetailsActivity;
import com.selnolin.newstar.ui.activity.community.FaBuActivity;
import com.selnolin.newstar.ui.activity.community.HuaTiActivity;
import com.selnolin.newstar.ui.activity.community.HuatiDetailsListActivity;
import com.selnolin.newstar.ui.activity.community.MiJiActivity;
import com.selnolin.newstar.ui.activity.community.ReYiActivity;
import com.selnolin.newstar.ui.activity.community.VideoPlayActivity;
import com.selnolin.newstar.ui.activity.community.WenDaActivity;
import com.selnolin.newstar.ui.activity.community.WenDaDetailsActivity;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.activity.message.FriendDetailsActivity;
import com.selnolin.newstar.ui.activity.search.SearchCommunityActivity;
import com.selnolin.newstar.ui.activity.work.TuiJianActivity;
import com.selnolin.newstar.ui.activity.work.WorkInfoActivity;
import com.selnolin.newstar.ui.adapter.CommunityEntityAdapter;
import com.selnolin.newstar.ui.adapter.RlvBannerAdapter;
import com.selnolin.newstar.ui.dialog.CommentEditDialog;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The fields and methods mContext, mRequest, weakReference, emptyLayout, emptyLayoutAddWrap,
 * startActivity(Class) and startBundleActivity are not declared here, so they are inherited from
 * BaseFragment; onClick(View) is the handler used by the setOnClickListener(this) calls in
 * initData.
 */
public class CommunityFragment extends BaseFragment {

    private ImageView ivSearch;
    private BannerLayout rlBanner;

    /**
     * Replaced on each banner response; its order matches the image list built in initBnnner, so a
     * banner click position indexes straight into it.
     */
    List<CommounityBannerBean.DataBean.AdListBean> adListBeans;

    private TextView tvMiji;
    private TextView tvHuati;
    private TextView tvWenda;
    private TextView tvReyi;

    private RadioGroup rgRecord;
    private RadioButton rb0;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;

    private ImageView ivFabu;

    private RelativeLayout ll_root;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    /**
     * Created in initRefresh via initDataAdapter before the first list request, so every response
     * callback can notify it.
     */
    CommunityEntityAdapter dataListAdapter;

    /**
     * True only while a pull-to-refresh drives the current page-1 load; then the header shows the
     * result and the existing list stays visible instead of the full-screen empty layout.
     */
    boolean isRefresh = false;

    /**
     * Sent as the "Type" request parameter; only the radio group listener changes it.
     */
    private int type = -1;// -1=全部（包括综合、求助、热议、轶事）

    //0 = 求助（问） 1=轶事（事） 2=热议（议） 3=综合（综）
    private int index = 1;
    /**
     * lat and lng stay "0" unless saved location values exist; initView reads them once, and every
     * later list request sends those values.
     */
    private String lat = "0";
    private String lng = "0";
    /**
     * Never changed in this class, so every list request sends IsHot = 0.
     */
    private int IsHot = 0;

    /**
     * Cleared only when a page-1 response succeeds, so old items stay on screen while a refresh or
     * a reset is in flight.
     */
    List<CommunityEntity.DataBean> dataAllList = new ArrayList<>();
    /**
     * Position of the item last opened in the details screen; the 8004 event updates that item's
     * like state on return.
     */
    int clickPosition = 0;

    /**
     * Target user of the next reply; "0" marks a top-level comment. httpSendDataComment reads this
     * field rather than taking it as a parameter, so it must be set before the send.
     */
    String ToUid = "0";
    String name = "";
    /**
     * Holds only the most recently opened dialog; it is dismissed after a successful send, in
     * onStop, or when the keyboard is detected as hidden.
     */
    CommentEditDialog commentEditDialog;
    /**
     * Kept so onPause can remove exactly the listener instance that onResume added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // Subscribes OnEventMainThread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        ll_root = (RelativeLayout) view.findViewById(R.id.ll_root);
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        rlBanner = (BannerLayout) view.findViewById(R.id.rl_banner);

        tvMiji = (TextView) view.findViewById(R.id.tv_miji);
        tvHuati = (TextView) view.findViewById(R.id.tv_huati);
        tvWenda = (TextView) view.findViewById(R.id.tv_wenda);
        tvReyi = (TextView) view.findViewById(R.id.tv_reyi);

        rgRecord = (RadioGroup) view.findViewById(R.id.rg_record);
        rb0 = (RadioButton) view.findViewById(R.id.rb_0);
        rb1 = (RadioButton) view.findViewById(R.id.rb_1);
        rb2 = (RadioButton) view.findViewById(R.id.rb_2);
        rb3 = (RadioButton) view.findViewById(R.id.rb_3);
        rb4 = (RadioButton) view.findViewById(R.id.rb_4);

        ivFabu = (ImageView) view.findViewById(R.id.iv_fabu);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) view.findViewById(R.id.rcl_view);

        // emptyLayout is used on the next line, so this call has to come first; tapping the empty
        // layout retries the list with the current index and isRefresh.
        emptyLayoutAddWrap(view);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpCommunityData();
            }
        });

        lat = SpUtils.getString(mContext, "latitude", "0");
        lng = SpUtils.getString(mContext, "longitude", "0");


        // Maps rb_0 to -1 and rb_1 to rb_4 to 0 to 3. An unlisted id leaves type unchanged, and
        // every change restarts from page 1 through resetData.
        rgRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()){
                    case R.id.rb_0:
                        type = -1;
                        break;
                    case R.id.rb_1:
                        type = 0;
                        break;
                    case R.id.rb_2:
                        type = 1;
                        break;
                    case R.id.rb_3:
                        type = 2;
                        break;
                    case R.id.rb_4:
                        type = 3;
                        break;
                }
                resetData();
            }
        });
    }

    /**
     * Restarts from page 1 with isRefresh false, so httpCommunityData shows the full-screen
     * loading state; setNoMoreData(false) re-enables load-more after an earlier filter reached its
     * last page.
     */
    private void resetData() {
        index = 1;
        isRefresh = false;
        refreshLayout.setNoMoreData(false);
        httpCommunityData();
    }


    /**
     * Reused by bannerLink for each banner click.
     */
    Bundle bundleLink;
    Intent intentLink;

    @Override
    public void initData() {

        ivSearch.setOnClickListener(this);
        tvMiji.setOnClickListener(this);
        tvHuati.setOnClickListener(this);
        tvWenda.setOnClickListener(this);
        tvReyi.setOnClickListener(this);
        ivFabu.setOnClickListener(this);

        httpBanner();

        addDividerItemDecoration();
        initRefresh();
    }

    /**
     * Collects the ad logos in adListBeans order so that banner position N opens ad N. httpBanner
     * calls this only with a non-empty list, and each banner response rebuilds the adapter.
     */
    private void initBnnner() {

        List<String> lists = new ArrayList<>();
        if (adListBeans.size() > 0) {
            for (CommounityBannerBean.DataBean.AdListBean data : adListBeans) {
                lists.add(data.getAd_logo());
            }
        }

        RlvBannerAdapter adapter = new RlvBannerAdapter(mContext, lists);
        adapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 0=无、1=网址、2=作品详情、3=社区详情、4=话题关注页面、5=问答详情、6=我的二维码、7=我的秘籍、8=话题关注落地、9=话题圈子
                int type = adListBeans.get(position).getAd_link_type();
                // This local type shadows the list-filter field, so a banner click never changes
                // the feed filter.
                bannerLink(type, position);
            }
        });
        rlBanner.setAdapter(adapter);
        rlBanner.setAutoPlaying(true);
    }


    /**
     * Dispatches on the ad link type. ad_link_id serves as a URL for type 1 and as an id for types
     * 2, 3, 5 and 9; types 4, 6 and 7 ignore it, and 0 or any unlisted value does nothing.
     */
    private void bannerLink(int type, int position) {
        switch (type) {
            case 1:
                intentLink = new Intent(getActivity(), BrowserActivity.class);
                intentLink.putExtra("title", "详情");
                intentLink.putExtra("url", adListBeans.get(position).getAd_link_id());
                startActivity(intentLink);
                break;
            case 2:
                bundleLink = new Bundle();
                bundleLink.putString("PositionId", adListBeans.get(position).getAd_link_id());
                startBundleActivity(WorkInfoActivity.class, bundleLink);
                break;
            case 3:
                bundleLink = new Bundle();
                bundleLink.putString("titleType", "社区");
                bundleLink.putString("title", "说说详情");
                bundleLink.putString("Id", adListBeans.get(position).getAd_link_id());
                startBundleActivity(CommunityDetailsActivity.class, bundleLink);
                break;
            case 4:
                startActivity(HuaTiActivity.class);
                break;
            case 5:
                bundleLink = new Bundle();
                bundleLink.putString("title", "问答详情");
                bundleLink.putString("Id", adListBeans.get(position).getAd_link_id());
                startBundleActivity(WenDaDetailsActivity.class, bundleLink);
                break;
            case 6:
                // The screen for type 6 needs a logged-in user, so the user is sent to login
                // otherwise.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(TuiJianActivity.class);
                }
                break;

            case 7:
                startActivity(MiJiActivity.class);
                break;
            case 8:
                // Posts event code 9 on the bus; OnEventMainThread in this class handles only
                // codes 1 and 8004, so another subscriber must act on it.
                EventBus.getDefault().post(new MessageEvent<>(9));
                break;
            case 9:
                bundleLink = new Bundle();
                bundleLink.putString("id", adListBeans.get(position).getAd_link_id());
                startBundleActivity(HuatiDetailsListActivity.class, bundleLink);
                break;
        }
    }

    private void initRefresh() {
        // With auto load-more off, the next page loads only when the user pulls the footer.
        refreshLayout.setEnableAutoLoadMore(false);

        //惯性滚动就不滚动了
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        //开启全部数据加载完成后继续往上拉
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        //设置回弹时间
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page; isRefresh false keeps page-level results on the footer.
                index++;
                isRefresh = false;
                httpCommunityData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 and the banner, and clears the no-more-data mark
                // so load-more works again.
                index = 1;
                isRefresh = true;
                refreshLayout.setNoMoreData(false);

                httpBanner();
                httpCommunityData();
            }
        });

        // The adapter must exist before httpCommunityData can get a response; this first load has
        // index 1 and isRefresh false, so it shows the full-screen loading state.
        initDataAdapter();
        httpCommunityData();
    }

    /**
     * On page 1 the empty layout is hidden, and the header is finished too when a refresh started
     * the load; on later pages only the footer is finished.
     */
    private void refreshSuccess() {
        if (index == 1) { //第一页数据
            if (isRefresh) { //判断是否是刷新
                refreshLayout.finishRefresh(true);
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            } else { //判断是否是加载数据
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        } else { //索引大于1
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Ends both indicators without a success or failure flag; it runs after every list response,
     * and the empty layout state set earlier is left as is.
     */
    private void refreshHide() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * On page 1 the full-screen NODATA state is shown; on later pages the footer is marked as
     * having no more data, which blocks load-more until refresh or resetData clears the mark.
     */
    private void refreshNoData() {
        if (index == 1) { //第一页数据
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A failed pull-to-refresh only marks the header as failed and keeps the list; a failed first
     * load shows NETWORK_ERROR, which can be tapped to retry; a failed later page rolls index back
     * by one.
     */
    private void refreshError() {
        if (index == 1) { //第一页数据
            if (isRefresh) { //判断是否是刷新
                refreshLayout.finishRefresh(false);
            } else { //判断是否是加载数据
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        } else { //索引大于1
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void httpBanner() {
        // mRequest is shared by every request builder here, so it always holds the most recently
        // started request.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.SQAd);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommounityBannerBean>(true, CommounityBannerBean.class) {
            @Override
            public void doWork(CommounityBannerBean result, String resultCode) {
                Log.e("noHttp", "请求action：" + HttpConfig.SQAd);

                // If the new list is null or empty, initBnnner is skipped and the banner already
                // shown stays as it was.
                adListBeans = result.getData().getAdList();
                if (adListBeans != null && adListBeans.size() > 0) {
                    initBnnner();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                ToastUtil.showToast(getActivity(), exception.getMessage());
            }

            @Override
            public void onFinally(JSONObject jObject, String result, boolean isSuccess) {
                super.onFinally(jObject, result, isSuccess);
            }
        }, true, false);

    }


    /**
     * Sends the filter, page, location and hot flag taken from the fields; the full-screen loading
     * state appears only for a non-refresh page-1 load.
     */
    private void httpCommunityData() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_SheQuIndex);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Type", type);//0 = 求助（问）1=轶事（事）2=热议（议）3=综合（综）
        mRequest.add("index", index);
        mRequest.add("lat", lat);
        mRequest.add("lng", lng);
        mRequest.add("IsHot", IsHot);//--是否热门
        mRequest.add("keyword", "");

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommunityEntity>(true, CommunityEntity.class) {
            @Override
            public void doWork(CommunityEntity result, String resultCode) {
                Log.e("noHttp", "请求action：" + HttpConfig.Action_SheQuIndex);
                Log.e("noHttp", "请求页数：" + index);
                // Result code "1" is success, "0" means no data, and any other code is an error.
                // For example, a page-2 success with an empty list first finishes the footer in
                // refreshSuccess and then marks no more data in refreshNoData.
                if (TextUtils.equals("1", resultCode)) {
                    refreshSuccess();

                    // Page 1 replaces the list; later pages append to it.
                    if (index == 1) {
                        dataAllList.clear();
                    }
                    List<CommunityEntity.DataBean> list = result.getData();
                    if (list.size() > 0) {
                        dataAllList.addAll(list);
                        dataListAdapter.notifyDataSetChanged();
                    } else {
                        dataListAdapter.notifyDataSetChanged();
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
                // Network failures take the same rollback path as an error result code.
                refreshError();
            }

            @Override
            public void onFinally(JSONObject jObject, String result, boolean isSuccess) {
                super.onFinally(jObject, result, isSuccess);

                // refreshHide ends both the refresh and load-more indicators and keeps the empty
                // layout state chosen earlier; a raw result equal to "0"
                // then re-applies the no-data handling.
                refreshHide();
                if (result.equals("0")) {
                    refreshNoData();
                }
            }
        }, true, false);
    }

    /**
     * Sends a like toggle for a community item ("type" 1) and, only on result code "1", flips the
     * item's state locally. For example, isPraise 0 with praise 5 becomes isPraise 1 with praise
     * 6, and the current user is added to the praise list.
     */
    private void httpPriase(String id, int position) {

        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Praise);
        mRequest.add("id", id);  // 点赞评论时传评论的id
        mRequest.add("type", "1"); // 0=点赞评论  1=点赞社区

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity result, String resultCode) {
                if (TextUtils.equals("1", resultCode)) {
                    int isPraise = dataAllList.get(position).getIsPraise();
                    // Liking adds 1 to the count and appends the current user to the praise list;
                    // unliking subtracts 1 from the count and removes the current user from the list.
                    if (isPraise == 0) {
                        dataAllList.get(position).setIsPraise(1);
                        dataAllList.get(position).setPraise(dataAllList.get(position).getPraise() + 1);
                        PraiseListBean dataListBean = new PraiseListBean();
                        dataListBean.setFriendid(HttpConfig.getUserId());
                        dataListBean.setFriendname(SpUtils.getString(getActivity(), "U_nick", ""));
                        dataAllList.get(position).getPraiseList().add(dataListBean);
                    } else if (isPraise == 1) {
                        dataAllList.get(position).setIsPraise(0);
                        dataAllList.get(position).setPraise(dataAllList.get(position).getPraise() - 1);
                        removeOwnPraise(dataAllList.get(position).getPraiseList());
                    }
                    // Only the toggled row is rebound.
                    dataListAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFinally(JSONObject jObject, String result, boolean isSuccess) {
                super.onFinally(jObject, result, isSuccess);
                // Any unsuccessful outcome shows the failure toast, in addition to whatever the
                // superclass does.
                if (isSuccess == false) {
                    ToastUtil.showToast(getActivity(), "点赞失败");
                }
            }
        }, true, true);
    }

    /**
     * Walks backward so that removing an element does not skip the one after it; every entry with
     * the current user id is removed, duplicates included.
     */
    private void removeOwnPraise(List<PraiseListBean> praiseList) {
        String uid = HttpConfig.getUserId();
        for (int i = praiseList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(praiseList.get(i).getFriendid(), uid)) {
                praiseList.remove(i);
            }
        }
    }

    private void addDividerItemDecoration() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // The shape drawable draws the gap between community items.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider10_white));
        rcl_view.addItemDecoration(dividerItemDecoration);
    }

    private void initDataAdapter() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(linearLayoutManager);
        // The adapter is given dataAllList itself, so changing that list and calling notify is how
        // the screen updates.
        dataListAdapter = new CommunityEntityAdapter(mContext, R.layout.item_community, dataAllList);
        rcl_view.setAdapter(dataListAdapter);

        dataListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stored so that an 8004 event sent back from the details screen updates this row.
                clickPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString("titleType", "社区");
                bundle.putString("title", "说说详情");
                bundle.putString("Id", "" + dataAllList.get(position).getId());
                // The cast requires the list object to implement Serializable; otherwise it throws
                // ClassCastException before the activity starts.
                bundle.putSerializable("PraiseList", (Serializable) dataAllList.get(position).getPraiseList());
                startBundleActivity(CommunityDetailsActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        dataListAdapter.setViewListener(new CommunityEntityAdapter.OnClickViewListener() {
            @Override
            public void onClickPriase(int position) {
                // Liking needs a logged-in user; otherwise the login screen opens.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    httpPriase("" + dataAllList.get(position).getId(), position);
                }
            }

            @Override
            public void onClickVideoPlay(int position) {
                Bundle bundle = new Bundle();
                // Only items flagged IsVoide 1 open the player, and the first image entry is used
                // as the video URL, so such an item needs at least one entry.
                if (dataAllList.get(position).getIsVoide() == 1) {
                    bundle.putString("videoUrl", dataAllList.get(position).getImgs().get(0));
                    bundle.putString("videoImageUrl", dataAllList.get(position).getP_Fengmian());
                    startBundleActivity(VideoPlayActivity.class, bundle);
                }
            }

            @Override
            public void onClickImage(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("FriendId", "" + dataAllList.get(position).getUid());
                startBundleActivity(FriendDetailsActivity.class, bundle);
            }

            @Override
            public void onClickComment(int position) {
                // The dialog is prefilled with the unsent draft; onSaveContent keeps what was
                // typed when it closes, and ToUid is set to "0" at send time so the comment goes
                // to the item itself.
                commentEditDialog = new CommentEditDialog(getActivity(), "说点什么吧..", contentString);
                commentEditDialog.show();
                commentEditDialog.setDialogViewListener(new CommentEditDialog.DialogViewListener() {
                    @Override
                    public void onListSureClick(View view, String content) {
                        // Here login is judged by a non-empty user id other than "0", and the
                        // check happens on send, after the dialog was already shown.
                        if (!TextUtils.isEmpty(HttpConfig.getUserId()) && !HttpConfig.getUserId().equals("0")) {
                            ToUid = "0";
                            httpSendDataComment(dataAllList.get(position).getId() + "", content, position);
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }

                    @Override
                    public void onSaveContent(View view, String content) {
                        contentString = content;
                    }
                });
            }

            @Override
            public void onClickChildComment(String touid, String tonick, int position) {
                // The reply target is stored before the dialog opens, and login is checked before
                // showing it, so the send path uses this ToUid.
                ToUid = touid;
                name = tonick;
                if (!TextUtils.isEmpty(HttpConfig.getUserId()) && !HttpConfig.getUserId().equals("0")) {
                    commentEditDialog = new CommentEditDialog(getActivity(), "回复@" + name + "：", contentString);
                    commentEditDialog.show();
                    commentEditDialog.setDialogViewListener(new CommentEditDialog.DialogViewListener() {
                        @Override
                        public void onListSureClick(View view, String content) {
                            httpSendDataComment(dataAllList.get(position).getId() + "", content, position);
                        }

                        @Override
                        public void onSaveContent(View view, String content) {
                            contentString = content;
                        }
                    });
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }

            @Override
            public void onClickChildUserInfo(String uid, String nick, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("FriendId", uid);
                startBundleActivity(FriendDetailsActivity.class, bundle);
            }
        });

    }

    /**
     * One draft is shared by every item's dialog, so text typed for one post reappears when
     * another dialog opens; it is cleared only after a successful send.
     */
    private String contentString = "";

    /**
     * The contentString parameter shadows the draft field, which is why the success path clears it
     * through CommunityFragment.this.
     */
    private void httpSendDataComment(String ExpressId, String contentString, int position) {
        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Action_Reply);

        mRequest.add("ToUid", ToUid);
        mRequest.add("Id", ExpressId);
        mRequest.add("info", contentString);
        mRequest.add("type", "1");
        //0=回复评论  1=回复社区
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommunityCommentListBean>(true, CommunityCommentListBean.class) {
            @Override
            public void doWork(CommunityCommentListBean result, String resultCode) {
                if (TextUtils.equals("1", resultCode)) {
                    CommunityFragment.this.contentString = "";
                    cancleCommentEditDialog();
                    GetCommentListBean data = new GetCommentListBean();
                    data.setId(result.getData().getId());
                    data.setUid(result.getData().getUid());
                    data.setNick(result.getData().getNick());
                    data.setHead(result.getData().getHead());
                    data.setInfo(result.getData().getInfo());
                    data.setSex(result.getData().getSex());
                    data.setTouid(result.getData().getTouid());
                    data.setToname(result.getData().getToname());
                    // The new comment goes to the front of the item's comment list, the count goes
                    // up by one, and all rows are rebound.
                    dataAllList.get(position).getGetCommentList().add(0, data);
                    dataAllList.get(position).setCommentCount(dataAllList.get(position).getCommentCount() + 1);
                    dataListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinally(JSONObject jObject, String result, boolean isSuccess) {
                super.onFinally(jObject, result, isSuccess);
                // The server's "msg" value is shown after every outcome, success or failure.
                showToast(jObject.optString("msg"));
            }
        }, true, false);
    }

    private void cancleCommentEditDialog() {
        // The null check covers the case where no dialog was opened yet; the showing check skips
        // dialogs that are already gone.
        if (commentEditDialog != null && commentEditDialog.isShowing()) {
            commentEditDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the dialog from staying open while the fragment is not visible.
        cancleCommentEditDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                startActivity(SearchCommunityActivity.class);
                break;

            case R.id.tv_miji:
                startActivity(MiJiActivity.class);
                break;

            case R.id.tv_huati:
                startActivity(HuaTiActivity.class);
                break;

            case R.id.tv_wenda:
                startActivity(WenDaActivity.class);
                break;

            case R.id.tv_reyi:
                startActivity(ReYiActivity.class);
                break;

            case R.id.iv_fabu:

                // Publishing needs a logged-in user; otherwise the login screen opens.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(FaBuActivity.class);
                }
                break;
        }
    }


    /**
     * Code 1 restarts the list from page 1. Code 8004 carries the like state set in the details
     * screen and applies the same count and praise-list bookkeeping as httpPriase to
     * clickPosition, without checking the current state, so a value of 1 with praise 5 always
     * yields 6.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventMainThread(MessageEvent<Integer> event) {
        int msg = event.getCode();

        if (msg == 1) {
            resetData();
        } else if (msg == 8004) {
            int type = event.getData().intValue();
            if (type == 0) {
                dataAllList.get(clickPosition).setIsPraise(0);
                dataAllList.get(clickPosition).setPraise(dataAllList.get(clickPosition).getPraise() - 1);
                removeOwnPraise(dataAllList.get(clickPosition).getPraiseList());
            } else if (type == 1) {
                dataAllList.get(clickPosition).setIsPraise(1);
                dataAllList.get(clickPosition).setPraise(dataAllList.get(clickPosition).getPraise() + 1);

                PraiseListBean dataListBean = new PraiseListBean();
                dataListBean.setFriendid(HttpConfig.getUserId());
                dataListBean.setFriendname(SpUtils.getString(getActivity(), "U_nick", ""));
                dataAllList.get(clickPosition).getPraiseList().add(dataListBean);
            }
            dataListAdapter.notifyItemChanged(clickPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so the two calls stay paired.
        MobclickAgent.onPageStart("社区");
        MobclickAgent.onResume(getActivity());

        //软键盘弹出隐藏监听
        ll_root.getViewTreeObserver().addOnGlobalLayoutListener
                (keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        ll_root.getWindowVisibleDisplayFrame(r);
                        // The keyboard counts as shown when the visible frame is less than 80% of
                        // the root height. For example, with a root of 1800 px, a 1200 px frame
                        // gives 0.67 (shown), while 1700 px gives 0.94 (hidden), which dismisses
                        // the dialog. A root height of 0 gives Infinity, which also counts as
                        // hidden.
                        int screenHeight = r.bottom - r.top;

                        int rootViewHeight = ll_root.getHeight();
                        boolean visible = screenHeight / (double) rootViewHeight < 0.8;
                        if (!visible) {
                            //软键盘隐藏
                            cancleCommentEditDialog();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("社区");
        MobclickAgent.onPause(getActivity());
        if (keyboardListener != null) {
            // Removes the listener added in onResume, so listeners do not pile up across resumes.
            ll_root.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Balances the register in initView; only the last request held in mRequest is cancelled.
        EventBus.getDefault().unregister(this);
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
