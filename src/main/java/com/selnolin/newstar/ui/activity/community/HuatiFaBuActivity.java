/*
 * Lets the user write a text post under a topic passed in the launch bundle, attach up to six
 * images or one video, and send it with the cached location. Images picked from the gallery or
 * camera go into imagePathList, which the horizontal image list shows. A picked or recorded video
 * instead sets isImgs to "1", and MyTask saves its first frame as the cover file. Tapping publish
 * sends images straight through httpPush, while a video is first compressed into destPath and
 * httpPush runs from the compressor's success callback. httpPush Base64-encodes the attachments
 * into one request, and on a "1" reply posts a MessageEvent with code 2 and closes the screen.
 */
package com.selnolin.newstar.ui.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iceteck.silicompressorr.VideoCompress;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selnolin.newstar.R;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.adapter.ImageRclAdapter;
import com.selnolin.newstar.ui.dialog.SelectPhotoDialog;
import com.selnolin.newstar.utils.FileUtil;
import com.selnolin.newstar.utils.SpUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// 话题 发帖子
public class HuatiFaBuActivity extends BaseActivity {
    private static final String TAG = "FaBuActivity";

    private LinearLayout llTitle;
    private TextView tvTitleRight, tv_huati_title;
    private EditText etContent;

    private RelativeLayout rl_video;
    private LinearLayout llAddress;
    private TextView tvAddress;

    private RecyclerView rcl_images;
    private ImageRclAdapter imageRclAdapter;

    private ImageView iv_video_fengmian, iv_video_delete;

    /**
     * Holds the latest picker result; the video publish path reads its first entry, so it must
     * still hold the video when publish is tapped.
     */
    List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Coordinates sent with the post as strings; "0" stays when nothing was cached under
     * "latitude" or "longitude".
     */
    private String lat = "0", lng = "0";


