/*
 * Shows the detail screen for one job position. initData reads PositionId from the launch bundle
 * and sends two POST requests through CallServer: one for the position details and one for its
 * adviser list. When the details arrive, setDataDetails fills the banner, texts, reward labels,
 * tags, interview-time grid and four WebViews. It also copies the values that later clicks need
 * into fields: statements, coordinates, CanApply and isCollection. Clicks then open other screens
 * or dialogs, or send requests to collect, apply or ask for an adviser; three of these actions
 * first send logged-out users to LoginActivity. Four of the five requests are stored in the
 * inherited mRequest field, which onDestroy cancels.
 */
package com.selnolin.newstar.ui.activity.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.utils.PermissionUtils;
import com.selnolin.newstar.R;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.WorkDetailsEntity;
import com.selnolin.newstar.bean.WorkGuWenEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.adapter.WorkInfoGuWenAdapter;
import com.selnolin.newstar.ui.adapter.WorkInifoInterviewsAdapter;
import com.selnolin.newstar.ui.dialog.ChuqinStatementDialog;
import com.selnolin.newstar.ui.dialog.SalaryStatementDialog;
import com.selnolin.newstar.ui.dialog.ShareDialog;
import com.selnolin.newstar.utils.DaohangUtils;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.ShareUtils;
import com.selnolin.newstar.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.json.JSONObject;

