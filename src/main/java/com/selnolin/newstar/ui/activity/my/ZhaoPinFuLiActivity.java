/*
 * Edits one free-text value passed in as the "fuli" extra and shows it prefilled. The confirm
 * button returns the trimmed text under the same extra with result code 1 and closes. The back
 * area closes without setting a result, and the soft keyboard is hidden whenever the screen
 * pauses.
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

public class ZhaoPinFuLiActivity extends BaseActivity {
    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private View titleLine;
    private EditText etContent;
    private String fuli;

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

        // A missing extra gives null, and setText(null) leaves the field empty.
        fuli = getIntent().getStringExtra("fuli");

        etContent.setText(fuli);

        changeTitle("福利待遇");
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
                // Trimming drops surrounding spaces and line breaks, so an entry of only
                // whitespace comes back as an empty string.
                fuli = etContent.getText().toString().trim();
                
                Intent intent = new Intent();
                intent.putExtra("fuli", fuli);
                // Result code 1 is what the caller receives, not RESULT_OK, so its check must
                // match this value.
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the one that follows finish after confirm or back.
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
