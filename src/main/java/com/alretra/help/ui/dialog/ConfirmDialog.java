/*
 * Shows a confirm/cancel dialog with a tip text and optional button labels. Builder collects the
 * settings, and build copies them into a new dialog's fields. The fields are applied only in
 * onCreateView, after ButterKnife binds the views. Each button click runs its listener, if one is
 * set, and then dismisses the dialog.
 */
package com.alretra.help.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alretra.help.R;

public class ConfirmDialog extends DialogFragment {

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    /**
     * Held until onCreateView copies it into tvTips; as a SpannableString it keeps any styling
     * spans the caller supplied.
     */
    private SpannableString tips;

    private DialogClickedListener mOnCancelClicked;

    private DialogClickedListener mOnConfirmClicked;

    private String cancleStr;

    private String confirmStr;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        // Binding has to come first, since the view fields are null until it runs.
        unbinder = ButterKnife.bind(this, view);

        // A label replaces the text from the dialog_confirm layout only when non-empty; otherwise
        // the layout's own text stays.
        if (!TextUtils.isEmpty(confirmStr)) {
            btConfirm.setText(confirmStr);
        }

        if (!TextUtils.isEmpty(cancleStr)) {
            btCancel.setText(cancleStr);
        }

        tvTips.setText(tips);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the views bound in onCreateView; the binder throws if unbind runs twice.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_cancel, R.id.bt_confirm})
    public void onViewClicked(View view) {
        // Both buttons share this handler, told apart by id; each branch calls its listener before
        // dismiss, and a missing listener just closes the dialog.
        switch (view.getId()) {
            case R.id.bt_confirm:
                if (mOnConfirmClicked != null) {
                    mOnConfirmClicked.onClicked();
                }

                dismiss();

                break;

            case R.id.bt_cancel:
                if (mOnCancelClicked != null) {
                    mOnCancelClicked.onClicked();
                }

                dismiss();

                break;
        }
    }

    public void setTips(String tips) {
        // A null string stays null instead of being wrapped; any other text becomes a
        // SpannableString with no spans.
        this.tips = tips == null ? null : new SpannableString(tips);
    }

    public void setTips(SpannableString tips) {
        this.tips = tips;
    }

    public void setOnConfirmClickListener(DialogClickedListener listener) {
        mOnConfirmClicked = listener;
    }

    public void setOnCancelClickedListener(DialogClickedListener listener) {
        mOnCancelClicked = listener;
    }

    public static class Builder {
        private Context context;
        private String tips;
        private String confirmText;
        private String cancelText;

        private DialogClickedListener onConfirmClicked;
        private DialogClickedListener onCancelClicked;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTips(String tips) {
            this.tips = tips;

            return this;
        }

        public Builder setConfirmText(String text) {
            this.confirmText = text;

            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;

            return this;
        }

        public Builder setOnConfirmClickListener(DialogClickedListener listener) {
            this.onConfirmClicked = listener;

            return this;
        }

        /**
         * Empty confirm or cancel texts are skipped so the layout defaults survive. No Builder
         * method assigns onCancelClicked, so a cancel listener has to be attached to the built
         * dialog with setOnCancelClickedListener.
         */
        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog();

            dialog.setTips(tips);

            if (!TextUtils.isEmpty(confirmText)) {
                dialog.confirmStr = confirmText;
            }

            if (!TextUtils.isEmpty(cancelText)) {
                dialog.cancleStr = cancelText;
            }

            dialog.setOnCancelClickedListener(onCancelClicked);
            dialog.setOnConfirmClickListener(onConfirmClicked);

            return dialog;
        }
    }

    public interface DialogClickedListener {
        void onClicked();
    }
}
