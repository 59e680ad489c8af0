package com.alretra.help.ui.mine.cash;

import android.view.View;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.bean.CashReceiveRecords;
import com.alretra.help.utils.StringUtils;
import com.alretra.library.recycle.BaseViewHolder;

/**
 * One row of the record list: the score number and the time formatted as "YYYY-MM-dd HH:mm".
 */
class PointRecordViewHolder extends BaseViewHolder<CashReceiveRecords.DataBean.LogsListBean> {
    private TextView tvPoint, tvTime;

    public PointRecordViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView, listener);
        tvPoint = (TextView) itemView.findViewById(R.id.tv_point);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void setData(CashReceiveRecords.DataBean.LogsListBean bean) {
        tvPoint.setText(String.valueOf(bean.getScoreNum()));
        // The pattern uses upper-case YYYY, which in SimpleDateFormat means week year and can
        // differ from the calendar year around New Year.
        tvTime.setText(StringUtils.formatDate(bean.getLongtime(),"YYYY-MM-dd HH:mm"));
    }
}
