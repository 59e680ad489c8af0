/*
 * Shows tags in a four-column grid inside a full-width popup and lets the user pick one. setTags
 * builds the adapter and marks the popup ready. A tap moves the selection flag from the previously
 * picked tag to the tapped one, redraws both cells, reports the tag to the OnSelectListener and
 * closes the popup. The selection lives on the tag objects themselves, which are the same objects
 * as in the caller's list.
 */
package com.alretra.help.ui.mine.publish;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.alretra.help.R;
import com.alretra.help.bean.LocalNewsTag;
import com.alretra.help.utils.DensityUtils;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.RecyclerDecorate;

import java.util.List;

public class ChooseTagPop extends PopupWindow {
    /**
     * Becomes true only once setTags has attached an adapter; the constructor leaves it false.
     */
    public boolean isReady;
    RecyclerView rvContent;
    private BaseRecycleAdapter<LocalNewsTag.DataBean, TagViewHolder> mAdapter;
    private OnSelectListener mSelectListener;
    private List<LocalNewsTag.DataBean> mTags;
    /**
     * Index of the tag picked last. It starts at 0 and setTags does not reset it, so the first tap
     * clears the flag on tag 0.
     */
    private int lastPosition;

    public ChooseTagPop(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_recycle, null);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        rvContent = contentView.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new GridLayoutManager(context, 4));
        RecyclerDecorate decorate = new RecyclerDecorate();
        decorate.setDividerSize(0, DensityUtils.dpToPx(context, 14));
        rvContent.addItemDecoration(decorate);
        // PopupWindow needs a background for outside taps to dismiss it on older Android versions;
        // white keeps the grid opaque.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        setTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
    }


    public void setTags(List<LocalNewsTag.DataBean> tags) {
        mTags = tags;
        mAdapter = new BaseRecycleAdapter<>(mTags, R.layout.item_tag);
        mAdapter.setFactory((view, listener) -> new TagViewHolder(view, listener));
        // Taps do nothing while no listener is set, and the selection stays as it was. Example:
        // with lastPosition 2 and a tap on 5, tag 2 is cleared, tag 5 is set, cells 2 and 5
        // redraw, and lastPosition becomes 5.
        mAdapter.setOnItemClickListener((view, position) -> {
            if (mSelectListener != null) {
                mTags.get(lastPosition).setSelected(false);
                LocalNewsTag.DataBean dataBean = mTags.get(position);
                dataBean.setSelected(true);
                mAdapter.notifyItemChanged(lastPosition);
                mAdapter.notifyItemChanged(position);
                lastPosition = position;
                mSelectListener.onSelected(dataBean);
                dismiss();
            }
        });
        rvContent.setAdapter(mAdapter);
        isReady = true;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public interface OnSelectListener {
        void onSelected(LocalNewsTag.DataBean bean);
    }

    static class TagViewHolder extends BaseViewHolder<LocalNewsTag.DataBean> {
        CheckBox tvTag;

        public TagViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            tvTag = itemView.findViewById(R.id.ct_tag);
        }

        @Override
        public void setData(LocalNewsTag.DataBean data) {
            tvTag.setText(data.getName());
            // The checkbox follows the tag's flag on every bind, so a recycled cell does not keep
            // a stale check mark.
            if (data.isSelected()) {
                tvTag.setChecked(true);
            } else {
                tvTag.setChecked(false);
            }
        }
    }
}
