/*
 * Feeds a marquee-style RecyclerView with MarqueeEntity titles. setData first trims the list to a
 * whole number of screens of contentTextCount rows. When more than one screen remains, it appends
 * a copy of the first screen to the end. onBindViewHolder renders each title as HTML and shows it
 * in a toast on tap. Nothing is listed until setData has run.
 */
package com.selnolin.newstar.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MarqueeEntity;

import java.util.List;

public class MarqueeAdapter extends RecyclerView.Adapter<MarqueeAdapter.ViewHolder> {
    private List<MarqueeEntity> marqueeEntities;
    private Activity activity;

    public MarqueeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param marqueeEntities
     * @param contentTextCount 一屏能显示多少条文字
     */
    public void setData(List<MarqueeEntity> marqueeEntities, int contentTextCount) {
        // The caller's list is kept by reference, so the removals and additions below also change
        // the caller's list.
        this.marqueeEntities = marqueeEntities;

        // contentTextCount must be above zero, or this modulo throws. Worked case: 7 entries with
        // 3 per screen give i = 1.
        int i = marqueeEntities.size() % contentTextCount;
        Log.e("marquee", "setData: " + marqueeEntities.size() + "==" + contentTextCount + "==" +i);

        // Drops the i trailing entries so the size becomes a multiple of contentTextCount; in the
        // example, 7 becomes 6. Lists no longer than one screen stay whole, so 2 entries with 3
        // per screen stay 2.
        if (i > 0 && marqueeEntities.size() > contentTextCount) {
            for (int j = 0; j < i; j++) {
                Log.e("marquee", "remove: " + marqueeEntities.size());
                this.marqueeEntities.remove(marqueeEntities.size() - 1);
            }
        }


        //当列表条数（dataSize)大于contentTextCount时，跑马灯循环
        if (marqueeEntities.size() > contentTextCount) {
            for (int count = 0; count < contentTextCount; count++) {
                Log.e("marquee", "add: " + marqueeEntities.size() + "==" + marqueeEntities.get(count).title);
                // Appends entries 0 to contentTextCount - 1 again. The list grows during the loop,
                // but every index read stays below the original size, so only original entries are
                // copied. In the example, 6 becomes 9, ending with entries 0, 1 and 2. setData
                // does not notify the view.
                this.marqueeEntities.add(marqueeEntities.size(), marqueeEntities.get(count));
            }

        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marquee, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MarqueeEntity item = marqueeEntities.get(position);
        // An empty title skips setText. Html.fromHtml turns any markup in the title into styled
        // text.
        if(!TextUtils.isEmpty(item.title)){
            holder.title.setText(Html.fromHtml(item.title));
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows the raw title string, not the HTML-rendered one.
                Toast.makeText(activity, item.title, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 before setData, while the list is still null.
        return marqueeEntities == null || marqueeEntities.size() == 0 ? 0 : marqueeEntities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private LinearLayout rootView;

        public ViewHolder(View convertView) {
            super(convertView);
            title = (TextView) convertView.findViewById(R.id.marquee_title);
            rootView = (LinearLayout) convertView.findViewById(R.id.root_view);
        }

    }
}
