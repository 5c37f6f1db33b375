/*
 * A ListView-style BaseAdapter that turns each MyCollectBean.ResultDataBean into a row with a
 * logo, a name and a details line. getView inflates item_my_collection only when no view is handed
 * in. It caches the child views in a ViewHolder stored as the view's tag, then rebinds that holder
 * for each position.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MyCollectBean;
import com.selnolin.newstar.utils.GlideUtils;

import java.util.List;

/**
 * 我的收藏列表
 */
public class MyCollectionAdapter extends BaseAdapter{
    private Context context;
    /**
     * Held by reference, so the caller's changes appear once the caller calls
     * notifyDataSetChanged. It must be non-null, because getCount calls size() on it.
     */
    private List<MyCollectBean.ResultDataBean> list;

    public MyCollectionAdapter(Context context, List<MyCollectBean.ResultDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyCollectBean.ResultDataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when rows before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh=null;
        if(view==null){
            // Passing the parent with false applies the parent's layout params without attaching
            // the row; the list attaches it itself.
            view= LayoutInflater.from(context).inflate(R.layout.item_my_collection,viewGroup,false);
            vh=new ViewHolder(view);
            view.setTag(vh);
        }else {
            vh=(ViewHolder)view.getTag();
        }

        MyCollectBean.ResultDataBean bean=getItem(i);
        GlideUtils.loadImageViewUser(context,bean.getCLogo(),vh.imgLogo);
        vh.tvName.setText(bean.getCName());
        // The three names are joined with "|", so "A", "B" and "C" show as "A|B|C".
        vh.tvDetails.setText(bean.getCCategoryName()+"|"+bean.getCListedName()+"|"+bean.getCScaleName());

        return view;
    }


    /**
     * Looks up the three child views once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHolder{
        private ImageView imgLogo;
        private TextView tvName;
        private TextView tvDetails;
        public ViewHolder(View view){
            imgLogo=(ImageView)view.findViewById(R.id.img_logo);
            tvName=(TextView)view.findViewById(R.id.tv_name);
            tvDetails=(TextView)view.findViewById(R.id.tv_details);
        }
    }
}
