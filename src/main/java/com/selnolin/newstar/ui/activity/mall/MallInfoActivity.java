/*
 * Shows one mall product by the id from the incoming bundle: a request keyed by action, page index
 * and pid fills the image banner, title, points price, stock, HTML description and review count,
 * and also feeds the comment list. The pull-to-refresh listener resets the page index and requests
 * again, and the shared isRefresh flag decides whether a response redraws the product header or
 * only the comment list. The quantity selector is capped by the stock in the most recent details,
 * and the exchange button hands the quantity and product data to OrderActivity once those details
 * exist. The WebView and the pending request follow the activity lifecycle.
 */
package com.selnolin.newstar.ui.activity.mall;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MallDetailsBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.adapter.MallPinjiaAdapter;
import com.selnolin.newstar.ui.views.GlideImageLoader;
import com.selnolin.newstar.utils.PropertyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MallInfoActivity extends BaseActivity {

    private LinearLayout llTitle;
    private View titleLine;
    private Banner banner;
    private TextView tvMallName;
    private TextView tvMallIntegral;
    private TextView tv_kucun;
    private LinearLayout ivSubtract;
    private TextView tvChooseGiftCount;
    private LinearLayout ivAdd;
    private TextView tvPingjiaCount;
    private TextView tvPingjiaAll;
    private TextView tvDuihuan;
    private RecyclerView rcl_view;
    private SmartRefreshLayout refreshLayout;
    private WebView web_basic_situation;
    /**
     * Page number sent as "index"; page 1 is the first page, and a page-1 response also clears the
     * comment list.
     */
    private int index = 1;
    /**
     * Product id from the "Pid" extra; it is sent with every details request and passed on as
     * "ProductId" to the all-reviews screen.
     */
    String pid;

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshLayout);
        rcl_view = findViewById(R.id.rcl_comment);
        llTitle = findViewById(R.id.ll_title);
        titleLine = findViewById(R.id.title_line);
        banner = findViewById(R.id.banner);
        tvMallName = findViewById(R.id.tv_mall_name);
        tvMallIntegral = findViewById(R.id.tv_mall_integral);
        tv_kucun = findViewById(R.id.tv_kucun);
        ivSubtract = findViewById(R.id.iv_subtract);
        tvChooseGiftCount = findViewById(R.id.tv_choose_gift_count);
        ivAdd = findViewById(R.id.iv_add);
        tvPingjiaCount = findViewById(R.id.tv_pingjia_count);
        tvPingjiaAll = findViewById(R.id.tv_pingjia_all);
        tvDuihuan = findViewById(R.id.tv_duihuan);
        web_basic_situation = findViewById(R.id.web_basic_situation);

        changeTitle("商品详情");
        pid = getBundle().getString("Pid");
    }

    @Override
    public void initData() {
        // Dividers are added once here, before initRefresh attaches the adapter.
        setDividerItemDecoration();

        // Every listener is this activity, so each click is resolved by view id in onClick.
        llTitle.setOnClickListener(this);
        ivSubtract.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tvPingjiaAll.setOnClickListener(this);
        tvDuihuan.setOnClickListener(this);
        initRefresh();
    }

    private void initRefresh() {
        // Load-more is turned off, so only pull-to-refresh triggers new requests; onLoadMore below
        // runs only if this setting is turned on again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances to the next page with isRefresh false, so the response appends to the
                // list without clearing it or redrawing the header.
                index++;
                isRefresh = false;
                httpGetDetailsData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 with isRefresh set makes the response clear the comment
                // list but skip setDataDetails, so the banner and web content are not reloaded.
                index = 1;
                isRefresh = true;
                // Clears any earlier no-more-data state on the layout.
                refreshLayout.setNoMoreData(false);
                httpGetDetailsData();
            }
        });

        // The adapter must exist before the first request, because doWork calls
        // notifyDataSetChanged on it.
        initDataAdapter();
        // The first load runs with index 1 and isRefresh false, so it is the load that draws the
        // product details.
        httpGetDetailsData();
    }


    private void initBnnner(List<String> imageList) {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imageList);
        //设置轮播时间
        banner.setDelayTime(5000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }


    /**
     * Latest successful details payload; it is null until the first response arrives, which is why
     * the quantity and exchange handlers check it.
     */
    MallDetailsBean.DataBean mallDetailsBean;
    /**
     * Backing list for dataListAdapter, which holds this same instance, so the list is changed in
     * place and never reassigned.
     */
    List<MallDetailsBean.DataBean.ListBean> dataAllList = new ArrayList<>();
    boolean isRefresh = false;//下拉不显示详情

    /*商品详情*/
    private void httpGetDetailsData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.ProductInfo);
        mRequest.add("index", index);
        mRequest.add("pid", pid);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MallDetailsBean>(true, MallDetailsBean.class) {
            @Override
            public void doWork(MallDetailsBean responseBean, String code) {
                // Only code "1" is handled here; other codes leave the screen and the stored
                // details unchanged.
                if (TextUtils.equals("1", code)) {
                    // Replaced on every success, refreshes included, so the stock limit in onClick
                    // follows the newest response.
                    mallDetailsBean = responseBean.getData();
                    if (index == 1) {
                        // Cleared for page 1 on both the initial load and a refresh, so a refresh
                        // does not repeat entries.
                        dataAllList.clear();
                        dataListAdapter.notifyDataSetChanged();
                    }
                    // Example: the initial load has index 1 and isRefresh false, so the header is
                    // drawn; a pull-to-refresh has index 1 and isRefresh true, so it is not; any
                    // later page has an index above 1, so it is not either.
                    if (index == 1 && !isRefresh) {
                        setDataDetails();
                    }
                    List<MallDetailsBean.DataBean.ListBean> dataList = mallDetailsBean.getList();
                    // Only the first entry of the returned list is appended; an empty list adds
                    // nothing and leaves a cleared list empty.
                    if (dataList.size() > 0) {
                        dataAllList.add(dataList.get(0));
                        dataListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                ToastUtil.showToast(MallInfoActivity.this, "获取详情失败");
            }

            @Override
            public void onFinally(JSONObject object, String code, boolean isSucceed) {
                super.onFinally(object, code, isSucceed);
                // The refresh animation is stopped in the final callback rather than in doWork, so
                // stopping it does not depend on a code of "1".
                refreshLayout.finishRefresh();
            }
        }, true, false);
    }

    private void setDataDetails() {
        // Reads every value from mallDetailsBean, so it may run only after doWork has stored the
        // response.
        initBnnner(mallDetailsBean.getImgList());
        tvMallName.setText(mallDetailsBean.getP_title());
        // Example: a JiFen of 200 is shown as "200积分".
        tvMallIntegral.setText(mallDetailsBean.getJiFen() + "积分");
        tv_kucun.setText("库存" + mallDetailsBean.getP_kucun());

        setWebText(web_basic_situation, mallDetailsBean.getP_detile());
        tvPingjiaCount.setText("用户评价(" + mallDetailsBean.getAllcount() + ")");//评论总数
    }

    /**
     * 设置webView内容
     *
     * @param web_view
     * @param str
     */
    private void setWebText(WebView web_view, String str) {
        // The server's HTML string is loaded directly instead of from a URL; the client set below
        // applies to links that are followed later.
        web_view.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps tapped links inside
                // this WebView instead of passing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void setDividerItemDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider_thin));
        rcl_view.addItemDecoration(itemDecoration);
    }

    MallPinjiaAdapter dataListAdapter;

    private void initDataAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(linearLayoutManager);
        dataListAdapter = new MallPinjiaAdapter(mContext, R.layout.item_mall_pingjia, dataAllList);
        rcl_view.setAdapter(dataListAdapter);
        dataListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Chosen quantity, starting at 1; a refresh does not reset it, and it is sent to OrderActivity
     * as "count".
     */
    int count = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // Before any details arrive there is no stock to compare with, so the tap is
                // ignored.
                if (mallDetailsBean == null) {
                    break;
                }
                // Example: with a stock of 3, taps raise count 1→2→3, then 3 < 3 is false and the
                // over-stock toast appears. With a stock of 0 or 1 the count stays at 1.
                if (count < mallDetailsBean.getP_kucun()) {
                    count++;
                    tvChooseGiftCount.setText(count + "");
                } else {
                    ToastUtil.showToast(MallInfoActivity.this, "已超库存");
                }
                break;
            case R.id.iv_subtract:
                // The lower bound is 1; a tap at 1 does nothing and shows no message.
                if (count > 1) {
                    count--;
                    tvChooseGiftCount.setText(count + "");
                }
                break;
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_duihuan:
                // A user who is not logged in is sent to LoginActivity and the order screen is not
                // opened.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    if (mallDetailsBean == null) {
                        break;
                    }
                    // The keys must match what OrderActivity.initView reads: "count", "pid",
                    // "JiFen", "p_Fengmian" and "P_title". The id comes from the loaded details as
                    // a string, not from the pid field.
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", count);
                    bundle.putString("pid", mallDetailsBean.getP_id()+"");
                    bundle.putInt("JiFen", mallDetailsBean.getJiFen());
                    bundle.putString("p_Fengmian", mallDetailsBean.getP_Fengmian());
                    bundle.putString("P_title", mallDetailsBean.getP_title());
                    startBundleActivity(OrderActivity.class, bundle);
                }
                break;
            case R.id.tv_pingjia_all:
                Bundle bundle = new Bundle();
                bundle.putString("ProductId", pid);
                startBundleActivity(MallAllPingJiaActivity.class, bundle);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_info;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same page name in onResume and onPause, and the WebView is
        // resumed and paused along with the activity.
        MobclickAgent.onPageStart("商品详情"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        web_basic_situation.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商品详情");
        MobclickAgent.onPause(this);       //统计时长
        web_basic_situation.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView and cancels only the request held in mRequest, which is the most
        // recently created one.
        web_basic_situation.destroy();
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
