/*
 * A two-level position picker. It first loads top-level entries with type 1, and each tap loads
 * the children of the chosen entry under the next type. A tap at the second level instead returns
 * PositionId and PositionName with RESULT_OK and closes. The type, pid and name fields carry the
 * current level and the last choice between taps and requests.
 */
package com.selnolin.newstar.ui.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonBean;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.QueryPositionAdapter;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择职业
 */

public class QueryPositionActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_position;
    }


    private LinearLayout llTitle;
    private ListView listView;
    /**
     * Current level: 1 on the first request, 2 after one tap, and 3 means the choice is complete.
     */
    private int type = 1;
    private int pid;
    private QueryPositionAdapter adapter;
    List<CommonBean> list = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        listView = (ListView) findViewById(R.id.lv_listview);

        changeTitle("选择当前职位");
        llTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {

        adapter = new QueryPositionAdapter(list, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Incremented before checking, e.g. the first tap makes it 2 and loads children of
                // the tapped id, and the second makes it 3 and returns.
                type++;
                pid = list.get(position).getId();
                name = list.get(position).getText();
                // 第二级选中后返回结果
                if (type == 3) {
                    Intent in = new Intent();
                    in.putExtra("PositionId", pid);
                    in.putExtra("PositionName", name);
                    setResult(RESULT_OK, in);
                    finish();
                } else {
                    httpQueryPosition();
                }
            }
        });
        httpQueryPosition();
    }

    private String name;

    private void httpQueryPosition() {
        mRequest = NoHttp.createStringRequest(HttpConfig.QueryPosition, RequestMethod.GET);
        mRequest.add("UId", HttpConfig.getUserId());
        // pid is 0 only before the first tap, so the top-level request omits it.
        if (pid != 0) {
            mRequest.add("pid", pid);
        }
        mRequest.add("type", type);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<String>(true, String.class) {
            @Override
            public void doWork(String response, String msg) {
                // The field list is cleared here; the parsed local below shadows it, hence the
                // qualified QueryPositionActivity.this.list.
                list.clear();
                Gson gson = new Gson();
                // The response body is parsed as a JSON array of CommonBean.
                List<CommonBean> list = gson.fromJson(response, new TypeToken<List<CommonBean>>() {
                }.getType());
                QueryPositionActivity.this.list.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean success) {
                super.onFinally(object, msg, success);
            }
        }, true, pid == 0);
    }

    @Override
    public void onClick(View v) {
        // Only ll_title is registered, so this closes the picker without setting a result.
        finish();
    }
}
