/*
 * Lets the user write a post, either a record or a question, attach up to six images or one video,
 * and send it to the server. Picker and camera results arrive in onActivityResult, which sets
 * isImgs ("0" for images, "1" for video) and fills imagePathList or selectList. For a video,
 * MyTask also saves a frame as the cover file. The publish tap sends images straight to httpPush,
 * but a video is first compressed into destPath and only then sent. httpPush Base64-encodes the
 * files, adds the form fields, and on result code "1" posts MessageEvent(1) through EventBus and
 * closes the screen.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FaBuActivity extends BaseActivity {

    private static final String TAG = "FaBuActivity";
    private RelativeLayout rl_video;
    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private RadioGroup rgRecord;
    private RadioButton rb1;
    private RadioButton rb2;
    private EditText etContent;
    private LinearLayout llAddress;
    private TextView tvAddress;
    private RecyclerView rcl_images;
    private ImageView iv_video_fengmian;
    private ImageView iv_video_delete;

    private ImageRclAdapter imageRclAdapter;
    /**
     * Holds the last picker or camera result; in video mode its element 0 is the file that gets
     * compressed on publish.
     */
    List<LocalMedia> selectList = new ArrayList<>();

    // 1表示是问答
    private String type = "0", lat = "0", lng = "0", info = "", isImgs = "0", HTid = "", VideoFengmian = "";
    /**
     * fengmianFile is the cover PNG path written by MyTask; destPath is the compressed video's
     * output path, chosen again on each publish tap.
     */
    String fengmianFile = "", destPath = "";
    StringBuffer imgs = new StringBuffer();
    /**
     * The same list instance is handed to ImageRclAdapter, so adding paths here and calling
     * notifyDataSetChanged updates the image strip.
     */
    List<String> imagePathList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fabu;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rl_video = findViewById(R.id.rl_video);
        llTitle = findViewById(R.id.ll_title);
        tvTitleRight = findViewById(R.id.tv_title_right);

        rgRecord = findViewById(R.id.rg_record);
        rb1 = findViewById(R.id.rb_1);
        rb2 = findViewById(R.id.rb_2);
        etContent = findViewById(R.id.et_content);
        llAddress = findViewById(R.id.ll_address);
        tvAddress = findViewById(R.id.tv_address);
        rcl_images = findViewById(R.id.rcl_images);
        iv_video_fengmian = findViewById(R.id.iv_video_fengmian);
        iv_video_delete = findViewById(R.id.iv_video_delete);

        // lat and lng are read from SharedPreferences only here, defaulting to "0"; coordinates
        // stored later are not picked up for this post.
        MyApp.getInstance().initLocationOption();
        lat = SpUtils.getString(mContext, "latitude", "0");
        lng = SpUtils.getString(mContext, "longitude", "0");
        tvAddress.setText(SpUtils.getString(mContext, "location_city", "我的位置"));
        // A tap reruns the location setup and rereads only the city label, not lat or lng.
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWaitDialog();
                MyApp.getInstance().initLocationOption();
                hideWaitDialog();

                tvAddress.setText(SpUtils.getString(mContext, "location_city", "我的位置"));
            }
        });

        changeTitle("发布内容");
        tvTitleRight.setText("发布");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        // The chosen button sets type, which is sent as the Type field; only record mode shows the
        // address row.
        rgRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_1: // 记录
                        type = "0";
                        etContent.setHint("记录这一刻你想说的话...");
                        llAddress.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_2: // 问答
                        etContent.setHint("写出你的疑问,让大家帮你解答...");
                        llAddress.setVisibility(View.GONE);
                        type = "1";
                        break;
                }
            }
        });

        // These three views are handled in onClick below.
        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        iv_video_delete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initRclImages();
    }

    // 发布内容
    private void httpPush() {
        // An empty text aborts the upload; the wait dialog was opened by the publish tap, so it
        // must be hidden here.
        info = etContent.getText().toString();
        if (TextUtils.isEmpty(info)) {
            ToastUtil.showToast(this, "请输入内容");
            hideWaitDialog();
            return;
        }

        // Both outputs are reset so data encoded by an earlier attempt cannot be sent again.
        imgs = new StringBuffer();
        VideoFengmian = "";
        try {
            // Image mode joins the Base64 of each path with ";" and no trailing separator, e.g.
            // three paths give "A;B;C".
            if (isImgs.equals("0") && imagePathList.size() > 0) {
                imgs = new StringBuffer();
                for (int i = 0; i < imagePathList.size(); i++)
                    if (i < imagePathList.size() - 1)
                        imgs.append(FileUtil.encodeBase64File(imagePathList.get(i))).append(";");
                    else
                        imgs.append(FileUtil.encodeBase64File(imagePathList.get(i)));
            }

            // Video mode sends the compressed file from destPath as imgs and the cover image as
            // VideoFengmian.
            if (isImgs.equals("1") && !TextUtils.isEmpty(destPath)) {
                imgs = new StringBuffer();
                imgs.append(FileUtil.encodeBase64File(destPath));

                VideoFengmian = FileUtil.encodeBase64File(fengmianFile);
            }
        } catch (Exception e) {
            Log.e(TAG, "encode failed", e);
            ToastUtil.showToast(this, "文件读取失败，请重试");
            hideWaitDialog();
            return;
        }

        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.AddShuoShuo);
        mRequest.add("Type", type); // 记录为0，问题为1.
        mRequest.add("lat", lat);
        mRequest.add("lng", lng);
        mRequest.add("info", info);
        mRequest.add("isImgs", isImgs); // 图0，视频1.
        // imgs, HTid and VideoFengmian are added only when non-empty.
        if (!TextUtils.isEmpty(imgs)) {
            mRequest.add("imgs", imgs.toString() + "");
        }
        if (!TextUtils.isEmpty(HTid)) {
            mRequest.add("HTid", HTid);
        }
        if (!TextUtils.isEmpty(VideoFengmian)) { // 视频封面
            mRequest.add("VideoFengmian", VideoFengmian);
        }
        // Only result code "1" counts as success: MessageEvent(1) is posted and the screen closes.
        // hideWaitDialog is called both here and in onFinally.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity commonEntity, String resultCode) {
                hideWaitDialog();
                if (TextUtils.equals("1", resultCode)) {
                    EventBus.getDefault().post(new MessageEvent<Integer>(1));
                    finish();
                }
            }

            @Override
            public void onFinally(JSONObject t, String code, boolean isSuccess) {
                hideWaitDialog();
            }
        }, true, false);
    }

    /**
     * Sets up a horizontal image strip whose adapter is capped at six items. The add tile opens a
     * dialog with three choices: gallery, camera photo (request 909) or camera video of up to 10
     * seconds (request 2).
     */
    public void initRclImages() {
        //横向
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcl_images.setLayoutManager(manager);
        rcl_images.setNestedScrollingEnabled(false);
        imageRclAdapter = new ImageRclAdapter(this, imagePathList);
        imageRclAdapter.setMaxCount(6);
        rcl_images.setAdapter(imageRclAdapter);

        imageRclAdapter.setOnViewClickListener(new ImageRclAdapter.OnViewClickListener() {
            @Override
            public void onAddViewClick(View v) {
                new SelectPhotoDialog(FaBuActivity.this, new SelectPhotoDialog.DialogCallback() {
                    @Override
                    public void onClickXiangce() {
                        //相册
                        if (imagePathList.size() > 0)
                            initPhotoPickerMultiple(6, PictureMimeType.ofImage());
                        else
                            initPhotoPickerMultiple(6, PictureMimeType.ofImage() & PictureMimeType.ofVideo());
                    }

                    @Override
                    public void onClickPaiZhao() {
                        // 拍照
                        PictureSelector.create(FaBuActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(909);
                    }

                    @Override
                    public void onClickPaiShipn() {
                        // 拍摄
                        PictureSelector.create(FaBuActivity.this)
                                .openCamera(PictureMimeType.ofVideo())
                                .recordVideoSecond(10)
                                .forResult(2);
                    }
                }).showDialog();
            }
        });
    }

    /**
     * Opens the multi-select gallery for 1 to count items; the result comes back in
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void initPhotoPickerMultiple(int count, int style) {
        PictureSelector.create(FaBuActivity.this)
                .openGallery(style)
                .theme(R.style.picture_white_style)
                .maxSelectNum(count)
                .minSelectNum(1)
                .imageSpanCount(4)

                .selectionMode(PictureConfig.MULTIPLE) // 多选

                .previewImage(true) // 是否可预览图片
                .previewVideo(true) // 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频

                .isCamera(true)
                .isZoomAnim(false) // 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪

                .compress(true) // 是否压缩
                .glideOverride(160, 160)// 显示大小

                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .withAspectRatio(5, 3)
                .hideBottomControls(false) // 是否显示uCrop工具栏
                .isGif(false) // 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false) // 是否圆形裁剪 true or false
                .showCropFrame(false) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                .showCropGrid(false) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false) // 是否开启点击声音 true or false
                .recordVideoSecond(10)//视频秒数录制
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right: // 发布内容
                showWaitDialog();

                // Images are uploaded at once; a video must be compressed first, and httpPush runs
                // from the compression callback.
                if (isImgs.equals("0")) {
                    httpPush();
                } else if (isImgs.equals("1")) {
                    // 压缩视频后再上传
                    long cTime = System.currentTimeMillis();
                    // The file name is the current time in milliseconds, so each publish tap
                    // writes a new "<millis>.mp4" file.
                    destPath = Consts.DEFAULT_SAVE_IMAGE_PATH + cTime + ".mp4";
                    if (!FileUtil.fileExists(destPath)) {
                        FileUtil.initDirectory(Consts.DEFAULT_SAVE_VIDEO_PATH);
                        FileUtil.initFile(destPath);
                    }

                    // selectList is non-empty here because both paths that set isImgs to "1" fill
                    // it from the picker result.
                    videoCompress(selectList.get(0).getPath());
                }
                break;
            case R.id.iv_video_delete: // 视频移除
                // Switches back to image mode and hides the video panel; fengmianFile and destPath
                // stay set, but httpPush reads them only when isImgs is "1".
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

        // Cancels any pending upload so its callbacks do not act on a destroyed screen.
        if (mRequest != null) mRequest.cancel();
    }

    /**
     * Writes a low-quality copy of path into destPath. The start and end times only go to the log.
     * Upload starts on success only; on failure the end time is logged and the wait dialog hidden.
     */
    private void videoCompress(String path) {
        VideoCompress.compressVideoLow(path, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                startTime = System.currentTimeMillis();
                setTime(startTime, "开始时间");
            }

            @Override
            public void onSuccess() {
                endTime = System.currentTimeMillis();
                setTime(endTime, "结束时间");
                Log.i(TAG, "压缩后大小 = " + FileUtil.getFileSize(destPath));
                // Uploads the compressed file; httpPush reads destPath, which now holds the
                // output.
                httpPush();
            }

            @Override
            public void onFail() {
                endTime = System.currentTimeMillis();
                setTime(endTime, "失败时间");
                hideWaitDialog();
            }

            @Override
            public void onProgress(float percent) {
                Log.i(TAG, String.valueOf(percent) + "%");
            }
        });
    }

    /**
     * Used only for the log lines written by setTime.
     */
    private long startTime, endTime;

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone and logs
     * it under the given label.
     */
    private void setTime(Long time, String title) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        String timeSt = dateFormat.format(date);
        Log.i(TAG, title + " = " + timeSt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent returns before the result code or request code is checked.
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera video: switches to video mode and starts MyTask to extract the cover.
                // imagePathList is left as it is, but httpPush ignores it in video mode.
                case 2: // 拍摄视频
                    rl_video.setVisibility(View.VISIBLE);
                    isImgs = "1";
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.i(TAG, "视频-----》" + selectList.get(0).getPath());
                    Log.i(TAG, "压缩前大小 = " + FileUtil.getFileSize(selectList.get(0).getPath()));

                    String vPath = selectList.get(0).getPath();
                    new MyTask(vPath).execute();
                    break;
                case 909: // 拍照
                    rl_video.setVisibility(View.GONE);
                    isImgs = "0";
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The six-image limit is checked once, before the loop runs.
                    if (imagePathList.size() < 6)
                        for (LocalMedia lm : selectList) {
                            Log.i("图片-----》", lm.getPath());
                            imagePathList.add(lm.getPath());
                        }
                    else ToastUtil.showToast(FaBuActivity.this, "最多只能添加6张图片");

                    imageRclAdapter.notifyDataSetChanged();
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // An empty selection returns without changing the mode or the list.
                    if (selectList.size() <= 0) return;

                    // The kind of the whole selection is decided by the first item's MIME prefix,
                    // e.g. "image/jpeg" takes the image branch.
                    if (selectList.get(0).getPictureType().startsWith("image")) { // 图片

                        isImgs = "0";
                        rl_video.setVisibility(View.GONE);
                        if (imagePathList.size() < 6)
                            for (LocalMedia lm : selectList) {
                                // The loop stops when six images are reached, e.g. 4 existing plus
                                // 3 selected adds only 2.
                                if (imagePathList.size() >= 6) break;
                                Log.i("图片-----》", lm.getPath());
                                imagePathList.add(lm.getPath());
                            }
                        else ToastUtil.showToast(FaBuActivity.this, "最多只能添加6张图片");
                        imageRclAdapter.notifyDataSetChanged();
                    } else if (selectList.get(0).getPictureType().startsWith("video")) { // 视频
                        isImgs = "1";
                        rl_video.setVisibility(View.VISIBLE);
                        selectList = PictureSelector.obtainMultipleResult(data);
                        Log.i(TAG, "视频-----》" + selectList.get(0).getPath());
                        Log.i(TAG, "压缩前大小 = " + FileUtil.getFileSize(selectList.get(0).getPath()));

                        String rPath = selectList.get(0).getPath();
                        new MyTask(rPath).execute();
                    }

                    break;
            }
        }
    }

    /**
     * Extracts a cover frame from the video at path. onPreExecute opens the retriever on the UI
     * thread, doInBackground grabs a frame, releases the retriever and saves the frame as a PNG,
     * and onPostExecute shows it in the video panel.
     */
    public class MyTask extends AsyncTask<String, Integer, Bitmap> {
        String path;
        //构造方法，在主界面中启动任务时，有时会传入参数（可变，依所需而定）
        public MyTask(String path) {
            this.path = path;
        }

        //后台任务开始之前会执行这个方法
        @Override
        protected void onPreExecute() {
            mmr = new MediaMetadataRetriever();
            File file = new File(path);
            mmr.setDataSource(file.getAbsolutePath());
        }

        //将在onPreExecute 方法执行后马上执行，该方法运行在后台线程中。（界面不能更新）
        //这里的String 参数对应 AsyncTask 的第一个参数
        //这个方法的返回值对应第三个参数 ，并传给 onPostExecute() 的第一个参数
        @Override
        protected Bitmap doInBackground(String... params) {
            // getFrameAtTime with no argument lets the retriever choose the frame.
            Bitmap bitmap = mmr.getFrameAtTime();
            try {
                // release is declared to throw IOException; the failure is only printed, and the
                // frame already read is still used.
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Sets the cover path on the background thread; httpPush encodes whatever path is
            // stored here when a video is sent.
            fengmianFile = FileUtil.saveImage(bitmap, Consts.DEFAULT_SAVE_IMAGE_PATH, System.currentTimeMillis() + ".png");

            return bitmap;
        }

        //这个函数在doInBackground调用publishProgress()时触发，虽然调用时只有一个参数
        //但是这里取到的是一个数组,所以要用progesss[0]来取值
        //第n个参数就用progress[n]来取值
        @Override
        protected void onProgressUpdate(Integer... progresses) {
        }

        //当后台任务执行完毕并通过,return语句进行返回时，这个函数就会被调用
        //返回值对应AsyncTask的第三个参数
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            iv_video_fengmian.setImageBitmap(bitmap);// 给ImageView设置图像
        }

        //当外部取消该异步任务，将会引发这个回调
        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Shared between onPreExecute and doInBackground of MyTask, and replaced each time a task
     * starts.
     */
    MediaMetadataRetriever mmr;

}
