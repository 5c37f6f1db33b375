/*
 * Shows the report categories fetched from the server as a checkable list and submits the checked
 * ones as a report on the item whose id came in the launch bundle. initData loads the categories
 * with an unencrypted POST, and each successful load replaces mList and builds a fresh adapter
 * over it. Tapping submit joins the checked titles and sends them with the id over an encrypted
 * request; on a "1" reply the screen sets result code 200 and closes.
 */
package com.selnolin.newstar.ui.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.BrankTypeBean;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.JuBaoBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.adapter.JuBaoAdapter;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

public class JuBaoActivity extends BaseActivity {
    private LinearLayout llTitle;
    private TextView tvTitleRight;

    private RecyclerView rvInfo;
    private JuBaoAdapter juBaoAdapter;

    private List<JuBaoBean> mList = new ArrayList<>();

    /**
     * info holds the text sent as the report; id is the reported item, read from the bundle in
     * initView.
     */
    String info, id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jubao;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        rvInfo = (RecyclerView) findViewById(R.id.rv_info);

        id = getBundle().getString("id");

        changeTitle("举报");
        tvTitleRight.setText("提交");
        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        httpJubaoType();
    }

    /**
     * Checked titles are joined with ";" and the trailing separator is stripped, so checking A and
     * C gives "A;C". With no row checked nothing is sent.
     */
    private void httpJubao() {
        // This local string shadows the field; the trimmed result is copied into this.info only
        // when something is checked, and the empty check runs on the local value.
        String info = "";

        for (JuBaoBean juBaoBean : mList) {
            if (juBaoBean.isCheck) {
                info = info + juBaoBean.getTitle() + ";";
            }
        }

        if (info.endsWith(";")) this.info = info.substring(0, info.length() - 1);

        if (info.isEmpty()) {
            ToastUtil.showToast(this, "请选择举报类型");
            return;
        }

        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Report);
        mRequest.add("id", id);
        mRequest.add("info", this.info);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {

            @Override
            public void doWork(CommonEntity commonEntity, String info) {
                // The calling screen gets result code 200 only on a "1" reply; leaving with the
                // back bar keeps the default result.
                if (TextUtils.equals("1", info)) {
                    ToastUtil.showToast(JuBaoActivity.this, "举报成功");
                    setResult(200);
                    finish();
                }
            }

        }, true, true);
    }

    /**
     * Called after every successful category load, so each load gets a new adapter over the new
     * mList.
     */
    private void setRclAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvInfo.setLayoutManager(linearLayoutManager);

        juBaoAdapter = new JuBaoAdapter(mContext, R.layout.item_jubao, mList);
        rvInfo.setAdapter(juBaoAdapter);

        juBaoAdapter.setViewListener(new JuBaoAdapter.OnClickViewListener() {
            @Override
            public void onClickSelect(int position) {
                // Stores the tapped title in the field, but httpJubao overwrites it with the
                // joined checked titles whenever any row is checked.
                info = mList.get(position).getTitle();
            }
        });
    }

    private void httpJubaoType() {

        // Plain POST to HttpConfig.HOST, unlike the encrypted request used to submit, with Type 1
        // sent alongside the select action.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.select);
        mRequest.add("Type", 1);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<BrankTypeBean>(true, BrankTypeBean.class) {

            @Override
            public void doWork(BrankTypeBean bean, String info) {
                Log.e("noHttp", "请求action：" + HttpConfig.county);
                if (TextUtils.equals("1", info)) {
                    List<BrankTypeBean.DataBean> data = bean.getData();
                    // Every category starts unchecked, keyed by its server id and name; an empty
                    // list still builds an empty adapter.
                    mList = new ArrayList<>();
                    if (data.size() > 0) {
                        for (BrankTypeBean.DataBean dataBean : data) {
                            mList.add(new JuBaoBean(dataBean.getId(), dataBean.getName(), false));
                        }
                    }
                    setRclAdapter();
                } else {
                    ToastUtil.showToast(JuBaoActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                ToastUtil.showToast(JuBaoActivity.this, exception.getMessage());
            }

        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;

            case R.id.tv_title_right:
                httpJubao();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequest != null) mRequest.cancel();
    }
}
