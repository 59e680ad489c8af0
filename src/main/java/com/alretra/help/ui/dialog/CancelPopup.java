/*
 * Shows a centered confirmation popup as soon as an instance is constructed. It inflates
 * dialog_cancle and dims the host activity's window to half alpha while the popup is up. Because
 * the popup is already visible, callers set the detail text and the cancel and confirm click
 * handlers after construction. Closing it through dismiss() or any other route restores full alpha
 * through the dismiss listener. The alpha is a window attribute of the whole activity, so the
 * dimming covers every view in that activity, not only the area behind the popup.
 */
package com.alretra.help.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.utils.DensityUtils;

/**
 * 取消确认弹窗
 */
public class CancelPopup {
    PopupWindow popupWindow;
    private Activity activity;
    private io.reactivex.disposables.CompositeDisposable disposables;
    TextView detailText;
    Button cancelButton;
    Button confirmButton;

    public CancelPopup(Activity activity) {
        this.activity = activity;
        this.popupWindow = new PopupWindow(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_cancle, null);

        detailText = (TextView) view.findViewById(R.id.tv_detail);
        cancelButton = (Button) view.findViewById(R.id.bt_cancel);
        confirmButton = (Button) view.findViewById(R.id.bt_confirm);

        // The content is as wide as the screen width that DensityUtils reports, with 5-pixel side
        // margins, since LayoutParams margins are raw pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(this.activity), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        view.setLayoutParams(lp);

        // The window is dimmed before the popup shows, and the dismiss listener sets it back to 1.
        // That way a dismissal not made through dismiss() still leaves the activity at full
        // brightness.
        setWindowAlpha(0.5F);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1F);
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Showing the popup in the constructor makes every instance visible as soon as it exists,
        // so the setters below change content that is already on screen.
        this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        // Both this line and the dismiss listener set alpha to 1, so running both gives the same
        // result as running either one.
        setWindowAlpha(1f);
        this.popupWindow.dismiss();
    }

    public void setDetailText(String text) {
        this.detailText.setText(text);
    }

    public void setCancelListener(View.OnClickListener onClickListener){
        this.cancelButton.setOnClickListener(onClickListener);
    }
    public void setConfirmListener(View.OnClickListener onClickListener){
        this.confirmButton.setOnClickListener(onClickListener);
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float bgAlpha){
        // Reads the current window attributes, changes only alpha, and writes them back so the
        // other attributes stay as they were. 0.0 is fully transparent and 1.0 is opaque; for
        // example, 0.5 dims the activity while the popup is open.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
