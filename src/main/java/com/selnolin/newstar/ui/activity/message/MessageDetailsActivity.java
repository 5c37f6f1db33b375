/*
 * Loads one notice by the "id" passed in the start bundle and shows its title, date and content.
 * httpGetDetailsData posts the mall_notice_info action with the user id. On code "1" it posts an
 * event carrying 7001 and, when data is present, setDataDetails fills the views and records Type
 * and Toid. Type then controls tv_sure: the button is shown for 4 or 6, and its click opens the
 * community detail screen for Toid or the friend list screen.
 */
package com.selnolin.newstar.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.MessageSysBeanDetails;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.activity.community.CommunityDetailsActivity;
import com.yolanda.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MessageDetailsActivity extends BaseActivity {

    String id;
    private LinearLayout llTitle;
    TextView tv_name;
    TextView tv_time;
    TextView tv_text;
    TextView tv_sure;
    MessageSysBeanDetails.DataBean messageSysBean;
    /**
     * Type starts at 0, which matches neither branch in onClick, so a tv_sure click does nothing
     * until setDataDetails has run.
     */
    private int Type;
    private String Toid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_sure = (TextView) findViewById(R.id.tv_sure);

        changeTitle("详情");
        llTitle.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void initData() {
        id = getBundle().getString("id");
        httpGetDetailsData();
    }

    private void httpGetDetailsData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.mall_notice_info);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("id", id);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<MessageSysBeanDetails>(true, MessageSysBeanDetails.class) {
                    @Override
                    public void doWork(MessageSysBeanDetails jb, String code) {

                        if (TextUtils.equals("1", code)) {
                            // The event is posted on every code "1" response, before the data is
                            // checked for null.
                            EventBus.getDefault().post(new MessageEvent<>(7001));
                            messageSysBean = jb.getData();
                            if (messageSysBean != null) {
                                setDataDetails();
                            }
                        }
                    }

                    @Override
                    public void onFinally(JSONObject object, String code, boolean isSuccess) {
                        super.onFinally(object, code, isSuccess);
                    }
                }, true, true);
    }

    private void setDataDetails() {
        tv_name.setText(messageSysBean.getTitle());
        tv_time.setText(messageSysBean.getDate());
        tv_text.setText(messageSysBean.getContent());
        Type = messageSysBean.getType();
        Toid = messageSysBean.getToid();
        // Only types 4 and 6 have an action in onClick, so tv_sure is shown just for those and
        // hidden for any other type.
        if (Type == 4 || Type == 6) {
            tv_sure.setVisibility(View.VISIBLE);
        } else {
            tv_sure.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_sure:
                if (Type == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleType", "社区");
                    bundle.putString("title", "说说详情");
                    // Toid from the notice is passed under the key "Id"; this screen stays open
                    // underneath.
                    bundle.putString("Id", Toid);
                    startBundleActivity(CommunityDetailsActivity.class, bundle);

                } else if (Type == 6) {
                    // Type 6 replaces this screen with FriendYanzhengActivity and closes the
                    // notice instead of keeping it on the stack.
                    startActivity(new Intent(this, FriendYanzhengActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail request if it is still pending when the screen closes.
        if (mRequest != null)
            mRequest.cancel();
    }
}
