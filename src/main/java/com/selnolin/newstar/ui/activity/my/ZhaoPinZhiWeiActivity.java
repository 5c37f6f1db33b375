/*
 * Edits the zhiwei text for the form screen and returns it. The "zhiwei" extra prefills the
 * editor. Confirming sends back the trimmed text under the same key with result code 1, and the
 * title bar closes without a result, so the form keeps its earlier value.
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

public class ZhaoPinZhiWeiActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private View titleLine;
    private EditText etContent;
    private String zhiwei;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhaopin_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        titleLine = findViewById(R.id.title_line);
        etContent = (EditText) findViewById(R.id.et_content);

        // With no extra this is null, and the editor simply starts empty.
        zhiwei = getIntent().getStringExtra("zhiwei");
        etContent.setText(zhiwei);
        changeTitle("招聘职位");
        titleLine.setVisibility(View.GONE);
        tvTitleRight.setText("确定");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));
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
                // Trimmed so that surrounding spaces are not sent; blank input becomes "" and the
                // form then omits it.
                zhiwei = etContent.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("zhiwei", zhiwei);
                // The form screen reads the returned text only when this code is 1.
                setResult(1, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the inherited mRequest only if it has been set.
        if (null != mRequest)
            mRequest.cancel();
    }
}
