/*
 * Lets the user type a name and hands it back to the caller: confirming puts the trimmed text in
 * the "realName" extra with result code 1 and closes the screen, while the back row just closes.
 */
package com.selnolin.newstar.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;

public class RealNameActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private String realName;
    private EditText etRealName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        etRealName = (EditText) findViewById(R.id.et_real_name);
        changeTitle("昵称");
        tvTitleRight.setText("确定");

        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right:
                // Trimming means input of only spaces comes back as an empty string; no emptiness
                // check is made.
                realName = etRealName.getText().toString().trim();
                updateNick();
                break;
        }
    }

    private void updateNick() {
        Intent intent = new Intent();
        intent.putExtra("realName", realName);
        // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so callers must compare
        // against 1.
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
