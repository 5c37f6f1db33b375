/*
 * Shows the user's bank card, or an empty state with an add button when there is none. httpMyBrank
 * loads the card: code "1" fills the card rows and shows the title's change action, and code "0"
 * shows the empty layout and hides that action. The change action and the add button both open
 * AddBankCardActivity with request code 1. When that screen returns result 200, the card is loaded
 * again.
 */
package com.selnolin.newstar.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MyBrankBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 我的银行卡
 */
public class BankCardActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private View titleLine;
    private LinearLayout llHaveCard;
    private TextView tvBank;
    private TextView tvCardNum;
    private LinearLayout llNull;
    private Button btnAddCard;
    /**
     * Set only from a "1" response and read by setDetails.
     */
    MyBrankBean.DataBean myBrankBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        titleLine = (View) findViewById(R.id.title_line);
        llHaveCard = (LinearLayout) findViewById(R.id.ll_have_card);
        tvBank = (TextView) findViewById(R.id.tv_bank);
        tvCardNum = (TextView) findViewById(R.id.tv_card_num);
        llNull = (LinearLayout) findViewById(R.id.ll_null);
        btnAddCard = (Button) findViewById(R.id.btn_add_card);

        changeTitle("我的银行卡");
        tvTitleRight.setText("更换");
        // Hidden until a card has loaded, since there is nothing to change before that.
        tvTitleRight.setVisibility(View.GONE);
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));
        titleLine.setVisibility(View.GONE);

        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        btnAddCard.setOnClickListener(this);
    }

    @Override
    public void initData() {
        httpMyBrank();
    }

    private void httpMyBrank() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyBrank);
        mRequest.add("uid", HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyBrankBean>
                (true, MyBrankBean.class) {
            @Override
            public void doWork(MyBrankBean bean, String code) {
                // Any code other than "1" or "0" leaves the layout exactly as it was.
                if (TextUtils.equals("1", code)) {
                    myBrankBean = bean.getData();
                    llHaveCard.setVisibility(View.VISIBLE);
                    llNull.setVisibility(View.GONE);
                    tvTitleRight.setVisibility(View.VISIBLE);
                    setDetails();
                } else if (TextUtils.equals("0", code)) {
                    llHaveCard.setVisibility(View.GONE);
                    llNull.setVisibility(View.VISIBLE);
                    tvTitleRight.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isRequestSuccess) {
                super.onFinally(jsonObject, code, isRequestSuccess);
                if (TextUtils.equals("0",code)){
                    llHaveCard.setVisibility(View.GONE);
                    llNull.setVisibility(View.VISIBLE);
                    tvTitleRight.setVisibility(View.GONE);
                }
            }
        }, true, true);
    }

    private void setDetails() {
        // Name and number are shown exactly as the server returns them.
        tvBank.setText(myBrankBean.getBrankName());
        tvCardNum.setText(myBrankBean.getBrankNum());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right:
                Intent intent = new Intent(this, AddBankCardActivity.class);
                // Request code 1 is what onActivityResult matches before reloading.
                startActivityForResult(intent,1);
                break;
            case R.id.btn_add_card:
                intent = new Intent(this, AddBankCardActivity.class);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddBankCardActivity sets 200 only after a successful add, so backing out of it triggers
        // no reload.
        if (resultCode == 200 && requestCode == 1) {
            httpMyBrank();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest load, so a late response does not update views of a destroyed screen.
        if (mRequest != null)
            mRequest.cancel();
    }
}
