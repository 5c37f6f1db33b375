/*
 * Edits one work-experience entry. Fields are prefilled from a serialized bean and changed through
 * a text sub-screen, an industry picker, a position search screen and a shared start/end picker,
 * then posted to SaveMyResumeExperience. The activity is also the TextWatcher for the salary and
 * month inputs. It recomputes the yearly total in tvTotal, which is sent as YearSalary. After
 * doWork runs, event 6000 is posted through EventBusUtil and the screen closes.
 */
package com.selnolin.newstar.ui.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.MyResumeBean;
import com.selnolin.newstar.bean.MyResumeExperienceBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.my.EditDescriptionActivity;
import com.selnolin.newstar.ui.fragment.ResumeFragment;
import com.selnolin.newstar.utils.CommonUtil;
import com.selnolin.newstar.utils.EventBusUtil;
import com.selnolin.newstar.utils.SelectorDialogUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EditWorkActivity extends BaseActivity implements TextWatcher {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private LinearLayout llTitleRight;
    private LinearLayout llCompanyName;
    private TextView tvCompanyName;
    private LinearLayout llIndustry;
    private TextView tvIndustry;
    private LinearLayout llWork;
    private TextView tvWork;
    private LinearLayout llStartTime;
    private TextView tvStartTime;
    private LinearLayout llEndTime;
    private TextView tvEndTime;
    private EditText edAmount;
    private EditText edMonth;
    private TextView tvTotal;

    /**
     * The entry passed in under "data". If it stays null, the save sends an empty Description.
     */
    private MyResumeBean.ResultDataBean.ExperiencesBean bean;
    /**
     * Stays 0 unless a bean supplies an id; it is sent under the key "EID".
     */
    private int EId = 0;
    /**
     * Ids sent with the entry. They are seeded from the bean and replaced by the industry picker
     * or the position screen.
     */
    private int CategoryId, PositionId;
    Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_work;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        llTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        llCompanyName = (LinearLayout) findViewById(R.id.ll_company_name);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        llIndustry = (LinearLayout) findViewById(R.id.ll_industry);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);
        llWork = (LinearLayout) findViewById(R.id.ll_work);
        tvWork = (TextView) findViewById(R.id.tv_work);
        llStartTime = (LinearLayout) findViewById(R.id.ll_start_time);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        llEndTime = (LinearLayout) findViewById(R.id.ll_end_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        edAmount = (EditText) findViewById(R.id.ed_amount);
        edMonth = (EditText) findViewById(R.id.ed_month);
        tvTotal = (TextView) findViewById(R.id.tv_total);

        changeTitle("工作经历");
        tvTitleRight.setText("保存");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        llTitle.setOnClickListener(this);
        llTitleRight.setOnClickListener(this);
        llCompanyName.setOnClickListener(this);
        llIndustry.setOnClickListener(this);
        llWork.setOnClickListener(this);
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // An exception here leaves the later fields unfilled and is only printed, but the text
        // watchers below are still attached.
        try {
            bean = (MyResumeBean.ResultDataBean.ExperiencesBean) getBundle().getSerializable("data");

            EId = bean.getEId();
            tvCompanyName.setText(bean.getCompany());
            tvIndustry.setText(bean.getCategoryName());
            tvWork.setText(bean.getPositionName());
            tvStartTime.setText(CommonUtil.getStringAll(bean.getStart()));
            tvEndTime.setText(CommonUtil.getStringAll(bean.getEnd()));
            // Numbers are turned into text with + "" so the inputs and the total show them as
            // digits.
            edAmount.setText(bean.getSalary() + "");
            edMonth.setText(bean.getMonth() + "");
            tvTotal.setText(bean.getYearSalary() + "");

            PositionId = bean.getPositionId();
            CategoryId = bean.getCategoryId();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The watchers are attached after prefilling, so loading the salary and months does not
        // recompute the stored yearly total. It is recalculated only once the user edits either
        // input.
        edAmount.addTextChangedListener(this);
        edMonth.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.ll_title_right:
                upLoadDataWork();
                break;
            case R.id.ll_company_name:
                intent = new Intent(this, EditDescriptionActivity.class);
                intent.putExtra("title", "公司名称");
                intent.putExtra("value", tvCompanyName.getText().toString());
                startActivityForResult(intent, 10);
                break;
            // Names follow the order of ResumeFragment.categoryList, so the picked name's index
            // maps back to its category id. With duplicate names, indexOf returns the first match.
            case R.id.ll_industry:
                final List<String> industryNames = new ArrayList<>();
                for (CommonBean item : ResumeFragment.categoryList) {
                    industryNames.add(item.getText());
                }
                SelectorDialogUtils.getInstance()
                        .initRadioPicker(EditWorkActivity.this,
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
            case R.id.ll_work:
                intent = new Intent(this, QueryPositionActivity.class);
                startActivityForResult(intent, 100);
                break;
            // Both time rows open the same start/end picker with both views. The 1 or 2 argument
            // is the only difference between the two calls.
            case R.id.ll_start_time:
                SelectorDialogUtils.getInstance().initStartEndPicker(this, 1, true, true,
                        tvStartTime, tvEndTime);
                break;
            case R.id.ll_end_time:
                SelectorDialogUtils.getInstance().initStartEndPicker(this, 2, true, true,
                        tvStartTime, tvEndTime);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }


        // Position results come back under 100 with a name and an id, and PositionId defaults to
        // 0. Any other code reads "parameter", and only 10 (company name) is handled.
        if (requestCode == 100) { // 职业
            tvWork.setText(data.getStringExtra("PositionName"));
            PositionId = data.getIntExtra("PositionId", 0);
        } else {
            String parameter = data.getStringExtra("parameter");
            switch (requestCode) {
                case 10: // 公司名称
                    tvCompanyName.setText(parameter);
                    break;
            }
        }
    }

    // 更新工作经历
    private void upLoadDataWork() {
        // 请求URL
        // SaveMyResumeExperience
        // post提交
        //
        // UId：用户ID值
        // EID：经验表ID值
        // Company：公司名称
        // CategoryId：行业ID
        // PositionId：职位ID
        // Start：开始时间
        // End：结束时间
        // Salary：月薪
        // Month：月份
        // YearSalary：年薪
        // Description：经历描述
        mRequest = NoHttp.createStringRequest(HttpConfig.SaveMyResumeExperience, Consts.POST);
        // UId comes from HttpConfig, while EId is 0 when no bean was loaded.
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("EID", EId);
        mRequest.add("Company", tvCompanyName.getText().toString());
        mRequest.add("CategoryId", CategoryId);
        mRequest.add("PositionId", PositionId);
        mRequest.add("Start", tvStartTime.getText().toString());
        // An end value containing 至今 is replaced by a fixed far-future date; any other text is
        // sent trimmed.
        String endTime = tvEndTime.getText().toString().trim();
        if (endTime.indexOf("至今") != -1){
            endTime = "9999-12-31";
        }
        mRequest.add("End", endTime);
        // Salary and Month are sent as the raw input text, not as parsed numbers.
        mRequest.add("Salary", edAmount.getText().toString());
        mRequest.add("Month", edMonth.getText().toString());
        mRequest.add("YearSalary", tvTotal.getText().toString());
        // Description is not editable on this screen, so the loaded text is resent unchanged.
        mRequest.add("Description", bean == null ? "" : bean.getDescription());

        // doWork posts MessageEvent 6000 through EventBusUtil before finishing. onFinally shows
        // the returned info as a toast.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<MyResumeExperienceBean>(true, MyResumeExperienceBean.class) {
                    @Override
                    public void doWork(MyResumeExperienceBean bean, String info) {
                        EventBusUtil.sendEvent(new MessageEvent<>(6000));


                        finish();
                    }

                    @Override
                    public void onFinally(JSONObject object, String info, boolean isSuccess) {
                        super.onFinally(object, info, isSuccess);
                        ToastUtil.showToast(EditWorkActivity.this, info);
                    }
                }, true, true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Recomputes on every change to either input. If either is empty the total is 0; otherwise it
     * is salary times months as a long, so 8000 and 13 give 104000. Text that Long.parseLong
     * cannot read throws from here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String Amount = edAmount.getText().toString().trim();//月薪
        String Month = edMonth.getText().toString().trim();//月份
        if (TextUtils.isEmpty(Amount) || TextUtils.isEmpty(Month)) {
            tvTotal.setText("0");
        } else {
            long total = Long.parseLong(Amount) * Long.parseLong(Month);
            tvTotal.setText(String.valueOf(total));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