public class WorkInfoActivity extends BaseActivity {
    /**
     * Key of the position shown here. It is read from the launch bundle in initData and sent with
     * the detail, adviser-list, adviser sign-up and collection requests, the share link and the
     * adviser-list screen.
     */
    private String PositionId;
    private ImageView ivBack;
    private TextView tv_guwen_more;
    private ImageView ivShare;
    private ImageView ivCollect;
    private TextView tvWorkName;
    private LinearLayout ll_car;
    private LinearLayout llRuzhiJiangli;
    private TextView tvCompanyName;
    private ImageView iv_company_logo;
    private TextView tv_jiangli_wu;
    private TextView tvMoney;
    private TextView tvGongziShuoming;
    private TextView tvChuqin;
    private TextView tvManMoney;
    private TextView tvWomanMoney;
    private WebView web_basic_situation;
    private WebView web_job_requirements;
    private WebView web_job_Introduction;
    private WebView web_introduction;
    private TagFlowLayout tfl;
    private ImageView ivLiaotian;
    private TextView tvPhone;
    private TextView tvBaoming;
    private TextView tv_address;
    private Banner banner;
    private TextView tv_guwen;
    private TextView tv_apply_guwen;
    private RecyclerView rcl_mianshi_time;
    private RecyclerView rv_guwen;
    /**
     * Both statements start empty and are overwritten from the detail response. If the salary or
     * attendance dialog is opened before that response, it shows an empty statement.
     */
    String salaryStatement = "";
    String reWageStatement = "";
    /**
     * Value 1 means already applied. It is set only from the details and only chooses the apply
     * button's label and enabled state.
     */
    int isApply;
    /**
     * Collection state. 0 draws the uncollected icon and 1 the collected one; any other value
     * leaves the icon as it was. It is set from the details and again from each collection
     * response.
     */
    int isCollection = 0;
    /**
     * Coordinates and address text from the details, handed unchanged to DaohangUtils when the
     * address is tapped. They stay null until the details load.
     */
    private String lat;
    private String lng;
    private String Address;
    /**
     * Null until a detail response with code "1" arrives. The phone and share clicks check it and
     * do nothing while it is null.
     */
    private WorkDetailsEntity.DataBean workDetailsEntity;
    /**
     * Compared against "Yes" before the interview-time screen may open. Null or any other value
     * makes the apply flow show the not-eligible toast instead.
     */
    String CanApply;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        banner = findViewById(R.id.banner);
        ivBack = findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.iv_share);
        ivCollect = findViewById(R.id.iv_collect);
        tvWorkName = findViewById(R.id.tv_work_name);
        ll_car = findViewById(R.id.ll_car);
        tvCompanyName = findViewById(R.id.tv_company_name);
        iv_company_logo = findViewById(R.id.iv_company_logo);
        tvMoney = findViewById(R.id.tv_money);
        tvGongziShuoming = findViewById(R.id.tv_gongzi_shuoming);
        llRuzhiJiangli = findViewById(R.id.ll_ruzhi_jiangli);
        tvManMoney = findViewById(R.id.tv_man_money);
        tvWomanMoney = findViewById(R.id.tv_woman_money);
        web_basic_situation = findViewById(R.id.web_basic_situation);
        web_job_requirements = findViewById(R.id.web_job_requirements);
        web_job_Introduction = findViewById(R.id.web_job_Introduction);
        web_introduction = findViewById(R.id.web_introduction);
        tvChuqin = findViewById(R.id.tv_chuqin);
        tv_jiangli_wu = findViewById(R.id.tv_jiangli_wu);
        tfl = findViewById(R.id.tfl);
        ivLiaotian = findViewById(R.id.iv_liaotian);
        tvPhone = findViewById(R.id.tv_phone);
        tvBaoming = findViewById(R.id.tv_baoming);
        tv_address = findViewById(R.id.tv_address);
        rcl_mianshi_time = findViewById(R.id.rcl_mianshi_time);
        rv_guwen = findViewById(R.id.rv_guwen);
        tv_guwen = findViewById(R.id.tv_guwen);
        tv_apply_guwen = findViewById(R.id.tv_apply_guwen);
        tv_guwen_more = findViewById(R.id.tv_guwen_more);


        // Sends the adviser request without a login check. Whether this button is visible at all
        // is decided in setDataDetails once the details arrive.
        tv_apply_guwen.setOnClickListener(v -> {
            httpApplyAdviser();

        });
        // 厂车查询
        ll_car.setOnClickListener(v -> {
            // Opens the generic text screen with the same string as title and text; no position
            // data is passed.
            Bundle bundle = new Bundle();

            bundle.putString("title", "厂车查询");
            bundle.putString("text", "厂车查询");
            startBundleActivity(TextDetailsActivity.class, bundle);
        });


        //求职顾问查更多
        tv_guwen_more.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            // Passes the same PositionId so the full adviser-list screen queries this position.
            bundle.putString("PositionId", PositionId);
            startBundleActivity(WorkGuWenActivity.class, bundle);

        });


        // These views all share the activity's onClick, which switches on the view id.
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        tvGongziShuoming.setOnClickListener(this);
        tvChuqin.setOnClickListener(this);
        ivLiaotian.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvBaoming.setOnClickListener(this);
        tv_address.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // PositionId must be set before both requests, because each one sends it; Bundle.getString
        // gives null when the key is missing.
        PositionId = getBundle().getString("PositionId");
        // The two requests run independently and fill separate views, so either response may
        // arrive first.
        httpWorkDetailsData();
        httpWorkGuWenList();
    }

    private void httpWorkGuWenList() {
        // Asks for page 1 with a limit of 10. The adapter and count title are set only when the
        // code is "1", so a failed call leaves the section as laid out.
        Request request = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        request.add("action", HttpConfig.Action_QueryPositionAdviser);
        request.add("pid", PositionId);
        request.add("limit", 10);
        request.add("page", 1);

        CallServer.getRequestInstance().add(weakReference, 0, request, new CustomHttpListener<WorkGuWenEntity>(true, WorkGuWenEntity.class) {
            @Override
            public void doWork(WorkGuWenEntity result, String code) {
                if (TextUtils.equals("1", code)) {
                    initGuWenAdapter(result.data);
                    // The title shows the number of entries returned; for example, three advisers
                    // give "求职顾问（3）".
                    tv_guwen.setText("求职顾问（" + result.data.size() + "）");
                }
            }

        }, true, false);
    }

    private void httpWorkDetailsData() {
        // Stored in the inherited mRequest, so onDestroy cancels it only while it is still the
        // latest request kept there.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_PositionInfo);
        mRequest.add("PositionId", PositionId);
       mRequest.add("uid",HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<WorkDetailsEntity>(true, WorkDetailsEntity.class) {
            @Override
            public void doWork(WorkDetailsEntity result, String code) {
                if (TextUtils.equals("1", code)) {
                    // Kept in a field because the phone and share clicks later read the phone
                    // number, company name and share text from it.
                    workDetailsEntity = result.getData();
                    setDataDetails(workDetailsEntity);
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
            }
        }, true, true);
    }

    private void setDataDetails(final WorkDetailsEntity.DataBean dataBean) {
        isApply = dataBean.getIsApply();
        // Already applied shows a disabled "已报名"; any other value shows an enabled "免费报名".
        if (isApply == 1) {
            tvBaoming.setText("已报名");
            tvBaoming.setEnabled(false);
        } else {
            tvBaoming.setText("免费报名");
            tvBaoming.setEnabled(true);
        }
        if (dataBean.getIsAdviser() == 1) {
            // The button shows only when IsAdviser is 1 and hasApplyAdviser is not 1. For example,
            // 1 and 0 show it, while 1 and 1, or IsAdviser 0, hide it.
            tv_apply_guwen.setVisibility(dataBean.hasApplyAdviser == 1 ? View.GONE : View.VISIBLE);
        } else {
            tv_apply_guwen.setVisibility(View.GONE);
        }
        initTopBanner(dataBean.getImgsList());
        GlideUtils.loadImageView(WorkInfoActivity.this, dataBean.getCompanyLogo(), iv_company_logo);// logo
        tvWorkName.setText(dataBean.getPositionName());
        tvCompanyName.setText(dataBean.getCompanyName());
        tvMoney.setText(dataBean.WageTypeDesc);
        // The label texts are set before their visibility is chosen; for example, Reward_man 300
        // gives "男奖￥300".
        tvManMoney.setText("男奖￥" + dataBean.getReward_man());
        tvWomanMoney.setText("女奖￥" + dataBean.getReward_woman());
        tvChuqin.setText("出勤满" + dataBean.getReWage_Day() + "天");
        // Visibility depends on the reward being non-zero: Reward_man 300 keeps the men's label
        // visible, and 0 hides it. The women's label below follows the same rule.
        if (!TextUtils.isEmpty(String.valueOf(dataBean.getReward_man())) && dataBean.getReward_man() != 0) {
            tvManMoney.setVisibility(View.VISIBLE);
        } else {
            tvManMoney.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(String.valueOf(dataBean.getReward_woman())) && dataBean.getReward_woman() != 0) {
            tvWomanMoney.setVisibility(View.VISIBLE);
        } else {
            tvWomanMoney.setVisibility(View.GONE);
        }
        // This extra label is made visible only when both rewards are 0; this branch only ever
        // shows it.
        if (dataBean.getReward_man() == 0 && dataBean.getReward_woman() == 0) {
            tv_jiangli_wu.setVisibility(View.VISIBLE);
        }

        initDataAdapter(dataBean.getInterviewslist());

        // Posts to the current thread's looper: the basic situation loads after 50 ms and the
        // other three HTML fields after 100 ms, so both run after this method has finished filling
        // the other views.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setWebText(web_basic_situation, dataBean.getBasic_situation());
            }
        }, 50);
        Address = dataBean.getAddress();
        lat = dataBean.getLat();
        lng = dataBean.getLng();
        tv_address.setText(Address);
        List<String> mVals = dataBean.getTagList();
        // The tag adapter is set only for a non-empty list. A null or empty list leaves the flow
        // layout without an adapter.
        if (mVals != null && mVals.size() > 0) {
            TagAdapter tagAdapter = new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflates with attachToRoot false, because the flow layout adds the returned
                    // view itself.
                    TextView tv = (TextView) LayoutInflater.from(WorkInfoActivity.this).inflate(R.layout.item_flow_tv, tfl, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tfl.setAdapter(tagAdapter);
            tfl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setWebText(web_job_requirements, dataBean.getJob_requirements());
                setWebText(web_job_Introduction, dataBean.getJob_description());
                setWebText(web_introduction, dataBean.getIntroduction());
            }
        }, 100);

        // Uses the same icon mapping as the collection response handler, so both paths draw the
        // state identically.
        isCollection = dataBean.getIsCollection();
        if (isCollection == 0) {
            ivCollect.setImageResource(R.mipmap.yuanshoucang);
        } else if (isCollection == 1) {
            ivCollect.setImageResource(R.mipmap.yishoucang);
        }

        // The statements feed the two dialogs, and CanApply is checked later by the apply flow.
        salaryStatement = dataBean.getWage_show();
        reWageStatement = dataBean.getReWage_show();
        CanApply = dataBean.getCanApply();
    }

    private void initDataAdapter(List<WorkDetailsEntity.DataBean.InterviewBean> interviewslist) {
        // Two-column grid; a new adapter is built each time the details load.
        rcl_mianshi_time.setLayoutManager(new GridLayoutManager(this, 2));
        WorkInifoInterviewsAdapter adapter = new WorkInifoInterviewsAdapter(mContext, R.layout.item_textview_interview, interviewslist);
        rcl_mianshi_time.setAdapter(adapter);
    }

    private void initGuWenAdapter(List<WorkGuWenEntity.DataBean> guWenEnityList) {
        // Vertical list; a new adapter replaces any earlier one on each call.
        rv_guwen.setLayoutManager(new LinearLayoutManager(this));
        WorkInfoGuWenAdapter adapter = new WorkInfoGuWenAdapter(mContext, guWenEnityList);
        rv_guwen.setAdapter(adapter);
    }

    // 富文本设置
    private void setWebText(WebView webView, String content) {
        // Loads the HTML string directly with no base URL, so relative links in the content have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // Returning true after loadUrl keeps a tapped link inside this same WebView, replacing the
        // description in place. The client is set before any user can tap.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initTopBanner(final List<String> banner_list) {
        banner.setBannerStyle(1);
        // The image list is used as given; each path is loaded by Glide into the banner's
        // ImageView.
        banner.setImages(banner_list);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Auto-plays, moving to the next image every 1500 ms.
        banner.isAutoPlay(true);
        banner.setDelayTime(1500);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        banner.start();
    }

    @Override
    public void onClick(View view) {
        // Three cases return right after starting login and skip their action. The phone and share
        // cases break out while the details are still null.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collect:
                // Logged-out users go to login and no collection request is sent.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                httpCollection();
                break;
            case R.id.tv_gongzi_shuoming:
                // The dialog shows whatever statement setDataDetails stored, or the empty default
                // before that.
                new SalaryStatementDialog(WorkInfoActivity.this,
                        R.style.custom_dialog2, salaryStatement).show();
                break;
            case R.id.tv_chuqin:
                new ChuqinStatementDialog(WorkInfoActivity.this,
                        R.style.custom_dialog2, reWageStatement).show();
                break;
            case R.id.iv_liaotian:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                contantKefu();
                break;
            case R.id.tv_phone:
                if (workDetailsEntity == null) {
                    break;
                }
                // Dialog with the phone number as message, a cancel button and one "呼叫" item.
                // Position 0 is that item; cancel does nothing.
                new AlertView("联系人", workDetailsEntity.getTel(),
                        "取消",
                        new String[]{"呼叫"},
                        null,
                        mContext, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == AlertView.CANCELPOSITION) {

                        } else if (position == 0) {
                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workDetailsEntity.getTel()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).show();
                break;
            case R.id.tv_baoming:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // After the login gate, applying first asks the server whether the profile must be
                // completed.
                httpIsWanshan();
                break;
            case R.id.iv_share:
                if (workDetailsEntity == null) {
                    break;
                }
                SpUtils.putData(MyApp.getInstance(), "1", "2");
                // The share link is built from HttpConfig.YUMING and PositionId; for example, id
                // 25 ends in "/ShareJob/jobs.html?id=25". The company name and getSharInfo supply
                // the title and text.
                new ShareDialog(WorkInfoActivity.this,
                        "http://" + HttpConfig.YUMING + "/ShareJob/jobs.html?id=" + PositionId,
                        workDetailsEntity.getCompanyName(), workDetailsEntity.getSharInfo()).show();
                break;
            case R.id.tv_address:
                // Uses the fields stored by setDataDetails; before the details load, all three are
                // null.
                DaohangUtils daohangUtils = new DaohangUtils(WorkInfoActivity.this, lat, lng, Address);
                daohangUtils.toDaohang();
                break;
        }
    }

    //联系客服
    private void contantKefu() {
        // The permission request is made only when hasAlwaysDeniedPermission returns true for
        // these two permissions. The chat starts only from the grant callback, so when it returns
        // false this method does nothing.
        if (PermissionUtils.hasAlwaysDeniedPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE")) {

            PermissionUtils.requestPermissions(this, 17, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE"}, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    KfStartHelper kfStartHelper = new KfStartHelper(WorkInfoActivity.this);
                    String cid = HttpConfig.getUserId();
                    // Opens the chat with the user id and the nickname stored under "U_nick",
                    // which defaults to an empty string.
                    String nickName = SpUtils.getString(WorkInfoActivity.this, "U_nick", "");
                    kfStartHelper.initSdkChat("YOUR_KF_ACCESS_ID", nickName, cid);
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    Toast.makeText(WorkInfoActivity.this, "权限不够", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    //是否完善资料
    private void httpIsWanshan() {
        // Asks whether this user must complete a profile; the reply's isNeed chooses among the
        // outcomes below.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.IsNeed);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity result, String code) {
                if (TextUtils.equals("1", code)) {
                    String isNeed = result.getData().getIsNeed();
                    // "0" with CanApply "Yes" opens interview-time selection. "0" with anything
                    // else shows the not-eligible toast. "1" prompts to complete the profile, and
                    // any other value shows nothing.
                    if (isNeed.equals("0")) {
                        if (!TextUtils.isEmpty(CanApply) && CanApply.equals("Yes")) {
                            Intent intent = new Intent(WorkInfoActivity.this, MianshiSelectActivity.class);
                            intent.putExtra("PositionId", PositionId);
                            // Request code 1 is what onActivityResult checks to mark the position
                            // applied.
                            startActivityForResult(intent, 1);
                        } else {
                            ToastUtil.showToast(WorkInfoActivity.this, "您不符合该职位要求");
                        }
                    } else if (isNeed.equals("1")) {
                        new AlertView("温馨提示", "完善你的个人信息后才能申请工作哦~", "取消",
                                new String[]{"去完善"}, null, mContext,
                                null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == AlertView.CANCELPOSITION) {
                                } else if (position == 0) {
                                    // Only opens the profile screen. The apply check runs again
                                    // only on the next tap of the apply button.
                                    startActivity(MyInfoActivity.class);
                                }
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
            }
        }, true, true);
    }

    //申请求职顾问
    private void httpApplyAdviser() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.ApplyPositionAdviser);
        mRequest.add("uid", HttpConfig.getUserId());
        // Sent as soon as the button is tapped, with whatever user id HttpConfig returns.
        mRequest.add("pid", PositionId);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity result, String code) {
                if (TextUtils.equals("1", code)) {
                    // On success the button is greyed out and disabled but stays visible; only
                    // setDataDetails hides it.
                    tv_apply_guwen.setBackgroundResource(R.drawable.bg_soild_gray_5);
                    tv_apply_guwen.setEnabled(false);

                }
            }


        }, true, true);
    }

    //收藏取消收藏职位
    private void httpCollection() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        // The icon then follows the IsCollection returned by the server rather than flipping the
        // local value.
        mRequest.add("action", HttpConfig.Add_ShouChang);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("PosionId", PositionId);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity result, String code) {
                if (TextUtils.equals("1", code)) {
                    isCollection = result.getData().getIsCollection();
                    if (isCollection == 0) {
                        ivCollect.setImageResource(R.mipmap.yuanshoucang);
                    } else if (isCollection == 1) {
                        ivCollect.setImageResource(R.mipmap.yishoucang);
                    }
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
            }
        }, true, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 for request 1 comes back from interview-time selection and marks the position
        // applied locally, without reloading the details.
        if (resultCode == 200 && requestCode == 1) {
            tvBaoming.setText("已报名");
            tvBaoming.setEnabled(false);
        }
        // Results for request codes 10103 and 10104 with RESULT_OK are forwarded to
        // ShareUtils.shareListener; other results are ignored here.
        if ((requestCode == 10103
                || requestCode == 10104) && resultCode == Activity.RESULT_OK) {
            ShareUtils.shareListener(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("工作详情"); //统计页面
        MobclickAgent.onResume(this);
        // Each WebView is resumed and paused together with the activity.
        web_job_requirements.onResume();
        web_basic_situation.onResume();
        web_job_Introduction.onResume();
        web_introduction.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("工作详情");
        MobclickAgent.onPause(this);
        web_job_requirements.onPause();
        web_basic_situation.onPause();
        web_job_Introduction.onPause();
        web_introduction.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All four WebViews are destroyed here, and none is touched after this.
        web_job_requirements.destroy();
        web_basic_situation.destroy();
        web_job_Introduction.destroy();
        web_introduction.destroy();
        // Cancels only the request held in mRequest, the one most recently stored there. The
        // adviser-list request is held in a local variable and is not cancelled here.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
