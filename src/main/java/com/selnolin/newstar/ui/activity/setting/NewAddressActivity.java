/*
 * Lets the user add a new delivery address or edit an existing one, depending on the integer
 * "type" extra (2 means edit, otherwise 1 by default). In edit mode it reads the "id" extra and
 * fetches that address to prefill the form. initData loads the region tree into three parallel
 * option lists, which feed the area picker. The region text can be set by the picker, by the edit
 * response or by an EventBus event with code 9002. Saving validates the form, then posts an add or
 * update request with an encrypted uid, and on success returns result 200 and finishes.
 */
package com.selnolin.newstar.ui.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.AddressAllBean;
import com.selnolin.newstar.bean.AddressEditBean;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.utils.PickerUtils;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.utils.encode.DESEncryUtil;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NewAddressActivity extends BaseActivity {
    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private View titleLine;
    private EditText etName;
    private ImageView ivDelName;
    private EditText etPhone;
    private ImageView ivDelPhone;
    private RelativeLayout rlChooseCity;
    private TextView tvArea;
    private TextView tvChoose;
    private EditText etAddress;
    private ImageView ivDelAddress;
    /**
     * Region text sent as-is in the save request; it must be non-empty before saving, and the edit
     * response, the picker or event 9002 fill it.
     */
    String ssx;//所在地区
    /**
     * Province names; index i here lines up with index i of options2Items and options3Items, so
     * the picker's i1, i2, i3 pick matching entries.
     */
    private List<String> options1Items = new ArrayList<>();
    /**
     * For each province, the list of its city names.
     */
    private List<List<String>> options2Items = new ArrayList<>();
    /**
     * For each province and each of its cities, the list of county names, so options3Items[i][j]
     * belongs to city j of province i.
     */
    private List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * Passed through to the save request unchanged: 0 for a new address, the server's value when
     * editing.
     */
    int ismoren = 0;
    /**
     * Set only in edit mode; sent only with the update request.
     */
    int id;
    int type = 1;//1为添加收获地址 2为编辑收获地址

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_address;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        titleLine = findViewById(R.id.title_line);
        etName = (EditText) findViewById(R.id.et_name);
        ivDelName = (ImageView) findViewById(R.id.iv_del_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        ivDelPhone = (ImageView) findViewById(R.id.iv_del_phone);
        rlChooseCity = (RelativeLayout) findViewById(R.id.rl_choose_city);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvChoose = (TextView) findViewById(R.id.tv_choose);
        etAddress = (EditText) findViewById(R.id.et_address);
        ivDelAddress = (ImageView) findViewById(R.id.iv_del_address);

        Intent intent = getIntent();
        // Falls back to the current field value 1 when the extra is absent.
        type = intent.getIntExtra("type", type);

        if (type == 1) {
            changeTitle("添加地址");
        } else if (type == 2) {
            changeTitle("编辑地址");
            // A missing "id" extra yields 0, which is still sent to the server.
            id = intent.getIntExtra("id", 0);
            httpRequestData();
        }

        tvTitleRight.setText("保存");
        titleLine.setVisibility(View.GONE);

        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        tvArea.setOnClickListener(this);
    }

    @Override
    public void initData() {
        httpRequestDataProvince();
    }

    //编辑地址
    private void httpRequestData() {

        // Unlike the save request, this one carries no appid header or encrypted uid, only action
        // and id.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);

        mRequest.add("action", HttpConfig.Edit_address_show);
        mRequest.add("id", id);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<AddressEditBean>(true, AddressEditBean.class) {
            @Override
            public void doWork(AddressEditBean info, String resultCode) {
                // Only result code "1" fills the form; any other code leaves the fields empty.
                if (TextUtils.equals("1", resultCode)) {

                    AddressEditBean.DataBean data = info.getData();

                    if (data!=null){

                        etName.setText(data.getPerson());
                        etPhone.setText(data.getTel());
                        // Storing ssx as well as showing it lets an unchanged edit pass the region
                        // check in httpAddressAdd without picking again.
                        ssx = data.getSsx();
                        tvArea.setText(data.getSsx());
                        etAddress.setText(data.getAddress());
                        // Keeps the server's value so that saving an edit sends it back unchanged.
                        ismoren = data.getIsmoren();

                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }

            @Override
            public void onFinally(final JSONObject result, String resultCode, boolean isSuccess) {
                super.onFinally(result, resultCode, isSuccess);
                if (resultCode.equals("0")) {

                }
            }
        }, true, true);
    }

    //保存地址（添加或修改）
    private void httpAddressAdd() {

        // Checks run in order, and the first failure shows a toast and returns before any request
        // is built.
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String address = etAddress.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            ToastUtil.showToast(this, "请输入联系人手机号");
            return;
        }

        // Accepts either an 11-digit number starting with 1 and then 3 to 9 (e.g. "13812345678":
        // "138" plus eight digits) or an 8-digit number starting with 5, 6, 8 or 9 (e.g.
        // "91234567"); both patterns are anchored, so extra characters fail.
        if (!phone.matches("^(1[3456789][0-9])\\d{8}$") && !phone.matches("^(5|6|8|9)\\d{7}$")){
            ToastUtil.showToast(this, "手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(ssx)) {
            ToastUtil.showToast(this, "请选择地区");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(this, "请输入详细地址");
            return;
        }

        // Credentials come from SpUtils with empty defaults, so missing values are still sent as
        // empty strings.
        String appid = SpUtils.getString(this, "appid","");
        String appsecret = SpUtils.getString(this, "appsecret","");
        // Seconds since the epoch, e.g. 1234567 ms gives 1234.
        long ts_time = new Date().getTime() / 1000;

        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);
            mRequest.add("action", type == 1 ? HttpConfig.my_address_add : HttpConfig.my_address_update);
            // The same ts_time goes into the encrypted uid and the timestamp parameter, so both
            // values match.
            mRequest.add("uid", DESEncryUtil.en(ts_time, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", ts_time + "");
            mRequest.add("person", name);
            mRequest.add("tel", phone);
            mRequest.add("ssx",ssx);
            mRequest.add("address", address);
            mRequest.add("ismoren", ismoren);
            if (type == 2) {
                mRequest.add("id", id);
            }
        } catch (Exception e) {
            // A failure while building the request (for example in encryption) is logged and
            // shown, and nothing is sent.
            Logger.d(e, e.getMessage());
            ToastUtil.showToast(this, "失败");
            return;
        }

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity info, String resultCode) {
                if (TextUtils.equals("1", resultCode)) {
                    ToastUtil.showToast(NewAddressActivity.this, "成功");
                    // Result code 200 tells the calling screen that the save succeeded before this
                    // screen closes.
                    setResult(200);
                    finish();
                }
            }

            @Override
            public void onFinally(final JSONObject result, String resultCode, boolean isSuccess) {
                super.onFinally(result, resultCode, isSuccess);
                // The failure toast depends only on isSuccess; the success path in doWork needs
                // result code "1".
                if (!isSuccess) {
                    ToastUtil.showToast(NewAddressActivity.this, "失败");
                }
            }
        }, true, true);
    }

    //选择地区后的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent<String> event) {
        // Only code 9002 carries a region string here; other codes are ignored.
        if (event.getCode() == 9002) {
            ssx = event.getData();
            tvArea.setText(ssx);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title: {
                finish();
            }
            break;
            case R.id.tv_title_right: {
                httpAddressAdd();
            }
            break;
            case R.id.tv_area: {
                if (options1Items == null) {
                    return;
                }
                hideSoftKeyBoard();
                PickerUtils pickerUtils = new PickerUtils(mActivity, new PickerUtils.onBackSelectCityListener() {
                    @Override
                    public void getSelectData(String address, int i1, int i2, int i3) {
                        ssx = address;
                        tvArea.setText(ssx);
                    }
                });
                // The picker receives the three lists as they stand, so they are still empty if
                // the region request has not yet returned.
                pickerUtils.addPicker(mActivity, "所在地区", Color.parseColor("#333333"), ContextCompat.getColor(mActivity, R.color.theme), Color.parseColor("#888888"), options1Items, options2Items, options3Items);
            }
            break;
        }
    }

    private void httpRequestDataProvince() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);

        mRequest.add("action", HttpConfig.Ssx);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<AddressAllBean>(true, AddressAllBean.class) {
            @Override
            public void doWork(AddressAllBean info, String resultCode) {
                // Lists are only appended to, never cleared, so a second successful response would
                // duplicate every entry.
                if (TextUtils.equals("1", resultCode)) {
                    List<AddressAllBean.DataBean> data = info.getData();

                    // Example: a province P with cities A (counties x, y) and B (county z) adds P
                    // to options1Items, [A, B] to options2Items and [[x, y], [z]] to
                    // options3Items.
                    for (int i = 0; i < data.size(); i++){
                        options1Items.add(data.get(i).getShengname());

                        List<String> s1 = new ArrayList<>();
                        List<List<String>> s2 = new ArrayList<>();

                        for (int j = 0; j < data.get(i).getCitys().size(); j++){

                            s1.add(data.get(i).getCitys().get(j).getCityname());

                            List<String> s3 = new ArrayList<>();
                            for (int k = 0; k < data.get(i).getCitys().get(j).getXian().size(); k++){
                                s3.add(data.get(i).getCitys().get(j).getXian().get(k).getXianname());
                            }

                            // Each city's county list is added in the same order as the city name
                            // in s1, keeping the indices aligned.
                            s2.add(s3);

                        }

                        options2Items.add(s1);
                        options3Items.add(s2);

                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinally(final JSONObject result, String resultCode, boolean isSuccess) {
                super.onFinally(result, resultCode, isSuccess);
                if (resultCode.equals("0")) {

                }
            }
        }, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels only the request most recently stored in mRequest.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
