/*
 * Runs a three-step wizard that creates a resume: basic details, then job expectations, then the
 * latest work experience. The step field decides which of three panels selectStep shows. The next
 * button checks the current step's inputs and posts that step to the server, and only the success
 * callback moves step forward. Pickers, server-loaded lists and child activities fill the text
 * views and id fields: child results come back through onActivityResult, keyed by request code.
 * The title bar and the back key go back one step, or close the wizard from step 1.
 */
package com.selnolin.newstar.ui.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.MyResumeBasicBean;
import com.selnolin.newstar.bean.MyResumeEducationBean;
import com.selnolin.newstar.bean.MyResumeExpectBean;
import com.selnolin.newstar.bean.MyResumeExperienceBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.my.EditDescriptionActivity;
import com.selnolin.newstar.ui.activity.work.CityActivity;
import com.selnolin.newstar.ui.fragment.ResumeFragment;
import com.selnolin.newstar.utils.EventBusUtil;
import com.selnolin.newstar.utils.SelectorDialogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements TextWatcher so the activity itself can be added as the listener on the salary and
 * month fields, which recomputes the yearly total.
 */
public class CreateResumeActivity extends BaseActivity implements TextWatcher {

    /**
     * The three step panels; selectStep keeps exactly one of them visible at a time.
     */
    private LinearLayout llTitle, llFitstStep, llSecondStep, llThirtStep;
    private TextView tvNext, tvStepValue, tvStep;
    /**
     * Current wizard step, 1 to 3. It can be set from the launching intent, goes up only in the
     * save callbacks and goes down on back; selectStep treats any value other than 1 or 2 as the
     * third step.
     */
    private int step = 1;
    /**
     * Shared by every onClick case that opens a child activity; each case builds a new Intent
     * before using it.
     */
    Intent intent;

    private TextView tvName;//姓名
    private LinearLayout llMan, llWoman;
    private TextView tvManBg, tvMan, tvWomanBg, tvWoman;//性别
    private LinearLayout llCity;
    private TextView tvCity;//所在城市
    private LinearLayout llBirthy;
    private TextView tvBirthy;//出生年月
    private LinearLayout llStartWork;
    private TextView tvStartWork;//开始工作日期
    private LinearLayout llPhone;
    private TextView tvPhone;//手机号码
    private LinearLayout llMailbox;
    private TextView tvMailbox;//邮箱
    private EditText edIncome;//当前收入

    private ScrollView scrollView;

    LinearLayout llExpectIndustry;
    TextView tvExpectIndustry;//期望行业
    LinearLayout llExpectationFunction;
    TextView tvExpectationFunction;//期望职业
    LinearLayout llExpectationAddress;
    TextView tvExpectationAddress;//期望城市
    LinearLayout llExpectationArea;
    TextView tvExpectationArea;//期望区域
    LinearLayout llExpectationStreet;
    TextView tvExpectationStreet;//期望街道
    EditText edAmount;//薪资
    EditText edMonth;//月数
    TextView tvTotal;//年薪总额

    private EditText edCompany;//公司名称
    private LinearLayout llStartcompany;
    private TextView tvStartcompany;//开始日期
    private LinearLayout llEndcompany;
    private TextView tvEndcompany;//结束日期
    private LinearLayout llFunction;
    private TextView tvFunction;//职能
    private LinearLayout llCareer;
    private TextView tvCareer;//职业
    private LinearLayout llDescription;
    private TextView tvDescription;//工作描述
    private LinearLayout llIndustry;
    private TextView tvIndustry;//当前行业
    private EditText edDepartment;//部门名称
    private LinearLayout llEdu;
    private TextView tvEdu;//最高学历

