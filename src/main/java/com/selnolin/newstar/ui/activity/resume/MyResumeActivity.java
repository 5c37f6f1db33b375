/*
 * Shows the user's resume: basic info, job-seeking status, work and education lists, and the
 * expected job. initView binds the views and click listeners. initData sets the verification
 * label, attaches the two adapters to the shared lists and loads the status names. Each onResume
 * calls getData, which refills the lists and the basicBean and expectBean fields that the click
 * handlers read. Editing goes to separate screens through one reused bundle. Changing the status
 * posts it, then shows the status the server returns and sends an event with code 6000.
 */
package com.selnolin.newstar.ui.activity.resume;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.MyResumeBasicBean;
import com.selnolin.newstar.bean.MyResumeBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.EducationExperienceAdapter;
import com.selnolin.newstar.ui.adapter.ResumeWorkExperienceAdapter;
import com.selnolin.newstar.ui.dialog.ShareDialog;
import com.selnolin.newstar.ui.views.CircleImageView;
import com.selnolin.newstar.ui.views.NestedListView;
import com.selnolin.newstar.utils.EventBusUtil;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.SelectorDialogUtils;
import com.selnolin.newstar.utils.SpUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

//我的简历
public class MyResumeActivity extends BaseActivity implements ResumeWorkExperienceAdapter.WorkOnItemClick, EducationExperienceAdapter.EducationOnItemClick {

    private ImageView imgShap, imgMore;
    private LinearLayout llTitle, llWorkStatus;
    private CircleImageView cvHead;
    private ImageView imgEditMyinfo;
    private TextView tvName, tvStatus, tvWork, tvDetails, tvPhone, tvWorkStatus;
    private NestedListView lvWork, lvEducation;
    private ResumeWorkExperienceAdapter workExperienceAdapter;
    private EducationExperienceAdapter educationExperienceAdapter;
    private LinearLayout llAddWork, llAddEducation;
    private ImageView imgEditWork;
    private TextView tvExpectIndustry, tvExpectFunction, tvExpectAddress, tvExpectArea, tvExpectStreet, tvExpectAnnualSalary;
    private View vWork, vEducation;
    /**
     * Shared with workExperienceAdapter; getData clears and refills this same list object, so the
     * adapter and onWrokEdit positions always refer to what is displayed.
     */
    List<MyResumeBean.ResultDataBean.ExperiencesBean> experiencesBeanList = new ArrayList<>();
    List<MyResumeBean.ResultDataBean.EducationsBean> educationsBeanList = new ArrayList<>();
    /**
     * Status labels from R.array.work_status, where a label's position is the numeric status
     * exchanged with the server; initMyBasic and updateMyBasic index into it, so it must be filled
     * before a response arrives.
     */
    List<String> qiuzhiList = new ArrayList<>();

    /**
     * One Bundle reused by every edit screen; each put overwrites the "data" key set by the
     * previous edit.
     */
    private Bundle bundle = new Bundle();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_resume;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        imgShap = (ImageView) findViewById(R.id.img_right_one);
        imgMore = (ImageView) findViewById(R.id.img_right_two);
        cvHead = (CircleImageView) findViewById(R.id.civ_head);
        imgEditMyinfo = (ImageView) findViewById(R.id.img_edit_myinfo);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvWork = (TextView) findViewById(R.id.tv_work);
        tvDetails = (TextView) findViewById(R.id.tv_details);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llWorkStatus = (LinearLayout) findViewById(R.id.ll_work_status);
        tvWorkStatus = (TextView) findViewById(R.id.tv_work_status);
        lvWork = (NestedListView) findViewById(R.id.lv_work);
        llAddWork = (LinearLayout) findViewById(R.id.ll_add_work);
        lvEducation = (NestedListView) findViewById(R.id.lv_education);
        llAddEducation = (LinearLayout) findViewById(R.id.ll_add_education);
        imgEditWork = (ImageView) findViewById(R.id.img_edit_work);
        tvExpectIndustry = (TextView) findViewById(R.id.tv_expect_industry);
        tvExpectFunction = (TextView) findViewById(R.id.tv_expectation_function);
        tvExpectAddress = (TextView) findViewById(R.id.tv_expectation_address);
        tvExpectArea = (TextView) findViewById(R.id.tv_expectation_area);
        tvExpectStreet = (TextView) findViewById(R.id.tv_expectation_street);
        tvExpectAnnualSalary = (TextView) findViewById(R.id.tv_expected_annual_salary);
        vWork = findViewById(R.id.v_work);
        vEducation = findViewById(R.id.v_education);


