/*
 * Collects the details for a new bank card and submits them once an SMS verification code has been
 * fetched and typed in. When the screen opens it loads the list of bank names from the server.
 * Those names feed an options picker, which is built the first time the bank field is tapped and
 * refilled if the list arrives later. Fetching a code sets isWait and, on success, starts a
 * 60-second countdown; while isWait is true, taps on the get-code label are ignored. A successful
 * add sets result 200 and closes the screen, and onDestroy cancels the timer and the latest
 * request.
 */
package com.selnolin.newstar.ui.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.BrankTypeBean;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.utils.PropertyUtil;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddBankCardActivity extends BaseActivity {

    private LinearLayout llTitle;
    private EditText etName;
    private TextView tvBank;
    private EditText etCardNum;
    private EditText etBankName;
    private EditText etCode;
    private TextView tvGetCode;
    private Button btnSure;
    /**
     * Starts empty so the picker can be built before the bank list arrives. A successful load
     * refills this same list.
     */
    List<String> listBrank = new ArrayList<>();
    /**
     * Null until the bank field is first tapped, so the bank-list callback must check it before
     * pushing names into it.
     */
    private OptionsPickerView brankPickView;
    /**
     * Set only by a picker selection, and it is the value sent as BrankName; a blank bank row
     * therefore fails validation even if other fields are filled.
     */
    private String brankName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        etName = (EditText) findViewById(R.id.et_name);
        tvBank = (TextView) findViewById(R.id.tv_bank);
        etCardNum = (EditText) findViewById(R.id.et_card_num);
        etBankName = (EditText) findViewById(R.id.et_bank_name);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        btnSure = (Button) findViewById(R.id.btn_sure);

        changeTitle("添加银行卡");

        // All four listeners route to onClick below, which dispatches on the view id.
        llTitle.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        tvBank.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The bank list is requested as soon as the screen opens, so it is usually ready before
        // the first tap on the bank field.
        httpBrankType();
    }

    private void httpyanzhengma() {
        // The code goes to the phone number stored under USER_PHONE, not to anything typed on this
        // screen; if none is stored, a toast is shown and no request is sent.
        String value = PropertyUtil.getPropertyUtil().getProperty("USER_PHONE");

        if (TextUtils.isEmpty(value)) {
            ToastUtil.showToast(this, "请先设置手机号");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.user_verify_smscode);
        mRequest.add("tel", value);
        mRequest.add("type", "1");
        // Set before sending so that a second tap while this request is still in flight is ignored
        // by onClick.
        isWait = true;
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>
                (true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity commonEntity, String code) {
                // Only a "1" code starts the countdown, which keeps isWait true for the next 60 s.
                if (TextUtils.equals("1", code)) {
                    daojishi();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isRequestSuccess) {
                super.onFinally(jsonObject, code, isRequestSuccess);
                // Any network failure or a code other than "1" clears isWait, so the user can ask
                // again at once; on success it stays true until the countdown's onFinish.
                if (!isRequestSuccess || !TextUtils.equals("1", code)) {
                    isWait = false;
                }
                if (!isRequestSuccess) {
                    ToastUtil.showToast(AddBankCardActivity.this, "获取验证码失败");
                }
            }
        }, true, true);
    }

    private void httpBrankType() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.select);
        mRequest.add("Type", 0);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<BrankTypeBean>
                (true, BrankTypeBean.class) {
            @Override
            public void doWork(BrankTypeBean brankTypeBean, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.county);
                if (TextUtils.equals("1", code)) {
                    List<BrankTypeBean.DataBean> data = brankTypeBean.getData();
                    // The list is cleared first, so loading again does not duplicate names.
                    listBrank.clear();
                    // An empty data list leaves listBrank empty, so the picker opens with no rows.
                    if (data.size() > 0) {
                        for (BrankTypeBean.DataBean bean : data) {
                            listBrank.add(bean.getName());
                        }
                    }
                    // The picker exists only if the user tapped the bank field before the list
                    // arrived; otherwise initBrankPicker hands it the filled list when it builds
                    // it.
                    if (brankPickView != null) {
                        brankPickView.setPicker(listBrank);
                    }
                } else {
                    ToastUtil.showToast(AddBankCardActivity.this, brankTypeBean.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
                    networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                ToastUtil.showToast(AddBankCardActivity.this, exception.getMessage());
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isRequestSuccess) {
                super.onFinally(jsonObject, code, isRequestSuccess);
            }
        }, true, false);
    }

    private void httpAddBrank() {
        // Fields are checked in a fixed order (name, bank choice, card number, opening branch,
        // code), and only the first missing one is reported; for example, with the name filled and
        // no bank picked, the user sees only the bank prompt.
        String name = etName.getText().toString();
        String brankNum = etCardNum.getText().toString();
        String brank = etBankName.getText().toString();
        String code = etCode.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(AddBankCardActivity.this, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(brankName)) {
            ToastUtil.showToast(AddBankCardActivity.this, "请选择银行");
            return;
        }
        if (TextUtils.isEmpty(brankNum)) {
            ToastUtil.showToast(AddBankCardActivity.this, "请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(brank)) {
            ToastUtil.showToast(AddBankCardActivity.this, "请输入开户行");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(AddBankCardActivity.this, "请输入验证码");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.AddMyBrank);
        // The server links the card to the current user by this id.
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Name", name);
        mRequest.add("BrankName", brankName); //银行名称
        mRequest.add("BrankNum", brankNum); //银行卡号
        mRequest.add("BrankKaiHuHang", brank); //开户行
        mRequest.add("code", code);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>
                (true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity commonEntity, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(AddBankCardActivity.this, "添加成功");
                    // Result 200 is what BankCardActivity checks before reloading the card it
                    // shows.
                    setResult(200);
                    finish();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isRequestSuccess) {
                super.onFinally(jsonObject, code, isRequestSuccess);
                if (!isRequestSuccess) {
                    ToastUtil.showToast(AddBankCardActivity.this, "添加失败");
                }
            }
        }, true, true);
    }

    /**
     * Builds the picker on first use and reuses it afterwards. A bank list that arrives later is
     * passed to setPicker again.
     */
    private void initBrankPicker() {
        if (brankPickView == null) {

            brankPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                    // options1 is the row index in listBrank, the same list handed to setPicker,
                    // so it maps straight to a bank name.
                    brankName = listBrank.get(options1);
                    tvBank.setText(brankName);

                }
            }).setTitleText("选择银行")
                    .setSelectOptions(4)
                    .setDividerColor(getResources().getColor(R.color.divider))
                    .setDividerColor(getResources().getColor(R.color.divider))
                    .setTextColorCenter(getResources().getColor(R.color.text_333))
                    .setContentTextSize(16)
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setSubCalSize(16)
                    .setCancelColor(getResources().getColor(R.color.text_999))
                    .setTextColorOut(getResources().getColor(R.color.text_999))
                    .setLineSpacingMultiplier(2.5f)
                    .build();
            brankPickView.setPicker(listBrank);
        }
        // Runs on every tap, so a picker built earlier is simply shown again.
        brankPickView.show();
    }

    /**
     * True while the SMS request or the countdown runs. Taps on the get-code label are ignored
     * then, so only one SMS request goes out per 60 s.
     */
    private boolean isWait = false;

    /**
     * Held in a field so onDestroy can stop it; otherwise onTick would keep writing to the label
     * after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.btn_sure:
                hideSoftKeyBoard();
                httpAddBrank();
                break;
            case R.id.tv_bank:
                hideSoftKeyBoard();
                initBrankPicker();
                break;
            case R.id.tv_get_code:
                // Guards against duplicate SMS requests while one is pending or the countdown
                // runs.
                if (isWait) {
                    return;
                } else {
                    httpyanzhengma();
                }
                break;
        }
    }

    private void daojishi() {
        /***创建倒计时对象*/
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
                isWait = true;// 不可点击
            }

            @Override
            public void onFinish() {
                // Restores the label and clears isWait, which is the only place a successful
                // request re-enables fetching a code.
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                isWait = false;// 可点击
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request method reassigns mRequest, so this cancels only the most recently started
        // request.
        if (mRequest != null)
            mRequest.cancel();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
