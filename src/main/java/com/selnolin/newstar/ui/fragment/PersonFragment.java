/*
 * Shows the signed-in user's profile page: nickname, a line built from the phone number, avatar,
 * the Mony amount, JfCount, comment and like counts, a verification label and four order-count
 * badges, plus entries that open other screens. Each onResume and each pull-to-refresh runs
 * refreshUserInfo, which either sends three separate POST requests whose callbacks fill the views,
 * or resets the views when nobody is logged in. Fields filled by those callbacks (userInfo, Mony,
 * RenZhengStates) are later read by onClick to pick the screen to open and the extras to pass. An
 * EventBus subscription, registered in initView and removed in onDestroy, handles the logout event
 * with code 9003.
 */
package com.selnolin.newstar.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.selnolin.newstar.R;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.base.ActivityStack;
import com.selnolin.newstar.base.BaseFragment;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.OrderCountBean;
import com.selnolin.newstar.bean.UserInfo;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.jpush.TagAliasOperatorHelper;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.activity.community.ReYiActivity;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.activity.message.TongxunluActivity;
import com.selnolin.newstar.ui.activity.my.BankCardActivity;
import com.selnolin.newstar.ui.activity.my.GongZiActivity;
import com.selnolin.newstar.ui.activity.my.IntegralActivity;
import com.selnolin.newstar.ui.activity.my.JiangLiActivity;
import com.selnolin.newstar.ui.activity.my.MoneyPackActivity;
import com.selnolin.newstar.ui.activity.my.MyOrderActivity;
import com.selnolin.newstar.ui.activity.my.MyPingJiaActivity;
import com.selnolin.newstar.ui.activity.my.RealNameAuthenticationActivity;
import com.selnolin.newstar.ui.activity.my.SettingActivity;
import com.selnolin.newstar.ui.activity.my.UserInfoActivity;
import com.selnolin.newstar.ui.activity.my.WorkActivity;
import com.selnolin.newstar.ui.activity.my.ZhaoPinHeZuoActivity;
import com.selnolin.newstar.ui.activity.my.ZhouxinActivity;
import com.selnolin.newstar.ui.activity.work.TuiJianActivity;
import com.selnolin.newstar.ui.views.CircleImageView;
import com.selnolin.newstar.utils.EventBusUtil;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.utils.encode.DESEncryUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import io.rong.imkit.RongIM;

import java.text.DecimalFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * mRequest, weakReference, mContext and the startActivity(Class) and startBundleActivity helpers
 * are not declared here, so they come from BaseFragment; the fragment itself is passed as the
 * click listener for every clickable view.
 */
public class PersonFragment extends BaseFragment {

    /**
     * Pull-down container whose listener calls refreshUserInfo; load-more is switched off in
     * initRefresh.
     */
    private SmartRefreshLayout refreshLayout;

    private TextView tvUserName, tvFahuo, tvShouhuo, tvPingjia, tvWancheng, tvIntegral, tvMoney;
    private CircleImageView civHead;
    private RelativeLayout rlBankCard, rlMoneyBack, rlIntegral, rlGongzi, rlZhouxin, rlJiangli, rlTuijian,
            rlGongzuo, rlTongxun, rlPingjia, rlZhaopin, rl_shuoshuo, rl_real_name, rl_pointsmall;
    private ImageView ivSetting;
    private TextView tv_real_statues, tv_shuoshuo_count, tv_count1, tv_count2, tv_count3, tv_count4, tv_number;

    /**
     * Set only by a successful httpUserIdData response, null until then; it is passed as-is to
     * UserInfoActivity when the name is tapped.
     */
    private UserInfo.DataBean userInfo;

