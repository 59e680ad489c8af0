/*
 * Hosts a three-column grid picker fragment. The fragment fills one list from a background
 * MediaStore query and routes each tap by its item and the config's mode. Picks collect in
 * mSelected, which toggling, the crop round trip and the camera round trip all read and change.
 * Every path that returns a result ends in finishWith, which sets RESULT_OK with the media list
 * and finishes the host activity. The camera's target Uri lives in mCameraUri from openCamera
 * until onActivityResult, and is saved in the state bundle so a recreated fragment can still use
 * or delete the photo.
 */
package com.alretra.help.ui.mine.info;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bumptech.glide.Glide;
import com.alretra.help.R;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.ToastUtils;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The image picker that Boxing opens (Boxing.of(config).withIntent(context, PicChooseActivity.class)).
 * It shows the device's pictures, newest first, with a camera cell first when the config asks for
 * one. In SINGLE_IMG mode a tap picks the picture, cropped first when the config has a crop
 * option; in MULTI_IMG mode taps mark up to the config's max count and "完成" returns them. The
 * picked media go back as RESULT_OK, read with Boxing.getResult.
 */
public class PicChooseActivity extends LightBarAvtivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // The fragment fills android.R.id.content, so the activity sets no layout of its own.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PicChooseFragment())
                    .commit();
        }
    }

    /**
     * The picker itself. It is a fragment because the cropper hands its result to a fragment.
     */
    public static class PicChooseFragment extends Fragment {
        /**
         * These request codes keep the camera result and the crop result apart in
         * onActivityResult.
         */
        private static final int REQUEST_CAMERA = 1;
        private static final int REQUEST_CROP = 2;
        /**
         * This is the bundle key under which mCameraUri survives a recreation.
         */
        private static final String CAMERA_URI = "CAMERA_URI";

        private BoxingConfig mConfig;
        private TextView tvSubTitle;
        private TextView tvEmpty;
        /** The camera cell is a null item in front of the pictures. */
        private final List<ImageMedia> mMedias = new ArrayList<>();
        /**
         * In MULTI_IMG mode this holds the marked pictures; in SINGLE_IMG mode it holds the one
         * picture being cropped, whose id the crop result reuses.
         */
        private final ArrayList<BaseMedia> mSelected = new ArrayList<>();
        private BaseRecycleAdapter<ImageMedia, PicViewHolder> mAdapter;
        /**
         * This is the pending image query, disposed in onDestroyView so its callback never touches
         * views that are gone.
         */
        private Disposable mDisposable;
        /** Where the camera writes its photo; kept over a recreation while the camera is open. */
        private Uri mCameraUri;
        /**
         * The thumbnail edge in pixels is a third of the screen width, matching the three grid
         * columns; for example, a 1080 px wide screen gives 360.
         */
        private int mCellSize;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mConfig = getActivity().getIntent().getParcelableExtra(Boxing.EXTRA_CONFIG);
            // Without a config in the intent, the picker runs in single-picture mode.
            if (mConfig == null) {
                mConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
            }
            // Restores the camera target so that onCameraFinish can still read or delete the entry
            // after a recreation while the camera was open.
            if (savedInstanceState != null) {
                mCameraUri = savedInstanceState.getParcelable(CAMERA_URI);
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_pic_choose, container, false);
            ((TextView) view.findViewById(R.id.tv_title)).setText("选择图片");
            view.findViewById(R.id.iv_back).setOnClickListener(v -> getActivity().onBackPressed());
            tvSubTitle = view.findViewById(R.id.tv_sub_title);
            // The title bar's right-hand text is the confirm action, and it returns the marked
            // list only when something is marked.
            tvSubTitle.setOnClickListener(v -> {
                if (!mSelected.isEmpty()) {
                    finishWith(mSelected);
                }
            });
            tvEmpty = view.findViewById(R.id.tv_empty);
            mCellSize = DensityUtils.getScreenWidth(getActivity()) / 3;

            mAdapter = new BaseRecycleAdapter<>(mMedias, R.layout.item_pic_choose);
            mAdapter.setFactory(PicViewHolder::new)
                    .setOnItemClickListener((v, position) -> {
                        // The position indexes mMedias directly, the same list the adapter shows,
                        // so a null item at position 0 is the camera cell.
                        ImageMedia media = mMedias.get(position);
                        if (media == null) {
                            openCamera();
                        } else if (mConfig.getMode() == BoxingConfig.Mode.SINGLE_IMG) {
                            onSinglePicked(media);
                        } else {
                            toggle(media, position);
                        }
                    });
            RecyclerView rvContent = view.findViewById(R.id.rv_content);
            rvContent.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            rvContent.setAdapter(mAdapter);
            // Sets the confirm text before any image arrives; with a max count of 9 it reads
            // "完成(0/9)".
            updateConfirm();
            loadImages();
            return view;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // This stores null when no camera is open.
            outState.putParcelable(CAMERA_URI, mCameraUri);
        }

        @Override
        public void onDestroyView() {
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            super.onDestroyView();
        }

        /** Reads the device's JPEG and PNG pictures off the main thread. */
        private void loadImages() {
            ContentResolver resolver = getActivity().getContentResolver();
            // The query runs on an io thread, and the list is filled on the main thread because
            // the adapter must be changed there.
            mDisposable = Observable.fromCallable(() -> queryImages(resolver))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(images -> {
                        // The list is rebuilt from scratch, so a reload cannot add a second camera
                        // cell.
                        mMedias.clear();
                        if (mConfig.isNeedCamera()) {
                            mMedias.add(null);
                        }
                        mMedias.addAll(images);
                        mAdapter.notifyDataSetChanged();
                        // The empty hint follows the query's count, not the list size, because the
                        // camera cell alone is still an item.
                        tvEmpty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                    }, e -> {
                        // On a failed query the grid keeps whatever it showed before.
                        LogUtils.e(e);
                        ToastUtils.showToast("无法读取手机里的图片");
                    });
        }

        private static List<ImageMedia> queryImages(ContentResolver resolver) {
            List<ImageMedia> images = new ArrayList<>();
            // Column order matters: index 0 is the id and index 1 is the file path, and both are
            // read below by position.
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?";
            // Only JPEG and PNG rows are read, with the most recently modified first.
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    selection, new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            // A null cursor gives an empty list, and so shows the empty hint.
            if (cursor == null) {
                return images;
            }
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    // Rows whose file is gone or empty cannot be shown or uploaded.
                    if (BoxingFileHelper.isFileValid(path)) {
                        images.add(new ImageMedia(cursor.getString(0), path));
                    }
                }
            } finally {
                // The cursor is closed even when a row throws.
                cursor.close();
            }
            return images;
        }

        private void onSinglePicked(ImageMedia media) {
            BoxingCropOption cropOption = mConfig.getCropOption();
            // Without a crop option, the tapped picture is returned at once as a one-item list.
            if (cropOption == null) {
                ArrayList<BaseMedia> result = new ArrayList<>();
                result.add(media);
                finishWith(result);
            } else {
                // The crop result comes back to onActivityResult under REQUEST_CROP.
                mSelected.clear();
                // mSelected keeps the original picture so that the cropped result can carry its
                // id.
                mSelected.add(media);
                BoxingCrop.getInstance().onStartCrop(getActivity(), this, cropOption, media.getPath(),
                        REQUEST_CROP);
            }
        }

        private void toggle(ImageMedia media, int position) {
            // A marked picture is unmarked without checking the limit, so the count can always go
            // down.
            if (mSelected.contains(media)) {
                mSelected.remove(media);
            } else if (mSelected.size() >= mConfig.getMaxCount()) {
                ToastUtils.showToast(String.format(Locale.CHINA, "最多只能选择%d张图片", mConfig.getMaxCount()));
                return;
            } else {
                mSelected.add(media);
            }
            // Only the tapped cell redraws its mark, and then the confirm count is updated.
            mAdapter.notifyItemChanged(position);
            updateConfirm();
        }

        /** "完成" only exists when several pictures can be picked, and counts the marked ones. */
        private void updateConfirm() {
            // Single mode disables the confirm text because a tap already returns the picture.
            if (mConfig.getMode() == BoxingConfig.Mode.SINGLE_IMG) {
                tvSubTitle.setText("");
                tvSubTitle.setEnabled(false);
            } else {
                tvSubTitle.setText(String.format(Locale.CHINA, "完成(%d/%d)", mSelected.size(),
                        mConfig.getMaxCount()));
                // The text is enabled only when something is marked, matching the guard in its
                // click listener.
                tvSubTitle.setEnabled(!mSelected.isEmpty());
            }
        }

        /**
         * The camera writes its photo into a new MediaStore entry, so the photo joins the device's
         * pictures.
         */
        private void openCamera() {
            ContentResolver resolver = getActivity().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The entry is named after the current time in milliseconds, so successive photos get
            // different names.
            values.put(MediaStore.Images.Media.DISPLAY_NAME,
                    String.format(Locale.US, "IMG_%d.jpg", System.currentTimeMillis()));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // This check comes before the insert, so a device without a camera app leaves no empty
            // MediaStore entry behind.
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                ToastUtils.showToast("没有可用的相机");
                return;
            }
            // An insert that throws or returns null ends with a toast, and mCameraUri stays null
            // so onCameraFinish ignores any later result.
            try {
                mCameraUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException e) {
                LogUtils.e(e);
                mCameraUri = null;
            }
            if (mCameraUri == null) {
                ToastUtils.showToast("无法保存照片");
                return;
            }
            // EXTRA_OUTPUT makes the camera write the full photo into the new entry.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CAMERA) {
                onCameraFinish(resultCode);
            } else if (requestCode == REQUEST_CROP) {
                // onCropFinish yields the cropped file's Uri, or null when the crop did not
                // succeed.
                Uri cropped = BoxingCrop.getInstance().onCropFinish(resultCode, data);
                // A cancelled or failed crop leaves the picker open for another choice.
                if (cropped != null && !mSelected.isEmpty()) {
                    ArrayList<BaseMedia> result = new ArrayList<>();
                    // The cropped file is paired with the original picture's id.
                    result.add(new ImageMedia(mSelected.get(0).getId(), cropped.getPath()));
                    finishWith(result);
                } else {
                    // Clearing drops the pending original, so the next tap starts fresh.
                    mSelected.clear();
                }
            }
        }

        /**
         * A photo is taken as picked: alone in SINGLE_IMG mode (cropped first when asked), together
         * with the marked pictures in MULTI_IMG mode.
         */
        private void onCameraFinish(int resultCode) {
            // The Uri is taken and cleared first, so a repeated result cannot use or delete the
            // same entry twice.
            Uri uri = mCameraUri;
            mCameraUri = null;
            if (uri == null) {
                return;
            }
            ContentResolver resolver = getActivity().getContentResolver();
            ImageMedia photo = null;
            // A cancelled camera still leaves its entry; only an OK result whose row has a valid
            // file counts as a photo.
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst() && BoxingFileHelper.isFileValid(cursor.getString(1))) {
                            photo = new ImageMedia(cursor.getString(0), cursor.getString(1));
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
            if (photo == null) {
                // No photo was taken: the empty entry is removed again.
                resolver.delete(uri, null, null);
                return;
            }
            // In single mode the photo goes through the same crop-or-return path as a tapped
            // picture.
            if (mConfig.getMode() == BoxingConfig.Mode.SINGLE_IMG) {
                onSinglePicked(photo);
            } else if (mSelected.size() < mConfig.getMaxCount()) {
                mSelected.add(photo);
                finishWith(mSelected);
            } else {
                ToastUtils.showToast(String.format(Locale.CHINA, "最多只能选择%d张图片", mConfig.getMaxCount()));
            }
        }

        private void finishWith(ArrayList<BaseMedia> medias) {
            Intent data = new Intent();
            // The caller reads this extra back with Boxing.getResult.
            data.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, medias);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }

        /** A picture with its pick mark, or the camera cell for a null item. */
        class PicViewHolder extends BaseViewHolder<ImageMedia> {
            private final ImageView ivPic;
            private final ImageView ivCheck;

            /**
             * The adapter's factory builds each holder and passes in the item click listener.
             */
            PicViewHolder(View itemView, OnItemClickListener listener) {
                super(itemView, listener);
                ivPic = itemView.findViewById(R.id.iv_pic);
                ivCheck = itemView.findViewById(R.id.iv_check);
            }

            @Override
            public void setData(ImageMedia data) {
                if (data == null) {
                    // A pending thumbnail load of the row's last picture must not land here.
                    Glide.clear(ivPic);
                    // Scale type and background are set in both branches because a recycled holder
                    // can switch between the camera cell and a picture.
                    ivPic.setScaleType(ImageView.ScaleType.CENTER);
                    ivPic.setBackgroundColor(Color.DKGRAY);
                    ivPic.setImageResource(mConfig.getCameraRes());
                    ivCheck.setVisibility(View.GONE);
                } else {
                    ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ivPic.setBackgroundColor(Color.LTGRAY);
                    // The thumbnail is loaded at the cell size worked out in onCreateView.
                    BoxingMediaLoader.getInstance().displayThumbnail(ivPic, data.getPath(), mCellSize,
                            mCellSize);
                    // Only several pictures are marked; a single one is returned at once.
                    if (mConfig.getMode() == BoxingConfig.Mode.MULTI_IMG) {
                        ivCheck.setVisibility(View.VISIBLE);
                        // The check icon's selected state follows mSelected and is refreshed when
                        // toggle calls notifyItemChanged.
                        ivCheck.setSelected(mSelected.contains(data));
                    } else {
                        ivCheck.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
