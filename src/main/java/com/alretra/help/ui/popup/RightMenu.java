/*
 * Top-right popup menu: a PopupWindow whose content is a vertical RecyclerView of MenuItem rows,
 * each showing an icon and a title. The constructor builds the whole view tree once and hands the
 * caller's list and click listener to a BaseRecycleAdapter. show then anchors the window under a
 * view. MenuViewHolder binds one MenuItem per row, and MenuItem is an immutable pair of icon
 * resource and title.
 */
package com.alretra.help.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.utils.DensityUtils;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.RecyclerDecorate;

import java.util.List;

/**
 * 通用右上侧的弹出框
 */

public class RightMenu extends PopupWindow {
    private Context mContext;
    private List<MenuItem> mMenus ;
    private RecyclerView mRecycle;
    private BaseRecycleAdapter<MenuItem, MenuViewHolder> mAdapter;
    private BaseViewHolder.OnItemClickListener mListener;

    public RightMenu(Context context, List<MenuItem> menus,
                     BaseViewHolder.OnItemClickListener listener){
        super(context);
        this.mContext = context;
        this.mMenus = menus;
        this.mListener = listener;

        // Outside touches dismiss the window. The background drawable set next is what lets a
        // PopupWindow react to outside touches and the back key on older Android versions.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // A throwaway FrameLayout parent lets the root's layout_ attributes resolve, while
        // attachToRoot false keeps the view unattached until setContentView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.pop_up_menu, new FrameLayout(context), false);
        mRecycle = (RecyclerView) v.findViewById(R.id.rv_content);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerDecorate decoration = new RecyclerDecorate();
        decoration.setColor(mContext.getResources().getColor(R.color.divider_line_color));
        // The divider is half a density-independent pixel, converted to pixels for the current
        // screen.
        decoration.setDividerSize(0,DensityUtils.dpToPx(context,0.5f));
        mRecycle.addItemDecoration(decoration);

        mAdapter = new BaseRecycleAdapter<MenuItem, MenuViewHolder>(mMenus, R.layout.item_menu);
        // setFactory returns the adapter, which allows the chained call. Row clicks go to the
        // caller's listener with the clicked position.
        mAdapter.setFactory(MenuViewHolder::new).setOnItemClickListener(mListener);
        mRecycle.setAdapter(mAdapter);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the window take key focus, so the back key closes it.
        setFocusable(true);
    }

    public void show(View anchor){
        // Shows the window below the anchor, aligned to the anchor's left edge.
        showAsDropDown(anchor);
    }

    static class MenuViewHolder extends BaseViewHolder<MenuItem>{
        private ImageView icon;
        private TextView name ;
        public MenuViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(MenuItem data) {
            icon.setImageResource(data.getIcon());
            name.setText(data.getTitle());
        }
    }

    public static class MenuItem{
        private int icon;
        private String title;

        public MenuItem(@DrawableRes int icon, String title) {
            this.icon = icon;
            this.title = title;
        }

        public int getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

}
