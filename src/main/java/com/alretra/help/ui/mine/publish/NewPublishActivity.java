/*
 * Edits a post made of a category tag, a title, a body and up to six pictures: a new post, or,
 * when a NEWS_ID extra is given, an existing one loaded from the server. Pictures live in mMedias,
 * which ends with a null entry whenever it holds fewer than six pictures; the grid draws that
 * entry as the add cell, and each path that changes the list drops or re-adds it. The view model
 * loads tags and sends the post, and the activity reacts to its tagState and publishState values.
 * The tag popup opens once tags arrive, and a successful save sets RESULT_OK and closes the
 * screen.
 */
package com.alretra.help.ui.mine.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.bean.LocalNews;
import com.alretra.help.bean.LocalNewsTag;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.ui.mine.info.PicChooseActivity;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.ToastUtils;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.RecyclerDecorate;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that a storage and camera grant, requested when the
 * add cell is tapped, can reopen the picker.
 */
public class NewPublishActivity extends LightBarAvtivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.ll_selcet_type)
    LinearLayout llSelcetType;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.root_view)
    NestedScrollView rootView;
    /**
     * Adapter over mMedias itself, so list changes appear once notifyDataSetChanged is called.
     */
    private BaseRecycleAdapter<BaseMedia, ImgViewHolder> mAdapter;
    /**
     * Given to every ImgViewHolder and run with the adapter position of the picture to remove.
     */
    private BaseViewHolder.OnItemClickListener mDeleteClick;
    public static final int RESUEST_PIC_CODE = 20001;
    private static final int RESUEST_PERMISSION = 20002;
    private static final int SINGLE_MAX_SIZE = 1024 * 1024;//1mb
    /**
     * Holds picked ImageMedia, server-side UrlMedia and, below six pictures, a trailing null add
     * cell.
     */
    private ArrayList<BaseMedia> mMedias;
    private ArrayList<BaseMedia> mNewImgs;
    private ChooseTagPop mTagPop;
    private NewsPublishViewModel mViewModel;
    /**
     * Required before saving; set by the popup or built from the loaded post's tag fields.
     */
    private LocalNewsTag.DataBean mSelectTag;
    private LoadingDialogHelper mDialog;
    /**
     * Set when the type row is tapped so that the tag observer opens the popup once tags arrive;
     * cleared when a tag is chosen.
     */
    private boolean mShowPop;
    /**
     * Comma-terminated ids of deleted server pictures, e.g. "12,15," after removing pictures 12
     * and 15; sent only with an update.
     */
    private StringBuilder mDeleteImgs = new StringBuilder();
    private String mId;
    /**
     * True when a NEWS_ID extra was given; it makes save call updateNews and starts the detail
     * load.
     */
    private boolean isAlter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_publish);
        // Views must be bound before initView uses them, and handIntent must run first because
        // initView reads isAlter.
        ButterKnife.bind(this);
        handIntent();
        initView();
    }

    private void handIntent() {
        mId = getIntent().getStringExtra("NEWS_ID");
        // An absent or empty id leaves isAlter false, so the screen creates a new post.
        if (!TextUtils.isEmpty(mId)) {
            isAlter = true;
        }
    }

    private void initView() {
        tvTitle.setText("编辑信息");
        tvSubTitle.setText("保存");
        mDialog = LoadingDialogHelper.create(this);
        mMedias = new ArrayList<>();
        // The grid starts with only the add cell.
        mMedias.add(null);
        mDeleteClick = new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Only UrlMedia ids are recorded; picked pictures have not been sent yet, so
                // dropping them from the list is enough.
                BaseMedia imageMedia = mMedias.get(position);
                if (imageMedia instanceof UrlMedia) {
                    mDeleteImgs.append(imageMedia.getId()).append(",");
                }
                mMedias.remove(position);
                // Removing one picture from a full list of six leaves five and no add cell, so one
                // is appended; if the last entry is already the add cell, nothing is added.
                if (mMedias.size() < 6 && mMedias.get(mMedias.size() - 1) != null) {
                    mMedias.add(null);
                }
                mAdapter.notifyDataSetChanged();
            }
        };
        mAdapter = new BaseRecycleAdapter<BaseMedia, ImgViewHolder>(mMedias, R.layout.item_img);
        // Each holder gets the delete listener as well as the adapter's item click listener.
        mAdapter.setFactory(((view, listener) -> new ImgViewHolder(view, listener, mDeleteClick)));

        mAdapter.setOnItemClickListener((v, pos) -> {
            // Only a tap on the trailing null opens the picker; taps on pictures do nothing here.
            if (pos == mMedias.size() - 1 && mMedias.get(pos) == null) {//进行选择图片
                chooseImg();
            }
        });
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerDecorate decorate = new RecyclerDecorate();
        decorate.setDividerSize(0, DensityUtils.dpToPx(this, 10.0F));
        rvPic.addItemDecoration(decorate);
        rvPic.setAdapter(mAdapter);

        // The view model is scoped to this activity, so it and its LiveData outlive configuration
        // changes.
        mViewModel = ViewModelProviders.of(this).get(NewsPublishViewModel.class);

        // The popup must exist before initViewModel runs, because the tag observer fills it.
        mTagPop = new ChooseTagPop(this);
        mTagPop.setOnSelectListener(tag -> {
            mSelectTag = tag;
            tvType.setText(mSelectTag.getName());
            mShowPop = false;
        });
        initViewModel();

        if (isAlter) {
            getNewsDetail();
        }
    }

    private void initViewModel() {
        // Each tag delivery refills the popup; it is shown only if the user tapped the type row
        // while tags were missing.
        mViewModel.getTags().observe(this, tags -> {
            mTagPop.setTags(tags);

            if (mShowPop) {
                mTagPop.showAsDropDown(tvTitle);
            }
        });
        // 0: loading, 1: finished, 2: error
        mViewModel.getTagState().observe(this, state -> {
            switch (state) {
                case 0:
                    mDialog.showLoading("");
                    break;
                // An error shows the toast, then falls through to case 1 to close the dialog.
                case 2:
                    ToastUtils.showToast(getResources().getString(R.string.net_error_tips));
                case 1:
                    mDialog.dismissLoading();
                    break;
            }
        });

        mViewModel.getPublishState().observe(this,
                state -> {
                    switch (state) {
                        case 0:
                            mDialog.showLoading("");
                            break;
                        case 1:
                            mDialog.dismissLoading();
                            // Tells the caller that the post was saved, before closing.
                            setResult(RESULT_OK);
                            finish();
                            break;
                        case 2:
                            ToastUtils.showToast(getResources().getString(R.string.net_error_tips));
                            mDialog.dismissLoading();
                            break;
                        // The server refused the post and its word is shown; the screen stays.
                        case 4:
                            mDialog.dismissLoading();
                            break;
                    }
                });
        // Prefetches tags while mShowPop is false, so the popup stays closed until the row is
        // tapped.
        mViewModel.loadNewsTags();
    }

    private void chooseImg() {
        if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {

            String path = BoxingFileHelper.getCacheDir(this);
            // An empty cache directory means storage cannot be used, so the picker is not opened.
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                return;
            }

            new Uri.Builder()
                    .scheme("file")
                    .appendPath(path)
                    .appendPath(String.format(Locale.US, "%s.jpg", System.currentTimeMillis()))
                    .build();


            // The limit counts the add cell in mMedias: with two pictures the list has three
            // entries, so 7 - 3 = 4 more may be picked, six in all.
            BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                    .needCamera(R.mipmap.ic_boxing_camera_white)
                    .withMaxCount(7 - mMedias.size());
            Boxing.of(config).withIntent(this, PicChooseActivity.class).start(this, RESUEST_PIC_CODE);

        } else {
            // The answer comes back through onRequestPermissionsResult and the callbacks below.
            EasyPermissions.requestPermissions(this, "APP修改头像功能，需要使用摄像头并使用手机外存", RESUEST_PERMISSION,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs chooseImg again, which checks both permissions before opening the picker.
        chooseImg();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Shown only when a denial is permanent, since asking again would not bring up the
            // system prompt.
            new AppSettingsDialog.Builder(this).build().show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESUEST_PIC_CODE && resultCode == RESULT_OK) {
            final List<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null && !medias.isEmpty()) {
                // The picker opens only from the add cell, which is then last, so that null is
                // dropped before the picks are appended; [a, null] plus [b, c] gives [a, b, c] and
                // then [a, b, c, null].
                mMedias.remove(mMedias.size() - 1);
                mMedias.addAll(medias);
                // The add cell comes back only below six pictures.
                if (mMedias.size() < 6) {
                    mMedias.add(null);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_selcet_type, R.id.tv_sub_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_selcet_type:
                mShowPop = true;
                // If the tags are not ready, a reload starts, and the tag observer opens the popup
                // when they arrive because mShowPop is now true.
                if (mTagPop.isReady) {
                    mTagPop.showAsDropDown(tvTitle);
                } else {
                    mViewModel.loadNewsTags();
                }
                break;
            case R.id.tv_sub_title:
                // No request is sent without a tag; title and content are checked in the view
                // model.
                if (mSelectTag == null) {
                    ToastUtils.showToast("请选择分类");
                } else {
                    if (isAlter) {
                        // The whole list is sent, add cell included, together with the deleted
                        // server ids; the view model uploads only picked pictures.
                        mViewModel.updateNews(mId, HelpApplication.USER_ID,
                                mSelectTag.getId(),
                                etTitle.getText().toString(),
                                etContent.getText().toString()
                                , mMedias,mDeleteImgs.toString());
                    } else {

                        mViewModel.publishNews(HelpApplication.USER_ID,
                                mSelectTag.getId(),
                                etTitle.getText().toString(),
                                etContent.getText().toString()
                                , mMedias);
                    }
                }
                break;
        }
    }


    private void getNewsDetail() {
        ApiManager.getInstance().getApi().getLocalDetail(mId).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalNews>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDialog.showLoading("");
                    }

                    @Override
                    public void onNext(LocalNews news) {
                        // A positive re marks success; otherwise the server's word is shown and
                        // the form stays as it was.
                        if (news.getRe() > 0) {
                            onNewsback(news.getData());
                        } else {
                            showShortToast(news.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        // The error view offers a retry that runs this load again. onComplete is
                        // called directly because RxJava does not call it after onError, and
                        // without it the loading dialog would stay open.
                        showError(rootView, v -> getNewsDetail());
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mDialog.dismissLoading();
                    }
                });
    }

    private void onNewsback(LocalNews.DataBean data) {
        // A tag built from the post's own fields lets save run without opening the popup.
        mSelectTag = new LocalNewsTag.DataBean();
        mSelectTag.setId(data.getTagId());
        mSelectTag.setName(data.getTagName());
        tvType.setText(data.getTagName());
        etTitle.setText(data.getTitle());
        etContent.setText(data.getContent());
        List<LocalNews.DataBean.ImgObListBean> imgs = data.getImgObList();
        // Clearing also removes the initial add cell, which is re-added below six pictures.
        mMedias.clear();
        for (LocalNews.DataBean.ImgObListBean img : imgs) {
            // The server image id becomes the media id, which a later delete appends to
            // mDeleteImgs.
            UrlMedia urlMedia = new UrlMedia(String.valueOf(img.getId()), StringUtils.addHttpPrefix(img.getImgurl()));
            mMedias.add(urlMedia);
        }
        if (mMedias.size() < 6) {
            mMedias.add(null);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open tag popup and only then leaves the screen.
        if (mTagPop.isShowing()) {
            mTagPop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("ParcelCreator")
    static class UrlMedia extends BaseMedia {

        public UrlMedia(String id, String path) {
            super(id, path);
        }

        @Override
        public TYPE getType() {
            return null;
        }

        @Override
        public String getPath() {
            // Returns the full URL that onNewsback built with the http prefix.
            return mPath;
        }
    }

}
