/*
 * Shows one saved address as a row in a list. The constructor looks up the row's views once. It
 * sends clicks on the default-address area, the edit label and the delete label to three separate
 * listeners, each with the row's adapter position. setData fills the texts from an
 * AddressPackage.DataBean and sets the radio button's checked state from its default flag.
 */
package com.alretra.help.ui.mine.info;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.bean.AddressPackage;
import com.alretra.library.recycle.BaseViewHolder;

/**
 * The base class receives the general row listener. The three extra listeners passed to the
 * constructor are used only by the click handlers set up there.
 */
class AddressViewHolder extends BaseViewHolder<AddressPackage.DataBean> {
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    // 默认地址
    private RadioButton rbSelect;
    //编辑
    private TextView tvEdit;
    // 删除
    private TextView tvDelete;

    /**
     * The click for choosing the default address goes on this wrapper, not on rbSelect. rbSelect's
     * checked state is set only in setData.
     */
    private FrameLayout rbWrap;


    /**
     * None of the three extra listeners is null-checked, so a click throws if one of them was
     * passed as null. getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
     * being removed or is not yet laid out.
     */
    public AddressViewHolder(View itemView, OnItemClickListener listener, OnItemClickListener select, OnItemClickListener edit, OnItemClickListener delete) {
        super(itemView, listener);
        this.tvName = itemView.findViewById(R.id.tv_name);
        this.tvPhone = itemView.findViewById(R.id.tv_phone);
        this.tvAddress = itemView.findViewById(R.id.tv_address);
        this.rbSelect = itemView.findViewById(R.id.rb_select);
        this.tvEdit = itemView.findViewById(R.id.tv_edit);
        this.tvDelete = itemView.findViewById(R.id.tv_delete);

        rbWrap = itemView.findViewById(R.id.rb_wrap);

        rbWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select.onItemClicked(v, getAdapterPosition());
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit.onItemClicked(view, getAdapterPosition());
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete.onItemClicked(view, getAdapterPosition());
            }
        });
    }

    @Override
    public void setData(AddressPackage.DataBean data) {
        tvName.setText(data.getName());
        tvPhone.setText(data.getMobile());
        // The three parts are joined with no separator; district "A", street "B" and detail "C"
        // show as "ABC".
        tvAddress.setText(data.getStringDistrict() + data.getStringStreet() + data.getAddressDetail());

        // Only the value 1 counts as default; 0 or any other number leaves the button unchecked,
        // which matters when the row is reused for another address.
        if (data.getIsDefault() == 1) {
            rbSelect.setChecked(true);
        } else {
            rbSelect.setChecked(false);
        }

    }
}
