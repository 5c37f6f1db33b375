/*
 * Shows one entry fetched with the MsListInfo action for the "id" in the start bundle: person,
 * position, time, company, address, remark and phone, along with actions on them.
 * httpGetDetailsData stores the result in messageSysBean, and setDetails copies it to the views
 * and caches the address and coordinates. Clicks then read that state: tv_zhiwei opens
 * WorkInfoActivity, tv_tel offers to dial, and tv_daohang hands the cached location to
 * DaohangUtils. tv_cancle asks for confirmation before httpCancleMianshi sends the QxMs action
 * with the entry's Msid. The tv_zhiwei, tv_cancle and tv_tel cases break out early while
 * messageSysBean is still null.
 */
package com.selnolin.newstar.ui.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.ActivityStack;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MessageDetailsMianshiBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.work.WorkInfoActivity;
import com.selnolin.newstar.utils.DaohangUtils;
import com.yolanda.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MessageDetailsMianshiActivity extends BaseActivity {

    String id;
    private LinearLayout llTitle;
    TextView tv_name;
    TextView tv_time;
    TextView tv_zhiwei;
    TextView tv_company;
    TextView tv_address;
    TextView tv_zhuyi;
    TextView tv_tel;
    TextView tv_cancle;
    TextView tv_daohang;

    /**
     * Null until a code "1" response with data arrives; the click handlers read it, and
     * httpCancleMianshi takes the Msid from it.
     */
    MessageDetailsMianshiBean.DataBean messageSysBean;
    /**
     * Cached by setDetails and read only by the tv_daohang click.
     */
    private String Address, lat, lng;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_mianshi_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_zhuyi = (TextView) findViewById(R.id.tv_zhuyi);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_daohang = (TextView) findViewById(R.id.tv_daohang);

        changeTitle("详情");
        llTitle.setOnClickListener(this);
        tv_zhiwei.setOnClickListener(this);
        tv_tel.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        tv_daohang.setOnClickListener(this);
    }

    @Override
    public void initData() {
        id = getBundle().getString("id");
        httpGetDetailsData();
    }

    private void httpGetDetailsData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MsListInfo);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("id", id);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<MessageDetailsMianshiBean>(true, MessageDetailsMianshiBean.class) {
                    @Override
                    public void doWork(MessageDetailsMianshiBean jb, String code) {

                        if (TextUtils.equals("1", code)) {
                            // The event carrying 7001 goes out for every code "1" response, even
                            // when the data turns out to be null.
                            EventBus.getDefault().post(new MessageEvent<>(7001));
                            messageSysBean = jb.getData();
                            if (messageSysBean != null) {
                                setDetails();
                            }
                        }
                    }

                    @Override
                    public void onFinally(JSONObject object, String code, boolean isSuccess) {
                        super.onFinally(object, code, isSuccess);
                    }
                }, true, true);
    }

    private void setDetails() {
        tv_name.setText(messageSysBean.getUName());
        tv_zhiwei.setText(messageSysBean.getPositionName());
        tv_time.setText(messageSysBean.getMsTime());
        tv_company.setText(messageSysBean.getMsName());
        tv_address.setText(messageSysBean.getMsAddress());
        tv_zhuyi.setText(messageSysBean.getRemark());
        tv_tel.setText(messageSysBean.getTel());
        tv_daohang.setText("导航到：" + messageSysBean.getMsName());

        // An IsQx of 0 grays out and disables tv_cancle, so no click reaches the confirmation
        // dialog; any other value enables it with the theme background. Example: IsQx 1 gives an
        // enabled, themed button.
        if (messageSysBean.getIsQx() == 0) {
            tv_cancle.setBackgroundResource(R.drawable.bg_gray_bg_30);
            tv_cancle.setEnabled(false);
        } else {
            tv_cancle.setBackgroundResource(R.drawable.bg_theme_30);
            tv_cancle.setEnabled(true);
        }
        Address = messageSysBean.getMsAddress();
        lat = messageSysBean.getLat();
        lng = messageSysBean.getLng();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_zhiwei:
                if (messageSysBean == null) break;
                Bundle bundle = new Bundle();
                // PositionId from the loaded entry is the only value passed to WorkInfoActivity.
                bundle.putString("PositionId", messageSysBean.getPositionId());
                startBundleActivity(WorkInfoActivity.class, bundle);
                break;
            case R.id.tv_cancle:
                if (messageSysBean == null) break;
                new AlertView("提示", "是否取消面试", "取消", new String[]{"确定"}, null, mContext, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The cancel button reports CANCELPOSITION; the single entry in the
                        // other-buttons array arrives as position 0, which starts the cancel
                        // request.
                        if (position == AlertView.CANCELPOSITION) return;

                        switch (position) {
                            case 0:
                                httpCancleMianshi();
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.tv_daohang:
                // lat, lng and Address are whatever setDetails last cached.
                new DaohangUtils(MessageDetailsMianshiActivity.this, lat, lng, Address).toDaohang();
                break;
            case R.id.tv_tel:
                if (messageSysBean == null) break;
                call(messageSysBean.getTel());
                break;
        }
    }

    private void httpCancleMianshi() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.QxMs);
        mRequest.add("uid", HttpConfig.getUserId());
        // The request uses the entry's Msid, not the id this screen was opened with.
        mRequest.add("id", messageSysBean.getMsid());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity jb, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(MessageDetailsMianshiActivity.this, "已取消");
                    // On success this asks ActivityStack to pop SystemMessageActivity, posts the
                    // event carrying 7001, and then closes this screen.
                    ActivityStack.getScreenManager().popOneActivity(SystemMessageActivity.class);
                    EventBus.getDefault().post(new MessageEvent<>(7001));
                    finish();
                } else if (TextUtils.equals("0", code)) {
                    // Code "0" shows the server's own message from jb; other codes show nothing
                    // here.
                    ToastUtil.showToast(MessageDetailsMianshiActivity.this, jb.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject object, String code, boolean isSuccess) {
                super.onFinally(object, code, isSuccess);
                // The generic failure toast depends only on isSuccess, independent of the codes
                // handled in doWork.
                if (!isSuccess) {
                    ToastUtil.showToast(MessageDetailsMianshiActivity.this, "失败");
                }
            }
        }, true, true);
    }

    private void call(String phone) {
        // The number is shown as the dialog message; only the first entry of the button array,
        // position 0, goes on to dial.
        new AlertView("拨打电话", phone, "取消", new String[]{"呼叫"}, null, mContext, null, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == AlertView.CANCELPOSITION) return;

                switch (position) {
                    case 0:
                        // ACTION_DIAL opens the dialer with the number prefilled and does not
                        // place the call itself, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                }
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last request assigned to mRequest, either the detail load or the cancel
        // request, is cancelled here.
        if (mRequest != null)
            mRequest.cancel();
    }
}
