/*
 * Lists CommonBean entries for an AdapterView, with each row an item_city layout whose
 * tv_ter_choose shows the bean's text.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.CommonBean;

import java.util.List;

public class QueryPositionAdapter extends BaseAdapter {
	private Context context;
	private List<CommonBean> list;

	/**
	 * Keeps the caller's list by reference, so getCount and getItem always read its current
	 * contents.
	 */
	public QueryPositionAdapter(List<CommonBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommonBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city,null);
		TextView tv_position = (TextView) convertView.findViewById(R.id.tv_ter_choose);
		// Reads through getItem, so position must be below getCount.
		tv_position.setText(getItem(position).getText());

		return convertView;
	}

}
