/*
 * Shows an invite-reward screen with a summary of income and invite success and fail counts, plus
 * two friend lists switched by two tabs. Each onResume resets to the first tab and sends three
 * POST requests through CallServer. Each callback either writes the summary into text views or
 * refills one list and notifies its adapter. Both lists are created once and handed to their
 * adapters, so responses clear and refill them in place rather than replacing them. The tab clicks
 * set index and call updateInvition, which restyles the tabs and chooses which ListView is
 * visible.
 */
package com.selnolin.newstar.ui.activity.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.InviteBean;
import com.selnolin.newstar.bean.WorkTuijianEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.activity.work.TextDetailsActivity;
import com.selnolin.newstar.ui.activity.work.TuiJianInfoActivity;
import com.selnolin.newstar.ui.activity.work.YouJiangTuiJianActivity;
import com.selnolin.newstar.ui.adapter.RecommendedPrizesAdapter;
import com.selnolin.newstar.utils.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendedPrizesActivity extends BaseActivity {
    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private LinearLayout llTitleRight;
    private TextView tvAmount;
    private TextView tvYaoqOk;
    private TextView tvYaoqNo;
    private TextView tvInvited;
    private TextView tvInvitationSuccess;
    private ListView lvInvitefriends;
    private ListView lvSuccess;
    private RecommendedPrizesAdapter adapter;
    private RecommendedPrizesAdapter adapterSuccess;
    /**
     * Selects the visible tab: 0 means the invited list and any other value means the success
     * list. onResume resets it to 0.
     */
    private int index = 0;
    /**
     * The same instance stays shared with adapter for the activity's lifetime, so requests must
     * mutate it rather than reassign it.
     */
    private List<WorkTuijianEntity.DataBean> inviteFriendsList = new ArrayList<>();//邀请朋友列表
    private List<WorkTuijianEntity.DataBean> successFriendsList = new ArrayList<>();//邀请成功朋友列表
    private TextView tvMore;
    private TextView tvMore2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommended_prizes;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        llTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvYaoqOk = (TextView) findViewById(R.id.tv_yaoq_ok);
        tvYaoqNo = (TextView) findViewById(R.id.tv_yaoq_no);
        tvInvited = (TextView) findViewById(R.id.tv_invited);
        tvInvitationSuccess = (TextView) findViewById(R.id.tv_invitation_success);
        lvInvitefriends = (ListView) findViewById(R.id.lv_invitefriends);
        lvSuccess = (ListView) findViewById(R.id.lv_success);
        tvMore = (TextView) findViewById(R.id.tv_more);
        tvMore2 = (TextView) findViewById(R.id.tv_more2);


        // The activity itself is the click listener for all six clickable views, and onClick
        // dispatches them by view id.
        changeTitle("有奖邀请");
        tvTitleRight.setText("说明");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        llTitle.setOnClickListener(this);
        llTitleRight.setOnClickListener(this);
        tvInvited.setOnClickListener(this);
        tvInvitationSuccess.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvMore2.setOnClickListener(this);


    }

    @Override
    public void initData() {
        //邀请朋友列表
        adapter = new RecommendedPrizesAdapter(RecommendedPrizesActivity.this, inviteFriendsList);
        lvInvitefriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.e("我的收藏  onItemClick " + position);
                // Positions 0 to size-1 are data rows and open that entry's details. A position
                // equal to the list size is past the last item and reloads the list instead, so
                // with 3 items a click at position 3 refetches.
                if (position == inviteFriendsList.size()) {
                    getDatasInviteFriendsList();
                } else {
                    Bundle bundle = new Bundle();
                    // The clicked bean is cast to Serializable and passed under the key
                    // "workTuijianEntity" to TuiJianInfoActivity.
                    bundle.putSerializable("workTuijianEntity", (Serializable) inviteFriendsList.get(position));
                    startBundleActivity(TuiJianInfoActivity.class, bundle);
                }
            }
        });
        lvInvitefriends.setAdapter(adapter);

        //邀请朋友成功列表
        adapterSuccess = new RecommendedPrizesAdapter(RecommendedPrizesActivity.this, successFriendsList);
        lvSuccess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.e("我的收藏  onItemClick " + position);
                // Follows the same size check as the invited list. Positions below the size open
                // the details for that entry from the success list.
                if (position == successFriendsList.size()) {
                    getDatasInviteFriendsList();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("workTuijianEntity", (Serializable) successFriendsList.get(position));
                    startBundleActivity(TuiJianInfoActivity.class, bundle);
                }
            }
        });
        lvSuccess.setAdapter(adapterSuccess);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means every return to the screen shows the first tab and refetches the
        // summary and both lists, so changes made on other screens appear.
        index = 0;
        updateInvition();
        getDatas();//邀请信息
        getDatasInviteFriendsList();//邀请朋友列表
        getDatasFriendsSuccessList();//朋友邀请成功列表
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ll_title:
                finish();
                break;
            //说明
            case R.id.ll_title_right:
                // Opens TextDetailsActivity with a title and a text passed as string extras.
                Bundle bundle = new Bundle();
                bundle.putString("title", "说明");
                bundle.putString("text","推荐说明");
                startBundleActivity(TextDetailsActivity.class,bundle);
                break;
            case R.id.tv_invitation_success:
                index=1;
                updateInvition();
                break;
            case R.id.tv_invited:
                index=0;
                updateInvition();
                break;

            // Both "more" views fall through to one case, which opens YouJiangTuiJianActivity with
            // the boolean extra "flag" set to true.
            case R.id.tv_more2:
            case R.id.tv_more://更多
                Bundle bundle1=new Bundle();
                bundle1.putBoolean("flag", true);
                startBundleActivity(YouJiangTuiJianActivity.class,bundle1);
                break;
        }
    }
    /***
     * 获取邀请信息
     */
    private void getDatas() {

        // Posts only the user id to the Invite endpoint. mRequest is an inherited field that each
        // fetch method reassigns, so each method enqueues its request right after building it.
        mRequest = NoHttp.createStringRequest(HttpConfig.Invite, RequestMethod.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<InviteBean>(true, InviteBean.class) {
            @Override
            public void doWork(InviteBean entity, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.Invite);
                //解析json
                InviteBean.ResultDataBean resultData = entity.getResultData();
                // Each summary value is turned into a String by concatenation before setText; a
                // bare int argument would be taken as a resource id.
                tvAmount.setText(""+resultData.getIncome());
                tvYaoqOk.setText(""+resultData.getInviateSuccess());
                tvYaoqNo.setText(""+resultData.getInviateFail());
            }

            @Override
            public void onFinally(JSONObject json, String s, boolean isSuccess) {
                super.onFinally(json, s, isSuccess);
            }
        }, true, true);
    }


    //获取邀请朋友列表
    private void getDatasInviteFriendsList() {
        // Both list fetches post the same action, Type 1 and the user id to HOST. Only States
        // differs: 0 here for invited friends, 1 in getDatasFriendsSuccessList for successful
        // ones.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_InviteFriendsList);
        mRequest.add("States", 0);
        mRequest.add("Type", 1);
        mRequest.add("uid", HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<WorkTuijianEntity>(true, WorkTuijianEntity.class) {
            @Override
            public void doWork(WorkTuijianEntity workTuijianEntity, String code) {
                Logger.e("PageIndex doWork" + code);
                // Clearing before addAll makes a reload replace the list rather than append
                // duplicates. notifyDataSetChanged then redraws the ListView from the shared list.
                inviteFriendsList.clear();
                inviteFriendsList.addAll(workTuijianEntity.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String s, boolean isSuccess) {
                super.onFinally(jsonObject, s, isSuccess);
                Logger.e("getResumeCenter onFinally " + s);


            }
        }, true, false);
    }

    //获取邀请成功朋友列表
    private void getDatasFriendsSuccessList() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_InviteFriendsList);
        mRequest.add("States", 1);
        mRequest.add("Type", 1);
        mRequest.add("uid", HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<WorkTuijianEntity>(true, WorkTuijianEntity.class) {
            @Override
            public void doWork(WorkTuijianEntity workTuijianEntity, String code) {
                Logger.e("PageIndexSuccess doWork" + code);
                // Follows the same clear, refill and notify order as the invited list, but only
                // touches the success list and its adapter.
                successFriendsList.clear();
                successFriendsList.addAll(workTuijianEntity.getData());
                adapterSuccess.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String s, boolean isSuccess) {
                super.onFinally(jsonObject, s, isSuccess);
                Logger.e("getResumeCenter onFinally " + s);
            }
        }, true, false);
    }

    /**
     * 切换已邀请/邀请成功列表
     */

    private void updateInvition() {
        // Index 0 gives the invited tab the filled background with white text and shows its list.
        // Any other value mirrors this for the success tab. The hidden list is set to GONE so it
        // takes no layout space.
        if (index == 0) {
            tvInvited.setBackgroundResource(R.drawable.bg_theme_lift_all);
            tvInvited.setTextColor(getResources().getColor(R.color.white));
            tvInvitationSuccess.setBackgroundResource(R.drawable.bg_theme_right_white);
            tvInvitationSuccess.setTextColor(getResources().getColor(R.color.theme_1));
            lvInvitefriends.setVisibility(View.VISIBLE);
            lvSuccess.setVisibility(View.GONE);

        } else {
            tvInvited.setBackgroundResource(R.drawable.bg_theme_lift_white);
            tvInvited.setTextColor(getResources().getColor(R.color.theme_1));
            tvInvitationSuccess.setBackgroundResource(R.drawable.bg_theme_right_all);
            tvInvitationSuccess.setTextColor(getResources().getColor(R.color.white));
            lvSuccess.setVisibility(View.VISIBLE);
            lvInvitefriends.setVisibility(View.GONE);
        }
    }
}
