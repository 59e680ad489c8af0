/*
 * Binds one sign-in task row through data binding. The constructor makes the status button visible
 * and reports its clicks, with the row's adapter position, to the listener. setData hands the task
 * to the binding, enables the button only when the task is available and labels it with the task's
 * subtitle.
 */
package com.alretra.help.ui.mine;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.alretra.help.databinding.ItemSignTaskBinding;
import com.alretra.help.ui.mine.signin.SignInActivity;
import com.alretra.library.recycle.BaseViewHolder;

class DailyTaskViewHolder extends BaseViewHolder<SignInActivity.SignTask> {
    ItemSignTaskBinding binding;
    public DailyTaskViewHolder(View itemView, final OnItemClickListener listener) {
        super(itemView, null);
        binding = DataBindingUtil.bind(itemView);
        binding.ivStatus.setVisibility(View.VISIBLE);
        binding.ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was
                    // removed or is waiting for layout.
                    listener.onItemClicked(v, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(SignInActivity.SignTask item) {
        binding.setTask(item);
        binding.ivStatus.setEnabled(item.available);
        binding.ivStatus.setText(item.subtitle);

    }
}
