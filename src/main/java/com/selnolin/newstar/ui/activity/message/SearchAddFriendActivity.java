/*
 * Lets the user look up another user by phone number or open one of several friend-finding
 * screens. Every tappable view routes to onClick, which switches on the view id. Only the search
 * icon makes a network call. That call, httpSearchFriend, posts the number typed in et_tel. When
 * the server answers status "1", it opens FriendDetailsActivity with the returned uid under
 * "FriendId". The latest request is kept in the inherited mRequest so that onDestroy can cancel
 * it.
 */
package com.selnolin.newstar.ui.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class SearchAddFriendActivity extends BaseActivity {

    private LinearLayout llTitle;
    private RelativeLayout rl_tel;
    private RelativeLayout rl_laoxaing;
    private RelativeLayout rl_tongshi;
    private RelativeLayout rl_fujin;
    private EditText etContent;
    private ImageView iv_search;
    private EditText et_tel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_search_add;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        etContent = (EditText) findViewById(R.id.et_content);
        rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
        rl_laoxaing = (RelativeLayout) findViewById(R.id.rl_laoxaing);
        rl_tongshi = (RelativeLayout) findViewById(R.id.rl_tongshi);
        rl_fujin = (RelativeLayout) findViewById(R.id.rl_fujin);
        et_tel = (EditText) findViewById(R.id.et_tel);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        changeTitle("添加好友");
        // The listener is the activity itself, so each tap lands in onClick. The two text fields
        // get no listener, and only et_tel is read later.
        llTitle.setOnClickListener(this);
        rl_tel.setOnClickListener(this);
        rl_laoxaing.setOnClickListener(this);
        rl_tongshi.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        rl_fujin.setOnClickListener(this);
    }

    @Override
    public void initData() {


    }

    /**
     * Checks the field before building a request. An empty phone field only shows a toast, so
     * nothing is sent and mRequest keeps its previous value.
     */
    private void httpSearchFriend() {
        String tel = et_tel.getText().toString();
        // TextUtils.isEmpty catches only null or zero-length text, so a number made of spaces
        // passes and is sent unchanged.
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.SerchFriend);
        mRequest.add("tel", tel);

        // doWork receives the response as a CommonEntity, and the branch it takes depends only on
        // the status string.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {

            @Override
            public void doWork(CommonEntity result, String status) {
                // Status "1" means a match, and the uid from the result data is the only value
                // forwarded to the detail screen. Status "0" shows the not-found toast, and any
                // other status does nothing here.
                if (TextUtils.equals("1", status)) {
                    String uid = result.getData().getUid();
                    Bundle bundle = new Bundle();
                    bundle.putString("FriendId", uid);
                    startBundleActivity(FriendDetailsActivity.class, bundle);
                } else if (TextUtils.equals("0", status)) {
                    ToastUtil.showToast(SearchAddFriendActivity.this, "无该手机号信息");
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String status, boolean isSuccess) {
                super.onFinally(jsonObject, status, isSuccess);
                // A failed call shows the same not-found text as status "0", so the user sees no
                // difference between a failed call and an unknown number.
                if (!isSuccess) {
                    ToastUtil.showToast(SearchAddFriendActivity.this, "无该手机号信息");
                }
            }
        }, true, true);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.rl_tel:
                // Opens TongxunluPhoneActivity with no extras.
                startActivity(TongxunluPhoneActivity.class);
                break;
            case R.id.rl_laoxaing:
                // The three finder rows differ only in their "type" extra (1, 2 or 3) and their
                // "title" extra. All three open FriendLaoxiangActivity with a new Bundle each
                // time.
                bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("title", "找老乡");
                startBundleActivity(FriendLaoxiangActivity.class, bundle);
                break;
            case R.id.rl_tongshi:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("title", "找同事");
                startBundleActivity(FriendLaoxiangActivity.class, bundle);
                break;
            case R.id.rl_fujin:
                bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putString("title", "附近的人");
                startBundleActivity(FriendLaoxiangActivity.class, bundle);
                break;
            case R.id.iv_search:
                httpSearchFriend();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the most recent request when the screen is destroyed. Earlier requests were
        // overwritten in mRequest and are not reached here.
        if (mRequest != null)
            mRequest.cancel();
    }
}
