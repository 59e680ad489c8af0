/*
 * Lets the user change their nickname. The screen runs inside MineInfoActivity and shares its
 * activity-scoped MineViewModel. onStart pushes this screen's title and a save label into the
 * ViewModel, and the activity shows them. The activity passes save-label clicks to onSubClicked,
 * which checks the text and calls alterUserName. The alter-state observer drives the loading
 * dialog and pops this fragment off the back stack after a successful save.
 */
package com.alretra.help.ui.mine.info;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alretra.help.R;
import com.alretra.help.base.BaseFragment;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.UserManager;

public class AlterUserNameFragment extends BaseFragment implements SubTitleClickListener {
    public static final String TITLE = "更改昵称";
    public static final String SUB_TITLE = "保存";
    Unbinder unbinder;
    @BindView(R.id.et_name)
    EditText etName;
    private LoadingDialogHelper mDialog;
    /**
     * Starts false and becomes true only after a valid save is submitted. A success value that the
     * shared LiveData delivers again when observation starts therefore does not close the screen.
     */
    private boolean shouldDes;
    private MineViewModel mViewModel;
    private UserInfo.DataBean mUser;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        mDialog = LoadingDialogHelper.create(getActivity());
        shouldDes = false;
        // The ViewModel is scoped to the activity, so this fragment and MineInfoActivity get the
        // same instance and see the same title and state streams.
        mViewModel = ViewModelProviders.of(getActivity()).get(MineViewModel.class);
        mViewModel.getAlterState().observe(this, integer -> {
            switch (integer) {
                case 0:
                    mDialog.showLoading("");
                    break;
                case 1:
                    mDialog.dismissLoading();

                    if (shouldDes) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    break;
                case 2:
                    mDialog.dismissLoading();
                    break;
            }
        });

        // Pre-fills the field with the stored username and puts the cursor at its end.
        mUser = UserManager.getInstance().loadUserInfo();

        etName.setText(mUser.getUsername());
        etName.setSelection(mUser.getUsername().length());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_alter_user_name;
    }

    @Override
    public void onStart() {
        // This runs on every start, including when the fragment becomes visible again after a
        // back-stack pop, so the activity's title matches this screen each time.
        super.onStart();
        mViewModel.setTitle(TITLE);
        mViewModel.setSubTitle(SUB_TITLE);
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the views are unbound, so a pending request does not
        // leave it showing after the screen is gone.
        mDialog.dismissLoading();
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onSubClicked(View view) {
        // The blank check runs before the length check. After that, length counts raw characters,
        // spaces included: "a " passes with a length of 2, but "a" fails.
        if (StringUtils.isBlank(etName.getText().toString())) {
            showShortToast("用户名不能为空");
        } else if (etName.length() < 2) {
            showShortToast("用户名过短");
        } else {
            shouldDes = true;
            mViewModel.alterUserName(etName.getText().toString());
        }

    }
}
