/*
 * Collects a company form (name, contact, phone and address typed here, plus three optional text
 * items edited on separate screens) and posts it to the server. initView binds the views and
 * routes all clicks to onClick. The three rows open editor screens with startActivityForResult,
 * and onActivityResult copies the returned text into both the row label and the matching Position,
 * Requirements or welfare field. The submit button runs httpZhaopinhezuo, which validates the
 * input, builds the request in the inherited mRequest and sends it through CallServer. onDestroy
 * cancels that request if one was made.
 */
package com.selnolin.newstar.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ZhaoPinHeZuoActivity extends BaseActivity {

    private LinearLayout llTitle;
    private View titleLine;
    private EditText etCompanyName;
    private EditText etLianxi;
    private EditText etPhone;
    private EditText etCompanyAddress;
    private RelativeLayout rlZhiwei;
    private TextView tvZhiwei;
    private RelativeLayout rlYaoqiu;
    private TextView tvYaoqiu;
    private RelativeLayout rlFuli;
    private TextView tvFuli;
    private Button btnSure;

    private Intent intent;
    private String zhiwei, yaoqiu, fuli;
    /**
     * Request codes for the three editor screens; onActivityResult uses them to tell which row a
     * returned text belongs to.
     */
    private static final int ZHIWEI = 1;
    private static final int YAOQIU = 2;
    private static final int FULI = 3;
    /**
     * Optional values sent with the form; each is set only in onActivityResult and stays null
     * until its editor returns with result code 1.
     */
    String welfare;
    String Requirements;
    String Position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhaopin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        titleLine = findViewById(R.id.title_line);
        etCompanyName = (EditText) findViewById(R.id.et_company_name);
        etLianxi = (EditText) findViewById(R.id.et_lianxi);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCompanyAddress = (EditText) findViewById(R.id.et_company_address);
        rlZhiwei = (RelativeLayout) findViewById(R.id.rl_zhiwei);
        tvZhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        rlYaoqiu = (RelativeLayout) findViewById(R.id.rl_yaoqiu);
        tvYaoqiu = (TextView) findViewById(R.id.tv_yaoqiu);
        rlFuli = (RelativeLayout) findViewById(R.id.rl_fuli);
        tvFuli = (TextView) findViewById(R.id.tv_fuli);
        btnSure = (Button) findViewById(R.id.btn_sure);

        changeTitle("招聘合作");
        titleLine.setVisibility(View.GONE);
        // The activity is the click listener for all five views, and onClick dispatches on the
        // view id.
        llTitle.setOnClickListener(this);
        rlZhiwei.setOnClickListener(this);
        rlYaoqiu.setOnClickListener(this);
        rlFuli.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    //招聘提交
    private void httpZhaopinhezuo() {
        String name = etCompanyName.getText().toString();
        String contact = etLianxi.getText().toString();
        String phone = etPhone.getText().toString();
        String address = etCompanyAddress.getText().toString();

        // Checks run in screen order, and the first failure shows one toast and returns, so
        // nothing is sent until all four required inputs pass.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showToast(this, "请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入联系人手机号");
            return;
        }
        // Either pattern is enough: "13812345678" passes the first (1, then 3 to 9, then nine more
        // digits), "51234567" passes the second (5, 6, 8 or 9, then seven digits), and
        // "12345678901" fails both.
        if (!phone.matches("^(1[3456789][0-9])\\d{8}$") && !phone.matches("^(5|6|8|9)\\d{7}$")) {
            ToastUtil.showToast(this, "手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(this, "请输入企业地址");
            return;
        }

        // The request is kept in the mRequest field rather than a local so that onDestroy can
        // cancel it if the screen closes while it is in flight.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Cooperation);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Name", name);
        mRequest.add("LinkMen", contact);
        mRequest.add("Tel", phone);
        mRequest.add("Address", address);
        // Optional items are added only when non-empty; an editor that returns blank text sets the
        // field to "" and the parameter is left out, just as if the row was never opened.
        if (!TextUtils.isEmpty(Position)) {
            mRequest.add("Position", Position);
        }
        if (!TextUtils.isEmpty(Requirements)) {
            mRequest.add("Requirements", Requirements);
        }
        if (!TextUtils.isEmpty(welfare)) {
            mRequest.add("welfare", welfare);
        }
        // The listener parses the reply as CommonEntity; doWork handles the reply code, and
        // onFinally reports failure.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity response, String code) {
                // The screen closes only when the code is "1"; otherwise the user stays on the form
                // with their input intact.
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(ZhaoPinHeZuoActivity.this, "提交成功");
                    finish();
                }
            }

            @Override
            public void onFinally(JSONObject jsContent, String code, boolean isSuccess) {
                // super.onFinally runs first so the base listener's own handling still happens;
                // the extra toast appears only when isSuccess is false.
                super.onFinally(jsContent, code, isSuccess);
                if (!isSuccess) {
                    ToastUtil.showToast(ZhaoPinHeZuoActivity.this, "提交失败");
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

            case R.id.rl_zhiwei:
                // Each row passes its current label text, trimmed, so the editor opens prefilled
                // with the last value; the shared intent field is reused for every launch.
                intent = new Intent(mContext, ZhaoPinZhiWeiActivity.class);
                intent.putExtra("zhiwei", tvZhiwei.getText().toString().trim());
                startActivityForResult(intent, ZHIWEI);
                break;

            case R.id.rl_yaoqiu:
                intent = new Intent(mContext, ZhaoPinYaoQiuActivity.class);
                intent.putExtra("yaoqiu", tvYaoqiu.getText().toString().trim());
                startActivityForResult(intent, YAOQIU);
                break;

            case R.id.rl_fuli:
                intent = new Intent(mContext, ZhaoPinFuLiActivity.class);
                intent.putExtra("fuli", tvFuli.getText().toString().trim());
                startActivityForResult(intent, FULI);
                break;
            case R.id.btn_sure:
                httpZhaopinhezuo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is accepted; ZhaoPinZhiWeiActivity and ZhaoPinYaoQiuActivity set it
        // from their confirm button, while finishing without setResult yields RESULT_CANCELED (0),
        // so a cancelled edit keeps the earlier value.
        if (resultCode == 1) {
            if (requestCode == ZHIWEI) {
                // The label and the matching submit field are updated together, so the text shown
                // is the text sent.
                zhiwei = data.getStringExtra("zhiwei");
                tvZhiwei.setText(zhiwei);
                Position=zhiwei;
            } else if (requestCode == YAOQIU) {
                yaoqiu = data.getStringExtra("yaoqiu");
                tvYaoqiu.setText(yaoqiu);
                Requirements=yaoqiu;
            } else if (requestCode == FULI) {
                fuli = data.getStringExtra("fuli");
                tvFuli.setText(fuli);
                welfare=fuli;

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when an editor
        // screen opens on top.
        hideSoftKeyBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last submit request if one was created, so a late reply is not handled for a
        // closed screen.
        if (null != mRequest)
            mRequest.cancel();
    }
}