    /**
     * Text taken from the user-center response and shown with a suffix in tvIntegral.
     */
    private String JfCount;
    /**
     * Stays 0.0 until httpUserCenter succeeds; it is forwarded to MoneyPackActivity and
     * GongZiActivity.
     */
    private double Mony;
    /**
     * Defaults to 0, so before any response the verification entries act as they do for state 0; a
     * value other than 0, 1 or 2 leaves the label unchanged and makes both verification-dependent
     * taps do nothing.
     */
    private int RenZhengStates;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }

    /**
     * Left empty; loading happens through onResume and pull-to-refresh.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView(View mView, Bundle savedInstanceState) {

        // Registered here and unregistered only in onDestroy, so the subscription stays active
        // while the fragment is paused.
        EventBusUtil.register(this);

        // Every ID must exist in fragment_person; a missing ID yields null, and the
        // setOnClickListener calls below or the later setText calls would throw.
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        tvUserName = (TextView) mView.findViewById(R.id.tv_user_name);
        ivSetting = (ImageView) mView.findViewById(R.id.iv_setting);

        tvFahuo = (TextView) mView.findViewById(R.id.tv_fahuo);
        tvShouhuo = (TextView) mView.findViewById(R.id.tv_shouhuo);
        tvPingjia = (TextView) mView.findViewById(R.id.tv_pingjia);
        tvWancheng = (TextView) mView.findViewById(R.id.tv_wancheng);

        civHead = (CircleImageView) mView.findViewById(R.id.civ_head);
        rlBankCard = (RelativeLayout) mView.findViewById(R.id.rl_bank_card);
        rlMoneyBack = (RelativeLayout) mView.findViewById(R.id.rl_money_back);
        tvMoney = (TextView) mView.findViewById(R.id.tv_money);
        tv_real_statues = (TextView) mView.findViewById(R.id.tv_real_statues);
        tv_shuoshuo_count = (TextView) mView.findViewById(R.id.tv_shuoshuo_count);

        rlIntegral = (RelativeLayout) mView.findViewById(R.id.rl_integral);
        tvIntegral = (TextView) mView.findViewById(R.id.tv_integral);
        rl_real_name = (RelativeLayout) mView.findViewById(R.id.rl_real_name);

        rlGongzi = (RelativeLayout) mView.findViewById(R.id.rl_gongzi);
        rlZhouxin = (RelativeLayout) mView.findViewById(R.id.rl_zhouxin);
        rlJiangli = (RelativeLayout) mView.findViewById(R.id.rl_jiangli);

        rlTuijian = (RelativeLayout) mView.findViewById(R.id.rl_tuijian);
        rlGongzuo = (RelativeLayout) mView.findViewById(R.id.rl_gongzuo);
        rlTongxun = (RelativeLayout) mView.findViewById(R.id.rl_tongxun);
        rlPingjia = (RelativeLayout) mView.findViewById(R.id.rl_pingjia);

        rlZhaopin = (RelativeLayout) mView.findViewById(R.id.rl_zhaopin);
        rl_shuoshuo = (RelativeLayout) mView.findViewById(R.id.rl_shuoshuo);
        rl_pointsmall = (RelativeLayout) mView.findViewById(R.id.rl_points_mall);

        tv_count1 = (TextView) mView.findViewById(R.id.tv_count1);
        tv_count2 = (TextView) mView.findViewById(R.id.tv_count2);
        tv_count3 = (TextView) mView.findViewById(R.id.tv_count3);
        tv_count4 = (TextView) mView.findViewById(R.id.tv_count4);
        tv_number = (TextView) mView.findViewById(R.id.tv_number);


        // All taps go to onClick, which switches on the view ID; tv_number, tvMoney, tvIntegral
        // and the four badge views get no listener and only display data.
        tvUserName.setOnClickListener(this);
        ivSetting.setOnClickListener(this);

        tvFahuo.setOnClickListener(this);
        tvShouhuo.setOnClickListener(this);
        tvPingjia.setOnClickListener(this);
        tvWancheng.setOnClickListener(this);

        civHead.setOnClickListener(this);

        rl_real_name.setOnClickListener(this);
        rlBankCard.setOnClickListener(this);
        rlMoneyBack.setOnClickListener(this);
        rlIntegral.setOnClickListener(this);

        rlGongzi.setOnClickListener(this);
        rlZhouxin.setOnClickListener(this);
        rlJiangli.setOnClickListener(this);

        rlTuijian.setOnClickListener(this);
        rlGongzuo.setOnClickListener(this);
        rlTongxun.setOnClickListener(this);
        rlPingjia.setOnClickListener(this);

        rlZhaopin.setOnClickListener(this);
        rl_shuoshuo.setOnClickListener(this);
        rl_pointsmall.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only configures the refresh layout; the first data load comes from onResume, not from
        // here.
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);//启用或者禁用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);//启用或者禁用Footer跟随内容
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在加载完成之后Footer跟随内容

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh sits in finally, so the spinner is dismissed even if
                // refreshUserInfo throws; it runs as soon as refreshUserInfo returns, without
                // waiting for the response callbacks.
                try {
                    refreshUserInfo();
                } finally {
                    refreshLayout.finishRefresh();
                }
            }
        });

    }

    /**
     * Fetches the four order counts for the current user id and toggles the matching badges; like
     * the other two http methods it assigns the shared mRequest field, which the next call
     * overwrites.
     */
    private void httpGetOrderCount() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);

        mRequest.add("action", HttpConfig.MyOrderCount);
        mRequest.add("uid", HttpConfig.getUserId());

        // The listener receives the parsed OrderCountBean and the server code; only code "1"
        // touches the views, so any other code leaves the badges as they were.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<OrderCountBean>(true, OrderCountBean.class) {

            @Override
            public void doWork(OrderCountBean requestBean, String code) {
                if (TextUtils.equals("1", code)) {

                    // Example: counts 3, 0, 1, 0 show tv_count1 with "3" and tv_count3 with "1"
                    // and hide the other two; a hidden badge still gets its text set, here "0".
                    if (requestBean.getData().getDfhCount() > 0) {
                        tv_count1.setVisibility(View.VISIBLE);
                    } else {
                        tv_count1.setVisibility(View.GONE);
                    }

                    if (requestBean.getData().getDshCount() > 0) {
                        tv_count2.setVisibility(View.VISIBLE);
                    } else {
                        tv_count2.setVisibility(View.GONE);
                    }

                    if (requestBean.getData().getDpjCount() > 0) {
                        tv_count3.setVisibility(View.VISIBLE);
                    } else {
                        tv_count3.setVisibility(View.GONE);
                    }

                    if (requestBean.getData().getYwcCount() > 0) {
                        tv_count4.setVisibility(View.VISIBLE);
                    } else {
                        tv_count4.setVisibility(View.GONE);
                    }

                    tv_count1.setText(requestBean.getData().getDfhCount() + "");
                    tv_count2.setText(requestBean.getData().getDshCount() + "");
                    tv_count3.setText(requestBean.getData().getDpjCount() + "");
                    tv_count4.setText(requestBean.getData().getYwcCount() + "");
                }
            }

            // Only delegates to the base listener; the other two requests override onFinally the
            // same way.
            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
            }
        }, true, false);
    }

    /**
     * Loads nickname, phone and avatar; keeps the data in userInfo for onClick and saves the phone
     * under the "USER_PHONE" key through PropertyUtil.
     */
    private void httpUserIdData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);

        mRequest.add("action", HttpConfig.UserInfo);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<UserInfo>(true, UserInfo.class) {

            @Override
            public void doWork(UserInfo requestBean, String code) {
                if (TextUtils.equals("1", code)) {
                    userInfo = requestBean.getData();
                    tvUserName.setText(userInfo.getNick());
                    // A fixed label followed by the phone number from the response.
                    tv_number.setText("职择号：" + userInfo.getTel());
                    PropertyUtil.getPropertyUtil().setProperty("USER_PHONE", userInfo.getTel());
                    GlideUtils.loadImageViewUser(mContext, userInfo.getHead(), civHead);
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
            }
        }, true, false);
    }

    /**
     * Builds a signed request: appid and appsecret come from SpUtils with "" as default, appid
     * also goes out as a header, and the user id is sent only in encrypted form.
     */
    private void httpUserCenter() {

        String appid = SpUtils.getString(getActivity(), "appid", "");
        String appsecret = SpUtils.getString(getActivity(), "appsecret", "");

        // Integer division drops the milliseconds: 12345678 ms becomes 12345 seconds.
        long time = (new Date().getTime()) / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);

            mRequest.add("action", HttpConfig.UserCenter);
            // The same time value feeds the encryption and the timestamp parameter, so both refer
            // to one instant.
            mRequest.add("uid", DESEncryUtil.en(time, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", time + "");
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            return;
        }

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<UserInfo>(true, UserInfo.class) {

            @Override
            public void doWork(UserInfo requestBean, String code) {
                if (TextUtils.equals("1", code)) {

                    // The whole response data is stored through PropertyUtil before the views are
                    // updated.
                    PropertyUtil.getPropertyUtil().saveUserInfo(requestBean.getData());

                    JfCount = requestBean.getData().getJfCount();
                    Mony = requestBean.getData().getMony();
                    tvIntegral.setText(JfCount + "积分");
                    // The "0.00" pattern forces two decimals: 12.5 shows "12.50" and 3 shows
                    // "3.00"; DecimalFormat rounds HALF_EVEN by default, so 0.125 shows "0.12".
                    DecimalFormat df = new DecimalFormat("0.00");
                    tvMoney.setText("￥" + df.format(Mony));
                    tv_shuoshuo_count.setText("评论量 " + requestBean.getData().getPingCount()
                            + "   点赞量 " + requestBean.getData().getZanCount());

                    // Kept for onClick, where rl_real_name and rl_gongzi branch on it.
                    RenZhengStates = requestBean.getData().getRenZhengStates();
                    switch (RenZhengStates) {
                        case 0://未认证
                            tv_real_statues.setText("未认证");
                            break;
                        case 1://认证中
                            tv_real_statues.setText("认证中");
                            break;
                        case 2://已认证
                            tv_real_statues.setText("已认证");
                            break;
                    }
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        // Every case first checks login and opens LoginActivity when logged out; an ID not listed
        // here does nothing.
        switch (v.getId()) {
            case R.id.tv_fahuo:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // The four order entries open MyOrderActivity with "states" 1, 2, 3 and 4 for
                    // tv_fahuo, tv_shouhuo, tv_pingjia and tv_wancheng in that order.
                    bundle.putInt("states", 1);

                    startBundleActivity(MyOrderActivity.class, bundle);
                }
                break;
            case R.id.tv_shouhuo:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("states", 2);

                    startBundleActivity(MyOrderActivity.class, bundle);
                }
                break;
            case R.id.tv_pingjia:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("states", 3);

                    startBundleActivity(MyOrderActivity.class, bundle);
                }
                break;
            case R.id.tv_wancheng:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("states", 4);

                    startBundleActivity(MyOrderActivity.class, bundle);
                }
                break;
            case R.id.tv_user_name:
                if (PropertyUtil.getPropertyUtil().islogin()) {
                    Bundle bundle = new Bundle();
                    // userInfo is still null here if httpUserIdData has not yet succeeded; the
                    // civ_head case below opens the same activity with no bundle at all.
                    bundle.putSerializable("userInfo", userInfo);
                    startBundleActivity(UserInfoActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.civ_head:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(UserInfoActivity.class);
                }
                break;
            case R.id.iv_setting:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(SettingActivity.class);
                }
                break;
            case R.id.rl_real_name:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    // State 2 makes this tap do nothing; states 0 and 1 both lead to
                    // RealNameAuthenticationActivity.
                    if (RenZhengStates == 0 || RenZhengStates == 1) {
                        startActivity(RealNameAuthenticationActivity.class);
                    }
                }
                break;
            case R.id.rl_bank_card:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(BankCardActivity.class);
                }
                break;
            case R.id.rl_money_back:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // Mony holds whatever the last successful httpUserCenter stored, or 0.0 if
                    // none.
                    bundle.putDouble("Mony", Mony);

                    startBundleActivity(MoneyPackActivity.class, bundle);
                }
                break;
            case R.id.rl_integral:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(IntegralActivity.class);
                }
                break;
            case R.id.rl_gongzi:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    // Only state 2 reaches GongZiActivity; state 0 is sent to
                    // RealNameAuthenticationActivity and state 1 gets a one-button alert and stays
                    // here.
                    switch (RenZhengStates) {
                        case 0://未认证
                            startActivity(RealNameAuthenticationActivity.class);

                            break;
                        case 1://认证中
                            //提示框
                            AlertView alertView = new AlertView("提示",
                                    "实名认证中", null, new String[]{"确定"},
                                    null, mContext, null, null);
                            alertView.show();
                            break;
                        case 2://已认证
                            Bundle bundle = new Bundle();
                            bundle.putDouble("Mony", Mony);

                            startBundleActivity(GongZiActivity.class, bundle);

                            break;
                    }
                }
                break;
            case R.id.rl_zhouxin:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(ZhouxinActivity.class);
                }
                break;
            case R.id.rl_jiangli:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(JiangLiActivity.class);
                }
                break;
            case R.id.rl_tuijian:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(TuiJianActivity.class);
                }
                break;
            case R.id.rl_gongzuo:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(WorkActivity.class);
                }
                break;
            case R.id.rl_tongxun:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(TongxunluActivity.class);
                }
                break;
            case R.id.rl_pingjia:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyPingJiaActivity.class);
                }
                break;
            case R.id.rl_zhaopin:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(ZhaoPinHeZuoActivity.class);
                }
                break;
            case R.id.rl_shuoshuo:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // ReYiActivity receives a fixed title and the current user id read from
                    // HttpConfig at tap time.
                    bundle.putString("title", "我的说说");
                    bundle.putString("user_id", HttpConfig.getUserId());

                    startBundleActivity(ReYiActivity.class, bundle);
                }
                break;
            case R.id.rl_points_mall:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MallActivity.class);
                }
                break;
        }
    }


    /**
     * Runs on the main thread, which the view work and the Handler below depend on, since new
     * Handler() binds to the calling thread's Looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)    // 在ui线程执行
    public void onEventMessage(final MessageEvent<String> event) {
        // Only code 9003 acts, as the logout sequence: end the RongIM session, clear SpUtils data,
        // remove the push alias, log out through PropertyUtil, trim the activity stack, then open
        // login; any other code is ignored.
        if (event.getCode() == 9003) {

            // 注销 IM
            RongIM.getInstance().clearConversations();
            RongIM.getInstance().disconnect();
            RongIM.getInstance().logout();

            SpUtils.clearData(MyApp.getInstance());
            // The alias is built from HttpConfig.getUserId() at this moment, after
            // SpUtils.clearData and before PropertyUtil's loginOut.
            deleteJpushAlias();

            PropertyUtil.getPropertyUtil().loginOut();

            // Needs the fragment to be attached, since getActivity() must not be null; the host
            // activity's class is passed as the one to keep.
            ActivityStack.getScreenManager().popAllButExceptOne(getActivity().getClass());

            // LoginActivity starts 50 ms later through the main Looper, after the stack call above
            // and this handler have returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(LoginActivity.class);
                }
            }, 50);
        }
    }

    /**
     * Sends a delete request for the alias "U_" + user id, for example id "42" gives "U_42";
     * isAliasAction marks it as an alias operation, and 0 is passed as the second argument.
     */
    private void deleteJpushAlias() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();

        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        tagAliasBean.alias = "U_" + HttpConfig.getUserId();
        tagAliasBean.isAliasAction = true;

        TagAliasOperatorHelper.getInstance().handleAction(getActivity(), 0, tagAliasBean);

    }

    /**
     * Entry point for all loading, called by onResume and by pull-to-refresh; the logged-in branch
     * leaves badge visibility to httpGetOrderCount.
     */
    private void refreshUserInfo() {
        if (PropertyUtil.getPropertyUtil().islogin()) {

            tvMoney.setVisibility(View.VISIBLE);
            tvIntegral.setVisibility(View.VISIBLE);
            tv_shuoshuo_count.setVisibility(View.VISIBLE);
            tv_real_statues.setVisibility(View.VISIBLE);

            // Three requests go out back to back, and each reassigns mRequest, so afterwards it
            // holds httpUserIdData's request; each callback writes its own views and fields, so
            // none depends on another's result.
            httpGetOrderCount();
            httpUserCenter();
            httpUserIdData();
        } else {
            // Logged-out reset: empty number line, placeholder name and default avatar, hidden
            // amounts, label and badges, and a RongIM disconnect and logout when an instance
            // exists.
            tv_number.setText("");
            tvUserName.setText(getResources().getString(R.string.login_no));
            civHead.setImageResource(R.mipmap.head);
            tvMoney.setVisibility(View.GONE);
            tvIntegral.setVisibility(View.GONE);
            tv_shuoshuo_count.setVisibility(View.GONE);
            tv_real_statues.setVisibility(View.GONE);

            tv_count1.setVisibility(View.GONE);
            tv_count2.setVisibility(View.GONE);
            tv_count3.setVisibility(View.GONE);
            tv_count4.setVisibility(View.GONE);

            //退出融云系统
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().disconnect();
                RongIM.getInstance().logout();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from login, settings or any opened screen reloads
        // the data.
        refreshUserInfo();

        // Paired with onPageEnd and onPause in onPause under the same page name.
        MobclickAgent.onPageStart("我的");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("我的");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call in initView.
        EventBusUtil.unregister(this);

        // Cancels only the request currently held in mRequest, which is the last one an http
        // method created; earlier requests from the same refresh are not cancelled here.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
