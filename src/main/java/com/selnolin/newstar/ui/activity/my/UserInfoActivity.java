/*
 * Loads the signed-in user's profile from the server, shows each field in its own row, and lets
 * the user change one field at a time. Free-text fields open UserEditActivity and reload the
 * profile when it returns; city fields open CityActivity; sex, education, job status and birth
 * month use wheel pickers; the avatar comes from a gallery picker. Changes picked on this screen
 * go through httpUserInfoEdit, which reloads the profile on success. httpGetDetailsData replaces
 * userInfo, redraws the rows, caches nickname and avatar in preferences and pushes them into
 * RongIM's user cache. Each request overwrites the inherited mRequest field, and onDestroy cancels
 * whatever it last holds.
 */
package com.selnolin.newstar.ui.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.BrankTypeBean;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.UserInfo;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.work.CityActivity;
import com.selnolin.newstar.ui.views.CircleImageView;
import com.selnolin.newstar.utils.FileUtil;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.SpUtils;
import com.yolanda.nohttp.NoHttp;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户基本信息
 */

public class UserInfoActivity extends BaseActivity {

    /**
     * View fields are bound once in initView; each RelativeLayout is a clickable row and the
     * TextView beside it shows that row's current value.
     */
    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private RelativeLayout rlUserPic;
    private CircleImageView ivUserPic;
    private RelativeLayout rlNickName;
    private TextView tvNickName;
    private RelativeLayout rlPhone;
    private TextView tvPhone;
    private RelativeLayout rlSex;
    private TextView tvSex;
    private RelativeLayout rlAge;
    private TextView tvAge;
    private RelativeLayout rlJiaxiang;
    private TextView tvJiaxiang;
    private RelativeLayout rlQianming;
    private TextView tvQianming;
    private RelativeLayout rlQiuzhiType;            //求职状态
    private TextView tvQiuzhiType;
    private RelativeLayout rlXueli;
    private TextView tvXueli;
    private RelativeLayout rlXianjudi;
    private TextView tvXianjudi;
    private RelativeLayout rlQiwangCity;
    private TextView tvQiwangCity;
    private RelativeLayout rlRealName;
    private TextView tvRealName;
    private RelativeLayout rlIdCard;
    private TextView tvIdCard;
    private RelativeLayout rlIdPhoto;
    private RelativeLayout rlWorkExperience;
    private TextView tvSalary;
    private RelativeLayout rlWorkSalary;

    private TimePickerView agePickView; //选择出生年月
    private OptionsPickerView sexPickView;   //选择性别
    private OptionsPickerView xueliPickView;   //选择学历
    private OptionsPickerView qiuzhiPickView;   //选择求职类型

    /**
     * Birthday string last sent to the server, built in the age picker; for example, year 1990
     * with zero-based month 4 gives "1990-5-12".
     */
    private String age;
    private String qiuzhiType;
    private String xueli;
    private String nickName;
    private String sex;
    /**
     * xueliList is filled from the server by httpXueliType, while sexList and qiuzhiList come from
     * string arrays in initView; each picker maps its selected index straight into its list.
     */
    private ArrayList<String> xueliList = new ArrayList<>();
    private ArrayList<String> sexList = new ArrayList<>();
    private ArrayList<String> qiuzhiList = new ArrayList<>();

    /**
     * Request code shared by every UserEditActivity launch and by the ID photo screen, not only
     * the nickname row; a 200 result for it reloads the profile.
     */
    private static final int NICK_NAME = 1;
    /**
     * Base64 text of the chosen avatar, sent as the Head field.
     */
    private String picBase;
    /**
     * One Intent reused for every text-edit row; each onClick case overwrites the title, parameter
     * and value extras before launching, so no extra from an earlier row leaks through.
     */
    Intent intentUserEdit;

    /**
     * Starts as an empty DataBean so rows tapped before the first load read from an object instead
     * of null; httpGetDetailsData replaces it on each successful load.
     */
    UserInfo.DataBean userInfo = new UserInfo.DataBean();

