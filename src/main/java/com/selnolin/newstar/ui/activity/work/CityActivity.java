/*
 * City picker that loads every city from the server into an index list sorted by pinyin, with hot
 * cities as a header section. The request starts in initView and the adapter is built in initData;
 * the response refills mCityList and hotcitys and refreshes both adapters. A tap on a list row, a
 * hot-city header row or the GPS line hands back a city name: as result 200 with "city" and
 * "localId" when no "type" extra was given, or as EventBus event 9000 carrying only the name when
 * one was. The GPS line uses the city stored under "location_city", and tapping the title row
 * closes the screen.
 */
package com.selnolin.newstar.ui.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.selnolin.newstar.R;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.AddressAllCityBean;
import com.selnolin.newstar.bean.CityEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.CityAdapter;
import com.selnolin.newstar.utils.SpUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CityActivity extends BaseActivity {
    /**
     * Read from the "type" extra in initData; empty or absent selects result mode, any other value
     * selects event mode.
     */
    String type;
    private LinearLayout llTitle;
    private IndexableLayout indexableLayout;

    private CityAdapter adapter;

    private TextView tv_checkcity;

    /**
     * Raw rows from the last successful response, from which both city lists are rebuilt.
     */
    private List<AddressAllCityBean.DataBean> mCityListBeanList = new ArrayList<>();
    private SimpleHeaderAdapter mHotCityAdapter;

    private List<CityEntity> mCityList = new ArrayList<>();//服务器的所有城市
    private List<CityEntity> hotcitys = new ArrayList<>();//热门城市


    @Override
    public void initView(Bundle savedInstanceState) {
        tv_checkcity = (TextView) findViewById(R.id.tv_checkcity);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);

        changeTitle("选择城市");

        // The city request and a location refresh start before initData has built the adapter the
        // response will fill.
        httpRequestData();
        MyApp.getInstance().initLocationOption();

        // The label shows "暂无定位" when no location city is stored, while a tap falls back to "无锡市"
        // instead.
        tv_checkcity.setText(SpUtils.getString(mActivity, "location_city", "暂无定位") + " GPS定位");
        tv_checkcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same two modes as chooseCity, but with the stored location city; its id comes
                // from getLocalId.
                if (TextUtils.isEmpty(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("city", SpUtils.getString(mActivity, "location_city", "无锡市"));
                    intent.putExtra("localId", getLocalId());
                    setResult(200, intent);
                    finish();
                } else {
                    EventBus.getDefault().post(new MessageEvent<String>(9000, SpUtils.getString(mActivity, "location_city", "无锡市")));
                    finish();
                }
            }
        });
    }

    /**
     * Finds the id of the city whose name equals the stored location city (or "无锡市" when none is
     * stored), checking all cities and then hot cities. Before the list has loaded, or when no
     * name matches, it returns "0".
     */
    private String getLocalId() {
        for (CityEntity cityEntity : mCityList) {
            if (TextUtils.equals(cityEntity.getName(), SpUtils.getString(mActivity, "location_city", "无锡市"))) {
                return cityEntity.getId();
            }
        }

        for (CityEntity cityEntity : hotcitys) {
            if (TextUtils.equals(cityEntity.getName(), SpUtils.getString(mActivity, "location_city", "无锡市"))) {
                return cityEntity.getId();
            }
        }

        return "0";
    }

    @Override
    public void initData() {
        llTitle.setOnClickListener(this);

        Bundle b = getBundle();
        // Without a bundle, type stays null and picks go back as result 200.
        if (b != null)
            type = b.getString("type");
        initDataAdapter();
    }

    private void initDataAdapter() {
        // Pinyin is set up with the city-name lexicon, so each city name gets its pinyin, and with
        // it its index letter, from that lexicon.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setCompareMode(0);

        adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);
        indexableLayout.setOverlayStyle_Center();

        // The list handed over here is empty until the server response fills it.
        adapter.setDatas(mCityList, new IndexableAdapter.IndexCallback<CityEntity>() {
            @Override
            public void onFinished(List<EntityWrapper<CityEntity>> datas) {

            }
        });

        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                chooseCity(entity);
            }
        });
    }

    /**
     * Hands the picked city back: as result 200 to the screen that asked, or as event 9000 when a
     * type was given.
     */
    private void chooseCity(CityEntity entity) {
        if (TextUtils.isEmpty(type)) {
            Intent intent = new Intent();
            intent.putExtra("city", entity.getName());
            intent.putExtra("localId", entity.getId());
            setResult(200, intent);
            finish();
        } else {
            EventBus.getDefault().post(new MessageEvent<String>(9000, entity.getName()));
            finish();
        }
    }

    /**
     * 网络请求
     */
    private void httpRequestData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Allcity);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<AddressAllCityBean>(true, AddressAllCityBean.class) {
            @Override
            public void doWork(AddressAllCityBean allcity, String resultCode) {
                if (TextUtils.equals("1", resultCode)) {
                    // Both lists are cleared before refilling, so a repeated response does not add
                    // duplicate cities.
                    mCityListBeanList = allcity.getData();
                    mCityList.clear();
                    hotcitys.clear();
                    // An empty data list leaves both lists empty and makes no adapter calls.
                    if (mCityListBeanList.size() > 0) {
                        for (AddressAllCityBean.DataBean bean : mCityListBeanList) {
                            // Each row becomes a CityEntity with the numeric city id turned into a
                            // string; rows with isHot equal to 1 are also added to the hot list.
                            mCityList.add(new CityEntity(bean.getCity_name(), bean.getCity_id() + ""));
                            if (bean.getIsHot() == 1) {
                                hotcitys.add(new CityEntity(bean.getCity_name(), bean.getCity_id() + ""));
                            }
                        }

                        // The header, with index letter "热" and title "热门城市", is added only when
                        // at least one city is hot.
                        if (hotcitys.size() > 0) {
                            mHotCityAdapter = new SimpleHeaderAdapter<>(adapter, "热", "热门城市", hotcitys);
                            mHotCityAdapter.setOnItemHeaderClickListener(new IndexableHeaderAdapter.OnItemHeaderClickListener<CityEntity>() {
                                @Override
                                public void onItemClick(View v, int currentPosition, CityEntity entity) {
                                    chooseCity(entity);
                                }
                            });
                            indexableLayout.addHeaderAdapter(mHotCityAdapter);
                        }

                        adapter.notifyDataSetChanged();
                        // mHotCityAdapter stays null while no response has produced a hot city.
                        if (mHotCityAdapter != null) {
                            mHotCityAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinally(JSONObject jsonObject, String resultNote, boolean isSucceed) {
                super.onFinally(jsonObject, resultNote, isSucceed);

                if (resultNote.equals("0")) {

                }
            }
        }, true, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void onClick(View view) {
        // The title row works as a back button.
        if (view.getId() == R.id.ll_title) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the city request if it is still pending when the screen closes.
        if (mRequest != null)
            mRequest.cancel();
    }
}
