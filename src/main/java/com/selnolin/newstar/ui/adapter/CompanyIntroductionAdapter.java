/*
 * A `ListView` adapter that shows each string from a list in its own `TextView`, underlining the
 * text when the constructor's flag is true.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolin.newstar.R;

import java.util.List;

public class CompanyIntroductionAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private boolean flag;

    public CompanyIntroductionAdapter(Context context, List<String> list, boolean flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is never reused, so rows
        // never carry over state such as the underline.
        view = LayoutInflater.from(context).inflate(R.layout.item_company_introduction,
                viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        textView.setText(getItem(position));
        if (flag) {
            // `setFlags` replaces all paint flags with the underline flag, so anti-aliasing must
            // be turned back on afterwards; doing it in the other order would drop it.
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);
        }
        return view;
    }
}
