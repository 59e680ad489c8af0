/*
 * Binds a sign-in task row: the constructor attaches data binding to the item view once, and
 * setData hands each SignTask to the binding's task variable.
 */
package com.alretra.help.ui.mine.signin;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.alretra.help.databinding.ItemSignTaskBinding;
import com.alretra.library.recycle.BaseViewHolder;

class TaskViewHolder extends BaseViewHolder<SignInActivity.SignTask> {

    ItemSignTaskBinding binding;
    public TaskViewHolder(View itemView, BaseViewHolder.OnItemClickListener onItemClick) {
        super(itemView, onItemClick);

        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void setData(SignInActivity.SignTask data) {
        binding.setTask(data);
    }
}
