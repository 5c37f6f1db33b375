/*
 * Sends a friend request to the user whose id arrived in the "Touid" extra. Tapping the
 * title-right button, relabelled "发送", posts the current uid, Touid and a reason taken from the
 * text box. An empty box falls back to the stored "Nick" property followed by a fixed phrase. On
 * status "1" it shows a toast, asks ActivityStack to pop FriendDetailsActivity and
 * TongxunluPhoneActivity, then finishes. On status "0" it shows the server's own message.
 */
package com.selnolin.newstar.ui.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.ActivityStack;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.utils.PropertyUtil;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * function: 通讯录添加好友
 */
public class TongxuluAddFriendActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private View titleLine;
    private EditText etContent;
    /**
     * Target user id, read once in initView. Bundle.getString gives null when the extra is
     * missing, and that value is sent as is.
     */
    String Touid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tongxunlu_add_friend;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        titleLine = (View) findViewById(R.id.title_line);
        etContent = (EditText) findViewById(R.id.et_content);
        changeTitle("添加好友");
        tvTitleRight.setText("发送");
        titleLine.setVisibility(View.GONE);
        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        // Read in initView rather than initData, so it is set before any tap can reach
        // httpAddFriend.
        Touid = getBundle().getString("Touid");
    }

    @Override
    public void initData() {


    }

    private void httpAddFriend() {
        String content = etContent.getText().toString();
        // Only an empty box triggers the default. Any typed text, even whitespace alone, is sent
        // as the reason.
        if (TextUtils.isEmpty(content))
            content = PropertyUtil.getPropertyUtil().getProperty("Nick") + "请求添加你为好友";

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.AddFriends);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Reason", content);
        mRequest.add("Touid", Touid);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {

            @Override
            public void doWork(CommonEntity result, String status) {
                if (TextUtils.equals("1", status)) {
                    ToastUtil.showToast(TongxuluAddFriendActivity.this, "申请成功");
                    // Both pops are requested before finish, so the two earlier screens are
                    // targeted before this one closes.
                    ActivityStack.getScreenManager().popOneActivity(FriendDetailsActivity.class);
                    ActivityStack.getScreenManager().popOneActivity(TongxunluPhoneActivity.class);
                    finish();
                } else if (TextUtils.equals("0", status)) {
                    // Status "0" shows result.getMsg(), so the wording comes from the server.
                    ToastUtil.showToast(TongxuluAddFriendActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String status, boolean isSuccess) {
                super.onFinally(jsonObject, status, isSuccess);
                // Runs after doWork; the toast shows only when no answer came.
                if (!isSuccess) {
                    ToastUtil.showToast(TongxuluAddFriendActivity.this, "申请失败");
                }
            }
        }, true, true);
    }

    @Override
    public void onClick(View v) {
        // Each tap on send starts a new request and replaces mRequest.
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right:
                httpAddFriend();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels only the latest request held in mRequest.
        super.onDestroy();
        if (mRequest != null)
            mRequest.cancel();
    }
}
