/*
 * Edits the basic section of a resume. initData fills the views and the numeric id fields from a
 * serialized bean in the launching bundle. onClick lets the user change each field through a text
 * sub-screen, a list or date picker, or the two sex toggles, and onActivityResult writes returned
 * values back by request code. The views hold what is sent as text, while the int fields (sex,
 * LocalId, PositionId, CategoryId, status, Level) hold what is sent as numbers. saveResumeInfo
 * posts all of it to SaveMyResumeBasic in one request.
 */
package com.selnolin.newstar.ui.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonBean;
import com.selnolin.newstar.bean.MyResumeBasicBean;
import com.selnolin.newstar.bean.MyResumeBean;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.my.EditDescriptionActivity;
import com.selnolin.newstar.ui.activity.work.CityActivity;
import com.selnolin.newstar.ui.fragment.ResumeFragment;
import com.selnolin.newstar.utils.CommonUtil;
import com.selnolin.newstar.utils.SelectorDialogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class EditResumeInfoActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private LinearLayout llTitleRight;
    private LinearLayout llName;
    private TextView tvName;
    private LinearLayout llMan;
    private TextView tvManBg;
    private TextView tvMan;
    private LinearLayout llWoman;
    private TextView tvWomanBg;
    private TextView tvWoman;
    private LinearLayout llBirthday;
    private TextView tvBirthday;
    private LinearLayout llCity;
    private TextView tvCity;
    private LinearLayout llStartWork;
    private TextView tvStartWork;
    private LinearLayout llPhone;
    private TextView tvPhone;
    private LinearLayout llCompanyName;
    private TextView tvCompanyName;
    private LinearLayout llWork;
    private TextView tvWork;
    private LinearLayout llIndustry;
    private TextView tvIndustry;
    private LinearLayout llFunction;
    private TextView tvFunction;
    private LinearLayout llWorkStatus;
    private TextView tvWorkStatus;
    private LinearLayout llEdu;
    private TextView tvEdu;

    /**
     * Resume basics passed in under the "data" key. They are read only in initData, where their
     * values are copied into the views and the id fields.
     */
    MyResumeBean.ResultDataBean.BasicBean bean;

    /**
     * These are sent to the server as numbers rather than as view text. Each is seeded from the
     * bean and replaced when the user picks a new value. sex is 1 for man and 0 for woman.
     */
    private int LocalId, BId, sex, PositionId, CategoryId, status;
    /**
     * Labels come from the work_status and school string arrays. A label's position in its list is
     * the number stored in status or Level, so the order of those arrays defines the codes.
     */
    List<String> qiuzhiList = new ArrayList<>();
    List<String> schoolList = new ArrayList<>();
    /**
     * Stays -1 until the bean or the education picker sets it.
     */
    int Level = -1;
    /**
     * Reused by every row that opens a sub-screen. Only the request code passed with it tells the
     * results apart.
     */
    Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_resume_info;
    }

    @Override
    public void initView(Bundle bundle) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        llTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        llName = (LinearLayout) findViewById(R.id.ll_name);
        tvName = (TextView) findViewById(R.id.tv_name);
        llMan = (LinearLayout) findViewById(R.id.ll_man);
        tvManBg = (TextView) findViewById(R.id.tv_man_bg);
        tvMan = (TextView) findViewById(R.id.tv_man);
        llWoman = (LinearLayout) findViewById(R.id.ll_woman);
        tvWomanBg = (TextView) findViewById(R.id.tv_woman_bg);
        tvWoman = (TextView) findViewById(R.id.tv_woman);
        llBirthday = (LinearLayout) findViewById(R.id.ll_birthday);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        llCity = (LinearLayout) findViewById(R.id.ll_city);
        tvCity = (TextView) findViewById(R.id.tv_city);
        llStartWork = (LinearLayout) findViewById(R.id.ll_startwork);
        tvStartWork = (TextView) findViewById(R.id.tv_startwork);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llCompanyName = (LinearLayout) findViewById(R.id.ll_company_name);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        llWork = (LinearLayout) findViewById(R.id.ll_work);
        tvWork = (TextView) findViewById(R.id.tv_work);
        llIndustry = (LinearLayout) findViewById(R.id.ll_industry);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);
        llFunction = (LinearLayout) findViewById(R.id.ll_function);
        tvFunction = (TextView) findViewById(R.id.tv_function);
        llWorkStatus = (LinearLayout) findViewById(R.id.ll_work_status);
        tvWorkStatus = (TextView) findViewById(R.id.tv_work_status);
        llEdu = (LinearLayout) findViewById(R.id.ll_edu);
        tvEdu = (TextView) findViewById(R.id.tv_edu);

        // The right-hand title text becomes the save button, handled by the ll_title_right case.
        changeTitle("基本信息");
        tvTitleRight.setText("保存");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        // Every row routes its click to onClick through this activity.
        llTitle.setOnClickListener(this);
        llTitleRight.setOnClickListener(this);
        llName.setOnClickListener(this);
        llMan.setOnClickListener(this);
        llWoman.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        llCity.setOnClickListener(this);
        llStartWork.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        llCompanyName.setOnClickListener(this);
        llWork.setOnClickListener(this);
        llIndustry.setOnClickListener(this);
        llFunction.setOnClickListener(this);
        llWorkStatus.setOnClickListener(this);
        llEdu.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both lists must be filled before the bean is read, because the status label is looked up
        // by index in qiuzhiList.
        String[] strMore = getResources().getStringArray(R.array.work_status);
        qiuzhiList.addAll(Arrays.asList(strMore));

        String[] strSchool = getResources().getStringArray(R.array.school);
        schoolList.addAll(Arrays.asList(strSchool));

        // Any exception here stops the remaining fields from being filled, for example a missing
        // bundle entry or a status outside the list. It is only printed, and the screen stays open
        // with whatever was set so far.
        try {
            bean = (MyResumeBean.ResultDataBean.BasicBean) getBundle().getSerializable("data");


            BId = bean.getBId();

            tvName.setText(bean.getName());
            sex = bean.getSex();
            // Paints the sex toggles to match the loaded value.
            selectSex();
            // Dates pass through CommonUtil.getStringAll before display. Whatever text ends up in
            // these views is exactly what saveResumeInfo sends.
            tvBirthday.setText(CommonUtil.getStringAll(bean.getBirth()));
            tvCity.setText(bean.getLocalName());
            LocalId = bean.getLocalId();
            tvStartWork.setText(CommonUtil.getStringAll(bean.getWorkStart()));
            tvPhone.setText(bean.getMoblie());
            tvCompanyName.setText(bean.getCompany());
            tvWork.setText(bean.getPositionName());
            PositionId = bean.getPositionId();
            tvIndustry.setText(bean.getCategoryName());
            CategoryId = bean.getCategoryId();
            // The stored status is used directly as an index, so status 2 shows the third label of
            // work_status.
            tvWorkStatus.setText(qiuzhiList.get(bean.getStatus()));
            status = bean.getStatus();
            tvEdu.setText(bean.getLevelName());
            Level = bean.getLevel();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.ll_title_right:
                saveResumeInfo();
                break;

            // Text fields open EditDescriptionActivity with a title and the current value. The
            // request code (10 name, 30 phone, 40 company, 70 function) tells onActivityResult
            // which view receives the returned "parameter".
            case R.id.ll_name:
                intent = new Intent(this, EditDescriptionActivity.class);
                intent.putExtra("title", "姓名");
                intent.putExtra("value", tvName.getText().toString());
                startActivityForResult(intent, 10);
                break;
            // The sex rows only change the field and repaint; nothing is sent until save.
            case R.id.ll_man:
                sex = 1;
                selectSex();
                break;
            case R.id.ll_woman:
                sex = 0;
                selectSex();
                break;
            // The picked date string replaces the view text directly; no separate value is kept
            // for dates.
            case R.id.ll_birthday:
                SelectorDialogUtils.getInstance()
                        .initDatePicker(EditResumeInfoActivity.this, true)
                        .setCallback(new SelectorDialogUtils.SelectorCallback() {
                            @Override
                            public void returnValue(String parameter) {
                                tvBirthday.setText(parameter);
                            }
                        });
                break;
            // The city comes back under request code 20, carrying both a display name and a local
            // id.
            case R.id.ll_city:
                intent = new Intent(this, CityActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.ll_startwork:
                SelectorDialogUtils.getInstance()
                        .initDatePicker(EditResumeInfoActivity.this, true)
                        .setCallback(new SelectorDialogUtils.SelectorCallback() {
                            @Override
                            public void returnValue(String parameter) {
                                tvStartWork.setText(parameter);
                            }
                        });
                break;
            case R.id.ll_phone:
                intent = new Intent(this, EditDescriptionActivity.class);
                intent.putExtra("title", "手机号码");
                intent.putExtra("value", tvPhone.getText().toString());
                startActivityForResult(intent, 30);
                break;
            case R.id.ll_company_name:
                intent = new Intent(this, EditDescriptionActivity.class);
                intent.putExtra("title", "公司名称");
                intent.putExtra("value", tvCompanyName.getText().toString());
                startActivityForResult(intent, 40);
                break;
            // The position is chosen in QueryPositionActivity and comes back under request code
            // 100 with a name and an id.
            case R.id.ll_work:
                intent = new Intent(this, QueryPositionActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_industry:
                // Names are built in the same order as ResumeFragment.categoryList, so the index
                // of the picked name maps back to its category. If two names are equal, indexOf
                // returns the first match.
                final List<String> industryNames = new ArrayList<>();
                for (CommonBean item : ResumeFragment.categoryList) {
                    industryNames.add(item.getText());
                }
                SelectorDialogUtils.getInstance()
                        .initRadioPicker(EditResumeInfoActivity.this,
                                "选择当前行业", industryNames)
                        .setCallback(new SelectorDialogUtils.SelectorCallback() {
                            @Override
                            public void returnValue(String parameter) {
                                tvIndustry.setText(parameter);
                                CategoryId = ResumeFragment.categoryList.get(
                                        industryNames.indexOf(parameter)).getId();
                            }
                        });
                break;
            case R.id.ll_function:
                intent = new Intent(this, EditDescriptionActivity.class);
                intent.putExtra("title", "当前职能");
                intent.putExtra("value", tvFunction.getText().toString());
                startActivityForResult(intent, 70);
                break;
            case R.id.ll_work_status:
                SelectorDialogUtils.getInstance()
                        .initRadioPicker(EditResumeInfoActivity.this, "求职状态设置", qiuzhiList)
                        .setCallback(new SelectorDialogUtils.SelectorCallback() {
                            @Override
                            public void returnValue(String parameter) {
                                tvWorkStatus.setText(parameter);
                                // status becomes the label's position; for example, choosing the
                                // second label sets 1.
                                status = qiuzhiList.indexOf(parameter);
                            }
                        });
                break;
            case R.id.ll_edu:
                SelectorDialogUtils.getInstance()
                        .initRadioPicker(EditResumeInfoActivity.this, "选择学历", schoolList)
                        .setCallback(new SelectorDialogUtils.SelectorCallback() {
                            @Override
                            public void returnValue(String parameter) {
                                tvEdu.setText(parameter);
                                // Level is set the same way, from the chosen label's position in
                                // schoolList.
                                Level = schoolList.indexOf(parameter);
                            }
                        });
                break;
        }
    }

    /**
     * Sends every field in one POST: ids come from the int fields and everything else is the
     * current view text. Fields the user did not touch are resent as they were loaded.
     */
    private void saveResumeInfo() {
        // SaveMyResumeBasic	//简历基本信息更新接口
        // POST
        // UId	(用户ID)

        // BId	(简历基础信息ID)
        // name	(姓名)
        // sex	(性别)                        1 男  0女
        // Birth	(出生日期)
        // LocalId	(用户本地ID)
        // WorkStart	(参加工作日期)
        // Mobile	(手机号码)
        // Company	(公司名)
        // PositionId	(目前职位id)
        // CategoryId	(行业ID)         行业分类
        // Status	求职状态
        // Level	学历

        mRequest = NoHttp.createStringRequest(HttpConfig.SaveMyResumeBasic, RequestMethod.POST);
        // UId comes from HttpConfig, not from the bean.
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("BId", BId);
        mRequest.add("name", tvName.getText().toString());
        mRequest.add("sex", sex);
        mRequest.add("Birth", tvBirthday.getText().toString());
        mRequest.add("LocalId", LocalId);
        mRequest.add("WorkStart", tvStartWork.getText().toString());
        mRequest.add("Mobile", tvPhone.getText().toString());
        mRequest.add("Company", tvCompanyName.getText().toString());
        mRequest.add("PositionId", PositionId);
        mRequest.add("CategoryId", CategoryId);
        mRequest.add("Status", status);
        mRequest.add("Level", Level);

        // The listener is given MyResumeBasicBean.class as its parse target, and doWork closes the
        // screen. onFinally, which receives an isSuccess flag, shows the returned info as a toast
        // and hides the wait dialog.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<MyResumeBasicBean>(true, MyResumeBasicBean.class) {
                    @Override
                    public void doWork(MyResumeBasicBean bean, String info) {
                        finish();

                    }

                    @Override
                    public void onFinally(JSONObject object, String info, boolean isSuccess) {
                        super.onFinally(object, info, isSuccess);
                        ToastUtil.showToast(EditResumeInfoActivity.this, info);
                        hideWaitDialog();
                    }
                }, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive without a data Intent are ignored, so the current values stay as
        // they are.
        if (null == data) {
            return;
        }

        if (requestCode == 20) {  // 地区
            tvCity.setText(data.getStringExtra("city"));
            // localId arrives as a string extra and is converted with Integer.parseInt before it
            // is stored.
            LocalId = Integer.parseInt(data.getStringExtra("localId"));
        } else if (requestCode == 100) { // 职业
            tvWork.setText(data.getStringExtra("PositionName"));
            // PositionId falls back to 0 if the extra is absent.
            PositionId = data.getIntExtra("PositionId", 0);
        } else {
            // All other codes share the "parameter" extra, and the request code alone picks the
            // target view. A code with no matching case changes nothing.
            String parameter = data.getStringExtra("parameter");
            switch (requestCode) {
                case 10: // 姓名
                    tvName.setText(parameter);
                    break;
                case 30: // 手机号码
                    tvPhone.setText(parameter);
                    break;
                case 40: // 公司名称
                    tvCompanyName.setText(parameter);
                    break;
                case 50: // 目前职位
                    tvWork.setText(parameter);
                    break;
                case 60: // 当前行业
                    tvIndustry.setText(parameter);
                    break;
                case 70: // 当前职能
                    tvFunction.setText(parameter);
                    break;

            }
        }
    }

    /**
     * Paints the two toggles from sex. Only the value 1 marks man; any other value marks woman.
     * The chosen side gets the ok image and dark text, the other the no image and light text.
     */
    private void selectSex() {
        if (sex == 1) {
            // sex=1 男性， 0女性
            tvManBg.setBackgroundResource(R.mipmap.resume_info_ok);
            tvMan.setTextColor(getResources().getColor(R.color.text_333));
            tvWomanBg.setBackgroundResource(R.mipmap.resume_info_no);
            tvWoman.setTextColor(getResources().getColor(R.color.text_999));
        } else {
            tvManBg.setBackgroundResource(R.mipmap.resume_info_no);
            tvMan.setTextColor(getResources().getColor(R.color.text_999));
            tvWomanBg.setBackgroundResource(R.mipmap.resume_info_ok);
            tvWoman.setTextColor(getResources().getColor(R.color.text_333));
        }
    }
}
