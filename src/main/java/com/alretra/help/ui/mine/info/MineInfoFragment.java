/*
 * Shows the signed-in user's profile (avatar, user name, WeChat name, phone number, account type)
 * and routes taps either to sub-screens or to a square-cropping image picker. onAttach gets a
 * MineViewModel scoped to the host activity and starts a server reload. initView binds the views
 * and observes the profile, redrawing on every emission. The avatar picker needs storage and
 * camera permission: chooseImg either launches the picker or asks through EasyPermissions, and a
 * grant calls chooseImg again. onStart resets the shared title and subtitle each time this screen
 * becomes visible.
 */
package com.alretra.help.ui.mine.info;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bumptech.glide.Glide;
import com.alretra.help.R;
import com.alretra.help.base.BaseModelFragment;
import com.alretra.help.utils.BoxingCropper;
import com.alretra.help.utils.BoxingImageLoader;
import com.alretra.help.utils.StringUtils;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MineInfoFragment extends BaseModelFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick_name)
    TextView  tvNickName;
    @BindView(R.id.tv_phone_num)
    TextView  tvPhoneNum;
    @BindView(R.id.tv_wx_name)
    TextView  tvWxName;
    @BindView(R.id.ll_phone_num)
    LinearLayout llPhoneNum;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_phone_arrow)
    ImageView ivPhoneArrow;
    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView; the bound view fields are
     * only usable between those two calls.
     */
    Unbinder unbinder;

    private MineViewModel    mViewmodel;
    /**
     * Cast in onAttach, so attaching to any other activity type throws ClassCastException; used to
     * push the sub-screen fragments.
     */
    private MineInfoActivity mActivity;
    private static final String TITLE = "个人信息";
    /**
     * The picker is started through getActivity(), so its result with this code reaches the
     * activity's onActivityResult, not this fragment.
     */
    public static final int RESUEST_PIC_CODE = 20001;
    /**
     * EasyPermissions routes the answer for this code to onPermissionsGranted or
     * onPermissionsDenied.
     */
    private static final int RESUEST_PERMISSION = 20002;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MineInfoActivity)context;
        // Activity scope means AlterUserNameFragment and PhoneNumFragment get this same instance,
        // so a reload they trigger redraws this screen.
        mViewmodel = ViewModelProviders.of(getActivity()).get(MineViewModel.class);
        // The constructor already seeded the cached profile, so the screen shows stored data first
        // and refreshes only if this request succeeds.
        mViewmodel.loadUserInfo();

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        // Observing with the view's lifecycle drops the observer when the view is destroyed, so
        // returning from a sub-screen re-observes once and immediately gets the latest value.
        mViewmodel.getUserInfo().observe(getViewLifecycleOwner(), bean -> {
            Glide.with(MineInfoFragment.this)
                 .load(StringUtils.addHttpPrefix(bean.getHeadImg()))
                 .into(ivAvatar);

            tvNickName.setText(bean.getUsername());
            tvWxName.setText(bean.getWxNickname());
            // With no number the row stays tappable to bind one; once a number exists the arrow
            // and verify hint are hidden and the row is disabled, so PhoneNumFragment can't be
            // opened again.
            if(TextUtils.isEmpty(bean.getMobile())){
                tvPhoneNum.setVisibility(View.GONE);
            }else{
                ivPhoneArrow.setVisibility(View.GONE);
                tvVerify.setVisibility(View.GONE);
                tvPhoneNum.setVisibility(View.VISIBLE);
                tvPhoneNum.setText(bean.getMobile());
                llPhoneNum.setEnabled(false);
            }

            // Only types 2 and 3 have labels; any other value leaves the text as it was.
            if(bean.getType() == 2){
                tvType.setText("普通用户");
            }else if(bean.getType() == 3){
                tvType.setText("商户");
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine_info;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the subtitle removes the action text PhoneNumFragment sets when it is popped
        // back to this screen.
        mViewmodel.setTitle(TITLE);
        mViewmodel.setSubTitle("");
    }

    @OnClick({R.id.ll_img, R.id.ll_nick_name, R.id.ll_address, R.id.ll_phone_num})
    public void onViewClicked(View view) {
        // Each sub-screen is pushed through the host activity with its class name as the tag.
        switch (view.getId()) {
            case R.id.ll_img:
                //照相
                chooseImg();
                break;
            case R.id.ll_nick_name:
                //昵称
                mActivity.changeFragment(new AlterUserNameFragment(),
                                         AlterUserNameFragment.class.getName());
                break;
            case R.id.ll_address:
                //地址
                mActivity.changeFragment(new AddressListFragment(),
                                         AddressListFragment.class.getName());
                break;
            case R.id.ll_phone_num:
                //手机
                mActivity.changeFragment(new PhoneNumFragment(),
                                         PhoneNumFragment.class.getName());
                break;

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches their click listeners; it must run exactly once
        // per initView, since a second unbind throws.
        unbinder.unbind();

    }

    /**
     * Both permissions are required; otherwise this asks for them and onPermissionsGranted
     * re-enters here to retry.
     */
    private void chooseImg() {
        if (EasyPermissions.hasPermissions(getActivity(),
                                           Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                           Manifest.permission.CAMERA)) {
            //绑定加载库框架
            BoxingMediaLoader.getInstance().init(new BoxingImageLoader());
            //绑定裁剪框架
            com.bilibili.boxing.BoxingCrop.getInstance().init(new BoxingCropper());
            String path = BoxingFileHelper.getCacheDir(getActivity());

            // An empty cache directory means storage isn't usable, so this stops with a toast
            // instead of building an output path.
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(getActivity(),
                               R.string.boxing_storage_deny,
                               Toast.LENGTH_SHORT).show();
                return;
            }
            // The crop output is a file URI in the cache directory named by the current
            // millisecond timestamp, so each call gets a new name unless two calls fall in the
            // same millisecond.
            Uri   uri = new Uri.Builder()
                      .scheme("file")
                      .appendPath(path)
                      .appendPath(String.format(Locale.US,
                                                "%s.png",
                                                System.currentTimeMillis()))
                      .build();
            //启动ui
            BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.mipmap.ic_boxing_camera_white)
                                                              .withCropOption(new BoxingCropOption(uri).aspectRatio(1,
                                                                                             1));
            Boxing.of(config).withIntent(getActivity(), PicChooseActivity.class)
                  .start(getActivity(), RESUEST_PIC_CODE);
        } else {
            EasyPermissions.requestPermissions(this,
                              "APP修改头像功能，需要使用摄像头并使用手机外存",
                              RESUEST_PERMISSION,
                              Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode isn't checked; chooseImg re-checks both permissions itself, so a partial
        // grant just asks again.
        chooseImg();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After "don't ask again" the system prompt no longer appears, so the user is sent to the
        // app settings; any other denial ends silently.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
