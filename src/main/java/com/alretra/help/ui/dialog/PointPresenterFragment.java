/*
 * Dialog fragment that inflates dialog_point_presenter and binds the two inputs and the confirm
 * button with ButterKnife. Both buttons go to one click handler that switches on the view id. On
 * confirm, the two trimmed texts go to the optional listener, mobile first and point second, and
 * then the dialog dismisses itself. Neither text is validated or parsed here, so the listener must
 * cope with empty or non-numeric values.
 */
package com.alretra.help.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alretra.help.R;

/**
 * Asks for the receiver's mobile number and the number of points to give. Confirm hands both
 * texts, as typed, to the listener and closes the dialog; cancel only closes it.
 */
public class PointPresenterFragment extends DialogFragment {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_point)
    EditText etPoint;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    Unbinder unbinder;

    private OnConfirmListener mOnConfirmListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_point_presenter, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings from onCreateView, so the EditText fields are only
        // valid between these two callbacks.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_confirm, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                if (mOnConfirmListener != null) {
                    // The argument order follows OnConfirmListener.onConfirm(mobile, point); for
                    // example, " 138 " and " 20 " arrive as "138" and "20".
                    mOnConfirmListener.onConfirm(etMobile.getText().toString().trim(),
                            etPoint.getText().toString().trim());
                }
                // Dismissal follows the listener call, so the listener reads the inputs before the
                // view goes away.
                dismiss();
                break;
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    /**
     * Implemented by the host; both strings arrive trimmed and may be empty.
     */
    public interface OnConfirmListener {
        void onConfirm(String mobile, String point);
    }
}
