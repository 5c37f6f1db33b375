/*
 * Shows one company's details and lets the user add it to or remove it from their collection.
 * initData reads the CId passed in the bundle, and getDatas posts it with the user id to
 * PurchaseCompany, then fills the name, logo, type line, address, description and two grids from
 * the result. Tapping the collection icon flips collectStatus, and SaveMyCollect sends the new
 * value. bean holds the collect flag the screen last confirmed: setImgCollection writes
 * collectStatus into it, and SaveMyCollect's onFinally reads it back.
 */
package com.selnolin.newstar.ui.activity.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MyCollectBean;
import com.selnolin.newstar.bean.PurchaseCompanyBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.adapter.CompanyIntroductionAdapter;
import com.selnolin.newstar.ui.views.GridViewForScrollView;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CompanyIntroductionActivity extends BaseActivity{

    private ImageView imgBack;
    private ImageView imgCollection;
    private ImageView imgLogo;
    private TextView tvName;
    private TextView tvType;
    private TextView tvAddress;
    private TextView tvDescription;
    private GridViewForScrollView gvWelfare;
    private GridViewForScrollView gvWork;

    /**
     * Built in getDatas once the data arrives; the third argument is true for the welfare grid's
     * adapter and false for the vacancy grid's.
     */
    CompanyIntroductionAdapter welfareAdapter;
    CompanyIntroductionAdapter workAdapter;

    /**
     * Backing lists for the two grids, filled by getDatas.
     */
    List<String> CWelfare=new ArrayList<>();
    List<String> CVacancy=new ArrayList<>();

    /**
     * Starts as an empty instance so setImgCollection and SaveMyCollect's onFinally have an object
     * before the details arrive; getDatas replaces it with the server's data.
     */
    PurchaseCompanyBean.ResultDataBean bean=new PurchaseCompanyBean.ResultDataBean();
    /**
     * Also the value SaveMyCollect sends, so onClick changes it before the request goes out.
     */
    private int collectStatus=0;//状态 1添加收藏 0取消收藏
    private int CId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_introduction;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgCollection = (ImageView) findViewById(R.id.img_collection);
        imgLogo = (ImageView) findViewById(R.id.img_company_logo);
        tvName = (TextView) findViewById(R.id.tv_company_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        gvWelfare = (GridViewForScrollView) findViewById(R.id.gv_welfare);
        gvWork = (GridViewForScrollView) findViewById(R.id.gv_work);

        imgBack.setOnClickListener(this);
        imgCollection.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Read before getDatas, which sends it; if the bundle holds no CId key, getInt yields 0.
        CId=getBundle().getInt("CId");

        getDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_collection:
                // Flips the flag before the request: 1 becomes 0 and any other value becomes 1, so
                // SaveMyCollect sends the state being asked for.
                if (collectStatus==1){
                    collectStatus=0;
                } else{
                    collectStatus=1;
                }
                SaveMyCollect();
                break;
        }
    }


    //获取公司详情
    private void getDatas() {
        mRequest = NoHttp.createStringRequest(HttpConfig.PurchaseCompany, Consts.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("CId", CId);
        CallServer.getRequestInstance().add(weakReference, 0,
                mRequest, new CustomHttpListener<PurchaseCompanyBean>(true, PurchaseCompanyBean.class) {
                    @Override
                    public void doWork(PurchaseCompanyBean bean_, String result) {
                        Logger.e("getResumeCenter doWork" + result);

                        bean=bean_.getResultData();

                        // addAll appends; getDatas runs once, from initData, so both lists are
                        // empty before this.
                        CWelfare.addAll(bean.getCWelfare());
                        CVacancy.addAll(bean.getCVacancy());

                        welfareAdapter=new CompanyIntroductionAdapter(CompanyIntroductionActivity.this,CWelfare,true);
                        gvWelfare.setAdapter(welfareAdapter);

                        workAdapter=new CompanyIntroductionAdapter(CompanyIntroductionActivity.this,CVacancy,false);
                        gvWork.setAdapter(workAdapter);

                        tvName.setText(bean.getCName());
                        GlideUtils.loadImageViewUser(mContext,bean.getCLogo(),imgLogo);
                        // Joins category, scale and listing names with '|', so names A, B and C
                        // show as A|B|C.
                        tvType.setText(bean.getCCategoryName()+"|"+bean.getCScaleName()+"|"+bean.getCListedName());
                        tvAddress.setText(bean.getCWorkPlace());

                        // Three tab characters indent the start of the description.
                        tvDescription.setText("\t\t\t"+bean.getCDesc());

                        // The server's collect flag seeds collectStatus, and setImgCollection
                        // copies it into bean so a later refused save can fall back to it.
                        collectStatus=bean.getCollect();
                        setImgCollection();
                    }

                    @Override
                    public void onFinally(JSONObject object,String msg,boolean isSuccess) {
                        super.onFinally(object, msg,isSuccess);
                        Logger.e("getResumeCenter onFinally " + msg);
                        ToastUtil.showToast(CompanyIntroductionActivity.this,msg);
                    }
                }, true, true);
    }

    /**
     * Keeps the icon and bean in step with collectStatus: 1 shows collect_company and any other
     * value shows company_introduction_add; storing the value in bean marks it as confirmed.
     */
    private void setImgCollection(){
        imgCollection.setBackgroundResource(collectStatus==1?R.mipmap.collect_company:R.mipmap.company_introduction_add);
        bean.setCollect(collectStatus);
    }

    private void SaveMyCollect() {
        // Status carries the already flipped collectStatus, 1 to add and 0 to remove.
        mRequest = NoHttp.createStringRequest(HttpConfig.SaveMyCollect, RequestMethod.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("CId", CId);
        mRequest.add("Status",collectStatus);// 状态 1添加收藏 0取消收藏
        CallServer.getRequestInstance().add(weakReference, 0,
                mRequest, new CustomHttpListener<MyCollectBean>(true, MyCollectBean.class) {
                    @Override
                    public void doWork(MyCollectBean bean, String result) {
                        Logger.e("getResumeCenter doWork" + result);

                        // The icon changes only once the server accepts the save, not at the tap,
                        // and the new flag becomes the confirmed one.
                        setImgCollection();

                        // The message follows the new flag: 1 means the company was just
                        // collected, anything else means it was removed.
                        ToastUtil.showToast(CompanyIntroductionActivity.this,collectStatus==1?"收藏成功":"取消收藏");
                    }

                    @Override
                    public void onFinally(JSONObject object,String msg,boolean isSuccess) {
                        super.onFinally(object, msg,isSuccess);
                        Logger.e("getResumeCenter onFinally " + msg);
                        // A failed or refused save undoes the local toggle; bean keeps the last
                        // flag the server accepted.
                        collectStatus=CompanyIntroductionActivity.this.bean.getCollect();
                    }
                }, true, true);
    }
}
