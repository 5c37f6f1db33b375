/*
 * Lets the user view and replace the front and back photos of an ID card. The current images come
 * from the "IdcardFront" and "IdcardReverse" intent extras and are loaded into the two image
 * views. Tapping an image records which side it is in type and opens a single-image picker with
 * cropping. The picked file is shown and encoded to Base64 for that side, and the confirm button
 * posts only the sides that have a new image. A "1" reply sets result code 200 and closes the
 * screen.
 */
package com.selnolin.newstar.ui.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.utils.FileUtil;
import com.selnolin.newstar.utils.GlideUtils;
import com.yolanda.nohttp.NoHttp;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class MyIDCardPictureActivity extends BaseActivity {
    private Button btn_sure;
    private LinearLayout llTitle;
    private ImageView iv_IdcardFront;
    private ImageView iv_IdcardReverse;
    /**
     * 1 means the front and 2 the back; it is set before the picker opens and read when its result
     * arrives to choose the side.
     */
    int type;

    //from
    String IdcardFront;
    String IdcardReverse;
    //to
    String IdcardFrontBase64;
    /**
     * Each Base64 field stays null until a picture is picked for that side, and httpUserInfoEdit
     * leaves out empty sides.
     */
    String IdcardReverseBase64;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_idcard_picture;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        iv_IdcardFront = (ImageView) findViewById(R.id.iv_IdcardFront);
        iv_IdcardReverse = (ImageView) findViewById(R.id.iv_IdcardReverse);
        changeTitle("身份证照片");
    }

    @Override
    public void initData() {
        llTitle.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        iv_IdcardFront.setOnClickListener(this);
        iv_IdcardReverse.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            IdcardFront = intent.getStringExtra("IdcardFront");
            IdcardReverse = intent.getStringExtra("IdcardReverse");

            GlideUtils.loadImageViewIdcardFront(this, IdcardFront, iv_IdcardFront);
            GlideUtils.loadImageViewIdcardReverse(this, IdcardReverse, iv_IdcardReverse);
        }
    }

    private void httpUserInfoEdit() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.EditUserInfo);
        mRequest.add("uid", HttpConfig.getUserId());
        // With no new picture picked, the request carries only action and uid.
        if (!TextUtils.isEmpty(IdcardFrontBase64)) mRequest.add("IdcardFront", IdcardFrontBase64);
        if (!TextUtils.isEmpty(IdcardReverseBase64))
            mRequest.add("IdcardReverse", IdcardReverseBase64);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {

            @Override
            public void doWork(CommonEntity bsaeBean, String result) {
                // Only "1" counts as success; other replies close nothing and show no success
                // toast.
                if (TextUtils.equals("1", result)) {
                    ToastUtil.showToast(MyIDCardPictureActivity.this, "修改成功");
                    setResult(200);
                    finish();
                }
            }

            @Override
            public void onFinally(JSONObject object, String result, boolean isSuccess) {
                super.onFinally(object, result, isSuccess);
                // A failure toast is shown only when no answer came.
                if (!isSuccess) ToastUtil.showToast(MyIDCardPictureActivity.this, "修改失败");
            }
        }, true, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.btn_sure:
                httpUserInfoEdit();
                break;
            case R.id.iv_IdcardFront:
                type = 1;
                setSinglePhoto();
                break;
            case R.id.iv_IdcardReverse:
                type = 2;
                setSinglePhoto();
                break;
            default:
                break;
        }
    }

    /**
     * 拍照或者从相册选照片 单张 带裁剪
     */
    private void setSinglePhoto() {
        // Single selection mode returns one image, and cropping starts at a 3:2 ratio but allows
        // free-style resizing; CHOOSE_REQUEST is the code onActivityResult matches.
        PictureSelector.create(MyIDCardPictureActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(false)
                .enableCrop(true)
                .isDragFrame(true)
                .compress(true)
                .glideOverride(160, 160)
                .previewEggs(true)
                .withAspectRatio(3, 2)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed pick for CHOOSE_REQUEST is handled, and the first entry of the result
        // list is the single chosen image.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectPath = PictureSelector.obtainMultipleResult(data);
            String choosePath = selectPath.get(0).getPath();
            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(new File(choosePath)));

            // The same bitmap feeds the side chosen by type with quality 70; if type is neither 1
            // nor 2, the pick is ignored.
            if (type == 1) {
                GlideUtils.loadImageView(this, choosePath, iv_IdcardFront);
                IdcardFrontBase64 = FileUtil.Bitmap2StrByBase64(bitmap, 70);
            } else if (type == 2) {
                GlideUtils.loadImageView(this, choosePath, iv_IdcardReverse);
                IdcardReverseBase64 = FileUtil.Bitmap2StrByBase64(bitmap, 70);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last edit request so its callback does not run after the screen is gone.
        if (mRequest != null) mRequest.cancel();
    }
}
