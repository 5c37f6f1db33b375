/*
 * Shows one user's profile, loaded from the server by the "FriendId" passed in the launch bundle,
 * and switches its buttons on whether that user is already a friend. initView wires the views and
 * builds an empty horizontal image strip. initData then reads the id and calls httpGetDetailsData,
 * whose success callback stores friendDetailsBean and runs setDetails to fill the screen. Most
 * click handlers read friendDetailsBean, so the avatar, remark, posts and add actions do nothing
 * until the first load succeeds. Editing the remark comes back through onActivityResult, which
 * reloads the details, and deleting the friend posts an EventBus event and closes the screen.
 */
package com.selnolin.newstar.ui.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.FriendDetailsBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.activity.community.ReYiActivity;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.activity.my.UserEditActivity;
import com.selnolin.newstar.ui.adapter.ImageRclFriendAdapter;
import com.selnolin.newstar.ui.views.CircleImageView;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.PropertyUtil;
import com.yolanda.nohttp.NoHttp;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 描 述 : 好友详细信息
 */

public class FriendDetailsActivity extends BaseActivity {

    /**
     * Id of the user shown. It is read from the bundle in initData and sent as "FriendId" in every
     * details request.
     */
    String FriendId;
    private LinearLayout llTitle;
    private TextView tvTitleRight;

    private CircleImageView iv_user_pic;
    private RecyclerView rcl_images;
    private Button btn_add, btn_chat;

    private TextView tv_nick_name;
    private TextView tv_Signature;
    private TextView tv_jiaxiang;
    private TextView tv_xianjudi;
    private TextView tv_remark;
    private ImageView iv_sex;


    /**
     * Raw list bound to the image strip. setDetails replaces this object with the server's list,
     * which is why the adapter is rebuilt there.
     */
    List imagePathList = new ArrayList<>();
    ImageRclFriendAdapter imageRclAdapter;

