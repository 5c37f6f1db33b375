/*
 * Edits the user's profile (real name, sex, education, birth year and month, and ID card number)
 * and posts it in one request. The phone row is filled from a stored property. Sex options come
 * from a string-array resource, and education options come from a server request started in
 * initData. Name and ID card are typed in UserEditRelNameActivity, which is launched for a result
 * with separate request codes and read back in onActivityResult. Sex, education and birth date
 * come from pickers that are each built on first tap and reused. The submit button checks that
 * every field has a value before sending.
 */
package com.selnolin.newstar.ui.activity.work;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.BrankTypeBean;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.my.UserEditRelNameActivity;
import com.selnolin.newstar.utils.PropertyUtil;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity {
    /**
     * Request codes for UserEditRelNameActivity. onActivityResult uses them to tell which field
     * the returned text belongs to.
     */
    private static final int NICK_NAME = 1;
    private static final int NICK_IDCARD = 2;

    private LinearLayout llTitle;
    private View titleLine;
    private RelativeLayout rlPhone;
    private TextView tvPhone;
    private RelativeLayout rlRealName;
    private TextView tvRealName;
    private RelativeLayout rlSex;
    private TextView tvSex;
    private Button btnSure;
    private RelativeLayout rlXueli;
    private TextView tvXueli;
    private RelativeLayout rlAge;
    private TextView tvAge;
    private RelativeLayout rl_id_card;
    private TextView tv_id_card;

    /**
     * Birth date sent as Birthday, built by the age picker in year-month-day form. The age number
     * shown in tvAge is computed separately and is not sent.
     */
    private String age = "";

    /**
     * One Intent reused for both edit launches, with its title extra overwritten before each
     * start.
     */
    Intent intentUserEdit;
    private String IdCard;
    private String nickName;
    private String sex;
    private String xueli;
    private OptionsPickerView sexPickView;
    private TimePickerView agePickView;
    private OptionsPickerView xueliPickView;
    /**
     * sexList is filled from the sex string array in initData. xueliList is replaced by a new list
     * each time the education response succeeds.
     */
    private ArrayList<String> sexList = new ArrayList<>();
    private ArrayList<String> xueliList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        titleLine = (View) findViewById(R.id.title_line);
        rlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        rlRealName = (RelativeLayout) findViewById(R.id.rl_real_name);
        tvRealName = (TextView) findViewById(R.id.tv_real_name);
        rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        rlXueli = (RelativeLayout) findViewById(R.id.rl_xueli);
        tvXueli = (TextView) findViewById(R.id.tv_xueli);
        rlAge = (RelativeLayout) findViewById(R.id.rl_age);
        tvAge = (TextView) findViewById(R.id.tv_age);
        rl_id_card = (RelativeLayout) findViewById(R.id.rl_id_card);
        tv_id_card = (TextView) findViewById(R.id.tv_id_card);
        btnSure = (Button) findViewById(R.id.btn_sure);
        changeTitle("个人信息");
        intentUserEdit = new Intent(mContext, UserEditRelNameActivity.class);

        llTitle.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlAge.setOnClickListener(this);
        rlXueli.setOnClickListener(this);
        rlRealName.setOnClickListener(this);
        rl_id_card.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // The phone number is only displayed and is not part of the submitted data.
        tvPhone.setText(PropertyUtil.getPropertyUtil().getProperty("USER_PHONE"));

    }

    @Override
    public void initData() {
        String[] sex = getResources().getStringArray(R.array.sex);
        // Sex options come from the resource, so the sex picker has data before any network call
        // completes.
        sexList.addAll(Arrays.asList(sex));

        httpXueliType();

    }

    /**
     * Checks name, sex, education, birth date and ID card in that order, and stops at the first
     * empty one with a toast naming it, so each tap reports only one missing field. With all five
     * present it posts them. Code "1" shows a success toast and finishes, and onFinally shows a
     * failure toast whenever isSuccess is false.
     */
    private void httpUserInfoEdit() {
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(MyInfoActivity.this, "请填写真实姓名");
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            ToastUtil.showToast(MyInfoActivity.this, "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(xueli)) {
            ToastUtil.showToast(MyInfoActivity.this, "请选择学历");
            return;
        }
        if (TextUtils.isEmpty(age)) {
            ToastUtil.showToast(MyInfoActivity.this, "请选择年龄");
            return;
        }
        if (TextUtils.isEmpty(IdCard)) {
            ToastUtil.showToast(MyInfoActivity.this, "请填写身份证号");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.EditUserInfo);
        mRequest.add("uid", HttpConfig.getUserId());
        // 真实姓名
        mRequest.add("TrueName", nickName);
        // 性别
        mRequest.add("Sex", sex);
        // 学历
        mRequest.add("Education", xueli);
        // 生日
        mRequest.add("Birthday", age);
        // 身份证号
        mRequest.add("IdCard", IdCard);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity userEntity, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(MyInfoActivity.this, "提交成功");
                    finish();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
                if (!isSuccess) {
                    ToastUtil.showToast(MyInfoActivity.this, "提交失败");
                }
            }
        },  true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.rl_sex:
                initSexPicker();
                break;
            case R.id.btn_sure:
                httpUserInfoEdit();
                break;
            case R.id.rl_xueli:
                initXueLiPicker();
                break;
            case R.id.rl_age:
                initAgePicker();
                break;
            case R.id.rl_real_name:
                // Both rows open the same editor. The title extra tells it which field is being
                // edited, and the request code tells onActivityResult where to put the answer.
                intentUserEdit.putExtra("title", "真实姓名");
                startActivityForResult(intentUserEdit, NICK_NAME);
                break;
            case R.id.rl_id_card:
                intentUserEdit.putExtra("title", "身份证号");
                startActivityForResult(intentUserEdit, NICK_IDCARD);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 200 is used, with the text read from the "content" extra. Any other
        // result code keeps the current value.
        if(resultCode == 200){
            if(requestCode == NICK_NAME){
                nickName = data.getStringExtra("content");
                tvRealName.setText(nickName);
            }else if(requestCode == NICK_IDCARD){
                IdCard = data.getStringExtra("content");
                tv_id_card.setText(IdCard);
            }
        }
    }

    /**
     * Built on first tap over sexList and reused after that. options1 is used directly as an index
     * into sexList.
     */
    private void initSexPicker() {
        if (sexPickView == null) {
            sexPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    sex = sexList.get(options1);
                    tvSex.setText(sex);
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
                    .setLineSpacingMultiplier(2.5f)
                    .build();
            sexPickView.setPicker(sexList);
        }
        sexPickView.show();
    }

    private void initAgePicker() {
        Calendar startcal = Calendar.getInstance();
        // Earliest selectable date: January 1 of the year seventy years before the current one.
        startcal.set(startcal.get(Calendar.YEAR)-70, 0, 1);

        final Calendar nowcal = Calendar.getInstance();
        // Initial picker position. The lenient Calendar accepts day 0 and rolls it back to the
        // last day of the previous month, so this lands on December 31 of the current year minus
        // 31.
        nowcal.set(nowcal.get(Calendar.YEAR) - 30, 0, 0);
        final Calendar endcal = Calendar.getInstance();
        // Latest selectable date is today. All three calendars are rebuilt on every tap, but only
        // the ones from the first tap reach the picker, and the listener keeps reading that first
        // endcal.
        endcal.set(endcal.get(Calendar.YEAR), endcal.get(Calendar.MONTH), endcal.get(Calendar.DAY_OF_MONTH));

        if (agePickView == null) {
            agePickView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Calendar selectedcal = Calendar.getInstance();
                    selectedcal.setTime(date);
                    int endYear = endcal.get(Calendar.YEAR);
                    int selYear = selectedcal.get(Calendar.YEAR);
                    int nowMonth = endcal.get(Calendar.MONTH);
                    int selMonth = selectedcal.get(Calendar.MONTH);
                    // Age is the year difference, reduced by one when the current month index is
                    // below the selected one, and days are not compared. Example: with current
                    // month index 5 (June) and a selection twenty years back at month index 8
                    // (September), the age is 20 − 1 = 19, while an equal month keeps 20.
                    int value = endYear - selYear;
                    value = nowMonth >= selMonth ? value : value - 1;
                    tvAge.setText(String.valueOf(value));
                    // Calendar months run 0 to 11, hence the +1, and the day is fixed at 12
                    // because the picker shows no day. Selecting March of year Y gives "Y-3-12",
                    // with no zero padding.
                    age = selYear + "-" + (selMonth + 1) + "-" + 12 ;
                    agePickView.dismiss();
                }
            })
                    .setTitleText("选择出生年月")
                    .setDate(nowcal)
                    .setRangDate(startcal, endcal)
                    .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                    .setDividerColor(getResources().getColor(R.color.divider))
                    .setTextColorCenter(getResources().getColor(R.color.text_333))
                    .setContentTextSize(16)
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setSubCalSize(16)
                    .setCancelColor(getResources().getColor(R.color.text_999))
                    .setTextColorOut(getResources().getColor(R.color.text_999))
                    .setLineSpacingMultiplier(2.5f)
                    .isDialog(true)//默认设置false ，内部实现将DecorView 作为它的父控件
                    .build();

            // isDialog(true) above makes the picker show in a dialog, so the layout is set here.
            // The content container spans the full width with no side margins and sits at the
            // bottom, and the window gets the slide animation and bottom gravity.
            Dialog mDialog = agePickView.getDialog();
            if (mDialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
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
     * Built on the first tap and reused after that. It is given xueliList as it stands at that
     * moment, and the new list again when the options arrive.
     */
    private void initXueLiPicker() {
        if (xueliPickView == null) {
            xueliPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (options1 < 0 || options1 >= xueliList.size()) {
                        return;
                    }
                    xueli = xueliList.get(options1);
                    tvXueli.setText(xueli);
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
                    .setLineSpacingMultiplier(2.5f)
                    .build();
            xueliPickView.setPicker(xueliList);
        }
        xueliPickView.show();
    }

    // 学历
    private void httpXueliType() {
        // Asks the select action for Type 2. On code "1", the names of the returned items become a
        // new xueliList. Another code shows the server's message, and a network failure shows the
        // exception message.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.select);
        mRequest.add("Type", 2);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<BrankTypeBean>(true, BrankTypeBean.class) {
            @Override
            public void doWork(BrankTypeBean bean, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.county);
                if (TextUtils.equals("1", code)) {
                    List<BrankTypeBean.DataBean> data = bean.getData();
                    // A fresh list is assigned instead of refilling the old one, so a picker built
                    // earlier is handed the new list below. If the picker is not built yet, it
                    // takes this list on its first tap.
                    xueliList = new ArrayList<>();

                    if (data.size() > 0) {
                        for (BrankTypeBean.DataBean item : data) {
                            xueliList.add(item.getName());
                        }
                    }
                    if (xueliPickView != null) {
                        xueliPickView.setPicker(xueliList);
                    }
                } else {
                    ToastUtil.showToast(MyInfoActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
                ToastUtil.showToast(MyInfoActivity.this, e.getMessage());
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
            }
        },  true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request mRequest last pointed to is cancelled: the education request, or the
        // edit request once submit has been pressed.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
