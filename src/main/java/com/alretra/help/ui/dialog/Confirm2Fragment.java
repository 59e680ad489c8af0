/*
 * A one-button dialog fragment: the caller sets the tips text and an optional
 * ConfirmDialog.DialogClickedListener before showing it. onCreateView inflates dialog_confirm2,
 * binds the views with ButterKnife and copies the tips into tv_tips. The confirm click notifies
 * the listener, then dismisses the dialog. The Unbinder made in onCreateView is released in
 * onDestroyView.
 */
package com.alretra.help.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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

/**
 * A notice with one button, the single-button sibling of ConfirmDialog: it shows the tips and
 * closes on confirm, after telling the listener if one is set.
 */
public class Confirm2Fragment extends DialogFragment {

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    /**
     * Returned by ButterKnife.bind in onCreateView and unbound in onDestroyView, so the bound view
     * fields are only usable between those two callbacks.
     */
    Unbinder unbinder;

    /**
     * Read only in onCreateView, so setTips must come before the view is created; a later call
     * does not change a view already shown.
     */
    private String tips;

    private ConfirmDialog.DialogClickedListener mOnConfirmClicked;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm2, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvTips.setText(tips);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.bt_confirm)
    public void onViewClicked() {
        // The listener runs before dismiss; with no listener the button only closes the dialog.
        if (mOnConfirmClicked != null) {
            mOnConfirmClicked.onClicked();
        }
        dismiss();
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setOnConfirmClickListener(ConfirmDialog.DialogClickedListener listener) {
        mOnConfirmClicked = listener;
    }
}
