/*
 * Edits one text field, either a profile field or a friend remark, as chosen by intent extras, and
 * sends it to the server. initData reads the "parameter", "value" and "title" extras and sets up
 * the input box. Tapping the right-hand title text picks one of two POST requests. Each request
 * sends the typed text under the key named by "parameter". When the server returns code "1", the
 * screen sets result code 200 and closes. onDestroy cancels whatever request mRequest last held.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class UserEditActivity extends BaseActivity {
    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private EditText et_content;

    /**
     * Serves two roles: it is the request key for the typed text, and the value "ExpectedSalary"
     * switches the keyboard to digits.
     */
    private String parameter;
    private String value;
    private String title;
    private String content;
    /**
     * Stays null until confirm is tapped on the remark screen, when onClick reads it from the "id"
     * extra.
     */
    private String id;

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
        parameter = getIntent().getStringExtra("parameter");
        value = getIntent().getStringExtra("value");
        title = getIntent().getStringExtra("title");

        changeTitle(title);

        // The old value is shown only as a hint, so the box starts empty. Confirming without
        // typing is refused with a toast. Missing or empty "value" falls back to the prompt built
        // from the title.
        if (TextUtils.isEmpty(value)) {
            et_content.setHint("请输入" + title);
        } else {
            et_content.setHint(value);
        }

        // TextUtils.equals accepts a null parameter, so a missing extra leaves the default input
        // type.
        if (TextUtils.equals(parameter, "ExpectedSalary")){
            et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * Sends the edited profile field with the current user id. Empty text stops here with a toast,
     * before any request is built.
     */
    private void httpUserInfoEdit() {
        content = et_content.getText().toString() ;
        if (TextUtils.isEmpty(content)){
            ToastUtil.showToast(this,"请输入修改内容");
            return;
        }

        // Each tap replaces mRequest, so onDestroy cancels only the newest request.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.EditUserInfo);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add(parameter, content);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true,CommonEntity.class) {
            @Override
            public void doWork(CommonEntity t,String code) {
                // A code of "1" means success: the screen sets result code 200 and closes. A code of
                // "0" shows the server message and the screen stays open. Any other code gets no
                // feedback.
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(UserEditActivity.this,  t.getMsg());
                    setResult(200);
                    finish();
                } else if (TextUtils.equals("0", code)) {
                    ToastUtil.showToast(UserEditActivity.this, t.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject j, String code, boolean isSuccess) {
                super.onFinally(j, code, isSuccess);
                // The profile edit shows a failure toast when the request did not succeed. The
                // remark edit below adds nothing to the base handling.
                if (!isSuccess) {
                    ToastUtil.showToast(UserEditActivity.this, "修改失败");
                }
            }
        }, true, true);
    }

    /**
     * 修改备注
     */
    private void httpEditRemark() {
        // Same empty-text check as the profile edit, so an untouched box never reaches the server.
        content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入修改内容");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.UpdateFriendRemark);
        mRequest.add("uid", HttpConfig.getUserId());
        // id is set in onClick right before this method runs, from the "id" extra.
        mRequest.add("id", id);
        mRequest.add(parameter, content);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity t, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(UserEditActivity.this, t.getMsg());
                    setResult(200);
                    finish();
                } else if (TextUtils.equals("0", code)) {
                    ToastUtil.showToast(UserEditActivity.this, t.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject j, String code, boolean isSuccess) {
                super.onFinally(j, code, isSuccess);
            }
        }, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right:
                // The title extra, compared with a fixed string, picks the remark request. Every
                // other title sends the profile edit.
                if (title.equals("设置备注")) {
                    id = getIntent().getStringExtra("id");
                    httpEditRemark();
                } else {
                    httpUserInfoEdit();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including after finish on
        // success.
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
