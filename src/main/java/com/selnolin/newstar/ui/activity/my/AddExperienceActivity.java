/*
 * Adds a new work-experience entry or edits an existing one, then saves the user's whole
 * experience list to the server. An entity passed as the "data" extra prefills the fields, and
 * saving then updates the matching entry in WorkExperienceListActivity.workExperienceList in
 * place; without it, a new entity is added to that shared list. The description is edited on a
 * separate screen launched with request code 100, and its text comes back in the "parameter"
 * extra. Start and end dates are chosen through SelectorDialogUtils. The full list is serialized
 * with Gson and posted in one EditUserInfo request, and the screen closes on a "1" code.
 */
package com.selnolin.newstar.ui.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.WorkExperienceEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.utils.SelectorDialogUtils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class AddExperienceActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private LinearLayout llTitleRight;
    private LinearLayout llStartTime;
    private TextView tvStartTime;
    private LinearLayout llEndTime;
    private TextView tvEndTime;
    private LinearLayout llDesNum;
    private TextView tvDesNum;
    private EditText edCompany;
    private EditText edRole;
    private EditText edSalay;
    /**
     * Null when adding a new entry; non-null means saveData edits the matching item in the shared
     * list instead of adding one.
     */
    private WorkExperienceEntity entity;
    // The new entry this screen last put into the shared list, replaced on a later save.
    private WorkExperienceEntity addedEntity;
    /**
     * Filled only from the passed entity or from the description editor's result, and saveData
     * requires it to be non-empty.
     */
    private String description;  //工作描述

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_experience;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        llTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        llStartTime = (LinearLayout) findViewById(R.id.ll_start_time);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        llEndTime = (LinearLayout) findViewById(R.id.ll_end_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        llDesNum = (LinearLayout) findViewById(R.id.ll_des_num);
        tvDesNum = (TextView) findViewById(R.id.tv_des_num);
        edCompany = (EditText) findViewById(R.id.ed_company);
        edRole = (EditText) findViewById(R.id.ed_role);
        edSalay = (EditText) findViewById(R.id.ed_salay);

        tvTitleRight.setText("保存");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        llTitle.setOnClickListener(this);
        llTitleRight.setOnClickListener(this);
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
        llDesNum.setOnClickListener(this);

        openEditFocusble();
    }

    /**
     * Each listener makes its field focusable in touch mode on the first touch. Each returns
     * false, so the touch is not consumed and the EditText still handles it as usual (cursor
     * placement and keyboard).
     */
    private void openEditFocusble() {
        edCompany.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edCompany.setFocusableInTouchMode(true);
                edCompany.setFocusable(true);
                return false;
            }
        });

        edRole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edRole.setFocusableInTouchMode(true);
                edRole.setFocusable(true);
                return false;
            }
        });

        edSalay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edSalay.setFocusableInTouchMode(true);
                edSalay.setFocusable(true);
                return false;
            }
        });
    }

    @Override
    public void initData() {
        entity = (WorkExperienceEntity) getIntent().getSerializableExtra("data");
        // The flag only picks the title; whether the fields are prefilled depends solely on
        // whether a "data" entity was passed.
        if (getIntent().getBooleanExtra("flag", false)) {
            changeTitle("修改工作经历");
        } else {
            changeTitle("新增经历");
        }
        /**
         * 如果entity不为空，表示数据库已经存在该条数据，传递过来的是具体的实体类
         * 为空则表示该数据是新增数据
         */
        if (entity != null) {
            tvStartTime.setText(entity.getUEStart());
            tvEndTime.setText(entity.getUEEnd());
            edCompany.setText(entity.getUECompany());
            edRole.setText(entity.getUERole());
            // The salary is stored as a number, so it is turned into text for the field.
            edSalay.setText(String.valueOf(entity.getUESalary()));
            description = entity.getUEDescription();
            // Shows the character count, for example "已填12字" for a 12-character description.
            tvDesNum.setText("已填" + description.length() + "字");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.ll_title_right:
                saveData();
                break;
            case R.id.ll_start_time:
                // The same picker helper is used for both rows: 1 is passed from the start row and
                // 2 from the end row, and both TextViews are given each time.
                SelectorDialogUtils.getInstance().initStartEndPicker(this, 1, false, tvStartTime, tvEndTime);
                break;
            case R.id.ll_end_time:
                SelectorDialogUtils.getInstance().initStartEndPicker(this, 2, false, tvStartTime, tvEndTime);
                break;
            case R.id.ll_des_num:
                Intent intent = new Intent(this, EditDescriptionActivity.class);
                intent.putExtra("title", "工作描述");
                // The current description is passed along so the editor opens with it; the edited
                // text comes back in onActivityResult.
                intent.putExtra("value", description);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; leaving the editor with any other result keeps the previous
        // description.
        if (resultCode == 200 && requestCode == 100) {
            description = data.getStringExtra("parameter");
            tvDesNum.setText("已填" + description.length() + "字");
        }
    }

    private void saveData() {
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        String company = edCompany.getText().toString();
        String job = edRole.getText().toString();
        String salay = edSalay.getText().toString();

        // All six values must be non-empty; otherwise the generic "fill in everything" toast is
        // shown and nothing is saved.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(company) &&
                !TextUtils.isEmpty(job)
                && !TextUtils.isEmpty(salay) && !TextUtils.isEmpty(description)) {
            int salary;
            try {
                // Only plain whole numbers pass; "8000" gives 8000, while "8k", "8000.5" or a
                // value above Integer.MAX_VALUE shows the salary toast and stops the save.
                salary = Integer.parseInt(salay);
            } catch (NumberFormatException e) {
                ToastUtil.showToast(this, "请填写正确的薪资~");
                return;
            }
            if (entity != null) {
                // Every entry in the shared list whose UEId equals the edited entity's id is
                // overwritten in place, so nothing is added in edit mode.
                for (WorkExperienceEntity workExperienceEntity : WorkExperienceListActivity.workExperienceList) {
                    if (workExperienceEntity.getUEId() == entity.getUEId()) {
                        workExperienceEntity.setUEStart(startTime);
                        workExperienceEntity.setUEEnd(endTime);
                        workExperienceEntity.setUECompany(company);
                        workExperienceEntity.setUERole(job);
                        // The salary was already parsed as a plain int above.
                        workExperienceEntity.setUESalary(salary);
                        workExperienceEntity.setUEDescription(description);
                    }
                }
            } else {
                // This local variable shadows the field, so the field stays null and later saves
                // on this screen still take the add branch.
                WorkExperienceEntity entity = new WorkExperienceEntity();
                entity.setUEUId(HttpConfig.getUserId());
                entity.setUEStart(startTime);
                entity.setUEEnd(endTime);
                entity.setUECompany(company);
                entity.setUERole(job);
                entity.setUESalary(salary);
                entity.setUEDescription(description);
                // Removes the entry added by an earlier save on this screen before adding the new
                // one. If a request fails and the user saves again, the list still holds a single
                // new entry; on the first save addedEntity is null.
                WorkExperienceListActivity.workExperienceList.remove(addedEntity);
                WorkExperienceListActivity.workExperienceList.add(entity);
                addedEntity = entity;
            }

            // The wait dialog is hidden both in doWork and in onFinally, so it closes on success,
            // on an error code and on a network failure.
            showWaitDialog();
            Gson gson = new Gson();
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.add("action", HttpConfig.EditUserInfo);
            mRequest.add("uid", HttpConfig.getUserId());
            // The whole shared list is sent, so the server receives every entry and not only this
            // one.
            mRequest.add("Experiences", gson.toJson(WorkExperienceListActivity.workExperienceList));
            CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(
                    true, CommonEntity.class) {

                @Override
                public void doWork(CommonEntity commonEntity, String code) {
                    if (TextUtils.equals("1", code)) {
                        // The shared list was already changed before the request, so those changes
                        // stay in memory even when the server answers "0".
                        finish();
                    } else if (TextUtils.equals("0", code)) {
                        ToastUtil.showToast(AddExperienceActivity.this, commonEntity.getMsg());
                    }
                    hideWaitDialog();
                }

                @Override
                public void onFinally(JSONObject jsonObject, String code, boolean isRequestSuccess) {
                    super.onFinally(jsonObject, code, isRequestSuccess);
                    hideWaitDialog();
                }
            }, true, true);
        } else {
            ToastUtil.showToast(this, "请填写完整信息~");
        }
    }
}
