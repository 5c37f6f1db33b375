/*
 * Shows the user's real name and ID card number fetched from the server, opens an edit screen for
 * either field or the ID photo screen, and when every check passes sends a signed user-center
 * request. initData fetches UserInfo; until it arrives, any click other than back is ignored. Each
 * child screen is started with request code 1, and a return with result code 200 reloads the info
 * so edited values appear. The submit checks name, ID number and both photo URLs in order before
 * signing the uid with a seconds timestamp.
 */
package com.selnolin.newstar.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.UserInfo;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.utils.encode.DESEncryUtil;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.Date;

import org.json.JSONObject;

public class RealNameAuthenticationActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private RelativeLayout rlRealName;
    private TextView tvRealName;
    private RelativeLayout rlIdCard;
    private TextView tvIdCard;
    private RelativeLayout rlIdPhoto;
    private Button btn_sure;

    /**
     * One Intent is reused for both edit rows; each click overwrites the same three extras before
     * starting it.
     */
    Intent intentUserEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        rlRealName = (RelativeLayout) findViewById(R.id.rl_real_name);
        tvRealName = (TextView) findViewById(R.id.tv_real_name);
        rlIdCard = (RelativeLayout) findViewById(R.id.rl_id_card);
        tvIdCard = (TextView) findViewById(R.id.tv_id_card);
        rlIdPhoto = (RelativeLayout) findViewById(R.id.rl_id_photo);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        changeTitle("实名认证");
        tvTitleRight.setText("保存");
        tvTitleRight.setVisibility(View.GONE);

        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        rlRealName.setOnClickListener(this);
        rlIdCard.setOnClickListener(this);
        rlIdPhoto.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Built here, so onClick relies on initData having run before any row is tapped.
        intentUserEdit = new Intent(mContext, UserEditActivity.class);

        httpGetDetailsData();
    }

    private void httpGetDetailsData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.UserInfo);
        mRequest.add("uid", HttpConfig.getUserId());

        // Only code "1" stores the data; other codes leave userInfo null, which keeps every row
        // and the button disabled by the onClick guard.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<UserInfo>(true, UserInfo.class) {
            @Override
            public void doWork(UserInfo bean, String code) {
                if (TextUtils.equals("1", code)) {
                    userInfo = bean.getData();
                    setDataDetails();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);

            }

        }, true, true);
    }


    /**
     * Null until the first successful load, and replaced on each reload after an edit returns.
     */
    UserInfo.DataBean userInfo;

    private void setDataDetails() {
        tvRealName.setText(userInfo.getTrueName());
        tvIdCard.setText(userInfo.getIdCard());
    }

    @Override
    public void onClick(View v) {
        // Back stays usable before the data arrives; every other click would dereference userInfo,
        // so it is dropped.
        if (userInfo == null && v.getId() != R.id.ll_title) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.rl_real_name:
                // The title, the server field name and its current value tell UserEditActivity
                // what to edit.
                intentUserEdit.putExtra("title", "真实姓名");
                intentUserEdit.putExtra("parameter", "TrueName");
                intentUserEdit.putExtra("value", userInfo.getTrueName());
                startActivityForResult(intentUserEdit, 1);
                break;
            case R.id.rl_id_card:
                intentUserEdit.putExtra("title", "身份证号");
                intentUserEdit.putExtra("parameter", "IdCard");
                intentUserEdit.putExtra("value", userInfo.getIdCard());
                startActivityForResult(intentUserEdit, 1);
                break;
            case R.id.rl_id_photo:
                // Both stored photo URLs are passed so the photo screen can show what is already
                // uploaded.
                Intent intent = new Intent(RealNameAuthenticationActivity.this, MyIDCardPictureActivity.class);
                intent.putExtra("IdcardFront", userInfo.getIdcardFront());
                intent.putExtra("IdcardReverse", userInfo.getIdcardReverse());
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_sure:
                // The first failing check shows its toast and stops, so the user sees one missing
                // item at a time.
                if (TextUtils.isEmpty(userInfo.getTrueName())) {
                    ToastUtil.showToast(this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(userInfo.getIdCard())) {
                    ToastUtil.showToast(this, "请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(userInfo.getIdCard())) {
                    ToastUtil.showToast(this, "请输入身份证号");
                    return;
                }
                // A photo counts as missing when its URL is empty or exactly equals the fixed
                // string compared here.
                if (TextUtils.isEmpty(userInfo.getIdcardFront()) || userInfo.getIdcardFront().equals("http://www.app.example/upload/small_")) {
                    ToastUtil.showToast(this, "请上传身份证正面");
                    return;
                }
                if (TextUtils.isEmpty(userInfo.getIdcardReverse()) || userInfo.getIdcardReverse().equals("http://www.app.example/upload/small_")) {
                    ToastUtil.showToast(this, "请上传身份证反面");
                    return;
                }
                httpUserCenter();
                break;
        }

    }

    private void httpUserCenter() {
        // Appid and secret come from shared preferences, defaulting to an empty string.
        String appId = SpUtils.getString(this, "appid", "");
        String secret = SpUtils.getString(this, "appsecret", "");

        Date date = new Date();
        // Seconds since the epoch, e.g. 1700000000123 ms becomes 1700000000, shared by the uid
        // call and the timestamp field.
        final long currentTime = date.getTime() / 1000;

        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appId);
            mRequest.add("action", HttpConfig.UserCenter);
            mRequest.add("uid", DESEncryUtil.en(currentTime, appId, secret, HttpConfig.getUserId()));
            mRequest.add("timestamp", currentTime + "");
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            return;
        }

        // The reply is parsed as UserInfo, but only its code is used; code "1" closes the screen.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<UserInfo>(true, UserInfo.class) {
            @Override
            public void doWork(UserInfo bean, String code) {
                if (TextUtils.equals("1", code)) {
                    RealNameAuthenticationActivity.this.finish();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
                if (isSuccess && TextUtils.equals("1", code)) {
                    RealNameAuthenticationActivity.this.finish();
                }
            }

        }, true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the child screens started with code 1 and returning 200 trigger a
        // reload; anything else keeps the current display.
        if (resultCode == 200 && requestCode == 1) {
            httpGetDetailsData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever request was stored last, the info fetch or the user-center submit.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
