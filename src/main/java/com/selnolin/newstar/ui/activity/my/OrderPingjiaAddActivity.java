/*
 * Loads one order by the "oid" extra, shows its product, and lets the user attach up to three
 * gallery images, write text and pick a star rating, then posts this as a review of that order.
 * The detail response fills the header and only then builds the image strip, so images can be
 * added only after the order has loaded. onActivityResult appends picked paths to the shared
 * imagePathList, capped at three; the adapter displays that list and httpPingjiaAdd base64-encodes
 * from it. On a successful submit the screen posts an event, pops OrderInfoActivity from the
 * activity stack and finishes.
 */
package com.selnolin.newstar.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.ActivityStack;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.OrderDetailsBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.adapter.ImageRclAdapter;
import com.selnolin.newstar.utils.FileUtil;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.utils.encode.DESEncryUtil;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderPingjiaAddActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvMallName;
    private ImageView iv_head;
    private TextView tvMallIntegral;
    private TextView tvCount;
    private TextView tvYunfei;
    private RecyclerView rcl_images;
    private EditText et_content;
    private TextView tv_sure;
    MaterialRatingBar materialRatingBar;

    String oid;
    /**
     * Null until the detail request returns code "1"; setDetails and the submit both read from it.
     */
    OrderDetailsBean.DataBean orderDetailsBean;

    /**
     * Local file paths in pick order, never more than three; the adapter holds this same list
     * instance, so adding here and notifying is enough to refresh the strip.
     */
    List<String> imagePathList = new ArrayList<>();
    ImageRclAdapter imageRclAdapter;
    String info;
    /**
     * Fields rather than locals, filled on each submit according to how many paths the list holds.
     */
    String img1Base64;
    String img2Base64;
    String img3Base64;
    int Stars = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pingjia_add;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvMallName = (TextView) findViewById(R.id.tv_mall_name);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tvMallIntegral = (TextView) findViewById(R.id.tv_mall_integral);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvYunfei = (TextView) findViewById(R.id.tv_yunfei);
        rcl_images = (RecyclerView) findViewById(R.id.rcl_images);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        materialRatingBar = (MaterialRatingBar) findViewById(R.id.mrb);
        changeTitle("订单详情");

        llTitle.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        // The order id comes in from the caller's bundle and is used only for the detail request;
        // the review itself sends the id taken from the response.
        oid = getBundle().getString("oid");
        httpGetDetailsData();

    }

    @Override
    public void initData() {

    }

    private void httpGetDetailsData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.OrderInfo);
        mRequest.add("oid", oid);

        // Only code "1" fills the bean and the views; any other code leaves orderDetailsBean null
        // and the image strip never built.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<OrderDetailsBean>(true, OrderDetailsBean.class) {
            @Override
            public void doWork(OrderDetailsBean bean, String code) {
                if (TextUtils.equals("1", code)) {
                    orderDetailsBean = bean.getData();
                    setDetails();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);

            }

        }, true, true);
    }

    private void setDetails() {
        GlideUtils.loadImageViewUser(this, orderDetailsBean.getLogo(), iv_head);
        tvMallName.setText(orderDetailsBean.getP_title());
        // Total points equal per-unit points times quantity, e.g. 50 points with count 2 shows
        // "100积分".
        tvMallIntegral.setText(orderDetailsBean.getJifen() * orderDetailsBean.getCount() + "积分");
        tvCount.setText("x" + orderDetailsBean.getCount());

        initRclImages();
    }

    public void initRclImages() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcl_images.setLayoutManager(linearLayoutManager);
        // The strip scrolls on its own horizontal axis without taking part in nested scrolling
        // with a scrolling parent.
        rcl_images.setNestedScrollingEnabled(false);

        // Passing the field list ties adapter and activity to one data source; a new list would
        // need a new adapter.
        imageRclAdapter = new ImageRclAdapter(this, imagePathList);
        // The display limit matches the three-image cap enforced in onActivityResult.
        imageRclAdapter.setMaxCount(3);
        rcl_images.setAdapter(imageRclAdapter);

        imageRclAdapter.setOnViewClickListener(new ImageRclAdapter.OnViewClickListener() {
            @Override
            public void onAddViewClick(View view) {
                // Asks for up to three even when some are already held; onActivityResult drops any
                // picks past the third.
                initPhotoPickerMultiple(3);
            }
        });
    }

    //调用PictureSelector
    private void initPhotoPickerMultiple(int max) {
        // Multi-select gallery with camera, compression on and cropping off; the picked media
        // return through onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(max)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)//预览图
                .previewVideo(true)//视频预览
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(false)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .previewEggs(true)
                .withAspectRatio(5, 3)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void httpPingjiaAdd() {
        info = et_content.getText().toString();
        // Text is required: with it empty the method stops here, before reading the rating or any
        // file.
        if (TextUtils.isEmpty(info)) {
            ToastUtil.showToast(this, "请输入内容");
            return;
        }
        Stars = materialRatingBar.getProgress();

        // img3 is only sent when a third image path was taken
        String Path3 = "";
        // Each branch handles one exact list size, so with three paths all three files are
        // encoded, and any read failure shows a toast and sends nothing.
        try {
            if (imagePathList.size() > 0) {
                if (imagePathList.size() == 1) {
                    img1Base64 = FileUtil.encodeBase64File(imagePathList.get(0));
                }
                if (imagePathList.size() == 2) {
                    String Path1 = imagePathList.get(0);
                    String Path2 = imagePathList.get(1);
                    img1Base64 = FileUtil.encodeBase64File(Path1);
                    img2Base64 = FileUtil.encodeBase64File(Path2);
                }
                if (imagePathList.size() == 3) {
                    String Path1 = imagePathList.get(0);
                    String Path2 = imagePathList.get(1);
                    Path3 = imagePathList.get(2);
                    img1Base64 = FileUtil.encodeBase64File(Path1);
                    img2Base64 = FileUtil.encodeBase64File(Path2);
                    img3Base64 = FileUtil.encodeBase64File(Path3);
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(this, "图片读取失败");
            return;
        }

        // Both values come from shared preferences and default to an empty string when absent.
        String appId = SpUtils.getString(this, "appid", "");
        String secret = SpUtils.getString(this, "appsecret", "");

        Date date = new Date();
        // Milliseconds become whole seconds, e.g. 1700000000123 ms gives 1700000000.
        final long currentTime = date.getTime() / 1000;

        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appId);
            mRequest.add("action", HttpConfig.PJOrder);
            mRequest.add("uid", DESEncryUtil.en(currentTime, appId, secret, HttpConfig.getUserId()));
            // The timestamp sent is the same seconds value handed to the uid call above, so both
            // fields refer to one moment.
            mRequest.add("timestamp", currentTime + "");
            mRequest.add("Oid", orderDetailsBean.getO_id());
            mRequest.add("Stars", Stars);
            mRequest.add("info", info);
            // Image fields are optional and are left out of the request when no encoded content
            // was produced.
            if (!TextUtils.isEmpty(img1Base64))
                mRequest.add("img1", img1Base64);
            if (!TextUtils.isEmpty(img2Base64))
                mRequest.add("img2", img2Base64);
            if (!TextUtils.isEmpty(Path3))
                mRequest.add("img3", img3Base64);
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            return;
        }

        // On code "1" the success toast is shown, MessageEvent(5) goes to EventBus subscribers,
        // and both the order info screen and this one are closed.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity commonEntity, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(OrderPingjiaAddActivity.this, "提交成功");
                    EventBus.getDefault().post(new MessageEvent(5));

                    ActivityStack.getScreenManager().popOneActivity(OrderInfoActivity.class);
                    finish();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
                // Transport or parse failures get an extra failure toast on top of the base
                // listener's own handling.
                if (!isSuccess) {
                    ToastUtil.showToast(OrderPingjiaAddActivity.this, "提交失败");
                }
            }

        }, true, true);
    }

    //处理相册返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent there is nothing to read, so the method returns before the switch.
        if (data == null)
            return;
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:

                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList.size() <= 0)
                            return;
                        // When the list is already full only a toast is shown; otherwise new paths
                        // are added until three are held, e.g. with two held and three picked only
                        // the first new path is kept.
                        if (imagePathList.size() < 3) {
                            for (LocalMedia localMedia : selectList) {
                                if (imagePathList.size() >= 3)
                                    break;
                                Log.i("图片-----》", localMedia.getPath());
                                imagePathList.add(localMedia.getPath());
                            }
                        } else {
                            ToastUtil.showToast(this, "最多只能添加3张图片");
                        }
                        // Refresh runs in both branches, so the strip is redrawn even when the cap
                        // blocked every addition.
                        imageRclAdapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_sure:
                httpPingjiaAdd();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest holds whichever request was created last, detail or submit, and only that one
        // is cancelled here.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
