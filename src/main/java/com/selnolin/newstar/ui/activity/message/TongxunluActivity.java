package com.selnolin.newstar.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.FriendsLaoxiangBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.TongxunluAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 通讯录
 */
public class TongxunluActivity extends BaseActivity {

    private IndexableLayout indexableLayout;// 侧边字母栏
    private LinearLayout llTitle;// 标题返回
    private RelativeLayout rl_notice;// 系统消息
    private RelativeLayout rl_mianshi;// 面试通知
    private RelativeLayout rl_tianjia;// 添加好友
    private RelativeLayout rl_yanzheng;// 朋友验证
    private TextView tvTitleRight;// 删除
    private LinearLayout ll_null;// 暂无内容

    List<FriendsLaoxiangBean.DataBean> dataAllList = new ArrayList<>();
    private TongxunluAdapter tongxunluAdapter;

    private int Sys = 0;// 是否有系统消息（Int）
    private int DyzCount = 0;// 等待验证列表（Int）
    private int MsCount = 0;// 未读面试通知（Int）
    private TextView tv_sys_red;// 系统消息
    private TextView tv_ms_red;// 面试通知
    private TextView tv_yanzheng_red;// 朋友验证

    private List<FriendsLaoxiangBean.DataBean> checkedMessageList = new ArrayList<>();// 选中的消息
    private boolean delOption = false;// 是否是删除点击
    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        rl_yanzheng = (RelativeLayout) findViewById(R.id.rl_yanzheng);
        rl_tianjia = (RelativeLayout) findViewById(R.id.rl_tianjia);
        rl_notice = (RelativeLayout) findViewById(R.id.rl_notice);
        rl_mianshi = (RelativeLayout) findViewById(R.id.rl_mianshi);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);

        tv_sys_red = (TextView) findViewById(R.id.tv_sys_red);
        tv_ms_red = (TextView) findViewById(R.id.tv_ms_red);
        tv_yanzheng_red = (TextView) findViewById(R.id.tv_yanzheng_red);

        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpRequestData();
            }
        });

        tvTitleRight.setOnClickListener(this);

        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));
        changeTitleRight("删除");

        changeTitle("好友");
        llTitle.setOnClickListener(this);
        rl_yanzheng.setOnClickListener(this);
        rl_tianjia.setOnClickListener(this);
        rl_notice.setOnClickListener(this);
        rl_mianshi.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tongxunlu;
    }

    @Override
    public void initData() {

        httpGetOrderCount();// 获取角标

        emptyLayoutAdd();
        initDataAdapter();
        httpRequestData();
    }

    // 获取角标
    private void httpGetOrderCount() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.mall_noticeCounts);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {

            @Override
            public void onFinally(JSONObject responseObj, String responseCode, boolean isSuccess) {
                super.onFinally(responseObj, responseCode, isSuccess);
            }

            @Override
            public void doWork(CommonEntity result, String responseCode) {
                // Badge counts change only on a "1" response; otherwise the last shown state
                // stays.
                if (TextUtils.equals("1", responseCode)) {
                    Sys = result.getData().getSys();
                    DyzCount = result.getData().getDyzCount();
                    MsCount = result.getData().getMsCount();
                    changeMessageCount();
                }
            }

        }, true, false);
    }

    // 角标显示隐藏逻辑
    private void changeMessageCount() {
        if (Sys > 0) {
            tv_sys_red.setVisibility(View.VISIBLE);
        } else {
            tv_sys_red.setVisibility(View.GONE);
        }
        if (MsCount > 0) {
            tv_ms_red.setVisibility(View.VISIBLE);
        } else {
            tv_ms_red.setVisibility(View.GONE);
        }
        if (DyzCount > 0) {
            tv_yanzheng_red.setVisibility(View.VISIBLE);
        } else {
            tv_yanzheng_red.setVisibility(View.GONE);
        }
    }

    private void refreshSuccess() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ll_null.setVisibility(View.GONE);
    }

    private void refreshHide() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ll_null.setVisibility(View.GONE);
    }

    /**
     * ll_null is tappable and reloads the list, so this view doubles as a retry button.
     */
    private void refreshNoData() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ll_null.setVisibility(View.VISIBLE);
    }

    private void refreshError() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        ll_null.setVisibility(View.GONE);
    }

    private void initDataAdapter() {
        //初始化定义好的拼音实现
        Pinyin.init(Pinyin.newConfig()
                .with(CnCityDict.getInstance(this)));

        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setCompareMode(0);
        //使用自定义的MyAdapter
        tongxunluAdapter = new TongxunluAdapter(this);
        indexableLayout.setAdapter(tongxunluAdapter);
        indexableLayout.setOverlayStyle_Center();

        // The adapter keeps this same list instance, so later responses refill it in place instead
        // of replacing it.
        tongxunluAdapter.setDatas(dataAllList, new IndexableAdapter.IndexCallback<FriendsLaoxiangBean.DataBean>() {
            @Override
            public void onFinished(List<EntityWrapper<FriendsLaoxiangBean.DataBean>> datas) {

            }
        });

        tongxunluAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<FriendsLaoxiangBean.DataBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, FriendsLaoxiangBean.DataBean entity) {
                Bundle bundle = new Bundle();
                // originalPosition indexes dataAllList, the list given to setDatas, not the sorted
                // display order.
                bundle.putString("FriendId", "" + dataAllList.get(originalPosition).getUid());
                startBundleActivity(FriendDetailsActivity.class, bundle);
            }
        });

        tongxunluAdapter.setViewListener(new TongxunluAdapter.OnClickViewListener() {
            @Override
            public void onCbClick(CheckBox cb_check, FriendsLaoxiangBean.DataBean bean) {
                // The checkbox has already toggled by the time this runs, so the selection list
                // follows its new state.
                boolean ischeck = cb_check.isChecked();
                if (ischeck) {
                    checkedMessageList.add(bean);
                } else {
                    checkedMessageList.remove(bean);
                }
                // The state is stored on the bean so the adapter can redraw the row from the
                // entity.
                bean.setCheck(ischeck);
                tongxunluAdapter.notifyDataSetChanged();
            }
        });

    }

    // 删除好友
    private void httpDelMessage() {
        // Called only after a confirm with at least one friend selected, so there is always a
        // trailing comma to drop. For example, ids 5 and 9 build "5,9," and are sent as "5,9".
        StringBuffer sb = new StringBuffer();// 用逗号隔开的，要删除的id
        for (FriendsLaoxiangBean.DataBean bean : checkedMessageList) {
            sb.append(bean.getId() + "");
            sb.append(",");
        }

        String idArray = sb.toString().substring(0, sb.toString().length() - 1);
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.DelMyFriends);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("id", idArray);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {

            @Override
            public void onFinally(JSONObject responseObj, String responseCode, boolean isSuccess) {
                super.onFinally(responseObj, responseCode, isSuccess);
            }

            @Override
            public void doWork(CommonEntity result, String responseCode) {
                if (TextUtils.equals("1", responseCode)) {
                    // Must run before deloption(), which empties checkedMessageList; in the other
                    // order nothing would be removed from the shown list.
                    dataAllList.removeAll(checkedMessageList);
                    deloption();
                }
            }

        }, true, true);
    }

    // 取消删除逻辑
    private void deloption() {
        if (delOption) {
            delOption = false;
            changeTitleRight("删除");
        }
        // Runs in both branches, so selection mode is switched off even when delOption was already
        // false.
        tongxunluAdapter.setCheckhow(delOption);
        if (checkedMessageList.size() > 0) {
            // Beans stay in dataAllList when the delete is cancelled, so their check flags are
            // reset here. Otherwise they would show as checked the next time selection mode opens.
            for (FriendsLaoxiangBean.DataBean bean : checkedMessageList) {
                bean.setCheck(false);
            }
        }
        checkedMessageList.clear();
        tongxunluAdapter.notifyDataSetChanged();
    }

    // 获取通讯录列表数据
    private void httpRequestData() {
        // Each load, including a retry from tapping ll_null, starts in the loading state with the
        // empty view hidden.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        ll_null.setVisibility(View.GONE);

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyFriends);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<FriendsLaoxiangBean>(true, FriendsLaoxiangBean.class) {

            @Override
            public void doWork(FriendsLaoxiangBean result, String responseCode) {
                // This hides the loading state first; the branches below may then switch to the
                // empty or error view.
                refreshSuccess();
                if (TextUtils.equals("1", responseCode)) {
                    List<FriendsLaoxiangBean.DataBean> dataList = result.getData();
                    // An empty successful response empties the list and shows the empty view.
                    dataAllList.clear();
                    dataAllList.addAll(dataList);
                    tongxunluAdapter.notifyDataSetChanged();
                    if (dataList.size() == 0) {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", responseCode)) {
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                refreshError();
            }

            @Override
            public void onFinally(JSONObject responseObj, String responseCode, boolean isSuccess) {
                super.onFinally(responseObj, responseCode, isSuccess);
                // A "0" response code shows the empty view here as well as in doWork.
                if (responseCode.equals("0")) {
                    refreshNoData();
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
            case R.id.tv_title_right:// 删除逻辑
                // The first tap on the right title enters selection mode and relabels it "确定". The
                // second tap either confirms the delete or, with nothing selected, just leaves
                // selection mode.
                if (delOption) {// 两次点击删除
                    if (checkedMessageList.size() > 0) {// 有选中内容，删除
                        // 弹窗确认是否删除
                        AlertView alertView = new AlertView("温馨提示", "你将删除" + checkedMessageList.size() + "个好友", "取消", new String[]{"确定"}, null, mContext, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // The only non-cancel button is "确定" at position 0.
                                if (position != AlertView.CANCELPOSITION) {// 不是点击取消
                                    if(position == 0){// 点击确定
                                        httpDelMessage();
                                    }
                                } else {// 点击取消，恢复未删除状态
                                    // Cancelling the dialog also leaves selection mode and clears
                                    // every selection.
                                    deloption();
                                }
                            }
                        });
                        alertView.show();
                    } else {// 没有选中内容，直接取消
                        if (delOption) {
                            delOption = false;
                            changeTitleRight("删除");
                        }
                        tongxunluAdapter.setCheckhow(delOption);
                        tongxunluAdapter.notifyDataSetChanged();
                    }
                } else {// 第一次点击删除逻辑
                    delState();
                }


                break;
            case R.id.rl_yanzheng:// 朋友验证
                Intent intent = new Intent(TongxunluActivity.this, FriendYanzhengActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_tianjia:// 添加好友

                startActivity(SearchAddFriendActivity.class);
                break;
            case R.id.rl_notice:// 系统消息
                Bundle bundle = new Bundle();
                bundle.putString("title", "系统消息");
                bundle.putInt("type",1);
                startBundleActivity(SystemMessageActivity.class, bundle);
                break;
            case R.id.rl_mianshi:// 面试通知
                Bundle msBundle = new Bundle();
                msBundle.putString("title", "面试通知");
                msBundle.putInt("type", 4);
                startBundleActivity(SystemMessageActivity.class, msBundle);
                break;
        }
    }

    // 删除状态
    private void delState() {
        delOption = true;
        changeTitleRight("确定");
        tongxunluAdapter.setCheckhow(delOption);
        tongxunluAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent<String> event) {
        switch (event.getCode()) {
            // Handled on the main thread: 7001 reloads only the badges, 7002 reloads only the
            // friend list.
            case 7001:

                httpGetOrderCount();// 获取角标
                break;
            case 7002:
                httpRequestData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the verification screen (request 1) returns result code 200.
        if (resultCode == 200) {
            switch (requestCode) {
                case 1:
                    httpRequestData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request last stored in mRequest is cancelled, because every http method
        // overwrites that field.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
