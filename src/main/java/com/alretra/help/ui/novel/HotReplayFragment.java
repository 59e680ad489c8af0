/*
 * Fragment that inflates the hot-replay layout, with a setup method that builds a
 * BaseRecycleAdapter over an in-memory BaseBean list, using ReplayViewHolder rows from
 * item_hot_replay.
 */
package com.alretra.help.ui.novel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alretra.help.R;
import com.alretra.help.bean.BaseBean;
import com.alretra.library.recycle.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotReplayFragment extends Fragment {

    private BaseRecycleAdapter<BaseBean , ReplayViewHolder> mAdapter;
    private List<BaseBean> mReplays;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_hot_replay, container, false);
    }


    private void initView() {
        // The adapter keeps this same list, so the rows it shows are whatever mReplays holds.
        mReplays = new ArrayList<>();
        mAdapter = new BaseRecycleAdapter<>(mReplays , R.layout.item_hot_replay);
        mAdapter.setFactory(ReplayViewHolder::new);
        mAdapter.setOnItemClickListener((itemView, position) -> {

        });

    }
}
