/*
 * Shows a web page with a title bar, pull-to-refresh and an error view. Callers pass either a URL
 * extra or an article ID extra. With an ID, the page address is first fetched from the API and
 * stored in url, so later refreshes and error reloads reuse it. JavaScript is enabled, the refresh
 * spinner stops when a page finishes loading, and an HTTP error swaps in an error view whose
 * reload retries the current url.
 */
package com.alretra.help.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.kingja.loadsir.callback.Callback;
import com.alretra.help.R;
import com.alretra.help.bean.ArticalUrl;
import com.alretra.help.net.ApiManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WebBlackActivity extends LightBarAvtivity {

      /**
       * These are the Intent extra keys read in handleIntent; LoginFragment sets TITLE and ID.
       */
      public static final String URL = "URL";
      public static final String TITLE = "TITLE";
      public static final String ID = "ID";
      @BindView(R.id.iv_back)
      ImageView ivBack;
      @BindView(R.id.tv_title)
      TextView tvTitle;
      @BindView(R.id.tv_sub_title)
      TextView tvSubTitle;
      @BindView(R.id.webView)
      WebView webView;
      @BindView(R.id.spRefresh)
      SwipeRefreshLayout spRefresh;
      private String url;
      private String title;
      private String id;

      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_web_black);
            ButterKnife.bind(this);
            // initView configures the WebView before handleIntent loads a page into it. In the ID
            // case, the fetched address is loaded later on the main thread.
            initView();
            handleIntent(getIntent());
      }

      // An article id takes precedence: its URL is fetched first, otherwise the given URL is loaded directly
      private void handleIntent(Intent intent) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            id = intent.getStringExtra(ID);
            tvTitle.setText(title);
            if (!TextUtils.isEmpty(id)) {
                  getUrl();
            } else {
                  webView.loadUrl(url);
            }
      }

      private void initView() {
            spRefresh.setColorSchemeResources(R.color.refresh_1, R.color.refresh_2, R.color.refresh_3);
            // A pull reloads the url field. That field holds the fetched address once getUrl has
            // succeeded, and the URL extra otherwise.
            spRefresh.setOnRefreshListener(() -> webView.loadUrl(url));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                  @Override
                  public void onPageFinished(WebView view, String url) {
                        spRefresh.setRefreshing(false);
                        super.onPageFinished(view, url);
                  }

                  @Override
                  public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        super.onReceivedHttpError(view, request, errorResponse);
                        LogUtils.e(errorResponse);
                        // Only the page itself failing replaces it; a failed image or icon does not.
                        if (!request.isForMainFrame()) {
                              return;
                        }
                        showError(spRefresh, new Callback.OnReloadListener() {
                              @Override
                              public void onReload(View v) {
                                    // The reload uses the url field, so it retries the last
                                    // resolved address.
                                    webView.loadUrl(url);
                              }
                        });
                  }
            });
      }

      /**
       * Fetches the article address for id on the IO scheduler and handles the result on the main
       * thread.
       */
      private void getUrl() {
            ApiManager.getInstance().getApi()
                    .getArticalUrl(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ArticalUrl>() {
                          @Override
                          public void onSubscribe(Disposable d) {
                                // onSubscribe runs on the subscribing thread before the request
                                // starts, so the spinner is visible during the fetch.
                                spRefresh.setRefreshing(true);
                          }

                          @Override
                          public void onNext(ArticalUrl articalUrl) {
                                // A positive re means success, and data holds the page address.
                                // Otherwise word is shown as a toast and nothing is loaded.
                                if (articalUrl.getRe() > 0) {
                                      // Saving the address into url lets pull-to-refresh and error
                                      // reloads reuse it.
                                      url = articalUrl.getData();
                                      webView.loadUrl(articalUrl.getData());
                                } else {
                                      showShortToast(articalUrl.getWord());
                                }
                          }

                          @Override
                          public void onError(Throwable e) {
                                LogUtils.e(e);
                                // The error view's reload repeats the whole fetch, not just the
                                // page load.
                                showError(spRefresh, v -> getUrl());
                          }

                          @Override
                          public void onComplete() {
                          }
                    });
      }

      @Override
      protected void onDestroy() {
            webView.destroy();
            super.onDestroy();
      }

      @OnClick(R.id.iv_back)
      public void onViewClicked() {
            onBackPressed();
      }
}
