/*
 * Shows a 250-pixel-wide drop-down list of names in a vertical RecyclerView. The popup closes when
 * tapped outside. Names are passed in through setListData, which copies them into a list the popup
 * owns and refreshes the adapter. Tapping a row dismisses the popup and then sends both the row
 * index and its name to the listener. That listener must be set before a row can be tapped.
 */
package com.selnolin.newstar.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selnolin.newstar.R;
import com.selnolin.newstar.ui.adapter.ShopTypeAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowShopType extends PopupWindow {
  private Context mContext;
  private IPopuWindowListener mOnClickListener;
  RecyclerView rcl_shop_type;
  ShopTypeAdapter shopTypeAdapter;
  /**
   * Owned by the popup and shared with the adapter, so the click handler's position indexes the
   * same list the adapter shows.
   */
  List<String> listString = new ArrayList<>();

  public void setPopuWindowListener(IPopuWindowListener listener) {
    mOnClickListener = listener;
  }

  public PopupWindowShopType(Context context) {
    super(context);
    mContext = context;
    View view = LayoutInflater.from(mContext).inflate(
        R.layout.layout_popup_shop_type, null);
    this.setContentView(view);//设置PopupWindow显示的内容
    // The value is raw pixels, not dp, so the visible width changes with screen density.
    this.setWidth(250);//设置弹出窗口的宽
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setOutsideTouchable(true);//设置是否允许在外点击使其消失
    // Focusable, so the popup takes key and touch events while it is showing.
    this.setFocusable(true);
    this.setBackgroundDrawable(new BitmapDrawable());//与setOutsideTouchable(true)结合使用

    initView(view);
  }

  public interface IPopuWindowListener {
    void onItemClick(int position, String name);
  }

  private void initView(View view) {
    rcl_shop_type = (RecyclerView) view.findViewById(R.id.rcl_shop_type);
    LinearLayoutManager manager = new LinearLayoutManager(mContext);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    rcl_shop_type.setLayoutManager(manager);
    shopTypeAdapter = new ShopTypeAdapter(mContext, R.layout.item_textview_single, listString);
    rcl_shop_type.setAdapter(shopTypeAdapter);
    shopTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The popup is dismissed before the listener runs. The name is read from listString at the
        // clicked index, for example position 2 gives the third name.
        dismiss();
        mOnClickListener.onItemClick(position, listString.get(position));
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });

  }

  public void setListData(List<String> data) {
    // The old list is cleared and refilled in place, so the adapter and click handler keep the
    // same list object.
    listString.clear();
    listString.addAll(data);
    shopTypeAdapter.setData(listString);
    shopTypeAdapter.notifyDataSetChanged();
  }
}
