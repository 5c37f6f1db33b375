/*
 * Feeds the indexablerv library's indexed list with two row kinds: index title rows showing the
 * index string, and content rows showing a city name. The library decides which create and bind
 * method runs for each row, and each bind casts the holder to the type its create method made.
 * Views come from one LayoutInflater taken from the constructor's context.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.CityEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 城市Adapter
 */
public class CityAdapter extends IndexableAdapter<CityEntity> {
    private LayoutInflater mInflater;

    public CityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflating against parent without attaching lets the title row take its layout params
        // from the RecyclerView.
        View view = mInflater.inflate(R.layout.item_index_city, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // With a null root, the layout params on item_city's root are dropped and the
        // RecyclerView's defaults are used instead.
        View view = mInflater.inflate(R.layout.item_city, null);
        return new ContentVH(view);
    }

    /**
     * The cast holds because title holders always come from onCreateTitleViewHolder as IndexVH.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    /**
     * The cast holds because content holders always come from onCreateContentViewHolder as
     * ContentVH.
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((ContentVH) holder).tv.setText(entity.getName());
    }

    /**
     * Holds the index title text view, found by tv_index in item_index_city.
     */
    private class IndexVH extends RecyclerView.ViewHolder {

        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Holds the city name text view, found by tv_ter_choose in item_city.
     */
    private class ContentVH extends RecyclerView.ViewHolder {

        TextView tv;

        public ContentVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_ter_choose);
        }
    }
}
