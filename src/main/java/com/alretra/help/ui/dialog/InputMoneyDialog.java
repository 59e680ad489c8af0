/*
 * Dialog fragment that inflates dialog_input_money and binds the input with ButterKnife. Both
 * buttons go to one click handler that switches on the view id. The optional listener receives the
 * entry as a trimmed String. Nothing is parsed or checked here, so empty or non-numeric text
 * reaches the listener unchanged apart from the trim.
 */
package com.alretra.help.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alretra.help.R;

/**
 * Asks for an amount of money. Confirm hands the typed amount to the listener and closes the
 * dialog; cancel only closes it.
 */
public class InputMoneyDialog extends DialogFragment {

    @BindView(R.id.et_input)
    EditText etInput;

    Unbinder unbinder;

    private OnConfirmListener mOnConfirmListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_money, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so etInput is not to be read
        // after this.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_cancel, R.id.bt_confirm})
    public void onViewClicked(View view) {
        // ButterKnife sends both button ids here, and the switch tells them apart; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.bt_confirm:
                if (mOnConfirmListener != null) {
                    // Trimming drops outer spaces, e.g. " 12.5 " arrives as "12.5", and a blank
                    // entry arrives as the empty string.
                    mOnConfirmListener.onConfirm(etInput.getText().toString().trim());
                }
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

    public interface OnConfirmListener {
        void onConfirm(String money);
    }
}