    @Override
    public int getLayoutId() {
        return R.layout.activity_huati_fabu;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        tv_huati_title = (TextView) findViewById(R.id.tv_huati_title);
        etContent = (EditText) findViewById(R.id.et_content);

        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        rcl_images = (RecyclerView) findViewById(R.id.rcl_images);
        iv_video_fengmian = (ImageView) findViewById(R.id.iv_video_fengmian);
        iv_video_delete = (ImageView) findViewById(R.id.iv_video_delete);

        MyApp.getInstance().initLocationOption();

        // Read once here from shared preferences; the address click below refreshes only the
        // label, so the coordinates sent are the ones cached when the screen opened.
        lat = SpUtils.getString(mContext, "latitude", "0");
        lng = SpUtils.getString(mContext, "longitude", "0");
        tvAddress.setText(SpUtils.getString(mContext, "location_city", "我的位置"));

        // Restarts location, hides the wait dialog as soon as that call returns, and then shows
        // whatever city is stored in preferences at that moment, or the default label when none is
        // stored.
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog();
                MyApp.getInstance().initLocationOption();
                hideWaitDialog();
                tvAddress.setText(SpUtils.getString(mContext, "location_city", "我的位置"));
            }
        });

        changeTitle("发表说说");
        tvTitleRight.setText("发布");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        // The back bar, the publish text and the video delete button all route to onClick below.
        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        iv_video_delete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both come from the launch bundle; HTid is sent only when non-empty, and the title is
        // shown between hash marks, so "Travel" appears as "#Travel#".
        HTid = getBundle().getString("HTid");
        HTTitle = getBundle().getString("HTTitle");

        tv_huati_title.setText("#" + HTTitle + "#");

        initRclImages();
    }

    /**
     * Called for image posts straight from the publish tap and for video posts from the
     * compressor's success callback; every early return hides the wait dialog that the tap opened,
     * and onFinally hides it after the server replies.
     */
    private void httpPush() {
        String content = etContent.getText().toString();

        // Text is required even with attachments; an empty box stops the post before any file is
        // read.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入内容");
            hideWaitDialog();
            return;
        }

        // Reset on every call so a retry does not reuse the attachments built by an earlier
        // attempt.
        imgs = new StringBuffer();
        VideoFengmian = "";
        try {
            // Image mode: each file is Base64-encoded and joined with ";" without a trailing one,
            // so three images give "b1;b2;b3".
            if (isImgs.equals("0") && imagePathList.size() > 0) {
                imgs = new StringBuffer();
                for (int i = 0; i < imagePathList.size(); i++) {
                    if (i < imagePathList.size() - 1) {
                        imgs.append(FileUtil.encodeBase64File(imagePathList.get(i))).append(";");
                    } else {
                        imgs.append(FileUtil.encodeBase64File(imagePathList.get(i)));
                    }
                }
            }

            // Video mode: imgs carries the compressed video from destPath, and the cover is read
            // from fengmianFile, so this relies on MyTask having already written that file.
            if (isImgs.equals("1") && !TextUtils.isEmpty(destPath)) {
                imgs = new StringBuffer();
                imgs.append(FileUtil.encodeBase64File(destPath));
                VideoFengmian = FileUtil.encodeBase64File(fengmianFile);
            }
        } catch (Exception e) {
            // Any read or encode error in either mode ends the attempt with a toast, and nothing
            // is sent.
            ToastUtil.showToast(this, "文件读取失败");
            hideWaitDialog();
            return;
        }

        // Fixed Type "2" plus the attachment mode; imgs, HTid and VideoFengmian are added only
        // when non-empty, so a text-only post carries none of them.
        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.AddShuoShuo);
        mRequest.add("Type", "2");
        mRequest.add("lat", lat);
        mRequest.add("lng", lng);
        mRequest.add("info", content);
        mRequest.add("isImgs", isImgs);
        if (!TextUtils.isEmpty(imgs)) {
            mRequest.add("imgs", imgs.toString());
        }
        if (!TextUtils.isEmpty(HTid)) {
            mRequest.add("HTid", HTid);
        }

        if (!TextUtils.isEmpty(VideoFengmian)) {
            mRequest.add("VideoFengmian", VideoFengmian);
        }

        CallServer.getRequestInstance().add(weakReference, 0, mRequest
                , new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {

                    @Override
                    public void doWork(CommonEntity commonEntity, String info) {
                        // Only a "1" reply counts as success: it posts event code 2 on the default
                        // EventBus and closes the screen; any other reply leaves the screen open
                        // with the text kept.
                        if (TextUtils.equals("1", info)) {
                            EventBus.getDefault().post(new MessageEvent<>(2));
                            finish();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject t, String code, boolean isSuccess) {
                        hideWaitDialog();
                    }
                }, true, false);
    }

    // =================================== 图片和视频 ===================================

    List<String> imagePathList = new ArrayList<>();

    /**
     * The adapter is built on imagePathList itself, so onActivityResult adds paths to that list
     * and then only needs notifyDataSetChanged to show them.
     */
    public void initRclImages() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcl_images.setLayoutManager(layoutManager);
        rcl_images.setNestedScrollingEnabled(false);

        imageRclAdapter = new ImageRclAdapter(HuatiFaBuActivity.this, imagePathList);
        imageRclAdapter.setMaxCount(6);
        rcl_images.setAdapter(imageRclAdapter);

        imageRclAdapter.setOnViewClickListener(new ImageRclAdapter.OnViewClickListener() {
            @Override
            public void onAddViewClick(View view) {
                SelectPhotoDialog dialog = new SelectPhotoDialog(HuatiFaBuActivity.this, new SelectPhotoDialog.DialogCallback() {
                    @Override
                    public void onClickXiangce() {
                        // Once an image is in the list the gallery is limited to images; with an
                        // empty list the bitwise AND of the image and video type codes is passed
                        // instead.
                        if (imagePathList.size() > 0) {
                            initPhotoPickerMultiple(6, PictureMimeType.ofImage());
                        } else {
                            initPhotoPickerMultiple(6, PictureMimeType.ofImage() & PictureMimeType.ofVideo());
                        }
                    }

                    // A camera photo comes back under request code 909 and a camera video under 2;
                    // both are handled in onActivityResult, and the video is limited to 10
                    // seconds.
                    @Override
                    public void onClickPaiZhao() {
                        // 单独拍照
                        PictureSelector.create(HuatiFaBuActivity.this)
                                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                                .forResult(909);//结果回调onActivityResult code
                    }

                    @Override
                    public void onClickPaiShipn() {
                        // 单独录视频
                        PictureSelector.create(HuatiFaBuActivity.this)
                                .openCamera(PictureMimeType.ofVideo())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                                .recordVideoSecond(10)//录制视频秒数
                                .forResult(2);// 结果回调onActivityResult code
                    }
                });
                dialog.showDialog();
            }

        });
    }

    /**
     * Opens the gallery allowing 1 to maxSelectNum items of selectType, with the camera entry
     * shown; the result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void initPhotoPickerMultiple(int maxSelectNum, int selectType) {
        PictureSelector.create(this)
                .openGallery(selectType)//全部.PictureMimeType.ofAll() 、图片PictureMimeType.ofImage() 、视频PictureMimeType.ofVideo() 、音频PictureMimeType.ofAudio()
                .theme(R.style.picture_white_style) //主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(false)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .withAspectRatio(5, 3)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .recordVideoSecond(10)//录制视频秒数
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    // =================================== 视频压缩 ===================================


    MediaMetadataRetriever mmr;
    /**
     * Path of the saved cover image, written by MyTask on its background thread and Base64-encoded
     * by httpPush in video mode.
     */
    String fengmianFile = "";
    /**
     * Compression target; a new timestamped .mp4 path is set on every video publish tap, so each
     * attempt writes its own file.
     */
    String destPath = "";
    String HTTitle, HTid;
    String VideoFengmian = "";
    String isImgs = "0";  // 0图片    1视频

    /**
     * Attachment payload built by httpPush: either the joined Base64 images or the single Base64
     * video.
     */
    StringBuffer imgs = new StringBuffer();

    // =================================== 压缩 ===================================

    private long startTime;
    private long endTime;

    /**
     * Compresses into destPath. The upload starts only in onSuccess; on failure nothing is sent
     * and the wait dialog is hidden.
     */
    private void videoCompress(String filePath) {

        VideoCompress.compressVideoLow(filePath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                //Start Compress
                startTime = System.currentTimeMillis();
                // Start and end times are only logged, as readable timestamps through setTime.
                setTime(startTime, "开始时间");
            }

            @Override
            public void onSuccess() {
                //Finish successfully
                endTime = System.currentTimeMillis();
                setTime(endTime, "结束时间");
                Log.i(TAG, "压缩后大小 = " + FileUtil.getFileSize(destPath));
                httpPush();
            }

            @Override
            public void onFail() {
                //Failed
                endTime = System.currentTimeMillis();
                setTime(endTime, "失败时间");
                hideWaitDialog();
            }

            @Override
            public void onProgress(float percent) {
                //Progress
                Log.i(TAG, percent + "%");
            }
        });
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone and logs the
     * result after the given label.
     */
    private void setTime(Long time, String msg) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        String str = simpleDateFormat.format(date);
        Log.i(TAG, msg + " = " + str);
    }

    // 取视频第一帧作为封面并保存
    public class MyTask extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Path of the video whose frame becomes the cover.
         */
        String path;

        public MyTask(String path) {
            this.path = path;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground and stores the retriever in the activity
            // field mmr, which doInBackground then reads and releases.
            mmr = new MediaMetadataRetriever();
            File f = new File(path);
            mmr.setDataSource(f.getAbsolutePath());
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = mmr.getFrameAtTime();
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The frame is saved as a png named by the current milliseconds under the default
            // image folder, and its path is kept in fengmianFile for httpPush.
            fengmianFile = FileUtil.saveImage(bitmap, Consts.DEFAULT_SAVE_IMAGE_PATH, System.currentTimeMillis() + ".png");
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Back on the UI thread, the same bitmap is shown as the video thumbnail.
            iv_video_fengmian.setImageBitmap(bitmap);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * 拍照，拍视频回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or camera can return no Intent; nothing changes then.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    if (selectList.size() <= 0) {
                        return;
                    }

                    // The first item's MIME type decides the mode for the whole selection.
                    if (selectList.get(0).getPictureType().startsWith("image")) {
                        isImgs = "0";
                        rl_video.setVisibility(View.GONE);
                        // Images are added only up to six in total: with 4 already listed and 3
                        // picked, two are added and the toast shows on the third.
                        if (imagePathList.size() < 6) {
                            for (LocalMedia media : selectList) {
                                if (imagePathList.size() >= 6) {
                                    ToastUtil.showToast(this, "最多只能添加6张图片");
                                    break;
                                }
                                Log.i("图片-----》", media.getPath());
                                imagePathList.add(media.getPath());
                            }
                        } else {
                            ToastUtil.showToast(this, "最多只能添加6张图片");
                        }

                        imageRclAdapter.notifyDataSetChanged();

                    } else if (selectList.get(0).getPictureType().startsWith("video")) {
                        isImgs = "1";
                        rl_video.setVisibility(View.VISIBLE);
                        // Video mode uses only the first picked item; MyTask extracts its cover
                        // while the path stays in selectList for compression on publish.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        Log.i(TAG, "视频-----》" + selectList.get(0).getPath());
                        Log.i(TAG, "压缩前大小 = " + FileUtil.getFileSize(selectList.get(0).getPath()));
                        String path = selectList.get(0).getPath();
                        new MyTask(path).execute();
                    }
                    break;
                // Camera video from onClickPaiShipn, handled the same way as a gallery video.
                case 2:
                    // 单独录视频 结果回调
                    rl_video.setVisibility(View.VISIBLE);
                    isImgs = "1";
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.i(TAG, "视频-----》" + selectList.get(0).getPath());
                    Log.i(TAG, "压缩前大小 = " + FileUtil.getFileSize(selectList.get(0).getPath()));
                    String path = selectList.get(0).getPath();
                    new MyTask(path).execute();
                    break;

                // Camera photo from onClickPaiZhao; here the six-item limit is checked once before
                // adding, not per item.
                case 909:
                    // 单独拍照,结果回调
                    rl_video.setVisibility(View.GONE);
                    isImgs = "0";
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (imagePathList.size() < 6) {
                        for (LocalMedia media : selectList) {
                            Log.i("图片-----》", media.getPath());
                            imagePathList.add(media.getPath());
                        }
                    } else {
                        ToastUtil.showToast(this, "最多只能添加6张图片");
                    }
                    imageRclAdapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;

            case R.id.tv_title_right:
                showWaitDialog();

                // Image mode posts at once; video mode compresses first, and httpPush then runs
                // from the compressor's success callback.
                if (isImgs.equals("0")) {
                    httpPush();
                } else if (isImgs.equals("1")) {
                    // A fresh timestamped file for each attempt, created empty before compression
                    // if it does not exist yet.
                    destPath = Consts.DEFAULT_SAVE_IMAGE_PATH + System.currentTimeMillis() + ".mp4";
                    if (!FileUtil.fileExists(destPath)) {
                        FileUtil.initDirectory(Consts.DEFAULT_SAVE_VIDEO_PATH);
                        FileUtil.initFile(destPath);
                    }
                    // The source is the first entry of selectList, so this relies on the last
                    // picker result still being the video.
                    videoCompress(selectList.get(0).getPath());
                }
                break;

            // Switches back to image mode; the cover file and thumbnail are left as they are, but
            // httpPush reads the cover only in video mode.
            case R.id.iv_video_delete: // 视频移除
                VideoFengmian = "";
                isImgs = "0";
                selectList.clear();
                rl_video.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last request built here, such as an upload still running when the screen
        // closes.
        if (mRequest != null) mRequest.cancel();
    }
}
