/*
 * Lets the user pick an interview time and place for one position, then submits the sign-up.
 * initData reads the position id from the launching Intent and requests that position's time and
 * address options, and the response fills timeList, addressList and interviewsAddresslist. Tapping
 * a row builds its options picker on first use and shows it over the matching list. A pick writes
 * time, or address and addressId, and updates the row text. The commit button posts the position
 * id with the chosen time and address id, and on success returns result code 200 and closes.
 */
package com.selnolin.newstar.ui.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.LoginEntity;
import com.selnolin.newstar.bean.WorkMianshiEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MianshiSelectActivity extends BaseActivity {

    private LinearLayout llTitle;
    private RelativeLayout rl_time;
    private RelativeLayout rl_address;
    private TextView tv_time;
    private TextView tv_address;
    private Button btn_commit;

    private OptionsPickerView timePickView;
    private OptionsPickerView addressPickView;

    /**
     * Display strings for the two pickers. addressList entries line up by index with
     * interviewsAddresslist, because each name is appended in that list's order.
     */
    List<String> timeList = new ArrayList<>();
    List<String> addressList = new ArrayList<>();
    /**
     * Kept from the options response so an index picked in the address picker can be mapped to
     * that address's id. It stays null until that response succeeds with a data block.
     */
    List<WorkMianshiEntity.DataBean.InterviewsAddresslistBean> interviewsAddresslist;

    String PositionId;
    /**
     * Values sent on commit. time starts empty and addressId starts at "0", and each keeps its
     * initial value until the user picks in its picker, so a commit without picks sends those
     * initial values.
     */
    String time = "";
    String address;
    String addressId = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_mianshi_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        changeTitle("选择面试时间地点");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Read before httpMianshiType runs below, since both requests send this id.
        PositionId = intent.getStringExtra("PositionId");

        llTitle.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        rl_address.setOnClickListener(this);

        httpMianshiType();

    }

    @Override
    public void onClick(View v) {
        // The title bar closes the screen, the two rows open their pickers and the button submits.
        // A picker can open before the options response has arrived, and its list is then still
        // empty.
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.btn_commit:
                httpToudi();
                break;
            case R.id.rl_time:
                initTimePicker();
                break;
            case R.id.rl_address:
                initAddressPicker();
                break;
        }
    }

    /**
     * Posts the sign-up, and the server's code decides the outcome. Code "1" shows a success
     * toast, sets result 200 for the caller and finishes, and "0" shows the server's message. Any
     * other code does nothing in doWork. Separately, onFinally shows a failure toast whenever
     * isSuccess is false.
     */
    private void httpToudi() {
        // mRequest is shared with httpMianshiType, and creating this request replaces the
        // reference, so onDestroy can only reach the latest request.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.AppZhiwei);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Pid", PositionId);
        mRequest.add("addressId", addressId);
        mRequest.add("Date", time);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<LoginEntity>(true, LoginEntity.class) {
            @Override
            public void doWork(LoginEntity userEntity, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(MianshiSelectActivity.this, "报名成功");
                    setResult(200);
                    finish();
                } else if (TextUtils.equals("0", code)){
                    ToastUtil.showToast(MianshiSelectActivity.this, userEntity.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
                if (!isSuccess) {
                    ToastUtil.showToast(MianshiSelectActivity.this, "报名失败");
                }
            }
        },  true, true);

    }

    /**
     * Loads the time and address options for PositionId. Only code "1" with a non-null data block
     * fills the lists. Another code shows the server's message, and a network failure shows the
     * exception message through onFailed.
     */
    private void httpMianshiType() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.PositionTimeAddress);
        mRequest.add("PositionId", PositionId);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<WorkMianshiEntity>(true, WorkMianshiEntity.class) {
            @Override
            public void doWork(WorkMianshiEntity bean, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.county);
                if (TextUtils.equals("1", code)) {
                    // The time list is emptied first so it holds only this response's entries.
                    timeList.clear();

                    WorkMianshiEntity.DataBean data = bean.getData();
                    if(data != null){
                        List<WorkMianshiEntity.DataBean.InterviewslistBean> interviewslist = data.getInterviewslist();
                        if (interviewslist.size() > 0) {
                            for (WorkMianshiEntity.DataBean.InterviewslistBean item : interviewslist) {
                                timeList.add(item.getInterview());
                            }
                        }

                        // The field keeps the list returned by getInterviewsAddresslist(), so the
                        // address picker callback can read getId() at the same index it picked in
                        // addressList.
                        interviewsAddresslist = data.getInterviewsAddresslist();
                        if (interviewsAddresslist.size() > 0) {
                            for (WorkMianshiEntity.DataBean.InterviewsAddresslistBean item : interviewsAddresslist) {
                                addressList.add(item.getInterview());
                            }
                        }
                    }

                } else {
                    ToastUtil.showToast(MianshiSelectActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
                ToastUtil.showToast(MianshiSelectActivity.this, e.getMessage());
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
            }
        },  true, false);

    }

    /**
     * Builds the picker on the first tap only, handing it timeList as the list stands at that
     * moment. Later taps reuse the same picker and just show it.
     */
    private void initTimePicker() {
        if (timePickView == null) {
            timePickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (options1 < 0 || options1 >= timeList.size()) {
                        // Rejects an index outside timeList, for example confirm on an empty
                        // picker, and time then keeps its previous value.
                        return;
                    }
                    time = timeList.get(options1);
                    tv_time.setText(time);
                }
            })
                    .setTitleText("选择面试时间")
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
            timePickView.setPicker(timeList);
        }
        timePickView.show();
    }

    /**
     * Same lazy build as initTimePicker, over addressList.
     */
    private void initAddressPicker() {
        if (addressPickView == null) {
            addressPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (interviewsAddresslist == null || options1 < 0 || options1 >= addressList.size()
                            || options1 >= interviewsAddresslist.size()) {
                        // Does nothing until the options response has stored
                        // interviewsAddresslist, or when the index falls outside either list.
                        return;
                    }
                    // Example: picking index 2 stores addressList.get(2) as the label and the id
                    // of interviewsAddresslist.get(2), turned into a string, as addressId.
                    address = addressList.get(options1);
                    addressId = interviewsAddresslist.get(options1).getId() + "";
                    tv_address.setText(address);
                }
            })
                    .setTitleText("选择面试地点")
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
            addressPickView.setPicker(addressList);
        }
        addressPickView.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request that mRequest last pointed to can be cancelled here, because both
        // request methods overwrite the field.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