    /**
     * Snapshots of view text, copied when a step is checked or uploaded; saveResumeInfo reads the
     * values that jumpFirst copied, so jumpFirst must run first.
     */
    private String name, career, city, industry, department, company, birthy, income, xueli, startwork, startcompany, endcompany, description;
    private String university, profession, startuniversity, enduniversity, phone, mailbox;
    /**
     * CategoryId and PositionId hold the expected industry and position for step 2; LocalId holds
     * the current city parsed from the request-10 result.
     */
    private int CategoryId, PositionId, LocalId;
    private int IndustryId, CareerId;
    private int ExpectEId = 0;
    /**
     * Starts at 0 and holds the id returned by the step 1 save.
     */
    private int BId = 0;
    private int EducationEId = 0;
    /**
     * -1 means no education level was picked, and jumpFirst rejects that; otherwise it is the
     * picked entry's index in schoolList, e.g. the third entry gives 2.
     */
    private int Level = -1;
    /**
     * Filled from the school string array in initData; the list order defines the numbers stored
     * in Level.
     */
    List<String> schoolList = new ArrayList<>();

    /**
     * Expected city, area and street ids, 0 while unchosen; the area query needs a city, the
     * street query needs city and area, and a new parent choice resets its children to 0.
     */
    int CityId, areaId, streetId;
    /**
     * Starts at 1, so the first selectSex call in initData highlights the male option.
     */
    private int sex = 1;//1:男   0：女

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_resume;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        llFitstStep = (LinearLayout) findViewById(R.id.ll_first_step);
        llSecondStep = (LinearLayout) findViewById(R.id.ll_second_step);
        llThirtStep = (LinearLayout) findViewById(R.id.ll_thirh_step);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvStepValue = (TextView) findViewById(R.id.tv_step_value);
        tvStep = (TextView) findViewById(R.id.tv_step);

        tvName = (TextView) findViewById(R.id.tv_name);

        llMan = (LinearLayout) findViewById(R.id.ll_man);
        tvManBg = (TextView) findViewById(R.id.tv_man_bg);
        tvMan = (TextView) findViewById(R.id.tv_man);
        llWoman = (LinearLayout) findViewById(R.id.ll_woman);
        tvWomanBg = (TextView) findViewById(R.id.tv_woman_bg);
        tvWoman = (TextView) findViewById(R.id.tv_woman);
        llCity = (LinearLayout) findViewById(R.id.ll_city);
        tvCity = (TextView) findViewById(R.id.tv_city);
        llBirthy = (LinearLayout) findViewById(R.id.ll_birthy);
        tvBirthy = (TextView) findViewById(R.id.tv_birthy);
        llStartWork = (LinearLayout) findViewById(R.id.ll_startwork);
        tvStartWork = (TextView) findViewById(R.id.tv_startwork);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llMailbox = (LinearLayout) findViewById(R.id.ll_mailbox);
        tvMailbox = (TextView) findViewById(R.id.tv_mailbox);
        edIncome = (EditText) findViewById(R.id.ed_income);

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        llExpectIndustry = (LinearLayout) findViewById(R.id.ll_expect_industry);
        tvExpectIndustry = (TextView) findViewById(R.id.tv_expect_industry);
        llExpectationFunction = (LinearLayout) findViewById(R.id.ll_expectation_function);
        tvExpectationFunction = (TextView) findViewById(R.id.tv_expectation_function);
        llExpectationAddress = (LinearLayout) findViewById(R.id.ll_expectation_address);
        tvExpectationAddress = (TextView) findViewById(R.id.tv_expectation_address);
        llExpectationArea = (LinearLayout) findViewById(R.id.ll_expectation_area);
        tvExpectationArea = (TextView) findViewById(R.id.tv_expectation_area);
        llExpectationStreet = (LinearLayout) findViewById(R.id.ll_expectation_street);
        tvExpectationStreet = (TextView) findViewById(R.id.tv_expectation_street);
        edAmount = (EditText) findViewById(R.id.ed_amount);
        edMonth = (EditText) findViewById(R.id.ed_month);
        tvTotal = (TextView) findViewById(R.id.tv_total);

