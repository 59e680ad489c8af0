/*
 * Bottom-sheet picker that chooses one StreetList.DataBean on a single non-cyclic WheelView.
 * setStreets must run before show, because show rebuilds the whole popup through initPopup, and
 * initPopup sizes the wheel adapter from that list. While the picker is shown, the screen behind
 * is dimmed to half alpha, and that is restored on dismiss. Confirm reports the street at the
 * wheel's current index and cancel reports onCancel, both through the listener, and then the
 * window closes.
 */
package com.alretra.help.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.lljjcoder.style.citypickerview.widget.wheel.OnWheelChangedListener;
import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.lljjcoder.utils.utils;
import com.alretra.help.R;
import com.alretra.help.bean.StreetList;

import java.util.List;

/**
 * 街道选择器
 */

public class StreetPickerView implements OnWheelChangedListener {
    private WheelView wheelView;
    private PopupWindow popupWindow;
    private TextView confirmButton,titleView,cancelButton;
    /**
     * Must be set before either button is tapped, because both handlers call it without a null
     * check.
     */
    private OnConfimClickedListener listener;
    private View contentView;
    private Context context;
    private List<StreetList.DataBean> streets;

    public StreetPickerView(Context context){
    }

    public void setOnConfimClickedListener(OnConfimClickedListener l){
        this.listener = l;
    }


    private void initPopup(Context context){
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.item_street,null);
        wheelView = (WheelView) contentView.findViewById(R.id.id_street);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        // Outside taps do not close the window, so it closes through its cancel and confirm
        // buttons.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        wheelView.addChangingListener(this);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first. The window is then dismissed, which triggers the
                // alpha reset below.
                listener.onCancel();
                popupWindow.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel index maps straight into streets, because the adapter was built from
                // that list in the same order.
                StreetList.DataBean street = streets.get(wheelView.getCurrentItem());
                listener.onStreetSelect(street);
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied at the end of initPopup, however the window
                // closes.
                utils.setBackgroundAlpha(StreetPickerView.this.context , 1.0f);
            }
        });

        // The array is sized to the list, so toArray fills this exact array in list order.
        StreetList.DataBean[] beans = new StreetList.DataBean[streets.size()];
        ArrayWheelAdapter<StreetList.DataBean> adapter = new ArrayWheelAdapter<StreetList.DataBean>(context, streets.toArray(beans));
        LogUtils.d(beans);
        adapter.setItemResource(R.layout.item_city);
        adapter.setItemTextResource(R.id.tv_city);

        wheelView.setCyclic(false);
        // Five rows are visible at once. With cycling off, the wheel stops at the first and last
        // street.
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        utils.setBackgroundAlpha(context, 0.5f);
    }


    public void setStreets(List<StreetList.DataBean> streets){
        this.streets = streets;
    }

    public void show(Context context){
        initPopup(context);
        if(!isShowing()){
            popupWindow.showAtLocation(contentView , Gravity.BOTTOM , 0 , 0);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    public boolean isShowing(){
        // Reads the window built by the last show, so show must have run first.
        return popupWindow.isShowing();
    }

    public interface OnConfimClickedListener{
        void onStreetSelect(StreetList.DataBean street);
        void onCancel();
    }
}
