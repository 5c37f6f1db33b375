/*
 * Edits the job expectation section of a resume. It fills industry, position, city, area, street
 * and salary fields from a serialized ExpectBean passed in the bundle, lets the user change each
 * one, and posts the result to the SaveMyResumeExpect endpoint. Industry choices come from the
 * static ResumeFragment.categoryList. Position and city come back from child activities through
 * onActivityResult, and area and street lists are fetched from the server using the current city
 * and area ids. The ids form a chain: choosing a city clears area and street, and choosing an area
 * clears street. The yearly total is recomputed from salary times months on every edit of either
 * field.
 */
package com.selnolin.newstar.ui.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.MyResumeBean;
import com.selnolin.newstar.bean.MyResumeExpectBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.work.CityActivity;
import com.selnolin.newstar.ui.fragment.ResumeFragment;
import com.selnolin.newstar.utils.EventBusUtil;
import com.selnolin.newstar.utils.SelectorDialogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能:职业意向
 */

public class EditOccupationalIntentActivity extends BaseActivity implements TextWatcher {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private LinearLayout llTitleRight;
    private LinearLayout llExpectIndustry;
    private TextView tvExpectIndustry;
    private LinearLayout llExpectationFunction;
    private TextView tvExpectationFunction;
    private LinearLayout llExpectationAddress;
    private TextView tvExpectationAddress;
    private LinearLayout llExpectationArea;
    private TextView tvExpectationArea;
    private LinearLayout llExpectationStreet;
    private TextView tvExpectationStreet;
    private EditText edAmount;
    private EditText edMonth;
    private TextView tvTotal;
    /**
     * Ids of the chosen industry, position and city, 0 until set from the bean or a picker;
     * getQueryArea and getQueryStreet treat a zero CityId as no city chosen.
     */
    private int CategoryId;
    private int PositionId;
    /**
     * Id of the expectation record, sent as EID on save; it stays 0 when no bean could be read.
     */
    private int EId = 0;
    private int CityId;
    Intent intent;
    /**
     * Area and street ids, where 0 means none chosen; each is reset to 0 whenever its parent
     * selection changes.
     */
    int areaId;
    int streetId;
    /**
     * Expectation passed in under the bundle key "data"; it is read only in initData.
     */
    MyResumeBean.ResultDataBean.ExpectBean bean;
    public int getLayoutId() {
        return R.layout.activity_edit_occupational_intent;
    }

    /**
     * Binds the views and routes the title, save and selector row clicks to onClick; the salary
     * fields get their watcher later, in initData.
     */
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        llTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        llExpectIndustry = (LinearLayout) findViewById(R.id.ll_expect_industry);
        tvExpectIndustry = (TextView) findViewById(R.id.tv_expect_industry);
        llExpectationFunction = (LinearLayout) findViewById(R.id.ll_expectation_function);
        tvExpectationFunction = (TextView) findViewById(R.id.tv_expectation_function);
        llExpectationAddress = (LinearLayout) findViewById(R.id.ll_expectation_address);
        tvExpectationAddress = (TextView) findViewById(R.id.tv_expectation_address);
        llExpectationArea = (LinearLayout) findViewById(R.id.ll_expectation_area);
        tvExpectationArea = (TextView) findViewById(R.id.tv_expectation_area);
        llExpectationStreet = (LinearLayout) findViewById(R.id.ll_expectation_street);
        tvExpectationStreet = (TextView) findViewById(R.id.tv_expectation_street);
        edAmount = (EditText) findViewById(R.id.ed_amount);
        edMonth = (EditText) findViewById(R.id.ed_month);
        tvTotal = (TextView) findViewById(R.id.tv_total);

