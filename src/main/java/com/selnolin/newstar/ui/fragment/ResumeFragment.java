/*
 * Drives a profile and resume summary screen. initData loads the work-status labels, then
 * refreshUserInfo requests the category list and, if the user is logged in, the profile data; the
 * response fills the name, avatar, counters and advert image and picks a layout from the returned
 * flag. Pull-to-refresh and an EventBus event with code 6000 both re-run refreshUserInfo. Tapping
 * any row opens the login screen while logged out, and otherwise opens the matching activity. Both
 * requests are assigned to the shared mRequest field, so onDestroy cancels whichever one was
 * assigned last.
 */
package com.selnolin.newstar.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseFragment;
import com.selnolin.newstar.bean.CenterBean;
import com.selnolin.newstar.bean.CommonBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.activity.my.RealNameAuthenticationActivity;
import com.selnolin.newstar.ui.activity.resume.ApplicationListActivity;
import com.selnolin.newstar.ui.activity.resume.HistoryRecordActivity;
import com.selnolin.newstar.ui.activity.resume.MyCollectionActivity;
import com.selnolin.newstar.ui.activity.resume.MyPurseActivity;
import com.selnolin.newstar.ui.activity.resume.MyResumeActivity;
import com.selnolin.newstar.ui.activity.resume.PurchaseHistoryActivity;
import com.selnolin.newstar.ui.activity.work.TuiJianActivity;
import com.selnolin.newstar.ui.dialog.ImproveResumeDialog;
import com.selnolin.newstar.ui.views.CircleImageView;
import com.selnolin.newstar.utils.EventBusUtil;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.Logger;
import com.selnolin.newstar.utils.PropertyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ResumeFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private LinearLayout llAllTop;
    private LinearLayout llAllBottom;
    private LinearLayout llPurchaseHistory;
    private LinearLayout llMyResume;
    private LinearLayout llPerfect;
    private LinearLayout llWorkStatus;
    private TextView tvWorkStatus;
    private LinearLayout llApplicationList;
    private LinearLayout llMyCollection;
    private LinearLayout llHistoryRecord;
    private LinearLayout llMyPurse;
    private LinearLayout llTuijian;
    private TextView tvName;
    private CircleImageView civHead;
    private TextView tvPerfect;
    private TextView tvBuytotal;
    private TextView tvActive;
    private TextView tvWaithandle;
    private ImageView ivTuiJian;

    /**
     * Static, so it is shared by every instance of this fragment. getQueryCategory clears and
     * refills this same list object rather than replacing it, so other code holding the reference
     * sees the new categories.
     */
    public static List<CommonBean> categoryList = new ArrayList<>();
    /**
     * Work-status labels from R.array.work_status, in array order. The server's uStatus value is
     * used as a position in this list.
     */
    List<String> qiuzhiList = new ArrayList<String>();
    /**
     * Starts as an empty object so onClick can read a flag before the first profile response
     * arrives. getResumeCenter replaces it with each response.
     */
    CenterBean.ResultDataBean bean = new CenterBean.ResultDataBean();
    /**
     * Created in initData and only used by the -2 branch of updateResumeView.
     */
    ImproveResumeDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy, so onEventMessage can fire for as long as
        // the fragment exists.
        EventBusUtil.register(this);

        refreshLayout = view.findViewById(R.id.resume_refreshLayout);
        llAllTop = view.findViewById(R.id.ll_all_top);
        llAllBottom = view.findViewById(R.id.ll_all_bottom);
        llPurchaseHistory = view.findViewById(R.id.ll_purchase_history);
        llMyResume = view.findViewById(R.id.ll_my_resume);
        llPerfect = view.findViewById(R.id.ll_perfect);
        llWorkStatus = view.findViewById(R.id.ll_work_status);
        tvWorkStatus = view.findViewById(R.id.tv_work_status);
        llApplicationList = view.findViewById(R.id.ll_application_list);
        llMyCollection = view.findViewById(R.id.ll_my_collection);
        llHistoryRecord = view.findViewById(R.id.ll_history_record);
        llMyPurse = view.findViewById(R.id.ll_my_purse);
        llTuijian = view.findViewById(R.id.ll_tuijian);
        tvName = view.findViewById(R.id.tv_name);
        civHead = view.findViewById(R.id.civ_head);
        tvPerfect = view.findViewById(R.id.tv_perfect);
        tvBuytotal = view.findViewById(R.id.tv_buytotal);
        tvActive = view.findViewById(R.id.tv_active);
        tvWaithandle = view.findViewById(R.id.tv_waithandle);
        ivTuiJian = view.findViewById(R.id.iv_tuijian);

        // Each row sends its clicks to onClick, which tells them apart by view ID. A new row needs
        // both a listener here and a case there.
        llPurchaseHistory.setOnClickListener(this);
        llMyResume.setOnClickListener(this);
        llWorkStatus.setOnClickListener(this);
        llApplicationList.setOnClickListener(this);
        llMyCollection.setOnClickListener(this);
        llHistoryRecord.setOnClickListener(this);
        llPerfect.setOnClickListener(this);
        llMyPurse.setOnClickListener(this);
        llTuijian.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The dialog must exist before refreshUserInfo runs, because updateResumeView dereferences
        // it for flag -2.
        dialog = new ImproveResumeDialog(getContext());
        String[] qiuzhis = getResources().getStringArray(R.array.work_status);
        // Filled before the first refresh, so the label lookup in getResumeCenter has entries to
        // index.
        qiuzhiList.addAll(Arrays.asList(qiuzhis));

        initRefresh();
        refreshUserInfo();
    }

    /**
     * Left empty: loading happens eagerly in initData instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        // The login check comes before the switch, so while logged out every row, including work
        // status, leads to LoginActivity.
        if (!PropertyUtil.getPropertyUtil().islogin()) {
            startActivity(LoginActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.ll_application_list:
                    startActivity(ApplicationListActivity.class);
                    break;
                case R.id.ll_history_record:
                    startActivity(HistoryRecordActivity.class);
                    break;
                case R.id.ll_my_collection:
                    startActivity(MyCollectionActivity.class);
                    break;
                case R.id.ll_my_purse:
                    startActivity(MyPurseActivity.class);
                    break;
                case R.id.ll_my_resume:
                // Both rows open the resume screen and pass the current profile flag under "flag".
                // putSerializable boxes the int value.
                case R.id.ll_perfect:
                    Bundle myResume = new Bundle();
                    myResume.putSerializable("flag", bean.getUFlag());
                    startBundleActivity(MyResumeActivity.class, myResume);
                    break;
                case R.id.ll_purchase_history:
                    startActivity(PurchaseHistoryActivity.class);
                    break;
                case R.id.ll_tuijian:
                    startActivity(TuiJianActivity.class);
                    break;
                case R.id.ll_work_status:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent<String> event) {
        // Any other event code is ignored. ThreadMode.MAIN lets the refresh touch views directly.
        if (event.getCode() == 6000) {
            refreshUserInfo();
        }
    }

    private void initRefresh() {
        RefreshLayout mRefresh = refreshLayout;
        // Only pull-down refresh is used; load-more is switched off.
        mRefresh.setEnableLoadMore(false);//是否启用上拉加载功能
        mRefresh.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载更多
        mRefresh.setEnableOverScrollBounce(false);//是否开启越界回弹功能
        mRefresh.setEnableFooterTranslationContent(true);//是否上拉Footer同时滚动内容
        mRefresh.setEnableScrollContentWhenLoaded(true);//是否在加载更多完成之后滚动内容显示更多
        mRefresh.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefresh.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容继续滑动
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh sits in finally and runs as soon as the requests are queued, not
                // when their responses arrive. It still runs if refreshUserInfo throws.
                try {
                    refreshUserInfo();
                } finally {
                    refreshlayout.finishRefresh();
                }
            }
        });
    }

    private void refreshUserInfo() {
        // Categories are fetched whether or not the user is logged in, with whatever getUserId
        // returns.
        getQueryCategory();
        if (!PropertyUtil.getPropertyUtil().islogin()) {
            // While logged out, -1 takes the branch that opens RealNameAuthenticationActivity, so
            // every logged-out refresh launches that screen.
            updateResumeView(-1);
        } else {
            getResumeCenter();
        }
    }

    private void getResumeCenter() {
        // POST with the user id as the only parameter.
        mRequest = NoHttp.createStringRequest(HttpConfig.Center, Consts.POST);
        mRequest.add("uid", HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CenterBean>(true, CenterBean.class) {
            @Override
            public void doWork(CenterBean obj, String msg) {
                Logger.e("getResumeCenter doWork" + msg);
                // Replaced before the views are filled, so the -2 check in updateResumeView reads
                // the fresh step.
                bean = obj.getResultData();
                tvName.setText(bean.getUName());
                // uStatus must lie from 0 to the label count minus one, or get throws
                // IndexOutOfBoundsException. For example, with three labels, status 2 shows the
                // third label.
                tvWorkStatus.setText(qiuzhiList.get(bean.getUStatus()));
                GlideUtils.loadImageViewUser(mContext, bean.getUPicture(), civHead);
                // The completion value is shown as a percentage: 80 becomes "80%".
                tvPerfect.setText(bean.getUPerfect() + "%");
                // Adding "" makes a String. TextView.setText(int) would treat the number as a
                // string resource ID.
                tvBuytotal.setText(bean.getUBuyTotal() + "");
                tvActive.setText(bean.getUActive() + "");
                tvWaithandle.setText(bean.getUWaitHandle() + "");
                // The pending-count badge is hidden when the count is 0.
                tvWaithandle.setVisibility(bean.getUWaitHandle() == 0 ? View.GONE : View.VISIBLE);
                GlideUtils.loadImageView(getActivity(), obj.getResultData().getUAdv(), ivTuiJian);
                // Runs last, after all the view updates, with the fresh flag.
                updateResumeView(bean.getUFlag());
            }

            @Override
            public void onFinally(JSONObject jsonObject, String msg, boolean isSucceed) {
                super.onFinally(jsonObject, msg, isSucceed);
                // The server message is toasted after every completed request, successful or not.
                showToast(msg);
                Logger.e("getResumeCenter onFinally " + msg);
            }
        }, true, true);
    }

    /**
     * 根据简历状态切换界面：
     * -2 隐藏上下布局并弹出完善简历对话框
     * -1 跳转实名认证
     * 0 显示底部布局
     * 1 显示顶部布局
     */
    private void updateResumeView(int uFlag) {
        // A flag outside -2..1 leaves both layouts as they were.
        switch (uFlag) {
            case -2:
                llAllTop.setVisibility(View.GONE);
                llAllBottom.setVisibility(View.GONE);
                // A profile at step 1 opens the dialog at step 2. The null check guards the bean
                // field, which doWork reassigns.
                if (PropertyUtil.getPropertyUtil().islogin() && bean != null && bean.getStep() == 1) {
                    dialog.setStep(2);
                }
                // isShowing stops repeated refreshes from showing the dialog again while it is
                // already up.
                if (PropertyUtil.getPropertyUtil().islogin() && !dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case -1:
                // This branch changes neither layout's visibility; it only starts the activity.
                startActivity(RealNameAuthenticationActivity.class);
                break;
            case 0:
                llAllTop.setVisibility(View.GONE);
                llAllBottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                llAllTop.setVisibility(View.VISIBLE);
                llAllBottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取分类
     */
    private void getQueryCategory() {
        mRequest = NoHttp.createStringRequest(HttpConfig.QueryCategory, RequestMethod.GET);
        // The same uid parameter as the profile request, even though this request is a GET.
        mRequest.add("uid",HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<String>(true, String.class) {
            @Override
            public void doWork(String obj, String msg) {
                Log.e("noHttp", "请求action：" + HttpConfig.county);
                //convert json to list
                List<CommonBean> categoryListTmp = new Gson().fromJson(obj, new TypeToken<List<CommonBean>>() {
                }.getType());

                // Clearing and then adding keeps the static list's identity, and stops categories
                // from piling up across refreshes.
                categoryList.clear();
                categoryList.addAll(categoryListTmp);
            }

            @Override
            public void onFinally(JSONObject
                                          jsonObject, String msg, boolean isSucceed) {
                // Adds nothing to the base class's handling for this request.
                super.onFinally(jsonObject, msg, isSucceed);
            }
        }, true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // "简历" is the page name; onPageEnd in onPause must use the same string so the two calls
        // match.
        MobclickAgent.onPageStart("简历");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("简历");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops onEventMessage calls after destruction. Only the request last stored
        // in mRequest is cancelled.
        EventBusUtil.unregister(this);
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
