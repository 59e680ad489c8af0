package com.alretra.help.ui.mine.cash;

import android.view.View;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.bean.CashReceiveRecords;
import com.alretra.help.utils.TimeUtils;
import com.alretra.library.recycle.BaseViewHolder;

/**
 * One row of the record list: the score number and the time formatted as "yyyy-MM-dd HH:mm".
 */
class PointRecordViewHolder extends BaseViewHolder<CashReceiveRecords.DataBean.LogsListBean> {
    private TextView tvPoint, tvTime;

    public PointRecordViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView, listener);
        tvPoint = itemView.findViewById(R.id.tv_point);
        tvTime = itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void setData(CashReceiveRecords.DataBean.LogsListBean bean) {
        tvPoint.setText(String.valueOf(bean.getScoreNum()));
        // Lower-case yyyy is the calendar year (upper-case YYYY would be the week year).
        tvTime.setText(TimeUtils.formatDate(bean.getLongtime(),"yyyy-MM-dd HH:mm"));
    }
}
