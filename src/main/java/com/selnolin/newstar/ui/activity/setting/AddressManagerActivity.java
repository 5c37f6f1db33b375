/*
 * Shows the signed-in user's saved addresses as a paged list, with pull-to-refresh and load-more,
 * and lets the user create, edit, delete or set a default address. Every server call is a signed
 * POST built the same way: an appid header, a seconds timestamp and a uid encoded from both. The
 * fields index and isRefresh are set before each httpRequestData call, and the refresh helpers
 * read them to choose between the refresh header, the load-more footer or the full-screen loading
 * and empty views. When opened with type "selectAddress", tapping a row returns that address to
 * the caller instead.
 */
package com.selnolin.newstar.ui.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MyAddressBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.adapter.AddressAdapter;
import com.selnolin.newstar.ui.dialog.DialogHelp;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.utils.encode.DESEncryUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的地址
 */
public class AddressManagerActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvTitleRight;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    private LinearLayout ll_null;

    private AddressAdapter addressAdapter;
    /**
     * Backing list shared with AddressAdapter, so any change to it must be followed by
     * notifyDataSetChanged. It is cleared when page 1 loads and appended to for later pages.
     */
    List<MyAddressBean.DataBean> dataAllList = new ArrayList<>();
    /**
     * 1-based page number sent as "index". It goes up before each load-more, is reset to 1 on
     * refresh, and goes back down when a load-more fails.
     */
    int index = 1;
    /**
     * True when a page-1 load comes from pull-to-refresh or from a reset after delete or
     * set-default, so the existing list stays visible under the header. False for the first load
     * and for reloads after returning from the edit screen, which show the full loading view.
     */
    boolean isRefresh = false;
    /**
     * Read from the launching intent and may be null; only the value "selectAddress" changes how
     * row taps behave.
     */
    String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);

        ll_null = (LinearLayout) findViewById(R.id.ll_null);

        // Tapping the empty view retries with the current index and isRefresh values.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpRequestData();
            }
        });

        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);


        changeTitle("我的地址");
        tvTitleRight.setText("新建");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initData() {
        emptyLayoutAdd();
        initRefresh();
    }

    private void initRefresh() {
        // Auto load-more is off, so the next page loads only when the user drags the footer.
        refreshLayout.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);//是否下拉Footer的时候向上平移列表或者Content
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容
        // On refresh, setNoMoreData(false) clears the no-more-data state that an earlier
        // finishLoadMoreWithNoMoreData left, so loading more works again.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                index++;
                isRefresh = false;
                httpRequestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                isRefresh = true;
                refreshlayout.setNoMoreData(false);
                httpRequestData();
            }
        });
        // The adapter must exist before the first request, because the response handler calls
        // addressAdapter.notifyDataSetChanged.
        initRclAdapter();
        httpRequestData();
    }

    /**
     * Reloads page 1 as a refresh after a successful delete or set-default, keeping the current
     * rows on screen until the new data replaces them.
     */
    private void setResetData() {
        index = 1;
        isRefresh = true;
        refreshLayout.setNoMoreData(false);
        httpRequestData();
    }

    /**
     * Called first on every successful response. On page 1 it either closes the refresh header or
     * hides the loading view; on later pages it closes the footer.
     */
    private void refreshSuccess() {
        if (index == 1) {//第一页
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Acts only on a non-refresh page-1 load, hiding the loading view and the empty view.
     */
    private void refreshHide() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.GONE);
        }
    }

    /**
     * On page 1 it shows the empty view. On later pages it marks the footer as having no more
     * data, which blocks load-more until a refresh or reload clears that state.
     */
    private void refreshNoData() {
        if (index == 1) {//第一页
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A failed later page rolls index back, so the next load-more asks for the same page again.
     * For example, if index 3 fails, index becomes 2 and the next onLoadMore requests 3 again.
     */
    private void refreshError() {
        if (index == 1) {//第一页
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void initRclAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(layoutManager);

        addressAdapter = new AddressAdapter(mContext, R.layout.item_address, dataAllList);
        rcl_view.setAdapter(addressAdapter);

        addressAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //选择地址时返回所选地址
                if (!TextUtils.isEmpty(type) && type.equals("selectAddress")) {
                    Intent it = new Intent();
                    it.putExtra("address", dataAllList.get(position));
                    setResult(200, it);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        addressAdapter.setViewListener(new AddressAdapter.OnClickViewListener() {
            @Override
            public void onClickEdit(int position) {
                Intent intent = new Intent(AddressManagerActivity.this, NewAddressActivity.class);
                // Type 2 opens the editor for an existing id. Request code 1 makes
                // onActivityResult reload the list when the editor finishes with 200.
                intent.putExtra("type", 2);
                intent.putExtra("id", dataAllList.get(position).getId());
                startActivityForResult(intent, 1);
            }

            @Override
            public void onClickDelete(int position) {
                // The delete request is sent only from the confirm button; both buttons close the
                // dialog.
                DialogHelp.getConfirmDialog(AddressManagerActivity.this, "温馨提示", "确定删除此地址信息",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                httpAddressDelete(dataAllList.get(position).getId());
                                dialog.cancel();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create().show();
            }

            @Override
            public void onClickDefault(int position) {
                // Setting the default address sends its request at once, with no confirmation.
                httpAddressDefault(dataAllList.get(position).getId());
            }
        });

    }

    private void httpAddressDelete(int id) {
        String appid = SpUtils.getString(this, "appid", "");
        String appsecret = SpUtils.getString(this, "appsecret", "");
        // Timestamp in whole seconds. The same value is sent as "timestamp" and fed to the uid
        // encoding, so both must come from this one read.
        long time = new Date().getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);
            mRequest.add("action", HttpConfig.my_address_del);
            mRequest.add("uid", DESEncryUtil.en(time, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", time + "");
            mRequest.add("id", id);
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            ToastUtil.showToast(this, "删除失败");
            return;
        }

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity jsonObject, String jsonCode) {
                // Only code "1" counts as success; it reloads the list so the deleted row
                // disappears.
                if (TextUtils.equals("1", jsonCode)) {
                    ToastUtil.showToast(AddressManagerActivity.this, "删除成功");
                    //刷新
                    setResetData();
                }
            }

            @Override
            public void onFinally(JSONObject jo, String jsonCode, boolean isSuccess) {
                super.onFinally(jo, jsonCode, isSuccess);
                // The failure toast depends only on the isSuccess flag passed to onFinally.
                if (!isSuccess) {
                    ToastUtil.showToast(AddressManagerActivity.this, "删除失败");
                }
            }
        }, true, true);
    }

    /**
     * Built the same way as the delete request but with the set-default action. Success shows no
     * toast and just reloads page 1, so the adapter can show the new default.
     */
    private void httpAddressDefault(int id) {
        String appid = SpUtils.getString(this, "appid", "");
        String appsecret = SpUtils.getString(this, "appsecret", "");
        long time = new Date().getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);
            mRequest.add("action", HttpConfig.my_address_moren);
            mRequest.add("uid", DESEncryUtil.en(time, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", time + "");
            mRequest.add("id", id);
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            ToastUtil.showToast(this, "设置失败");
            return;
        }

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity jsonObject, String jsonCode) {
                if (TextUtils.equals("1", jsonCode)) {
                    //刷新
                    setResetData();
                }
            }

            @Override
            public void onFinally(JSONObject jo, String jsonCode, boolean isSuccess) {
                super.onFinally(jo, jsonCode, isSuccess);
                if (!isSuccess) {
                    ToastUtil.showToast(AddressManagerActivity.this, "设置失败");
                }
            }
        }, true, true);
    }

    private void httpRequestData() {
        // Only a non-refresh page-1 load shows the full-screen loading view; refreshes and
        // load-more rely on the header or footer.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            ll_null.setVisibility(View.GONE);
        }

        String appid = SpUtils.getString(this, "appid", "");
        String appsecret = SpUtils.getString(this, "appsecret", "");
        long time = new Date().getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);
            mRequest.add("action", HttpConfig.My_Address);
            mRequest.add("uid", DESEncryUtil.en(time, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", time + "");
            mRequest.add("index", index);
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            // If the request cannot be built, it is treated as a failed load, so a later page
            // rolls index back.
            refreshError();
            return;
        }

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyAddressBean>(true, MyAddressBean.class) {
            @Override
            public void doWork(MyAddressBean myAddressBean, String jsonCode) {
                Log.e("noHttp", "请求action：" + HttpConfig.My_Address);
                Log.e("noHttp", "请求页数：" + index);
                if (TextUtils.equals("1", jsonCode)) {
                    // Code "1" first settles the header, footer or loading view. Page 1 then
                    // clears the list before the new rows are appended.
                    refreshSuccess();
                    if (index == 1) {
                        dataAllList.clear();
                        addressAdapter.notifyDataSetChanged();
                    }
                    List<MyAddressBean.DataBean> dataList = myAddressBean.getData();
                    // An empty page ends the load as no data. For example, an empty page 1 clears
                    // the list, hides the loading view and then shows the empty view.
                    if (dataList.size() > 0) {
                        dataAllList.addAll(dataList);
                        addressAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", jsonCode)) {
                    // Code "0" means no data; any other code is treated as an error.
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int response, long id) {
                super.onFailed(what, url, tag, exception, response, id);
                // A transport failure goes through the same error path, including the page
                // rollback.
                refreshError();
            }

            @Override
            public void onFinally(JSONObject jo, String jsonCode, boolean isSuccess) {
                super.onFinally(jo, jsonCode, isSuccess);
                // Code "0" also triggers refreshNoData from here, besides the branch in doWork.
                if (jsonCode.equals("0")) {
                    refreshNoData();
                }
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The title area acts as back. "新建" opens the editor with type 1, using the same request
        // code as edit.
        if (i == R.id.ll_title) {
            finish();
        } else if (i == R.id.tv_title_right) {
            Intent intent = new Intent(this, NewAddressActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 from request 1 reloads. It reloads page 1 as a first load (isRefresh
        // false), so the loading view covers the list meanwhile.
        if (resultCode == 200) {
            if (requestCode == 1) {
                index = 1;
                isRefresh = false;
                refreshLayout.setNoMoreData(false);
                httpRequestData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest is overwritten by every request method, so this cancels the one built most
        // recently.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
