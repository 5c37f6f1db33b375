/*
 * Shows a full-screen popup holding a 4-column grid of choices, plus a reset/confirm bar. One of
 * four setListData methods picks the adapter for the current choice type and decides whether the
 * bar is visible. Item taps go to IPopuWindowListener as a position index, and the reset and
 * confirm taps go to IPopuWindowSettingListener. The area, sex and sort lists dismiss the popup on
 * a tap; the job-position list leaves it open and shows the bar. Tapping outside does not dismiss
 * it, but tapping view_bg does. On API 24 and above, showAsDropDown first shrinks the height to
 * the screen space below the anchor.
 */
package com.selnolin.newstar.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.ChooseAeraBean;
import com.selnolin.newstar.bean.ChooseSexBean;
import com.selnolin.newstar.bean.ChooseSortBean;
import com.selnolin.newstar.bean.ChooseZhiweiBean;
import com.selnolin.newstar.ui.adapter.ChooseAreaAdapter;
import com.selnolin.newstar.ui.adapter.ChooseSexAdapter;
import com.selnolin.newstar.ui.adapter.ChooseSortAdapter;
import com.selnolin.newstar.ui.adapter.ChooseZhiweiAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class PopupWindowWorkType extends PopupWindow {
    private Context mContext;
    private RecyclerView rcl_work_type;
    private TextView tv_reset, tv_ok;

    /**
     * Called from every grid's click handler, so it must be set before a list is shown.
     */
    private IPopuWindowListener mOnClickListener;
    /**
     * Invoked by the reset and OK buttons only, so it must be set before those can be tapped.
     */
    private IPopuWindowSettingListener iPopuWindowSettingListener;
    /**
     * Tapping this background view is the way to close the popup outside of item selection.
     */
    private View view_bg;
    /**
     * Shown only for the job-position list and hidden by the other three setters.
     */
    private View ll_setting;

    public void setPopuWindowListener(IPopuWindowListener listener) {
        mOnClickListener = listener;
    }

    public void setIPopuWindowSettingListener(IPopuWindowSettingListener iPopuWindowSettingListener) {
        this.iPopuWindowSettingListener = iPopuWindowSettingListener;
    }

    public PopupWindowWorkType(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_popup_work_type, null);
        this.setContentView(view);//设置PopupWindow显示的内容
        // Both dimensions are MATCH_PARENT, so the popup covers the available area and view_bg
        // receives taps outside the grid.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With outside touch and focus both off, only view_bg or an item tap closes the popup.
        this.setOutsideTouchable(false);//设置是否允许在外点击使其消失
        this.setFocusable(false);
        this.setBackgroundDrawable(new BitmapDrawable());

        initView(view);
    }

    public interface IPopuWindowListener {
        void onItemClick(int position);
    }

    public interface IPopuWindowSettingListener {
        void onResetClick();

        void onSureClick();
    }

    private void initView(View view) {
        view_bg = view.findViewById(R.id.view_bg);
        rcl_work_type = (RecyclerView) view.findViewById(R.id.rcl_work_type);
        ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
        tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPopuWindowSettingListener.onResetClick();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPopuWindowSettingListener.onSureClick();
            }
        });
    }

    /**
     * Each setter replaces the grid's layout manager and adapter, so only the most recently set
     * adapter is attached. The public adapter fields keep whatever each setter last created.
     */
    public ChooseAreaAdapter chooseAreaAdapter;

    public void setListDataArea(List<ChooseAeraBean.DataBean> data) {
        ll_setting.setVisibility(View.GONE);
        // Four columns: for example, 10 areas fill rows of 4, 4 and 2.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_work_type.setLayoutManager(manager);
        chooseAreaAdapter = new ChooseAreaAdapter(mContext, R.layout.item_grid, data);
        rcl_work_type.setAdapter(chooseAreaAdapter);
        chooseAreaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                dismiss();
                // The popup is dismissed before the listener receives the position.
                mOnClickListener.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public ChooseZhiweiAdapter chooseZhiweiAdapter;

    public void setListDataZhiwei(List<ChooseZhiweiBean.DataBean> data) {
        // This is the only list that shows the reset/confirm bar.
        ll_setting.setVisibility(View.VISIBLE);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_work_type.setLayoutManager(manager);
        chooseZhiweiAdapter = new ChooseZhiweiAdapter(mContext, R.layout.item_grid, data);
        rcl_work_type.setAdapter(chooseZhiweiAdapter);
        chooseZhiweiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // No dismiss here, so the popup stays open after a tap and the reset/confirm bar
                // remains usable.
                mOnClickListener.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public ChooseSexAdapter chooseSexAdapter;

    public void setListDataSex(List<ChooseSexBean> data) {
        // The sex list hides the bar and closes on a tap, the same as the area list.
        ll_setting.setVisibility(View.GONE);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_work_type.setLayoutManager(manager);
        chooseSexAdapter = new ChooseSexAdapter(mContext, R.layout.item_grid, data);
        rcl_work_type.setAdapter(chooseSexAdapter);
        chooseSexAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                dismiss();
                mOnClickListener.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public ChooseSortAdapter chooseSortAdapter;

    public void setListDataSort(List<ChooseSortBean> data) {
        // The sort list follows the same pattern: bar hidden, dismiss, then report the position.
        ll_setting.setVisibility(View.GONE);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_work_type.setLayoutManager(manager);
        chooseSortAdapter = new ChooseSortAdapter(mContext, R.layout.item_grid, data);
        rcl_work_type.setAdapter(chooseSortAdapter);
        chooseSortAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                dismiss();
                mOnClickListener.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    //API 24及以上，高度设为锚点下方的剩余屏幕高度
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Example: with heightPixels = 1920 and an anchor whose visible bottom edge is at 400, the
        // height becomes 1520. Below API 24, the MATCH_PARENT height from the constructor stays.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        // setHeight runs before the super call, so the new height applies to this showing.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
