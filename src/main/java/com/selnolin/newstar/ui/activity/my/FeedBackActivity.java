/*
 * Collects free-text feedback and posts it to the server together with the user id. The commit
 * button calls httpFankui, which checks that the text is not empty and builds a NoHttp POST
 * request. It stores the request in the inherited mRequest field and queues it through CallServer
 * with the activity's weakReference. A server status of "1" shows success and closes the screen,
 * "0" shows the server's message, and onFinally reports a failed call. onDestroy cancels the
 * stored request.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 投诉建议
 */

public class FeedBackActivity extends BaseActivity {


    private LinearLayout llTitle;
    private View titleLine;

    private EditText etContent;
    private Button btnCommit;

    private String feedback; // 投诉建议

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        titleLine = findViewById(R.id.title_line);

        etContent = (EditText) findViewById(R.id.et_content);
        btnCommit = (Button) findViewById(R.id.btn_commit);

        changeTitle("投诉建议");
        titleLine.setVisibility(View.GONE);

        llTitle.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    private void httpFankui() {

        feedback = etContent.getText().toString();
        // The text is not trimmed, so whitespace-only input passes this check and is sent as
        // typed.
        if (TextUtils.isEmpty(feedback)) {
            ToastUtil.showToast(this, "请输入意见");
            return;
        }

        // mRequest is kept in the inherited field so that onDestroy can cancel it if the user
        // leaves while the request is pending.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.W_Fankui);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("info", feedback);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity result, String info) {
                // info holds the server's status. Values other than "1" and "0" produce no message
                // from doWork.
                if (TextUtils.equals("1", info)) {
                    ToastUtil.showToast(FeedBackActivity.this, "提交成功");
                    finish();
                } else if (TextUtils.equals("0", info)) {
                    ToastUtil.showToast(FeedBackActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject object, String result, boolean isSuccess) {
                super.onFinally(object, result, isSuccess);
                // Only an unsuccessful call shows "提交失败" here. Parsed server answers are reported
                // by doWork.
                if (!isSuccess) {
                    ToastUtil.showToast(FeedBackActivity.this, "提交失败");
                }
            }
        }, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.btn_commit:
                httpFankui();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request when the screen closes.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }


}
