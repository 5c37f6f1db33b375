/*
 * Edits one education entry of the user's resume and saves it. initData loads the degree labels
 * from the school string array and, when an entry came in the bundle under data, fills the form
 * from it and keeps its EId and Level. School name and major are edited in EditDescriptionActivity
 * and come back through onActivityResult, matched by request code. The dates use
 * SelectorDialogUtils' start/end picker, and the degree uses its radio picker, which stores the
 * chosen label's index in Level. The save button posts every field to SaveMyResumeEducation and,
 * once doWork runs, posts MessageEvent 6000 and closes the screen.
 */
package com.selnolin.newstar.ui.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.MyResumeBean;
import com.selnolin.newstar.bean.MyResumeEducationBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.my.EditDescriptionActivity;
import com.selnolin.newstar.utils.CommonUtil;
import com.selnolin.newstar.utils.EventBusUtil;
import com.selnolin.newstar.utils.SelectorDialogUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 教育经历
 */

public class EditEducationActivity extends BaseActivity{
    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private LinearLayout llTitleRight;
    private LinearLayout llUniversity;
    private TextView tvUniversity;
    private LinearLayout llStartTime;
    private TextView tvStartTime;
    private LinearLayout llEndTime;
    private TextView tvEndTime;
    private LinearLayout llProfession;
    private TextView tvProfession;
    private LinearLayout llXueli;
    private TextView tvXueli;

    /**
     * EId and Level stay 0 unless an entry is passed in; both are sent on save, Level as an index
     * into schoolList.
     */
    private int EId = 0;
    private int Level = 0;
    /**
     * Reused for both editor launches in onClick.
     */
    Intent intent;

    /**
     * Degree labels in resource order; a label's index is the Level value shown, stored and sent.
     */
    List<String> schoolList=new ArrayList<>();

    private MyResumeBean.ResultDataBean.EducationsBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_education;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        llTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        llUniversity = (LinearLayout) findViewById(R.id.ll_university);
        tvUniversity = (TextView) findViewById(R.id.tv_university);
        llStartTime = (LinearLayout) findViewById(R.id.ll_start_time);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        llEndTime = (LinearLayout) findViewById(R.id.ll_end_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        llProfession = (LinearLayout) findViewById(R.id.ll_profession);
        tvProfession = (TextView) findViewById(R.id.tv_profession);
        llXueli = (LinearLayout) findViewById(R.id.ll_xueli);
        tvXueli = (TextView) findViewById(R.id.tv_xueli);

        changeTitle("教育经历");
        tvTitleRight.setText("保存");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        llTitle.setOnClickListener(this);
        llTitleRight.setOnClickListener(this);
        llUniversity.setOnClickListener(this);
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
        llProfession.setOnClickListener(this);
        llXueli.setOnClickListener(this);
    }

    @Override
    public void initData() {

        String[] schools = getResources().getStringArray(R.array.school);
        schoolList.addAll(Arrays.asList(schools));

        // When no entry was passed, bean is null and the first getter throws; the catch leaves a
        // blank form with EId and Level at 0. A Level outside schoolList throws at the last step,
        // after the other fields are filled, so only the degree stays empty.
        try {
            bean = (MyResumeBean.ResultDataBean.EducationsBean) getBundle().getSerializable("data");
            EId=bean.getEId();
            tvUniversity.setText(bean.getSchool());
            // The text set here is sent unchanged as Start and End unless a picker replaces it.
            tvStartTime.setText(CommonUtil.getStringAll(bean.getStart()));
            tvEndTime.setText(CommonUtil.getStringAll(bean.getEnd()));
            tvProfession.setText(bean.getMajor());
            Level=bean.getLevel();
            tvXueli.setText(schoolList.get(Level));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.ll_title_right:
                upLoadDataEducation();
                break;
            case R.id.ll_university:
                // The editor gets a title and the current text; request code 10 routes its reply
                // to the school field in onActivityResult.
                intent = new Intent(this, EditDescriptionActivity.class);
                intent.putExtra("title","学校名称");
                intent.putExtra("value",tvUniversity.getText().toString());
                startActivityForResult(intent, 10);
                break;
            case R.id.ll_start_time:
                // Both date views go to the picker each time; 1 is passed for the start row and 2
                // for the end row.
                SelectorDialogUtils.getInstance().initStartEndPicker(EditEducationActivity.this,1,tvStartTime,tvEndTime);
                break;
            case R.id.ll_end_time:
                SelectorDialogUtils.getInstance().initStartEndPicker(EditEducationActivity.this,2,tvStartTime,tvEndTime);
                break;
            case R.id.ll_profession:
                intent = new Intent(this, EditDescriptionActivity.class);
                intent.putExtra("title","专业");
                intent.putExtra("value",tvProfession.getText().toString());
                // Request code 20 routes the returned text to the major field.
                startActivityForResult(intent, 20);
                break;
            case R.id.ll_xueli:

                SelectorDialogUtils.getInstance().initRadioPicker(this,"选择学历",schoolList).setCallback(new SelectorDialogUtils.SelectorCallback() {
                    @Override
                    public void returnValue(String s) {
                        tvXueli.setText(s);
                        // Level becomes the label's position, so the third label gives 2; a label
                        // not in the list would give -1 from indexOf.
                        Level=schoolList.indexOf(s);
                    }
                });
        }
    }


    /**
     * Sends each field's displayed text, so what the rows show is what gets saved; EID carries 0
     * when the form was opened without an entry.
     */
    private void upLoadDataEducation() {
        mRequest = NoHttp.createStringRequest(HttpConfig.SaveMyResumeEducation, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("EID", EId);
        mRequest.add("School", tvUniversity.getText().toString());
        mRequest.add("Start", tvStartTime.getText().toString());
        mRequest.add("End", tvEndTime.getText().toString());
        mRequest.add("Major", tvProfession.getText().toString());
        mRequest.add("Level", Level);
        CallServer.getRequestInstance().add(weakReference, 0,
                mRequest, new CustomHttpListener<MyResumeEducationBean>(true, MyResumeEducationBean.class) {
                    @Override
                    public void doWork(MyResumeEducationBean bean, String result) {
                        // Posted from doWork just before the screen closes; the server's message
                        // is shown from onFinally.
                        EventBusUtil.sendEvent(new MessageEvent<>(6000));
                        finish();
                    }

                    @Override
                    public void onFinally(JSONObject object,String msg,boolean isSuccess) {
                        super.onFinally(object, msg,isSuccess);
                        ToastUtil.showToast(EditEducationActivity.this, msg);
                    }
                }
                , true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the editor closes without returning one, leaves both fields
        // unchanged.
        if (data == null) {
            return;
        }

        // resultCode is not checked: any returned Intent's parameter extra goes to the field that
        // matches the request code, and other codes are ignored.
        String value = data.getStringExtra("parameter");
        switch (requestCode) {
            case 10:
                tvUniversity.setText(value);
                break;
            case 20:
                tvProfession.setText(value);
                break;
        }
    }

}
