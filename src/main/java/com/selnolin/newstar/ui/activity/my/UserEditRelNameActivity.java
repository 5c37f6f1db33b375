/*
 * Collects one line of text and hands it back to the caller without any network request, using the
 * same layout as UserEditActivity. The title comes from the "title" extra. Confirming with
 * non-empty text returns it in the "content" extra with result code 200 and closes the screen.
 * Empty text shows a toast and keeps the screen open.
 */
package com.selnolin.newstar.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.nohttp.ToastUtil;

public class UserEditRelNameActivity extends BaseActivity {
    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private EditText et_content;

    private String title;
    private String content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        et_content = (EditText) findViewById(R.id.et_content);
        tvTitleRight.setText("确定");
        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        changeTitle(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;

            case R.id.tv_title_right:

                content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "请输入内容");
                    // Returning here leaves the screen open so the user can type.
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("content", content);
                // Result code 200 rather than RESULT_OK, the same code UserEditActivity returns on
                // success.
                setResult(200, intent);
                finish();

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen pauses, including after finish.
        hideSoftKeyBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