    @Override
    public int getLayoutId() {
        // Layout inflated by BaseActivity before initView runs.
        return R.layout.activity_user_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds each row and its value view from the layout.
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        rlUserPic = (RelativeLayout) findViewById(R.id.rl_user_pic);
        ivUserPic = (CircleImageView) findViewById(R.id.iv_user_pic);
        rlNickName = (RelativeLayout) findViewById(R.id.rl_nick_name);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        rlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        rlAge = (RelativeLayout) findViewById(R.id.rl_age);
        tvAge = (TextView) findViewById(R.id.tv_age);
        rlJiaxiang = (RelativeLayout) findViewById(R.id.rl_jiaxiang);
        tvJiaxiang = (TextView) findViewById(R.id.tv_jiaxiang);
        rlQianming = (RelativeLayout) findViewById(R.id.rl_qianming);
        tvQianming = (TextView) findViewById(R.id.tv_qianming);
        rlQiuzhiType = (RelativeLayout) findViewById(R.id.rl_qiuzhi_type);
        tvQiuzhiType = (TextView) findViewById(R.id.tv_qiuzhi_type);
        rlXueli = (RelativeLayout) findViewById(R.id.rl_xueli);
        tvXueli = (TextView) findViewById(R.id.tv_xueli);
        rlXianjudi = (RelativeLayout) findViewById(R.id.rl_xianjudi);
        tvXianjudi = (TextView) findViewById(R.id.tv_xianjudi);
        rlQiwangCity = (RelativeLayout) findViewById(R.id.rl_qiwang_city);
        tvQiwangCity = (TextView) findViewById(R.id.tv_qiwang_city);
        rlRealName = (RelativeLayout) findViewById(R.id.rl_real_name);
        tvRealName = (TextView) findViewById(R.id.tv_real_name);
        rlIdCard = (RelativeLayout) findViewById(R.id.rl_id_card);
        tvIdCard = (TextView) findViewById(R.id.tv_id_card);
        rlIdPhoto = (RelativeLayout) findViewById(R.id.rl_id_photo);
        rlWorkExperience = (RelativeLayout) findViewById(R.id.rl_work_experience);
        tvSalary = (TextView) findViewById(R.id.tv_salary);
        rlWorkSalary = (RelativeLayout) findViewById(R.id.rl_work_salary);

        // The save button is hidden because each field is saved on its own as soon as it is
        // chosen.
        changeTitle("个人信息");
        tvTitleRight.setText("保存");
        tvTitleRight.setVisibility(View.GONE);

        // Shows the avatar with an empty address until setDataDetails loads the real head image.
        GlideUtils.loadImageViewUser(mContext, "", ivUserPic);

        // Every row shares this activity as its click listener; onClick dispatches on the view id.
        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        rlUserPic.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlAge.setOnClickListener(this);
        rlJiaxiang.setOnClickListener(this);
        rlQianming.setOnClickListener(this);
        rlQiuzhiType.setOnClickListener(this);
        rlXueli.setOnClickListener(this);
        rlXianjudi.setOnClickListener(this);
        rlQiwangCity.setOnClickListener(this);
        rlRealName.setOnClickListener(this);
        rlIdCard.setOnClickListener(this);
        rlIdPhoto.setOnClickListener(this);
        rlWorkExperience.setOnClickListener(this);
        rlWorkSalary.setOnClickListener(this);

        // Picker options for sex and job status come from string arrays, so an index chosen in the
        // picker matches the array order.
        String[] sex = getResources().getStringArray(R.array.sex);
        sexList.addAll(Arrays.asList(sex));
        String[] array = getResources().getStringArray(R.array.qiuzhi_type);
        qiuzhiList.addAll(Arrays.asList(array));
    }

    @Override
    public void initData() {
        // Created here, before any click can arrive, so every edit row finds it ready.
        intentUserEdit = new Intent(mContext, UserEditActivity.class);
        // Both requests are queued back to back; since each assigns mRequest, the field ends up
        // holding the profile request.
        httpXueliType();
        httpGetDetailsData();
    }

