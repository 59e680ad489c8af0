/*
 * Hosts the personal-info screens in the fl_content container under a shared title bar. onCreate
 * picks the first fragment from the "TAG_MINE" intent extra. Other screens are opened through
 * changeFragment, which puts them on the back stack. The activity and its fragments share one
 * MineViewModel: fragments set the title and subtitle, and the activity observes them along with
 * the avatar upload state. Clicks on the subtitle are passed to the current fragment. The avatar
 * picker's result comes back to onActivityResult and is uploaded through the ViewModel.
 */
package com.alretra.help.ui.mine.info;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.ImageCompressor;
import com.alretra.help.R;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class MineInfoActivity extends LightBarAvtivity implements IFragmentChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Set by handIntent and changeFragment, but only ever written in the code shown.
     */
    private String mCurrentTag;
    private MineViewModel mViewmodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_info);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * A missing or empty extra opens MineInfoFragment. PhoneNumFragment's class name opens that
     * fragment. Any other non-empty value opens the address list and sets RESULT_OK at once, so
     * the caller gets OK however the user leaves. These first fragments are added without a
     * back-stack entry, so pressing back on them finishes the activity.
     */
    private void handIntent(Intent intent) {
        String target = intent.getStringExtra("TAG_MINE");

        if (TextUtils.isEmpty(target)) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new MineInfoFragment())
                    .commit();
            mCurrentTag = MineInfoFragment.class.getName();
        } else {
           if (PhoneNumFragment.class.getName().equals(target)) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_content, new PhoneNumFragment())
                        .commit();

            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_content, AddressListFragment.getInstance(true))
                        .commit();
                mCurrentTag = AddressListFragment.class.getName();
                setResult(RESULT_OK);
            }
        }
    }

    private void initView() {
        mViewmodel = ViewModelProviders.of(this).get(MineViewModel.class);
        // This is the default title. It is replaced once a fragment calls setTitle on the shared
        // ViewModel.
        tvTitle.setText("个人信息");
        handIntent(getIntent());
        initViewModel();
    }

    private void initViewModel() {
        mViewmodel.getTitle().observe(this, s -> tvTitle.setText(s));
        mViewmodel.getSubTitle().observe(this, s -> tvSubTitle.setText(s));
        // 0 shows mDilog. 1 dismisses it. 2 shows the network-error toast and then dismisses it.
        // Any other value is ignored.
        mViewmodel.getUploadState().observe(this, integer -> {
            switch (integer) {
                case 0:
                    mDilog.showLoading("");
                    break;
                case 2:
                    ToastUtils.showToast(getResources().getString(R.string.net_error_tips));
                    // falls through to dismiss the dialog
                case 1:
                    mDilog.dismissLoading();
                    break;


            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_sub_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_sub_title:
                onSubTitleClicked();
                break;
        }
    }

    /**
     * Looks up whichever fragment currently fills fl_content. The click is passed on only if that
     * fragment implements SubTitleClickListener; otherwise nothing happens.
     */
    private void onSubTitleClicked() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment instanceof SubTitleClickListener) {
            ((SubTitleClickListener) fragment).onSubClicked(tvSubTitle);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the avatar picker
        if (requestCode == MineInfoFragment.RESUEST_PIC_CODE && resultCode == RESULT_OK) {
            // Only the first picked item is uploaded. A null or empty result ends the method
            // without uploading anything.
            List<BaseMedia> medias = Boxing.getResult(data);
            LogUtils.d(medias);
            if (medias == null || medias.isEmpty()) return;
            BaseMedia media = medias.get(0);
            File file;
            if (media instanceof ImageMedia) {
                ImageMedia imageMedia = (ImageMedia) media;
                // An ImageMedia is compressed first and its thumbnail path is uploaded. Other
                // media types upload their original path.
                imageMedia.compress(new ImageCompressor(this));
                file = new File(imageMedia.getThumbnailPath());
                mViewmodel.uploadAvatar(file);

            } else {
                file = new File(media.getPath());
                mViewmodel.uploadAvatar(file);

            }


        }
    }

    @Override
    public void onBackPressed() {
        // Fragments opened through changeFragment are popped one at a time. Once the back stack is
        // empty, back finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else super.onBackPressed();

    }

    @Override
    public void changeFragment(Fragment fragment, String tag) {
        mCurrentTag = tag;
        FragmentManager manager = getSupportFragmentManager();
        Fragment tagFrag = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        if (tagFrag != null) {

            transaction.remove(tagFrag).commit();

        }
        transaction
                .replace(R.id.fl_content, fragment)
                .addToBackStack(tag)
                .commit();
    }
}