        changeTitle("职业意向");
        tvTitleRight.setText("保存");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        llTitle.setOnClickListener(this);
        llTitleRight.setOnClickListener(this);
        llExpectIndustry.setOnClickListener(this);
        llExpectationFunction.setOnClickListener(this);
        llExpectationAddress.setOnClickListener(this);
        llExpectationArea.setOnClickListener(this);
        llExpectationStreet.setOnClickListener(this);
    }

    /**
     * Copies the passed-in expectation into the views and id fields. Any exception, such as a
     * missing bundle or a null bean, is caught and printed, leaving the fields at their defaults
     * so the form acts as a new entry. The text watchers are attached only after the initial
     * setText calls, so loading does not fire onTextChanged and the stored YearSalary is shown
     * unchanged.
     */
    public void initData() {
        try {
            bean = (MyResumeBean.ResultDataBean.ExpectBean) getBundle().getSerializable("data");
            EId = bean.getEId();
            tvExpectIndustry.setText(bean.getCategoryName());
            tvExpectationFunction.setText(bean.getPositionName());
            tvExpectationAddress.setText(bean.getCityName());
            edAmount.setText(bean.getSalary() + "");
            edMonth.setText(bean.getMonth() + "");
            tvTotal.setText(bean.getYearSalary() + "");
            PositionId = bean.getPositionId();
            CategoryId = bean.getCategoryId();
            CityId = bean.getCityId();
            areaId = bean.getAreaId();
            streetId = bean.getStreetId();
            tvExpectationArea.setText(bean.getAreaName());
            tvExpectationStreet.setText(bean.getStreetName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        edAmount.addTextChangedListener(this);
        edMonth.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.ll_title_right:
                upLoadData();
                break;
            case R.id.ll_expect_industry:
                // The picker shows category texts in list order, so the chosen string's index in
                // list1 is also its position in categoryList; if two texts are equal, indexOf
                // returns the first.
                final List<String> list1 = new ArrayList<>();
                for (CommonBean bean : ResumeFragment.categoryList) {
                    list1.add(bean.getText());
                }
                SelectorDialogUtils.getInstance().initRadioPicker(this, "选择当前行业", list1).setCallback(new SelectorDialogUtils.SelectorCallback() {
                    @Override
                    public void returnValue(String str) {
                        tvExpectIndustry.setText(str);
                        CategoryId = ResumeFragment.categoryList.get(list1.indexOf(str)).getId();
                    }
                });
                break;
            case R.id.ll_expectation_function:
                // Request code 100 is matched in onActivityResult, which reads PositionName and
                // PositionId from the result.
                intent = new Intent(EditOccupationalIntentActivity.this, QueryPositionActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_expectation_address:
                // Request code 20 returns the city name and localId; onActivityResult also clears
                // the area and street.
                intent = new Intent(EditOccupationalIntentActivity.this, CityActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.ll_expectation_area:
                getQueryArea();
                break;
            case R.id.ll_expectation_street:
                getQueryStreet();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the streets of the chosen area and shows them in a single-choice picker. Both a city
     * and an area are required, and each check returns early with a toast instead of sending a
     * request with a zero id.
     */
    private void getQueryStreet() {
        if (CityId == 0) {
            ToastUtil.showToast(EditOccupationalIntentActivity.this, "请先选择城市");
            return;
        }
        if (areaId == 0) {
            ToastUtil.showToast(EditOccupationalIntentActivity.this, "请先选择区域");
            return;
        }
        // The area id goes as query parameter aid on a GET request; mRequest is reassigned on each
        // call.
        mRequest = NoHttp.createStringRequest(HttpConfig.QueryStreet, RequestMethod.GET);
        mRequest.add("aid", areaId);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<String>(true, String.class) {
            @Override
            public void doWork(String result, String message) {
                Log.e("noHttp", "请求action：" + HttpConfig.QueryStreet);
                // The response body is parsed as a JSON array of CommonBean; an empty array gives
                // a toast and no picker.
                final List<CommonBean> commonBeanList = new Gson().fromJson(result, new TypeToken<List<CommonBean>>() {
                }.getType());
                if (commonBeanList.isEmpty()) {
                    ToastUtil.showToast(EditOccupationalIntentActivity.this, "暂没有数据");
                } else {
                    List<String> list = new ArrayList<>();
                    for (CommonBean bean : commonBeanList) {
                        list.add(bean.getText());
                    }
                    SelectorDialogUtils.getInstance().initRadioPicker(EditOccupationalIntentActivity.this, "选择街道", list).setCallback(new SelectorDialogUtils.SelectorCallback() {
                        @Override
                        public void returnValue(String str) {
                            tvExpectationStreet.setText(str);
                            // list was built from commonBeanList in the same order, so the picked
                            // text's index maps back to its bean and id.
                            streetId = commonBeanList.get(list.indexOf(str)).getId();
                        }
                    });
                }
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean isSucceed) {
                super.onFinally(object, msg, isSucceed);
            }
        }, true, false);
    }

    /**
     * Fetches the areas of the chosen city, sent as cid, and opens an area picker. Picking an area
     * clears the street text and streetId, because the street chosen earlier belonged to the
     * previous area.
     */
    private void getQueryArea() {
        if (CityId == 0) {
            ToastUtil.showToast(EditOccupationalIntentActivity.this, "请先选择城市");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.QueryArea, RequestMethod.GET);
        mRequest.add("cid", CityId);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<String>(true, String.class) {
            @Override
            public void doWork(String result, String message) {
                Log.e("noHttp", "请求action：" + HttpConfig.QueryArea);
                final List<CommonBean> commonBeanList = new Gson().fromJson(result, new TypeToken<List<CommonBean>>() {
                }.getType());
                if (commonBeanList.isEmpty()) {
                    ToastUtil.showToast(EditOccupationalIntentActivity.this, "暂没有数据");
                } else {
                    List<String> list = new ArrayList<>();
                    for (CommonBean bean : commonBeanList) {
                        list.add(bean.getText());
                    }
                    SelectorDialogUtils.getInstance().initRadioPicker(EditOccupationalIntentActivity.this, "选择区域", list).setCallback(new SelectorDialogUtils.SelectorCallback() {
                        @Override
                        public void returnValue(String str) {
                            tvExpectationArea.setText(str);
                            areaId = commonBeanList.get(list.indexOf(str)).getId();
                            tvExpectationStreet.setText("");
                            streetId = 0;
                        }
                    });
                }
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean isSucceed) {
                super.onFinally(object, msg, isSucceed);
            }
        }, true, false);
    }

    /**
     * Refuses to save while the area text is blank, then posts every field to SaveMyResumeExpect.
     * Ids are sent as ints, while Salary, Month and YearSalary are sent as the raw text of their
     * views. YearSalary is therefore whatever onTextChanged or initData last wrote.
     */
    private void upLoadData() {
        if (TextUtils.isEmpty(tvExpectationArea.getText().toString().trim())) {
            ToastUtil.showToast(this, "期望区域必选的哦！");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.SaveMyResumeExpect, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("EID", EId);
        mRequest.add("CategoryId", CategoryId);
        mRequest.add("PositionId", PositionId);
        mRequest.add("Salary", edAmount.getText().toString());
        mRequest.add("Month", edMonth.getText().toString());
        mRequest.add("YearSalary", tvTotal.getText().toString());
        mRequest.add("CityId", CityId);
        mRequest.add("AreaId", areaId);
        mRequest.add("StreetId", streetId);

        // On success the listener posts a MessageEvent carrying 6000 through EventBusUtil and
        // closes the screen. onFinally, which receives an isSucceed flag, shows msg as a toast.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyResumeExpectBean>(true, MyResumeExpectBean.class) {
            @Override
            public void doWork(MyResumeExpectBean bean, String message) {
                EventBusUtil.sendEvent(new MessageEvent<>(6000));
                finish();
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean isSucceed) {
                super.onFinally(object, msg, isSucceed);
                ToastUtil.showToast(EditOccupationalIntentActivity.this, msg);
            }
        }, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, such as when a child screen closes without setting a result, leaves
        // all fields unchanged.
        if (data == null) return;
        if (requestCode == 20) {
            tvExpectationAddress.setText(data.getStringExtra("city"));
            // localId arrives as a string extra and is parsed to int. A new city makes the earlier
            // area and street invalid, so both texts and ids are cleared, and upLoadData then
            // blocks saving until an area is chosen again.
            CityId = Integer.parseInt(data.getStringExtra("localId"));
            tvExpectationArea.setText("");
            tvExpectationStreet.setText("");
            areaId = 0;
            streetId = 0;
        } else if (requestCode == 100) {
            tvExpectationFunction.setText(data.getStringExtra("PositionName"));
            // PositionId falls back to 0 when the extra is absent.
            PositionId = data.getIntExtra("PositionId", 0);
        }
    }

    /**
     * Not used; TextWatcher requires it, and the total is recomputed in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Both salary fields share this watcher. On any change it rereads both, and when both are
     * non-empty it writes amount times months, multiplied as long; for example, 8000 and 13 give
     * 104000. If either field is empty, the total is reset to 0.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String amount = edAmount.getText().toString().trim();
        String month = edMonth.getText().toString().trim();
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(month)) {
            long sum = (Long.parseLong(amount)) * (Long.parseLong(month));
            tvTotal.setText(String.valueOf(sum));
        } else {
            tvTotal.setText("0");
        }
    }

    /**
     * Not used; all recalculation happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

}