        edCompany = (EditText) findViewById(R.id.ed_company);
        llStartcompany = (LinearLayout) findViewById(R.id.ll_startcompany);
        tvStartcompany = (TextView) findViewById(R.id.tv_startcompany);
        llEndcompany = (LinearLayout) findViewById(R.id.ll_endcompany);
        tvEndcompany = (TextView) findViewById(R.id.tv_endcompany);
        llFunction = (LinearLayout) findViewById(R.id.ll_function);
        tvFunction = (TextView) findViewById(R.id.tv_function);
        llCareer = (LinearLayout) findViewById(R.id.ll_career);
        tvCareer = (TextView) findViewById(R.id.tv_career);
        llDescription = (LinearLayout) findViewById(R.id.ll_description);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        llIndustry = (LinearLayout) findViewById(R.id.ll_industry);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);
        edDepartment = (EditText) findViewById(R.id.ed_department);
        llEdu = (LinearLayout) findViewById(R.id.ll_edu);
        tvEdu = (TextView) findViewById(R.id.tv_edu);

        changeTitle("基本信息");
        llTitle.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        tvName.setOnClickListener(this);
        llMan.setOnClickListener(this);
        llWoman.setOnClickListener(this);
        llCity.setOnClickListener(this);
        llBirthy.setOnClickListener(this);
        llStartWork.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        llMailbox.setOnClickListener(this);

        llStartcompany.setOnClickListener(this);
        llCareer.setOnClickListener(this);
        llFunction.setOnClickListener(this);
        llEndcompany.setOnClickListener(this);
        llDescription.setOnClickListener(this);
        llIndustry.setOnClickListener(this);
        llEdu.setOnClickListener(this);

        llExpectIndustry.setOnClickListener(this);
        llExpectationFunction.setOnClickListener(this);
        llExpectationAddress.setOnClickListener(this);
        llExpectationArea.setOnClickListener(this);
        llExpectationStreet.setOnClickListener(this);

        // Both fields share one watcher, and onTextChanged reads both fields whichever one
        // changed.
        edAmount.addTextChangedListener(this);
        edMonth.addTextChangedListener(this);
    }

    @Override
    public void initData() {

        // A caller can open the wizard at a later step through the "step" extra; without it the
        // wizard starts at step 1.
        step = getIntent().getIntExtra("step", 1);
        selectStep();

        selectSex();

        // Loaded here, not lazily, so the education picker and Level indices are ready before the
        // first click.
        String[] schoolArray = getResources().getStringArray(R.array.school);
        schoolList.addAll(Arrays.asList(schoolArray));
    }

    /**
     * Loads the streets of the chosen area and shows them as a single-choice picker; the picked
     * name is written to the street view and mapped back to its id.
     */
    private void getQueryStreet() {
        // Both guards show a toast and stop before any request, so the server is only asked with
        // nonzero ids.
        if (CityId == 0) {
            ToastUtil.showToast(CreateResumeActivity.this, "请先选择城市");
            return;
        }
        if (areaId == 0) {
            ToastUtil.showToast(CreateResumeActivity.this, "请先选择区域");
            return;
        }
        // mRequest is rebuilt for each call, so it always holds the request most recently built.
        mRequest = NoHttp.createStringRequest(HttpConfig.QueryStreet, RequestMethod.GET);
        mRequest.add("aid", areaId);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<String>(true,
                String.class) {
            @Override
            public void doWork(String s, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.QueryStreet);
                // The response body is a JSON array of id/text pairs; an empty array gives a "no
                // data" toast and no picker.
                final List<CommonBean> commonBeanList = new Gson().fromJson(s, new TypeToken<List<CommonBean>>() {
                }.getType());
                if (commonBeanList.isEmpty()) {
                    ToastUtil.showToast(CreateResumeActivity.this, "暂没有数据");
                } else {
                    // Names are added in the same order as commonBeanList, so an index in list is
                    // also an index in commonBeanList.
                    final List<String> list = new ArrayList<String>();
                    for (CommonBean commonBean : commonBeanList) {
                        list.add(commonBean.getText());
                    }
                    SelectorDialogUtils.getInstance().initRadioPicker(CreateResumeActivity.this, "选择街道", list)
                            .setCallback(new SelectorDialogUtils.SelectorCallback() {
                                @Override
                                public void returnValue(String s) {
                                    tvExpectationStreet.setText(s);
                                    // indexOf returns the first match, so if two streets share a
                                    // name the first one's id is stored.
                                    streetId = commonBeanList.get(list.indexOf(s)).getId();
                                }
                            });
                }
            }

            @Override
            public void onFinally(JSONObject result, String code, boolean isSuccess) {
                super.onFinally(result, code, isSuccess);
            }
        }, true, false);
    }

    /**
     * Same flow as getQueryStreet, one level up: asks for the areas of CityId and maps the picked
     * name back to its area id.
     */
    private void getQueryArea() {
        if (CityId == 0) {
            ToastUtil.showToast(CreateResumeActivity.this, "请先选择城市");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.QueryArea, RequestMethod.GET);
        mRequest.add("cid", CityId);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<String>(true,
                String.class) {
            @Override
            public void doWork(String s, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.QueryArea);
                final List<CommonBean> commonBeanList = new Gson().fromJson(s, new TypeToken<List<CommonBean>>() {
                }.getType());
                if (commonBeanList.isEmpty()) {
                    ToastUtil.showToast(CreateResumeActivity.this, "暂没有数据");
                } else {
                    final List<String> list = new ArrayList<String>();
                    for (CommonBean commonBean : commonBeanList) {
                        list.add(commonBean.getText());
                    }
                    SelectorDialogUtils.getInstance().initRadioPicker(CreateResumeActivity.this, "选择区域", list)
                            .setCallback(new SelectorDialogUtils.SelectorCallback() {
                                @Override
                                public void returnValue(String s) {
                                    tvExpectationArea.setText(s);
                                    areaId = commonBeanList.get(list.indexOf(s)).getId();

                                    // A street belongs to one area, so a new area clears the shown
                                    // street and its id, and the user must choose the street
                                    // again.
                                    tvExpectationStreet.setText("");
                                    streetId = 0;
                                }
                            });
                }
            }

            @Override
            public void onFinally(JSONObject result, String code, boolean isSuccess) {
                super.onFinally(result, code, isSuccess);
            }
        }, true, false);
    }

    /**
     * Single dispatcher for all registered views. Request codes passed to startActivityForResult
     * are paired with the branches in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                // The title bar acts as a back button: it leaves from step 1 and otherwise shows
                // the previous panel. The panel's field values stay as they are.
                if (step == 1) {
                    finish();
                    // Same finish-then-event sequence as the back-key path in onKeyDown.
                    EventBusUtil.sendEvent(new MessageEvent<Integer>(6000));
                } else {
                    step--;
                    selectStep();
                }
                break;

            case R.id.ll_man:
                sex = 1;
                selectSex();
                break;
            case R.id.ll_woman:
                sex = 0;
                selectSex();
                break;
            case R.id.ll_city: // 所在城市
                // Request code 10 is for the current city; the expected-city row opens the same
                // CityActivity with 120 so the two results go to different fields.
                intent = new Intent(CreateResumeActivity.this, CityActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.ll_birthy: // 出生年月
                SelectorDialogUtils.getInstance().initDatePicker(CreateResumeActivity.this, true)
                        .setCallback(new SelectorDialogUtils.SelectorCallback() {
                            @Override
                            public void returnValue(String s) {
                                tvBirthy.setText(s);
                            }
                        });
                break;
            case R.id.ll_startwork: // 开始工作日期
                SelectorDialogUtils.getInstance().initDatePicker(CreateResumeActivity.this, true)
                        .setCallback(new SelectorDialogUtils.SelectorCallback() {
                            @Override
                            public void returnValue(String s) {
                                tvStartWork.setText(s);
                            }
                        });
                break;

            case R.id.ll_industry:  //当前行业
                final List<String> industryNames = new ArrayList<>();
                // Names are built in categoryList order, so the picked name's index also indexes
                // categoryList; a name that appears twice resolves to its first entry.
                for (CommonBean commonBean : ResumeFragment.categoryList) {
                    industryNames.add(commonBean.getText());
                }
                SelectorDialogUtils.getInstance().initRadioPicker(CreateResumeActivity.this, "选择当前行业", industryNames)
                        .setCallback(new SelectorDialogUtils.SelectorCallback() {
                            @Override
                            public void returnValue(String s) {
                                tvIndustry.setText(s);
                                // IndustryId is kept apart from the expected-industry CategoryId
                                // of step 2, so step 3 sends only the current industry.
                                IndustryId = ResumeFragment.categoryList.get(industryNames.indexOf(s)).getId();
                            }
                        });
                break;

            case R.id.ll_startcompany:  // 起始日期-公司
                // The start and end rows make the same call and pass both date views; only the
                // second argument, 1 here and 2 below, differs.
                SelectorDialogUtils.getInstance().initStartEndPicker(CreateResumeActivity.this, 1,
                        true, true, tvStartcompany, tvEndcompany);
                break;

            case R.id.ll_endcompany:    // 终止日期-公司
                SelectorDialogUtils.getInstance().initStartEndPicker(CreateResumeActivity.this, 2,
                        true, true, tvStartcompany, tvEndcompany);
                break;

            // Each branch needs both the right step and a passing check. A failing check lands in
            // the final else, which shows the required-fields toast and sends nothing.
            case R.id.tv_next:
                if (step == 1 && jumpFirst()) {
                    saveResumeInfo();
                } else if (step == 2 && jumpSecond()) {
                    upLoadDataExpectation();
                } else if (step == 3 && jumpThirt()) {
                    upLoadDataWork();
                } else {
                    ToastUtil.showToast(CreateResumeActivity.this, "注意: 带*为必填项");
                    return;
                }
                break;
            case R.id.tv_name:
                // The name is edited in a separate screen that gets the current text as its start
                // value; the edited text returns under "parameter" with request code 90.
                intent = new Intent(CreateResumeActivity.this, EditDescriptionActivity.class);
                intent.putExtra("title", "姓名");
                intent.putExtra("value", tvName.getText().toString());
                startActivityForResult(intent, 90);
                break;
            case R.id.ll_edu:
                SelectorDialogUtils.getInstance().initRadioPicker(CreateResumeActivity.this, "选择学历", schoolList)
                        .setCallback(new SelectorDialogUtils.SelectorCallback() {
                            @Override
                            public void returnValue(String s) {
                                tvEdu.setText(s);
                                // Stores the position in schoolList, not the text; saveResumeInfo
                                // sends this number as "Level".
                                Level = schoolList.indexOf(s);
                            }
                        });
                break;

            case R.id.ll_phone:
                intent = new Intent(CreateResumeActivity.this, EditDescriptionActivity.class);
                intent.putExtra("title", "手机号码");
                intent.putExtra("value", tvPhone.getText().toString());
                startActivityForResult(intent, 20);
                break;

            case R.id.ll_mailbox:
                intent = new Intent(CreateResumeActivity.this, EditDescriptionActivity.class);
                intent.putExtra("title", "邮箱");
                intent.putExtra("value", tvMailbox.getText().toString());
                startActivityForResult(intent, 30);
                break;

            case R.id.ll_description:
                intent = new Intent(CreateResumeActivity.this, EditDescriptionActivity.class);
                intent.putExtra("title", "工作描述");
                intent.putExtra("value", tvDescription.getText().toString());
                startActivityForResult(intent, 70);
                break;

            case R.id.ll_expect_industry:
                final List<String> industrys = new ArrayList<>();
                for (CommonBean commonBean : ResumeFragment.categoryList) {
                    industrys.add(commonBean.getText());
                }
                SelectorDialogUtils.getInstance().initRadioPicker(CreateResumeActivity.this, "选择当前行业", industrys)
                        .setCallback(new SelectorDialogUtils.SelectorCallback() {
                            @Override
                            public void returnValue(String s) {
                                tvExpectIndustry.setText(s);
                                // This writes CategoryId, which only step 2 sends.
                                CategoryId = ResumeFragment.categoryList.get(industrys.indexOf(s)).getId();
                            }
                        });
                break;

            case R.id.ll_expectation_function:
                // Opens the position search for the expected position; its result is handled under
                // case 110 in onActivityResult.
                intent = new Intent(CreateResumeActivity.this, QueryPositionActivity.class);
                startActivityForResult(intent, 110);
                break;

            case R.id.ll_expectation_address:
                intent = new Intent(CreateResumeActivity.this, CityActivity.class);
                startActivityForResult(intent, 120);
                break;

            case R.id.ll_expectation_area:
                getQueryArea();
                break;

            case R.id.ll_expectation_street:
                getQueryStreet();
                break;

            case R.id.ll_function:
                intent = new Intent(CreateResumeActivity.this, EditDescriptionActivity.class);
                intent.putExtra("title", "职能");
                intent.putExtra("value", tvFunction.getText().toString());
                startActivityForResult(intent, 50);
                break;

            case R.id.ll_career:
                // The same position search as the expected position, but under code 100, so the
                // result sets the current career and CareerId.
                intent = new Intent(CreateResumeActivity.this, QueryPositionActivity.class);
                startActivityForResult(intent, 100);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == 10) {
            tvCity.setText(data.getStringExtra("city"));
            // The city screen returns localId as a string extra, so it is parsed into the int that
            // step 1 sends.
            LocalId = Integer.parseInt(data.getStringExtra("localId"));
        } else if (requestCode == 100) {
            tvCareer.setText(data.getStringExtra("PositionName"));
            // CareerId is kept apart from the expected PositionId of request 110, so step 3
            // sends only this choice.
            CareerId = data.getIntExtra("PositionId", 0);
        } else {
            String value = "";
            // The read is wrapped in try/catch; if it throws, value keeps its empty-string
            // default.
            try {
                value = data.getStringExtra("parameter");
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (requestCode) {
                case 20:
                    tvPhone.setText(value);
                    break;
                case 30:
                    tvMailbox.setText(value);
                    break;
                // Code 40 is accepted but changes nothing; no shown click starts a request with
                // it.
                case 40:
                    break;
                case 50:
                    tvFunction.setText(value);
                    break;
                case 70:
                    tvDescription.setText(value);
                    break;
                case 90:
                    tvName.setText(value);
                    break;
                case 110:
                    // Codes 110 and 120 read their own extras rather than the "parameter" value
                    // read above.
                    tvExpectationFunction.setText(data.getStringExtra("PositionName"));
                    PositionId = data.getIntExtra("PositionId", 0);
                    break;
                case 120:
                    tvExpectationAddress.setText(data.getStringExtra("city"));
                    CityId = Integer.parseInt(data.getStringExtra("localId"));

                    // A new expected city clears area and street, both text and ids, because they
                    // belong to the previous city; the user must pick them again.
                    tvExpectationArea.setText("");
                    tvExpectationStreet.setText("");
                    areaId = 0;
                    streetId = 0;
                    break;
            }
        }
    }

    /**
     * Copies every step-1 view into its field before the return expression, so the copies are made
     * even when the check fails. Level, name, city, birth date, work start and phone are required;
     * mail and income may stay empty.
     */
    private boolean jumpFirst() {
        name = tvName.getText().toString();
        city = tvCity.getText().toString();
        birthy = tvBirthy.getText().toString();
        startwork = tvStartWork.getText().toString();
        phone = tvPhone.getText().toString();
        mailbox = tvMailbox.getText().toString();
        income = edIncome.getText().toString();

        return Level != -1
                && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(birthy)
                && !TextUtils.isEmpty(startwork)
                && !TextUtils.isEmpty(phone);
    }

    /**
     * 保存简历基本信息
     */
    private void saveResumeInfo() {
        // Posts the basic details. The success callback stores the returned BId and shows step 2,
        // and the server message is shown as a toast whatever isSuccess is.
        mRequest = NoHttp.createStringRequest(HttpConfig.SaveMyResumeBasic, RequestMethod.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        // BId is 0 until the first save, then the stored id so the same record is updated.
        mRequest.add("BId", BId);
        mRequest.add("name", name);
        mRequest.add("sex", sex);
        mRequest.add("Birth", birthy);
        mRequest.add("WorkStart", startwork);
        mRequest.add("Mobile", phone);
        // Mail and current salary are sent only when filled in, so an empty value is left out of
        // the request rather than sent as an empty string.
        if (!TextUtils.isEmpty(mailbox))
            mRequest.add("Mail", mailbox);
        if (!TextUtils.isEmpty(income))
            mRequest.add("CurrentSalary", income);
        mRequest.add("LocalId", LocalId);
        mRequest.add("Status", 0);
        mRequest.add("Level", Level);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyResumeBasicBean>(
                true, MyResumeBasicBean.class) {
            @Override
            public void doWork(MyResumeBasicBean respone, String code) {
                // Moves to step 2 only after the server answers, so a failed save keeps the user
                // on step 1.
                step++;
                BId = respone.getResultData().getBId();
                selectStep();
            }

            @Override
            public void onFinally(JSONObject result, String resultMsg, boolean isSuccess) {
                super.onFinally(result, resultMsg, isSuccess);
                ToastUtil.showToast(CreateResumeActivity.this, resultMsg);
                hideWaitDialog();
            }
        }, true, true);
    }

    /**
     * Checks the shown text, not the ids: industry, position, city, area, salary and month are
     * required, and the street is optional.
     */
    private boolean jumpSecond() {
        String expectIndustry = tvExpectIndustry.getText().toString();
        String expectFunction = tvExpectationFunction.getText().toString();
        String ExpectCity = tvExpectationAddress.getText().toString();
        String ExpectArea = tvExpectationArea.getText().toString();
        String month = edMonth.getText().toString();
        String amount = edAmount.getText().toString();

        return !TextUtils.isEmpty(expectIndustry)
                && !TextUtils.isEmpty(expectFunction)
                && !TextUtils.isEmpty(ExpectCity)
                && !TextUtils.isEmpty(ExpectArea)
                && !TextUtils.isEmpty(amount)
                && !TextUtils.isEmpty(month);
    }

    /**
     * 保存期望
     */
    void upLoadDataExpectation() {
        // The trimmed check also rejects an area text made only of spaces, which the untrimmed
        // check in jumpSecond lets through.
        if (TextUtils.isEmpty(tvExpectationArea.getText().toString().trim())) {
            ToastUtil.showToast(this, "期望区域必选的哦！");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.SaveMyResumeExpect, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        // Sends CategoryId and PositionId, the expected industry and position chosen on this step.
        mRequest.add("CategoryId", CategoryId);
        mRequest.add("PositionId", PositionId);
        mRequest.add("Salary", edAmount.getText().toString());
        mRequest.add("Month", edMonth.getText().toString());
        // Sends the total shown by onTextChanged as text, e.g. salary 8000 and month 12 give
        // "96000".
        mRequest.add("YearSalary", tvTotal.getText().toString());
        mRequest.add("CityId", CityId);
        mRequest.add("AreaId", areaId);
        mRequest.add("StreetId", streetId);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyResumeExpectBean>(
                true, MyResumeExpectBean.class) {
            @Override
            public void doWork(MyResumeExpectBean respone, String code) {
                // Moves to step 3 only once the expectation save reports success.
                step++;
                // The EId from the expectation response is kept apart from the id stored after
                // step 1.
                ExpectEId = respone.getResultData().getEId();
                selectStep();
            }

            @Override
            public void onFinally(JSONObject result, String resultMsg, boolean isSuccess) {
                super.onFinally(result, resultMsg, isSuccess);
                ToastUtil.showToast(CreateResumeActivity.this, resultMsg);
            }
        }, true, true);
    }

    /**
     * Step 3 has no required fields on this side; every value is sent as entered.
     */
    private boolean jumpThirt() {
        return true;
    }

    /**
     * Posts an education record that reuses Level from step 1. On success it moves the step
     * forward and stores the returned EId in BId.
     */
    private void upLoadDataEducation() {
        mRequest = NoHttp.createStringRequest(HttpConfig.SaveMyResumeEducation, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("EID", EducationEId);
        mRequest.add("School", university);
        mRequest.add("Start", startuniversity);
        mRequest.add("End", enduniversity);
        mRequest.add("Major", profession);
        mRequest.add("Level", Level);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyResumeEducationBean>(
                true, MyResumeEducationBean.class) {
            @Override
            public void doWork(MyResumeEducationBean respone, String code) {
                step++;
                BId = respone.getResultData().getEId();
                selectStep();
            }

            @Override
            public void onFinally(JSONObject result, String resultMsg, boolean isSuccess) {
                super.onFinally(result, resultMsg, isSuccess);
                ToastUtil.showToast(CreateResumeActivity.this, resultMsg);
            }
        }, true, true);
    }

    /**
     * 保存最近工作经验
     */
    private void upLoadDataWork() {
        // Reads the step-3 views at upload time, not in jumpThirt. It sends IndustryId and
        // CareerId, the current industry and career, rather than the step-2 ids.
        company = edCompany.getText().toString();
        description = tvDescription.getText().toString();
        startcompany = tvStartcompany.getText().toString();
        department = edDepartment.getText().toString();
        mRequest = NoHttp.createStringRequest(HttpConfig.SaveMyResumeExperience, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("Company", company);
        mRequest.add("CategoryId", IndustryId);
        mRequest.add("PositionId", CareerId);
        mRequest.add("Description", description);
        mRequest.add("Start", startcompany);
        String date = tvEndcompany.getText().toString().trim();
        // Any end text containing "至今" becomes the fixed date 9999-12-31, e.g. "2019-05 至今" is
        // sent as "9999-12-31"; any other end text is sent as shown, trimmed.
        if (date.indexOf("至今") != -1) date = "9999-12-31";
        mRequest.add("End", date);
        // The department is sent only when filled in.
        if (!TextUtils.isEmpty(department))
            mRequest.add("Department", department);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyResumeExperienceBean>(
                true, MyResumeExperienceBean.class) {
            @Override
            public void doWork(MyResumeExperienceBean respone, String code) {
                // On success it sends the 6000 event and closes the wizard. The back paths do the
                // same in the reverse order, finish first.
                EventBusUtil.sendEvent(new MessageEvent<Integer>(6000));
                finish();
            }

            @Override
            public void onFinally(JSONObject result, String resultMsg, boolean isSuccess) {
                super.onFinally(result, resultMsg, isSuccess);
                ToastUtil.showToast(CreateResumeActivity.this, resultMsg);
            }
        }, true, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (step == 1) {
                finish();
                EventBusUtil.sendEvent(new MessageEvent<Integer>(6000));
            } else {
                step--;
                selectStep();
            }
        }
        return false;
    }

    /**
     * Sets the step label and step number, shows the matching panel, hides the other two and
     * scrolls to the top so each step opens at its first field.
     */
    private void selectStep() {
        if (step == 1) {
            tvStepValue.setText("基本信息");
            tvStep.setText("第1步");
            llFitstStep.setVisibility(View.VISIBLE);
            llSecondStep.setVisibility(View.GONE);
            llThirtStep.setVisibility(View.GONE);
            scrollView.scrollTo(0, 0);
        } else if (step == 2) {
            tvStepValue.setText("期望职业意向");
            tvStep.setText("第2步");
            llFitstStep.setVisibility(View.GONE);
            llSecondStep.setVisibility(View.VISIBLE);
            llThirtStep.setVisibility(View.GONE);
            scrollView.scrollTo(0, 0);
        } else {
            tvStepValue.setText("最近工作经验");
            tvStep.setText("第3步");
            llFitstStep.setVisibility(View.GONE);
            llSecondStep.setVisibility(View.GONE);
            llThirtStep.setVisibility(View.VISIBLE);
            scrollView.scrollTo(0, 0);
        }
    }

    // 选择性别的UI转换
    private void selectSex() {
        // 1 highlights the male option with the dark text color and greys the female one; any
        // other value gives the reverse.
        if (sex == 1) {
            tvManBg.setBackgroundResource(R.mipmap.man_one);
            tvMan.setTextColor(getResources().getColor(R.color.text_333));
            tvWomanBg.setBackgroundResource(R.mipmap.woman_no);
            tvWoman.setTextColor(getResources().getColor(R.color.text_999));
        } else {
            tvManBg.setBackgroundResource(R.mipmap.man_no);
            tvMan.setTextColor(getResources().getColor(R.color.text_999));
            tvWomanBg.setBackgroundResource(R.mipmap.woman);
            tvWoman.setTextColor(getResources().getColor(R.color.text_333));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String amount = edAmount.getText().toString().trim();
        String month = edMonth.getText().toString().trim();
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(month)) {
            long a = Long.parseLong(amount);
            long m = Long.parseLong(month);
            long total = a * m;
            tvTotal.setText(String.valueOf(total));
        } else {
            tvTotal.setText("0");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
