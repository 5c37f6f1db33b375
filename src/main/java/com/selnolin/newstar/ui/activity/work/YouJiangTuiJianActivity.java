/*
 * Shows a form with a friend's name and phone number and one submit button, working in one of two
 * modes picked by the boolean "flag" taken from the launching bundle. initView binds the views and
 * sets the default referral wording, and initData relies on those bound views when it swaps in the
 * invite wording. A click on the button is routed by flag to one of two POST requests, each built
 * from the current text of both fields. Both requests are kept in the shared mRequest field, which
 * onDestroy cancels.
 */
package com.selnolin.newstar.ui.activity.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommunityDetailsEntity;
import com.selnolin.newstar.bean.MyInviteFriendsBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import org.json.JSONObject;

public class YouJiangTuiJianActivity extends BaseActivity {

    private LinearLayout llTitle;
    private EditText etName, etPhone;
    private Button btnTuijian;
    private TextView tvTs;

    /**
     * False means referral mode and true means invite mode; it is set once in initData and read on
     * every button click to choose the request.
     */
    private boolean flag = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_youjiang_tuijian;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        btnTuijian = (Button) findViewById(R.id.btn_tuijian);
        tvTs = (TextView) findViewById(R.id.tv_ts);

        changeTitle("有奖推荐");

        btnTuijian.setText("立即推荐");
        tvTs.setText("推荐好友入职即可获得100元奖励");

        llTitle.setOnClickListener(this);
        btnTuijian.setOnClickListener(this);
    }

    @Override
    public void initData() {
        try {
            // Any exception raised while reading the bundle or changing the texts is caught and
            // printed, so the screen keeps the referral wording and flag stays false if the read
            // itself failed.
            flag = getBundle().getBoolean("flag", false);

            // 邀请模式下切换为邀请文案
            if (flag) {
                changeTitle("有奖邀请");

                btnTuijian.setText("立即邀请");
                tvTs.setText("邀请好友入职即可获得100元奖励");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the fields exactly as typed, empty strings included, to HttpConfig.HOST, with the
     * operation chosen by the "action" parameter.
     */
    private void httpPostDataTuijian() {
        String tel = etPhone.getText().toString();
        String name = etName.getText().toString();

        // Overwrites mRequest, so onDestroy can only cancel the most recent request from either
        // path.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_InviteFriends);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Tel", tel);
        mRequest.add("Name", name);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommunityDetailsEntity>(true, CommunityDetailsEntity.class) {
                    @Override
                    public void doWork(CommunityDetailsEntity info, String msg) {
                        // Success is judged only by msg being exactly "1"; any other value leaves
                        // the screen open with its input intact.
                        if (TextUtils.equals("1", msg)) {
                            // Result code 200 lets the launching screen tell a completed referral
                            // apart from a back press through its activity result.
                            setResult(200);
                            finish();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String msg, boolean isSuccess) {
                        super.onFinally(jsonObject, msg, isSuccess);

                        // Shows the "msg" field of the JSON reply; optString yields an empty
                        // string when that key is absent.
                        ToastUtil.showToast(mContext, jsonObject.optString("msg"));
                    }
                }, true, true);
    }

    /**
     * Checks the phone before the name, so with both fields empty only the phone prompt appears
     * and nothing is sent.
     */
    private void httpPostDataSaveInvite() {//邀请好友接口
        String tel = etPhone.getText().toString();
        String name = etName.getText().toString();

        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast(YouJiangTuiJianActivity.this, "请填写好友手机号码");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(YouJiangTuiJianActivity.this, "请输入好友姓名");
            return;
        }

        // Uses its own endpoint and parameter keys ("UId", "Telphone") rather than the referral
        // path's "uid" and "Tel", so each set must match what its endpoint expects.
        mRequest = NoHttp.createStringRequest(HttpConfig.SaveInvite, RequestMethod.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("Telphone", tel);
        mRequest.add("Name", name);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<MyInviteFriendsBean>(true, MyInviteFriendsBean.class) {
                    @Override
                    public void doWork(MyInviteFriendsBean info, String result) {
                        ToastUtil.showToast(YouJiangTuiJianActivity.this, "邀请成功");
                        // Finishes without calling setResult, unlike the referral path, so the
                        // caller receives no 200 code from an invite.
                        finish();
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String msg, boolean isSuccess) {
                        super.onFinally(jsonObject, msg, isSuccess);

                        // Toasts the msg argument itself, not the JSON "msg" field read by the
                        // referral listener.
                        ToastUtil.showToast(mContext, msg);
                    }
                }, true, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.btn_tuijian:
                if (flag) {
                    httpPostDataSaveInvite();
                } else {
                    httpPostDataTuijian();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Is null until the first submit; only the last request assigned to mRequest is cancelled.
        if (mRequest != null) mRequest.cancel();
    }

}
