package com.alretra.library.recycle;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a list of items that all use one row layout. The list is the caller's own: the
 * caller changes it and then calls the matching notify method. Holders come from the factory.
 */
public class BaseRecycleAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    protected List<T> mData;
    @LayoutRes
    private final int mLayoutId;
    private IViewHolderFactory<VH> mFactory;
    private BaseViewHolder.OnItemClickListener mListener;

    public BaseRecycleAdapter(List<T> data, @LayoutRes int layoutId) {
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    /**
     * Returns this adapter, so the click listener can be set in the same statement.
     */
    public BaseRecycleAdapter<T, VH> setFactory(IViewHolderFactory<VH> factory) {
        this.mFactory = factory;
        return this;
    }

    /**
     * Applies to holders created after this call, which is every holder when it is set before the
     * list is shown.
     */
    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mFactory == null) {
            throw new IllegalStateException("setFactory must be called before the list is shown");
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return mFactory.generatorViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.setData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
