/*
 * Lets the user edit one text value and hands the trimmed result back to the screen that opened
 * it. initView reads the starting text from the "value" extra and the screen title from the
 * "title" extra, then fills the editor. initData adds a live character counter only when the title
 * is the work-description label. onClick checks the input before returning it through setResult
 * with code 200 and the "parameter" extra. Phone-number and email titles also get a format check
 * through CommonUtil, while other titles only need non-empty text.
 */
package com.selnolin.newstar.ui.activity.my;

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
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.utils.CommonUtil;

/**
 * 编辑个人信息描述
 */
public class EditDescriptionActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private LinearLayout llTitleRight;
    private EditText edDescription;
    private TextView tvNum;
    private String value;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_description;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        llTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        edDescription = (EditText) findViewById(R.id.ed_description);
        tvNum = (TextView) findViewById(R.id.tv_num);

        // The caller supplies both extras. The title also picks the counter in initData and the
        // validation rule in onClick, so it must match those labels exactly.
        value = getIntent().getStringExtra("value");
        title = getIntent().getStringExtra("title");

        changeTitle(title);
        tvTitleRight.setText("确认");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));
        edDescription.setText(value);

        llTitle.setOnClickListener(this);
        llTitleRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // TextUtils.equals accepts null, so a missing title takes the else branch and hides the
        // counter.
        if(TextUtils.equals("工作描述",title)){
            tvNum.setVisibility(View.VISIBLE);
            edDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the current length against a limit of 1000; for example, 37 characters
                    // gives "37/1000".
                    tvNum.setText(""+s.length()+"/1000");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }else {
            tvNum.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.ll_title_right:
                // Trimming makes whitespace-only input count as empty, and the trimmed text is
                // what gets returned.
                String parameter = edDescription.getText().toString().trim();
                if(TextUtils.isEmpty(parameter)){
                    ToastUtil.showToast(this,"请填写"+title);
                    return;
                }
                // The validation rule depends on the title: phone number and email each get their
                // own format check, and any other title is accepted once it is non-empty.
                if(title.equals("手机号码")){
                    if(!CommonUtil.isMobileNO(parameter)){
                        ToastUtil.showToast(this,"请填写正确的"+title);
                        return;
                    }
                }else if(title.equals("邮箱")){
                    if(!CommonUtil.isEmail(parameter)){
                        ToastUtil.showToast(this,"请填写正确的"+title);
                        return;
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("parameter",parameter);
                // The result code is 200 rather than RESULT_OK, so the caller's result handler has
                // to test for 200 and read "parameter".
                setResult(200,intent);
                finish();
                break;
        }
    }


}