        changeTitle("中文简历");
        llTitle.setOnClickListener(this);
        imgShap.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        imgEditMyinfo.setOnClickListener(this);
        llWorkStatus.setOnClickListener(this);
        llAddWork.setOnClickListener(this);
        llAddEducation.setOnClickListener(this);
        imgEditWork.setOnClickListener(this);

    }

    @Override
    public void initData() {
        try {
            // A missing "flag" key gives 0 and shows 审核中; a value other than -1, 0 or 1 leaves
            // tvStatus as the layout has it, and any exception, such as from a missing bundle, is
            // only printed.
            int type = getBundle().getInt("flag");
            switch (type) {
                case -1:
                    tvStatus.setText("未验证");
                    break;
                case 0:
                    tvStatus.setText("审核中");
                    break;
                case 1:
                    tvStatus.setText("已验证");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adapters wrap the field lists directly, so later addAll and notifyDataSetChanged calls
        // are enough to redraw them.
        workExperienceAdapter = new ResumeWorkExperienceAdapter(this, experiencesBeanList);
        lvWork.setAdapter(workExperienceAdapter);
        workExperienceAdapter.setWorkOnItemClick(this);
        educationExperienceAdapter = new EducationExperienceAdapter(this, educationsBeanList);
        lvEducation.setAdapter(educationExperienceAdapter);
        educationExperienceAdapter.setEducationOnItemClick(this);

        // Order matters: the index of each string here is the status code, e.g. the first entry is
        // status 0.
        String[] strings = getResources().getStringArray(R.array.work_status);
        qiuzhiList.addAll(Arrays.asList(strings));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume loads only here, not in initData, so it is fetched on first display and again
        // after returning from any edit screen.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right_one: //分享
                // basicBean is null until the first response, so sharing does nothing before the
                // resume has loaded.
                if (basicBean == null) break;
                SpUtils.putData(MyApp.getInstance(), "1", "2");
                // The shared link uses the configured host and the resume's position id; the share
                // title is the user's name followed by 的简历.
                String shareUrl = "http://" + HttpConfig.YUMING + "/ShareJob/jobs.html" + "?id=" + basicBean.getPositionId(); // 分享简历
                new ShareDialog(this, shareUrl, basicBean.getName() + "的简历", basicBean.getCategoryName()).show();
                break;
            case R.id.img_edit_myinfo: //编辑个人信息
                bundle.putSerializable("data", basicBean);
                startBundleActivity(EditResumeInfoActivity.class, bundle);
                break;
            case R.id.ll_work_status: //求职状态设置
                if (basicBean == null) break;
                SelectorDialogUtils.getInstance().initRadioPicker(this, "求职状态设置", qiuzhiList)
                        .setCallback(new SelectorDialogUtils.SelectorCallback() {
                            @Override
                            public void returnValue(String s) {
                                tvWorkStatus.setText(s);
                                // indexOf turns the picked label back into its status code; the
                                // label is shown at once and replaced by the server's value when
                                // the update succeeds.
                                updateMyBasic(qiuzhiList.indexOf(s));
                            }
                        });
                break;
            case R.id.img_edit_work: //编辑期望职业
                bundle.putSerializable("data", expectBean);
                startBundleActivity(EditOccupationalIntentActivity.class, bundle);
                break;
            case R.id.ll_add_work: //工作经历
                startActivity(EditWorkActivity.class);
                break;
            case R.id.ll_add_education: //教育经历
                startActivity(EditEducationActivity.class);
                break;
            case R.id.ll_title:
                finish();
                break;
            default:
                break;
        }
    }

    //获取数据
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.MyResume, Consts.POST);
        mRequest.add("uid", HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyResumeBean>(true, MyResumeBean.class) {
            @Override
            public void doWork(MyResumeBean response, String msg) {
                // Clearing first keeps repeated onResume reloads from duplicating entries.
                experiencesBeanList.clear();
                educationsBeanList.clear();
                // basicBean must be assigned before initMyBasic, which reads only this field.
                basicBean = response.getResultData().getBasic();
                //基本信息
                initMyBasic();
                experiencesBeanList.addAll(response.getResultData().getExperiences());
                workExperienceAdapter.notifyDataSetChanged();
                educationsBeanList.addAll(response.getResultData().getEducations());
                educationExperienceAdapter.notifyDataSetChanged();
                // Assigned before initExpect for the same reason; the edit-expectation click also
                // passes this field.
                expectBean = response.getResultData().getExpect();
                //期望
                initExpect();

                //判断是否有工作经历、教育经历
                updateWorkEductionExperienceList();

            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean success) {
                super.onFinally(object, msg, success);
            }
        }, true, true);
    }


    MyResumeBean.ResultDataBean.BasicBean basicBean;

    //基本信息
    private void initMyBasic() {
        tvName.setText(basicBean.getName());//姓名
        GlideUtils.loadImageViewUser(mContext, basicBean.getHeadIcon(), cvHead); //头像
        StringBuffer worksb = new StringBuffer();  // 工作经验
        // Values that are empty or the literal text "null" are skipped, e.g. position "Engineer"
        // with company "null" shows "Engineer|", and an empty position with a company shows just
        // the company.
        if (!TextUtils.isEmpty(basicBean.getPositionName()) && !TextUtils.equals(basicBean.getPositionName(), "null")) {
            worksb.append(basicBean.getPositionName() + "|");
        }
        if (!TextUtils.isEmpty(basicBean.getCompany()) && !TextUtils.equals(basicBean.getCompany(), "null")) {
            worksb.append(basicBean.getCompany());
        }
        tvWork.setText(worksb.toString());//职位|公司
        StringBuffer fuzhu = new StringBuffer();  // 辅助
        // Sex 1 shows 男 and any other value shows 女; e.g. sex 1, age 28, empty birthplace,
        // workYear 5 gives "男|28|工作5年".
        fuzhu.append((basicBean.getSex() == 1 ? "男" : "女") + "|" + basicBean.getAge());
        if (!TextUtils.isEmpty(basicBean.getLocalName()) && !TextUtils.equals(basicBean.getLocalName(), "null")) {
            fuzhu.append("|" + basicBean.getLocalName());
        }  //出生地
        fuzhu.append("|工作" + basicBean.getWorkYear() + "年"); // 拼接工作经验
        tvDetails.setText(fuzhu.toString());  // 辅助
        tvPhone.setText(basicBean.getMoblie()); //  电话号码
        // The status code is used directly as an index into qiuzhiList, so a code outside the
        // array's range throws.
        tvWorkStatus.setText(qiuzhiList.get(basicBean.getStatus())); //求职状态

    }

    MyResumeBean.ResultDataBean.ExpectBean expectBean;

    //期望
    private void initExpect() {
        tvExpectIndustry.setText(expectBean.getCategoryName()); //行业
        tvExpectFunction.setText(expectBean.getPositionName()); //职能
        tvExpectAddress.setText(expectBean.getCityName());  //城市
        tvExpectArea.setText(expectBean.getAreaName()); //区
        tvExpectStreet.setText(expectBean.getStreetName()); //街道
        // Concatenating with "" turns the salary into text before it is set.
        tvExpectAnnualSalary.setText(expectBean.getYearSalary() + ""); //薪资
    }


    // 个人基本信息 (求职状态)
    private void updateMyBasic(int status) {
        // Reads basicBean.getBId(), which is safe to call only because the status click returns
        // early while basicBean is null.
        mRequest = NoHttp.createStringRequest(HttpConfig.SaveMyResumeBasic, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("BId", basicBean.getBId());
        mRequest.add("Status", status);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyResumeBasicBean>(true, MyResumeBasicBean.class) {
            @Override
            public void doWork(MyResumeBasicBean response, String msg) {
                // Shows the status the server confirms rather than the one picked, so both agree
                // after saving.
                tvWorkStatus.setText(qiuzhiList.get(response.getResultData().getStatus()));
                EventBusUtil.sendEvent(new MessageEvent<>(6000));
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean success) {
                super.onFinally(object, msg, success);
            }
        }, true, true);
    }

    //判断是否有工作经历、教育经历
    private void updateWorkEductionExperienceList() {
        // The divider views are hidden when their list is empty and shown otherwise.
        vWork.setVisibility(experiencesBeanList.isEmpty() ? View.GONE : View.VISIBLE);
        vEducation.setVisibility(educationsBeanList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onWrokEdit(int position) {
        // The position comes from the adapter over experiencesBeanList, so it indexes the same
        // list.
        bundle.putSerializable("data", experiencesBeanList.get(position));
        startBundleActivity(EditWorkActivity.class, bundle);
    }

    @Override
    public void onEducationEdit(int position) {
        bundle.putSerializable("data", educationsBeanList.get(position));
        startBundleActivity(EditEducationActivity.class, bundle);
    }
}