    private void httpGetDetailsData() {
        // POST with action UserInfo and the current uid; the reply is parsed into UserInfo.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.UserInfo);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<UserInfo>(true, UserInfo.class) {

            @Override
            public void doWork(UserInfo ui, String code) {
                // Only code "1" refreshes the screen; any other code leaves the rows showing what
                // they had.
                if (TextUtils.equals("1", code)) {
                    userInfo = ui.getData();
                    setDataDetails();
                }
            }

            @Override
            public void onFinally(JSONObject response, String code, boolean isSuccess) {
                super.onFinally(response, code, isSuccess);
            }
        }, true, true);
    }

    /**
     * Copies every profile field into its row, then syncs the nickname and avatar with preferences
     * and the chat SDK.
     */
    private void setDataDetails() {
        GlideUtils.loadImageViewUser(mContext, userInfo.getHead(), ivUserPic);
        tvNickName.setText(userInfo.getNick());
        tvPhone.setText(userInfo.getTel());
        tvSex.setText(userInfo.getSex());
        // Concatenating with an empty string, like String.valueOf for the salary below, makes sure
        // setText receives text.
        tvAge.setText(userInfo.getAge() + "");
        tvJiaxiang.setText(userInfo.getHometown());
        tvQianming.setText(userInfo.getSignature());

        tvSalary.setText(String.valueOf(userInfo.getExpectedSalary()));
        tvQiuzhiType.setText(userInfo.getJobStatus());
        tvXueli.setText(userInfo.getEducation());

        tvXianjudi.setText(userInfo.getNowin());
        tvQiwangCity.setText(userInfo.getExpectedCity());

        tvRealName.setText(userInfo.getTrueName());

        tvIdCard.setText(userInfo.getIdCard());

        // Stored under U_nick and U_head so the RongIM refresh below, and any code reading these
        // keys, see the values just loaded.
        SpUtils.putData(mActivity, "U_nick", userInfo.getNick());
        SpUtils.putData(mActivity, "U_head", userInfo.getHead());

        // The chat SDK instance may be absent; when present its cached name and portrait for this
        // uid are replaced with the values read back from preferences.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(HttpConfig.getUserId(),
                    SpUtils.getString(mActivity, "U_nick", ""), Uri.parse(SpUtils.getString(mActivity, "U_head", ""))));
        }
    }

    @Override
    public void onClick(View view) {
        // Request codes tie each launch to onActivityResult: NICK_NAME for text edits and ID
        // photos, 2 for hometown, 7 for current residence, 8 for expected city; picker rows save
        // directly without leaving the screen.
        switch (view.getId()) {
            case R.id.rl_age:      //年龄
                initAgePicker();
                break;

            case R.id.rl_id_card:    //身份证号
                // The parameter extra is the server field name, and value pre-fills the editor
                // with what is currently stored.
                intentUserEdit.putExtra("title", "身份证号");
                intentUserEdit.putExtra("parameter", "IdCard");
                intentUserEdit.putExtra("value", userInfo.getIdCard());
                startActivityForResult(intentUserEdit, NICK_NAME);
                break;

            case R.id.rl_id_photo:   //身份证照片
                // A fresh Intent carries the stored front and reverse ID card images; it shares
                // NICK_NAME so a 200 result reloads the profile.
                Intent intent = new Intent(this, MyIDCardPictureActivity.class);
                intent.putExtra("IdcardFront", userInfo.getIdcardFront());
                intent.putExtra("IdcardReverse", userInfo.getIdcardReverse());
                startActivityForResult(intent, NICK_NAME);
                break;

            case R.id.rl_jiaxiang:      //家乡
                // Hometown, current residence and expected city all use CityActivity; only the
                // request code tells onActivityResult which field the returned city belongs to.
                startActivityForResult(new Intent(this, CityActivity.class), 2);
                break;

            case R.id.rl_nick_name:     //昵称
                intentUserEdit.putExtra("title", "修改昵称");
                intentUserEdit.putExtra("parameter", "Nick");
                intentUserEdit.putExtra("value", userInfo.getNick());
                startActivityForResult(intentUserEdit, NICK_NAME);
                break;

            case R.id.rl_qianming:      //个性签名
                intentUserEdit.putExtra("title", "个性签名");
                intentUserEdit.putExtra("parameter", "Signature");
                intentUserEdit.putExtra("value", userInfo.getSignature());
                startActivityForResult(intentUserEdit, NICK_NAME);
                break;

            case R.id.rl_qiuzhi_type:   //求职状态
                initQiuZhiPicker();
                break;

            case R.id.rl_qiwang_city:     //求职城市
                startActivityForResult(new Intent(this, CityActivity.class), 8);
                break;

            case R.id.rl_real_name:     //真实姓名
                intentUserEdit.putExtra("title", "真实姓名");
                intentUserEdit.putExtra("parameter", "TrueName");
                intentUserEdit.putExtra("value", userInfo.getTrueName());
                startActivityForResult(intentUserEdit, NICK_NAME);
                break;

            case R.id.rl_sex:       //性别
                initSexPicker();
                break;

            case R.id.rl_user_pic:       // 用户头像
                setUserHead();
                break;

            case R.id.rl_work_experience:       //工作经历
                // Started without a request code, so returning from the work history list does not
                // reload this screen.
                startActivity(new Intent(this, WorkExperienceListActivity.class));
                break;

            case R.id.rl_work_salary:    //期望薪资
                intentUserEdit.putExtra("title", "期望薪资");
                intentUserEdit.putExtra("parameter", "ExpectedSalary");
                // Pre-fills the editor with the stored expected salary; the saved value shows
                // after the reload triggered by the result.
                intentUserEdit.putExtra("value", userInfo.getExpectedSalary());
                startActivityForResult(intentUserEdit, NICK_NAME);
                break;

            case R.id.rl_xianjudi:        //现居地
                startActivityForResult(new Intent(this, CityActivity.class), 7);
                break;

            case R.id.rl_xueli:     //学历
                initXueLiPicker();
                break;

            case R.id.ll_title:
                // Tapping the title bar closes the screen.
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Opens the gallery in single-image mode with a camera button, square circular cropping and
     * compression; the choice comes back to onActivityResult with CHOOSE_REQUEST and RESULT_OK.
     */
    private void setUserHead() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(9)                     // 最大图片选择数量 int
                .minSelectNum(1)                    // 最小选择数量 int
                .imageSpanCount(4)                   // 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)     // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)                  // 是否可预览图片 true or false
                .previewVideo(false)                 // 是否可预览视频 true or false
                .enablePreviewAudio(false)           // 是否可播放音频 true or false
                .isCamera(true)                      // 是否显示拍照按钮 true or false
                .isZoomAnim(false)                   // 图片列表点击 缩放效果 默认true
                .enableCrop(true)                    // 是否裁剪 true or false
                .isDragFrame(true)                   // 是否可拖动裁剪框(固定)
                .compress(true)
                .previewEggs(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)             // 显示uCrop工具栏，默认不显示 true or false
                .isGif(false)                         // 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)           // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)              // 是否圆形裁剪 true or false
                .showCropFrame(false)                 // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)                  // 是否显示裁剪矩阵网格 圆形裁剪时建议设为false
                .openClickSound(false)               // 是否开启点击声音 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Sends one field as a key/value pair, where parameter is the server field name. Code "1"
     * shows the server message and reloads the profile, code "0" only shows the message, and other
     * codes do nothing in doWork.
     */
    private void httpUserInfoEdit(String parameter, String value) {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.EditUserInfo);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add(parameter, value);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {

            @Override
            public void doWork(CommonEntity entity, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(UserInfoActivity.this, entity.getMsg());
                    // Reloading makes the row show the value the server stored instead of the
                    // local choice.
                    httpGetDetailsData();
                } else if (TextUtils.equals("0", code)) {
                    ToastUtil.showToast(UserInfoActivity.this, entity.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject response, String code, boolean isSuccess) {
                super.onFinally(response, code, isSuccess);
                // When the request fails, a generic failure toast is shown on top of whatever
                // doWork did.
                if (!isSuccess) {
                    ToastUtil.showToast(UserInfoActivity.this, "修改失败");
                }
            }
        }, true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            switch (requestCode) {
                // The editor already saved the value, so only a reload is needed.
                case NICK_NAME:
                    httpGetDetailsData();
                    break;

                // The city screen returns its choice in the "city" extra; the request code picks
                // the field: 2 Hometown, 7 Nowin, 8 ExpectedCity.
                case 2:
                    httpUserInfoEdit("Hometown", data.getStringExtra("city"));
                    break;

                case 7:
                    httpUserInfoEdit("Nowin", data.getStringExtra("city"));
                    break;

                case 8:
                    httpUserInfoEdit("ExpectedCity", data.getStringExtra("city"));
                    break;
            }
        } else if (resultCode == RESULT_OK) {   //图片选择完成
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Single selection mode yields one item. Its path prefers the compressed file,
                // then the cropped one, then the original; an image both cropped and compressed
                // therefore uses the compressed path.
                LocalMedia media = selectList.get(0);
                String path = media.isCompressed() ? media.getCompressPath()
                        : (media.isCut() ? media.getCutPath() : media.getPath());
                File file = new File(path);

                // The file is decoded to a Bitmap, turned into Base64 text by FileUtil, and sent
                // as the Head field; the avatar row updates from the reload that follows success.
                Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(file));
                picBase = FileUtil.Bitmap2StrByBase64(bitmap, 50);
                httpUserInfoEdit("Head", picBase);
            }
        }
    }

    /**
     * Builds the birth-month picker on first use and shows it; the range runs from January 1
     * seventy years back up to today.
     */
    private void initAgePicker() {
        final Calendar minCal = Calendar.getInstance();
        // Month 0 is January in Calendar.
        minCal.set(minCal.get(Calendar.YEAR) - 70, 0, 1);
        final Calendar defaultCal = Calendar.getInstance();
        // Day 0 is normalised by the lenient Calendar to the last day of the month before, so the
        // default lands on December 31 of the year thirty-one years back.
        defaultCal.set(defaultCal.get(Calendar.YEAR) - 30, 0, 0);
        final Calendar maxCal = Calendar.getInstance();
        // Upper limit is today, so a future birth month cannot be chosen.
        maxCal.set(maxCal.get(Calendar.YEAR), maxCal.get(Calendar.MONTH), maxCal.get(Calendar.DAY_OF_MONTH));

        // The picker is built only once, so its range and default stay those computed on the first
        // tap; later taps only call show.
        if (agePickView == null) {
            // Only the year and month columns are shown, so the callback reads just year and month
            // from the chosen date.
            agePickView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                    Calendar endCal = Calendar.getInstance();
                    endCal.setTime(date);
                    // Year of the chosen birth month.
                    int endYear = endCal.get(Calendar.YEAR);

                    int defYear = maxCal.get(Calendar.YEAR);

                    // Calendar.MONTH is zero-based
                    int endMonth = endCal.get(Calendar.MONTH) + 1;
                    int defMonth = defaultCal.get(Calendar.MONTH);

                    // The fixed day completes the string; for year 1985 and month 11 the field
                    // Birthday is sent as "1985-11-12".
                    age = endYear + "-" + endMonth + "-12";
                    httpUserInfoEdit("Birthday", age);
                    // Dialog mode keeps the picker open until it is dismissed here after sending.
                    agePickView.dismiss();
                }
            })
                    .setTitleText("选择出生年月")
                    .setDate(defaultCal)
                    .setRangDate(minCal, maxCal)
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setDividerColor(getResources().getColor(R.color.divider))
                    .setTextColorCenter(getResources().getColor(R.color.text_333))
                    .setContentTextSize(16)
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setSubCalSize(16)
                    .setCancelColor(getResources().getColor(R.color.text_999))
                    .setTextColorOut(getResources().getColor(R.color.text_999))
                    .setLineSpacingMultiplier(2.5f) //设置两横线之间的间隔倍数
                    .isDialog(true)
                    .build();

            // In dialog mode the content container is stretched to full width and pinned to the
            // bottom with a slide animation, so it looks like a bottom sheet.
            Dialog mDialog = agePickView.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                // Zero side margins let the picker span the whole screen width.
                agePickView.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }
        agePickView.show();
    }

    /**
     * Built once; the selected index maps into xueliList and is sent as Education. The builder's
     * setSelectOptions preselects index 4 of the list.
     */
    private void initXueLiPicker() {//条件选择器初始化
        if (xueliPickView == null) {
            xueliPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    xueli = xueliList.get(options1);
                    httpUserInfoEdit("Education", xueli);
                }
            })
                    .setTitleText("选择学历")
                    .setSelectOptions(4)
                    .setDividerColor(getResources().getColor(R.color.divider))
                    .setDividerColor(getResources().getColor(R.color.divider))
                    .setTextColorCenter(getResources().getColor(R.color.text_333))
                    .setContentTextSize(16)
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setSubCalSize(16)
                    .setCancelColor(getResources().getColor(R.color.text_999))
                    .setTextColorOut(getResources().getColor(R.color.text_999))
                    .setLineSpacingMultiplier(2.5f) //设置两横线之间的间隔倍数

                    .build();

            // Loads whatever xueliList holds now; httpXueliType resets the picker again when its
            // reply arrives after this point.
            xueliPickView.setPicker(xueliList);
        }
        xueliPickView.show();
    }

    /**
     * Built once; the chosen index maps into sexList and the value is sent as Sex.
     */
    private void initSexPicker() {//条件选择器初始化
        if (sexPickView == null) {
            sexPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    sex = sexList.get(options1);
                    httpUserInfoEdit("Sex", sex);
                }
            })
                    .setTitleText("性别设置")
                    .setDividerColor(getResources().getColor(R.color.divider))
                    .setTextColorCenter(getResources().getColor(R.color.text_333))
                    .setContentTextSize(16)
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setSubCalSize(16)
                    .setCancelColor(getResources().getColor(R.color.text_999))
                    .setTextColorOut(getResources().getColor(R.color.text_999))
                    .setLineSpacingMultiplier(2.5f) //设置两横线之间的间隔倍数

                    .build();

            // sexList is filled in initView, so it already holds its options here.
            sexPickView.setPicker(sexList);
        }
        sexPickView.show();
    }

    /**
     * Built once; the chosen index maps into qiuzhiList and the value is sent as JobStatus.
     */
    private void initQiuZhiPicker() {//条件选择器初始化
        if (qiuzhiPickView == null) {
            qiuzhiPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    qiuzhiType = qiuzhiList.get(options1);
                    httpUserInfoEdit("JobStatus", qiuzhiType);
                }
            })
                    .setTitleText("求职状态设置")
                    .setDividerColor(getResources().getColor(R.color.divider))
                    .setTextColorCenter(getResources().getColor(R.color.text_333))
                    .setContentTextSize(16)
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setSubCalSize(16)
                    .setCancelColor(getResources().getColor(R.color.text_999))
                    .setTextColorOut(getResources().getColor(R.color.text_999))
                    .setLineSpacingMultiplier(2.5f) //设置两横线之间的间隔倍数

                    .build();

            // qiuzhiList comes from the string array filled in initView.
            qiuzhiPickView.setPicker(qiuzhiList);
        }
        qiuzhiPickView.show();
    }

    /**
     * Loads the education names with Type 2. On code "1" xueliList is cleared and refilled,
     * and an empty response leaves it empty. Other codes show the server message.
     */
    private void httpXueliType() {
        // Type 2 asks the shared select action for the education list.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.select);
        mRequest.add("Type", 2);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<BrankTypeBean>(true, BrankTypeBean.class) {

            @Override
            public void doWork(BrankTypeBean bean, String code) {
                com.selnolin.newstar.nohttp.Log.e("noHttp", "请求action：" + HttpConfig.county);

                if (TextUtils.equals("1", code)) {
                    List<BrankTypeBean.DataBean> entity = bean.getData();
                    xueliList.clear();
                    // Each returned item contributes only its name; order follows the server reply
                    // and becomes the picker order.
                    if (entity.size() > 0) {
                        for (BrankTypeBean.DataBean address : entity) {
                            xueliList.add(address.getName());
                        }
                    }
                    // If the picker was already built from an older list, it is reset so its
                    // indices still line up with xueliList.
                    if (xueliPickView != null) {
                        xueliPickView.setPicker(xueliList);
                    }
                } else {
                    ToastUtil.showToast(UserInfoActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
                // Network failures show the exception message as a toast.
                ToastUtil.showToast(UserInfoActivity.this, e.getMessage());
            }

            @Override
            public void onFinally(JSONObject response, String code, boolean isSuccess) {
                super.onFinally(response, code, isSuccess);
            }
        }, true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the request mRequest points to at this moment, which is the one most
        // recently started.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
