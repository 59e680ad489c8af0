/*
 * Builds one shared Retrofit service for the app's HTTP API and adds helpers that pack posts and
 * avatars into multipart forms. The private constructor sets up an OkHttp client with a disk
 * cache, an in-memory per-host cookie store and DeviceParamInterceptor. It then binds that client
 * to IRxNet with RxJava 2 call adapters and Gson conversion. Callers obtain the object through
 * getInstance, then call IRxNet directly via getApi or use the upload helpers, each of which
 * returns the Observable from the matching IRxNet method.
 */
package com.alretra.help.net;

import com.alretra.help.HelpApplication;
import com.alretra.help.bean.BaseBean;
import com.alretra.help.bean.UserInfo;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    private static ApiManager instance;
    private IRxNet api;
    private String cachePath;

    private ApiManager() {
        // The cache sits in an okhttp subfolder of the application cache directory, so
        // HelpApplication must already be initialised when the first instance is built.
        cachePath = HelpApplication.getInstance().getCacheDir().getAbsolutePath() + "/okhttp";

        File cacheFile = new File(cachePath);

        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }

        // Connect and read wait up to 10 seconds and writes up to 5; the cache is capped at 1024 *
        // 1024 * 10 = 10,485,760 bytes.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(5L, TimeUnit.SECONDS)
                .cache(new Cache(cacheFile, 1024 * 1024 * 10))
                .cookieJar(new CookieJar() {
                    // Cookies live only in this map, keyed by host name, so every path on a host
                    // shares them and they are gone once the process ends.
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // A response that sets cookies replaces the host's whole list rather than
                        // merging with it.
                        cookieStore.put(url.host(), cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        // A host with no stored cookies gets a new empty list, so OkHttp never
                        // receives null.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .addInterceptor(new DeviceParamInterceptor())
                .build();

        // The base URL comes from the help.api system property, with a built-in default when it is
        // unset; Retrofit requires it to end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("help.api", "http://help-api.example:8080/infoflow/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        api = retrofit.create(IRxNet.class);
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                instance = new ApiManager();
            }
        }

        return instance;
    }

    public IRxNet getApi() {
        return api;
    }

    /**
     * 发布帖子
     *
     * @param userId           发布者ID
     * @param tagId            标签ID
     * @param newsTitle        内容标题
     * @param newsContent      内容
     * @param imgFileList      图片文件列表
     */
    public Observable<BaseBean> publishNews(String userId, int tagId, String newsTitle, String newsContent,
                                     List<File> imgFileList) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId)
                .addFormDataPart("tagId", String.valueOf(tagId))
                .addFormDataPart("title", newsTitle)
                .addFormDataPart("content", newsContent);

        // imgFileList must be non-null; an empty list sends the post with no image parts.
        if (!imgFileList.isEmpty()) {
            for (File file : imgFileList) {
                builder.addFormDataPart("fileList", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));
            }
        }

        return api.publishNews(builder.build());
    }

    /**
     * 修改帖子
     *
     * @param newsId          帖子ID
     * @param userId          发布者ID
     * @param tagId           标签ID
     * @param title           内容标题
     * @param content         内容
     * @param fileList        图片文件列表
     * @param deleteOldPicIds 要删除的图片ID集合
     */
    public Observable<BaseBean> updateNews(String newsId, String userId, String tagId, String title, String content,
                                    List<File> fileList, String deleteOldPicIds) {
        // Same layout as publishNews plus the post id and delIds, the caller's string of picture
        // ids to remove.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", newsId)
                .addFormDataPart("userId", userId)
                .addFormDataPart("tagId", String.valueOf(tagId))
                .addFormDataPart("title", title)
                .addFormDataPart("content", content)
                .addFormDataPart("delIds", deleteOldPicIds);

        // fileList must be non-null; each file becomes a fileList part and an empty list adds
        // none.
        if (!fileList.isEmpty()) {
            for (File file : fileList) {
                builder.addFormDataPart("fileList", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));
            }
        }

        return api.alterLocalNews(builder.build());
    }

    /**
     * 修改用户头像
     */
    public Observable<UserInfo> updateAvatar(File file) {
        // The form holds a single headImg part, and the reply is decoded as UserInfo.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("headImg", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));

        return api.alterUserAvatar(builder.build());
    }
}
