/*
 * Loads category tags and sends new or edited posts, reporting progress through LiveData that the
 * activity observes. tagState and publishState use 0 for loading, 1 for done and 2 for a failed
 * request, and publishState also uses 4 when the server rejects the post. Publishing and updating
 * follow the same path: check that content and title are not blank, compress the picked pictures
 * on the io scheduler, send the request, then set the state on the main thread from the response.
 * Network subscriptions are collected in one CompositeDisposable that is cleared along with the
 * view model.
 */
package com.alretra.help.ui.mine.publish;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.ImageCompressor;
import com.alretra.help.HelpApplication;
import com.alretra.help.bean.BaseBean;
import com.alretra.help.bean.LocalNewsTag;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewsPublishViewModel extends AndroidViewModel {
    /**
     * Set only when the tag response reports success.
     */
    private MutableLiveData<List<LocalNewsTag.DataBean>> tags = new MutableLiveData<>();
    /**
     * Holds the network subscriptions so that onCleared can dispose of them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    // 0: loading, 1: finished, 2: error
    private MutableLiveData<Integer> tagState = new MutableLiveData<>();
    /**
     * 0 while sending, 1 when accepted, 2 on a failed request or compression, 4 when the server
     * rejects the post.
     */
    private MutableLiveData<Integer> publishState = new MutableLiveData<>();

    public NewsPublishViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * onSubscribe runs on the subscribing thread, the main thread when called from the activity,
     * so setValue is allowed there.
     */
    public void loadNewsTags() {
        ApiManager.getInstance().getApi().getLocalNewsTag().
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalNewsTag>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        tagState.setValue(0);
                    }

                    @Override
                    public void onNext(LocalNewsTag tag) {
                        // A positive re marks success; on a rejection only the word is shown, yet
                        // onComplete still sets state 1, so the dialog closes either way.
                        if (tag.getRe() > 0) {
                            tags.setValue(tag.getData());
                        } else {
                            ToastUtils.showToast(tag.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error RxJava does not call onComplete, so state 2 alone must
                        // make the activity close its dialog.
                        tagState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        tagState.setValue(1);
                    }
                });
    }

    public void publishNews(final String userId, final int tagId, final String title, final String text,
                            final List<BaseMedia> medias) {
        // Content is checked before title, so with both blank only the content message appears; a
        // failed check sets no state and shows no dialog.
        if (StringUtils.isBlank(text)) {
            ToastUtils.showToast("内容不能为空");
        } else if (StringUtils.isBlank(title)) {
            ToastUtils.showToast("标题不能为空");
        } else {
            Observable.create(new ObservableOnSubscribe<List<File>>() {
                @Override
                public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                    // This body runs on the io scheduler, so state changes must use postValue.
                    publishState.postValue(0);
                    List<File> compressedFiles = new ArrayList<>();
                    if (!medias.isEmpty()) {
                        ImageCompressor compressor = new ImageCompressor(HelpApplication.getInstance());
                        for (BaseMedia baseMedia : medias) {
                            // Only ImageMedia is compressed: the null add cell and UrlMedia fail
                            // the instanceof test, so [UrlMedia, ImageMedia, null] yields one
                            // file, and server pictures are not sent again.
                            if (baseMedia instanceof ImageMedia) {
                                ImageMedia imageMedia = (ImageMedia) baseMedia;
                                File compressFile = compressor.compress(new File(imageMedia.getPath()));
                                LogUtils.d(compressFile.getAbsolutePath());
                                compressedFiles.add(compressFile);
                            }
                        }
                    }
                    // One list is emitted and the source never completes; the consumer sends the
                    // request from the io thread.
                    emitter.onNext(compressedFiles);
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> imgs) throws Exception {
                            sendPublish(imgs);
                        }

                        private void sendPublish(List<File> imgs) throws Exception {
                            // Results are moved to the main thread, so the callbacks below can use
                            // setValue.
                            ApiManager.getInstance().publishNews(userId, tagId, title, text, imgs)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            disposables.add(d);
                                        }

                                        @Override
                                        public void onNext(BaseBean baseBean) {
                                            handleResult(baseBean);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            LogUtils.e(e);
                                            // A failed request maps to 2, which shows the network
                                            // error toast and keeps the screen open.
                                            publishState.setValue(2);
                                        }

                                        @Override
                                        public void onComplete() {
                                        }

                                        // State 1 closes the screen, so it is set only when the
                                        // server accepted the post; a rejection shows its word
                                        // and keeps the screen (state 4).
                                        private void handleResult(BaseBean baseBean) {
                                            if (baseBean.getRe() <= 0) {
                                                ToastUtils.showToast(baseBean.getWord());
                                                publishState.setValue(4);
                                            } else {
                                                publishState.setValue(1);
                                            }
                                        }
                                    });
                        }
                    }, e -> {
                        // A picture that cannot be compressed fails the publish as a failed
                        // request does; this runs on the background scheduler, hence postValue.
                        LogUtils.e(e);
                        publishState.postValue(2);
                    });
        }
    }

    /**
     * Follows publishNews but addresses an existing post by newsId, sends the tag id as a string
     * and passes deleteIds; kept server pictures are not in images, because UrlMedia is skipped
     * during compression.
     */
    public void updateNews(final String newsId, String userId, int tagId, String title, String content, List<BaseMedia> medias, String deleteIds) {
        if (StringUtils.isBlank(content)) {
            ToastUtils.showToast("内容不能为空");
        } else if (StringUtils.isBlank(title)) {
            ToastUtils.showToast("标题不能为空");
        } else {

            Observable.create(new ObservableOnSubscribe<List<File>>() {
                @Override
                public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                    // postValue again, since this runs on the io scheduler.
                    publishState.postValue(0);
                    List<File> compressedFiles = new ArrayList<>();
                    if (!medias.isEmpty()) {
                        ImageCompressor compressor = new ImageCompressor(HelpApplication.getInstance());
                        for (BaseMedia baseMedia : medias) {
                            // The same filter as in publishNews: only newly picked pictures are
                            // compressed and uploaded.
                            if (baseMedia instanceof ImageMedia) {
                                ImageMedia imageMedia = (ImageMedia) baseMedia;
                                File compressFile = compressor.compress(new File(imageMedia.getPath()));
                                compressedFiles.add(compressFile);
                            }
                        }
                    }
                    emitter.onNext(compressedFiles);
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> images) throws Exception {
                            sendUpdate(images);
                        }

                        private void sendUpdate(List<File> images) throws Exception {
                            // deleteIds is the comma-terminated list the activity builds as server
                            // pictures are removed.
                            ApiManager.getInstance().updateNews(newsId, userId, String.valueOf(tagId), title, content, images,deleteIds)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            disposables.add(d);
                                        }

                                        @Override
                                        public void onNext(BaseBean baseBean) {
                                            handleResult(baseBean);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            LogUtils.e(e);
                                            publishState.setValue(2);
                                        }

                                        @Override
                                        public void onComplete() {
                                        }

                                        // Sets state 1 only when the server accepts the change; a
                                        // rejection shows its word and sets 4, so the screen stays
                                        // open.
                                        private void handleResult(BaseBean baseBean) {
                                            if (baseBean.getRe() <= 0) {
                                                ToastUtils.showToast(baseBean.getWord());
                                                publishState.setValue(4);
                                            } else {
                                                publishState.setValue(1);
                                            }
                                        }
                                    });
                        }
                    }, e -> {
                        LogUtils.e(e);
                        // A compression failure is reported as state 2, posted because this runs
                        // on the io scheduler.
                        publishState.postValue(2);
                    });
        }
    }


    /**
     * Read-only views of the state, so only this class sets the values.
     */
    public LiveData<List<LocalNewsTag.DataBean>> getTags() {
        return tags;
    }

    public LiveData<Integer> getTagState() {
        return tagState;
    }

    public LiveData<Integer> getPublishState() {
        return publishState;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes of pending tag and send requests so that their callbacks do not run after the
        // screen is gone.
        disposables.clear();
    }
}
