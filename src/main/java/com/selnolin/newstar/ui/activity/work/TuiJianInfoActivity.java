/*
 * Shows one invitation record passed from the list screen in a Bundle: the friend's name, a state
 * label, the reward amount and the date. initData fills views that initView looks up, so initView
 * must have run first. Tapping the title bar closes the screen.
 */
package com.selnolin.newstar.ui.activity.work;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.WorkTuijianEntity;

/**
 * 推荐好友详情
 */
public class TuiJianInfoActivity extends BaseActivity {


    private LinearLayout llTitle;
    private TextView tv_name, tv_type, tv_jiangli_info, tv_time;
    private View ll_ruzhi;

    @Override
    public void initData() {
        // The record arrives under the key TuiJianActivityBak writes when a list item is clicked.
        workTuijianEntity = (WorkTuijianEntity.DataBean) getBundle().getSerializable("workTuijianEntity");

        tv_name.setText(workTuijianEntity.getName());

        //状态：0、3：好友未入职  1：平台审核 2：推荐成功
        String type = "";
        // States 0 and 3 share the same label, but only 3 swaps in the grey background and only 2
        // the theme background. A state outside 0 to 3 leaves the label empty.
        switch (workTuijianEntity.getStates()) {
            case 0:
                type = "好友未入职";
                break;
            case 1:
                type = "平台审核";
                break;
            case 2:
                type = "推荐成功";
                ll_ruzhi.setBackgroundResource(R.drawable.cycle_theme);
                break;
            case 3:
                type = "好友未入职";
                ll_ruzhi.setBackgroundResource(R.drawable.cycle_gray);
                break;
        }

        tv_type.setText(type);
        // The amount is shown as returned with a yuan sign in front; for example, 50 becomes ￥50.
        tv_jiangli_info.setText("￥" + workTuijianEntity.getMony());
        tv_time.setText(workTuijianEntity.getDate());

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = this.findViewById(R.id.ll_title);
        tv_name = this.findViewById(R.id.tv_name);
        tv_type = this.findViewById(R.id.tv_type);
        tv_jiangli_info = this.findViewById(R.id.tv_jiangli_info);
        tv_time = this.findViewById(R.id.tv_tuijian_time);
        ll_ruzhi = this.findViewById(R.id.ll_ruzhi);

        changeTitle("推荐好友详情");

        llTitle.setOnClickListener(this);

    }

    WorkTuijianEntity.DataBean workTuijianEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuijian_info;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

}
