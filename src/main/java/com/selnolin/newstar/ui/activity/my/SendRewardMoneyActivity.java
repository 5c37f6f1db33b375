/*
 * Shows a fixed invitation-reward page whose only action, the button with id btn, opens
 * TuiJianActivity; the shared onClick is left empty because that button has its own lambda
 * listener.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.ui.activity.work.TuiJianActivity;

public class SendRewardMoneyActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn).setOnClickListener(v->{
            startActivity(TuiJianActivity.class);
        });
        changeTitle("邀请奖励金");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_reward_money;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

}