    /**
     * Last profile loaded with result code "1". It stays null until then, and the click handlers
     * check for that.
     */
    FriendDetailsBean.DataBean friendDetailsBean;
    private RelativeLayout rl_remark;
    private RelativeLayout rl_shuosuo;
    /**
     * The profile's id as text, set in setDetails and sent as "id" by httpDelFriend.
     */
    String ids;
    /**
     * Relationship flag from the server. 0 shows the add button; any other value shows chat, the
     * remark row and the delete title action.
     */
    int count;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);

        iv_user_pic = (CircleImageView) findViewById(R.id.iv_user_pic);
        rcl_images = (RecyclerView) findViewById(R.id.rcl_images);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_Signature = (TextView) findViewById(R.id.tv_Signature);
        rl_shuosuo = (RelativeLayout) findViewById(R.id.rl_shuosuo);
        tv_jiaxiang = (TextView) findViewById(R.id.tv_jiaxiang);
        tv_xianjudi = (TextView) findViewById(R.id.tv_xianjudi);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_chat = (Button) findViewById(R.id.btn_chat);
        rl_remark = (RelativeLayout) findViewById(R.id.rl_remark);

        llTitle.setOnClickListener(this);
        rl_shuosuo.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_chat.setOnClickListener(this);
        iv_user_pic.setOnClickListener(this);
        rl_remark.setOnClickListener(this);

        // Chat stays hidden until setDetails has read count, so it cannot be tapped before any
        // profile exists.
        btn_chat.setVisibility(View.GONE);

        changeTitle("详细信息");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));
        tvTitleRight.setOnClickListener(this);
        // The right title text is the delete-friend action in the theme colour; setDetails hides
        // it again for non-friends.
        changeTitleRight("删除好友");

        // The strip gets an adapter over the empty list first, so the RecyclerView has one before
        // any data arrives.
        initRclImages();
    }

    @Override
    public void initData() {
        // The id must be read before the request, because httpGetDetailsData sends this field.
        FriendId = getBundle().getString("FriendId");
        httpGetDetailsData();
    }

    /**
     * Builds a new horizontal layout manager and a new adapter over the current imagePathList. It
     * runs once at start and again after setDetails swaps in a new list object.
     */
    public void initRclImages() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcl_images.setLayoutManager(linearLayoutManager);
        // Turning nested scrolling off keeps the horizontal strip out of the enclosing scroll
        // handling.
        rcl_images.setNestedScrollingEnabled(false);

        imageRclAdapter = new ImageRclFriendAdapter(this, imagePathList);
        rcl_images.setAdapter(imageRclAdapter);
    }

    private void httpGetDetailsData() {
        // POST to HttpConfig.HOST, where "action" selects the friend-info operation and "uid" is
        // the signed-in user. mRequest is shared with httpDelFriend and holds whichever request
        // was built last.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.FriendInfo);
        mRequest.add("uid", HttpConfig.getUserId());

        mRequest.add("FriendId", FriendId);

        // Only result code "1" with non-null data refreshes the screen; any other code leaves the
        // current contents as they are.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<FriendDetailsBean>(true, FriendDetailsBean.class) {
            @Override
            public void doWork(FriendDetailsBean mData, String resultCode) {
                if (TextUtils.equals("1", resultCode)) {
                    friendDetailsBean = mData.getData();
                    if (friendDetailsBean != null) {
                        setDetails();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String resultCode, boolean isSuccess) {
                super.onFinally(jsonObject, resultCode, isSuccess);
            }
        }, true, true);
    }

    /**
     * 设置详细数据
     */
    private void setDetails() {
        // Kept as text for the delete request.
        ids = friendDetailsBean.getId() + "";
        GlideUtils.loadImageViewUser(this, friendDetailsBean.getHead(), iv_user_pic);
        tv_nick_name.setText(friendDetailsBean.getNick());

        String sex = friendDetailsBean.getSex();
        // count decides the layout. For example, count 0 hides the remark row, chat and delete and
        // shows add; count 1 does the opposite.
        count = friendDetailsBean.getCount();
        if (count == 0) {
            rl_remark.setVisibility(View.GONE);
            btn_add.setVisibility(View.VISIBLE);
            btn_chat.setVisibility(View.GONE);
            tvTitleRight.setVisibility(View.GONE);
        } else {
            rl_remark.setVisibility(View.VISIBLE);
            btn_add.setVisibility(View.GONE);
            btn_chat.setVisibility(View.VISIBLE);
            tvTitleRight.setVisibility(View.VISIBLE);
        }

        // "男" gives the male icon and "女" the female icon; any other value falls back to the male
        // icon.
        if (sex.equals("男")) {
            iv_sex.setImageResource(R.mipmap.man);
        } else if (sex.equals("女")) {
            iv_sex.setImageResource(R.mipmap.woman);
        } else {
            iv_sex.setImageResource(R.mipmap.man);
        }

        tv_Signature.setText(friendDetailsBean.getSignature());
        tv_jiaxiang.setText(friendDetailsBean.getHometown());
        tv_xianjudi.setText(friendDetailsBean.getNowin());
        tv_remark.setText(friendDetailsBean.getRemark());
        // The list object is replaced here, so the adapter is rebuilt over it on the next line.
        imagePathList = friendDetailsBean.getImgs();
        initRclImages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.btn_add:
                // If not logged in, the login screen opens. Otherwise TongxuluAddFriendActivity
                // opens with the profile's uid as "Touid".
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else if (friendDetailsBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Touid", friendDetailsBean.getUid() + "");
                    startBundleActivity(TongxuluAddFriendActivity.class, bundle);
                }
                break;
            case R.id.btn_chat:
                // The login check returns early so no chat starts for a guest.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                if (RongIM.getInstance() != null) {
                    // The IM user cache gets the friend's uid, nick and avatar URI, so the
                    // conversation can show that name and picture.
                    // setMessageAttachedUserInfo(true) has sender info carried with messages, and
                    // startConversation opens a private chat titled with the nick.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(friendDetailsBean.getUid() + "", friendDetailsBean.getNick(),
                            Uri.parse(friendDetailsBean.getHead())));

                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, friendDetailsBean.getUid() + "", friendDetailsBean.getNick());

                }
                break;
            case R.id.iv_user_pic:
                if (friendDetailsBean == null) {
                    break;
                }
                // The avatar preview is a one-item list with the head URL as both thumbnail and
                // full image. CURRENT_ITEM 0 opens that item, and overridePendingTransition(0, 0)
                // switches off the transition animation.
                ArrayList<ImageInfo> imageList = new ArrayList<>();
                final ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(friendDetailsBean.getHead());
                info.setBigImageUrl(friendDetailsBean.getHead());
                imageList.add(info);

                Intent intent = new Intent(this, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageList);
                bundle.putInt("CURRENT_ITEM", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_remark:
                if (friendDetailsBean == null) {
                    break;
                }
                // Opens the editor with request code 1, passing the profile id, the field name
                // "remark" and the current value. onActivityResult reloads when it returns 200.
                Intent intent1 = new Intent(mContext, UserEditActivity.class);
                intent1.putExtra("title", "设置备注");
                intent1.putExtra("id", friendDetailsBean.getId() + "");
                intent1.putExtra("parameter", "remark");
                intent1.putExtra("value", friendDetailsBean.getRemark());
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_shuosuo:
                if (friendDetailsBean == null) {
                    break;
                }
                // Opens the user's posts screen, titled with the nick plus "的说说" and filtered by
                // uid.
                Bundle bundleShuo = new Bundle();
                bundleShuo.putString("title", friendDetailsBean.getNick() + "的说说");
                bundleShuo.putString("user_id", friendDetailsBean.getUid() + "");
                startBundleActivity(ReYiActivity.class, bundleShuo);
                break;
            case R.id.tv_title_right:
                // The confirmation dialog has one confirm button at position 0. Cancel reports
                // CANCELPOSITION and does nothing; confirm calls httpDelFriend.
                AlertView alertViews = new AlertView("温馨提示", "你将删除该好友", "取消", new String[]{"确定"}, null, mContext, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != AlertView.CANCELPOSITION) {
                            switch (position) {
                                case 0:
                                    httpDelFriend();
                                    break;
                            }
                        }
                    }
                });
                alertViews.show();
                break;
        }
    }

    /**
     * 删除好友
     */
    private void httpDelFriend() {
        // The delete request sends ids from the last loaded profile.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.DelMyFriends);
        mRequest.add("uid", HttpConfig.getUserId());

        mRequest.add("id", ids);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity mData, String resultCode) {
                if (TextUtils.equals("1", resultCode)) {
                    // On code "1", event 7002 is posted so EventBus subscribers can react, then
                    // the screen closes. Other codes leave it open.
                    EventBus.getDefault().post(new MessageEvent(7002));
                    finish();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String resultCode, boolean isSuccess) {
                super.onFinally(jsonObject, resultCode, isSuccess);
            }
        }, true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the remark editor (request 1) returns 200; every other result
        // is ignored.
        if (resultCode == 200 && requestCode == 1) {
            httpGetDetailsData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever request mRequest last held when the screen is torn down.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
