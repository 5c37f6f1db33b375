/*
 * Lists the user's work experience entries and keeps them in the static workExperienceList. Each
 * time the screen resumes it requests the user info and parses its experiences field, a JSON array
 * string, with Gson. It then refills the list and rebuilds the adapter, so entries added or edited
 * in AddExperienceActivity appear on return. A long press opens a dialog: delete posts the entry's
 * UEId and reloads on success, and detail opens AddExperienceActivity with the entry and flag
 * true. The title's right button opens the same screen with no extras.
 */
package com.selnolin.newstar.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.BaseBean;
import com.selnolin.newstar.bean.UserInfo;
import com.selnolin.newstar.bean.WorkExperienceEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.adapter.WorkExperienceAdapter;
import com.selnolin.newstar.ui.dialog.DeleteUserResumeDialog;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorkExperienceListActivity extends BaseActivity {
	private LinearLayout llTitle;
	private TextView tvTitleRight;
	private LinearLayout llTitleRight;
	private ListView listView;
	private WorkExperienceAdapter adapter;


	/**
	 * Static, so it is shared across instances and outlives this screen; httpMallData clears and
	 * refills it on each successful load, and the dialog callbacks index into it.
	 */
	public static List<WorkExperienceEntity> workExperienceList = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_work_experience_list;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		llTitle = (LinearLayout) findViewById(R.id.ll_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		llTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
		listView = (ListView)findViewById(R.id.listview);

		changeTitle("工作经历");
		tvTitleRight.setText("添加");
		tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

		llTitle.setOnClickListener(this);
		llTitleRight.setOnClickListener(this);
	}

	@Override
	public void initData() {
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showItemLongDialog(position);
				// Returns false, so the long press is reported as not consumed.
				return false;
			}
		});
	}

	private void showItemLongDialog(final int i) {
		DeleteUserResumeDialog dialog = new DeleteUserResumeDialog(this, i);
		dialog.show();
		dialog.setDialogViewListener(new DeleteUserResumeDialog.DialogViewListener() {
			@Override
			public void onDelete(int position) {
				deleteUserResume(position);
			}

			@Override
			public void onDetial(int position) {
				Intent intent = new Intent(WorkExperienceListActivity.this, AddExperienceActivity.class);
				// The detail view gets the entry at the long-pressed position i, not the position the
				// dialog reports.
				intent.putExtra("data", workExperienceList.get(i));
				intent.putExtra("flag", true);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in initData also covers returning from AddExperienceActivity
		// after an add or an edit.
		httpMallData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_title:
				finish();
			break;
			case R.id.ll_title_right:
				startActivity(new Intent(this, AddExperienceActivity.class));
				break;
		}
	}

	private void deleteUserResume(int position) {
		showWaitDialog();
		mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
		mRequest.add("action", HttpConfig.DeleteUserResume);//行为
		mRequest.add("uid", HttpConfig.getUserId());
		// position indexes the current list, which a reload in onResume may have replaced since the
		// dialog opened.
		mRequest.add("eid", workExperienceList.get(position).getUEId());

		CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<BaseBean>(true, BaseBean.class) {
			@Override
			public void doWork(BaseBean result, String code) {
				// Only code "1" triggers a reload, but the server message is toasted for every
				// reply that reaches doWork.
				if (TextUtils.equals("1", code)) {
					httpMallData();
				}
				ToastUtil.showToast(WorkExperienceListActivity.this, result.getMsg());
				hideWaitDialog();
			}

			@Override
			public void onFinally(JSONObject bean, String code, boolean isSuccess) {
				super.onFinally(bean, code, isSuccess);
				hideWaitDialog();
			}
		}, true, true);
	}

	private void httpMallData() {
		showWaitDialog();
		mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
		mRequest.add("action", HttpConfig.UserInfo);//行为
		mRequest.add("uid", HttpConfig.getUserId());

		CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<UserInfo>(true, UserInfo.class) {
			@Override
			public void doWork(UserInfo result, String code) {
				if (TextUtils.equals("1", code)) {
					// The list is cleared only on code "1", so a failed reload keeps the entries
					// already shown.
					workExperienceList.clear();

					String experiences = result.getData().getExperiences();
					Gson gson = new Gson();
					// The TypeToken keeps the element type, so Gson builds WorkExperienceEntity
					// objects rather than generic maps.
					List<WorkExperienceEntity> jsonList = gson.fromJson(experiences, new TypeToken<List<WorkExperienceEntity>>() {}.getType());
					workExperienceList.addAll(jsonList);
					setDataDetails();
				}
				hideWaitDialog();
			}

			@Override
			public void onFinally(JSONObject bean, String code, boolean isSuccess) {
				super.onFinally(bean, code, isSuccess);
				hideWaitDialog();
			}
		}, true, true);
	}

	private void setDataDetails() {
		// A new adapter is set on every load instead of notifying the old one.
		adapter = new WorkExperienceAdapter(this, workExperienceList);
		listView.setAdapter(adapter);
	}

}
