/*
 * Shows one news article in an embedded web fragment, then finishes setting up once the fragment
 * reports the article as loaded. That callback fills the article fields, the title, the comment
 * count, the share popup and the collect and like state. The article fields stay null until then,
 * and the comment, collect and like requests read them at call time. A collect or like tap sends a
 * request whose action comes from collectType or likeType. Each response updates the matching
 * CheckBox and field and sets the activity result. Requests go into mDisposable and are cancelled
 * in onDestroy.
 */
package com.alretra.help.ui.news;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseBlankActivity;
import com.netease.youliao.newsfeeds.ui.base.view.popupwindowview.PopupWindowView;
import com.netease.youliao.newsfeeds.ui.core.NNFArticleWebFragment;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnArticleCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnShareCallback;
import com.netease.youliao.newsfeeds.ui.utils.PopWindowSamples;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.bean.CollectOrLike;
import com.alretra.help.bean.CollectStatus;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.mine.LoginActivity;
import com.alretra.help.ui.news.comment.CommentActivity;
import com.alretra.help.ui.news.comment.WriteCommentActivity;
import com.alretra.help.ui.shop.ShopViewModel;
import com.alretra.help.utils.TimeUtils;
import com.alretra.help.utils.ToastUtils;
import com.alretra.help.utils.UserManager;
import com.alretra.help.utils.WeChatShareUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class SampleArticleActivity extends BaseBlankActivity {

	/**
	 * Intent extra key that start() writes and onCreate reads back; onCreate reads it with
	 * getSerializableExtra.
	 */
	public static final String KEY_NEWS_INFO = "newsInfo";
	@BindView(R.id.tv_collect)
	CheckBox cbCollect;
	@BindView(R.id.cb_like)
	CheckBox cbLike;
	@BindView(R.id.tv_comment_count)
	TextView tvCommentCount;
	@BindView(R.id.tv_right)
	TextView tvShare;

	/**
	 * Article from the intent; onArticleLoaded overwrites its source with the loaded one.
	 */
	private NNFNewsInfo mNewsInfo;

	private NNFArticleWebFragment mArticleWebFragment;
	private Unbinder unbinder;
	/** The collect status and collect/like requests, disposed with the screen. */
	private CompositeDisposable mDisposable = new CompositeDisposable();
	private TextView mTextView;
	private IWXAPI api;
	private ShopViewModel mShopModel;
	/**
	 * All but userId and articalUrl are filled by onArticleLoaded. userId comes from UserManager
	 * in onCreate or onRestart and is null while logged out. articalUrl is first set on a web
	 * share click.
	 */
	private String userId, articalTitle, articalId, articalDetail, articalUrl, pulishTime, producer, source;
	/**
	 * cyArticalId is the comment topic id from loadTopic's response, handed to
	 * WriteCommentActivity.
	 */
	private long cyArticalId, cyReplyId;
	/**
	 * One request code for both the write-comment and comment-list screens, so onActivityResult
	 * reloads the count after either returns RESULT_OK.
	 */
	private static final int TAG_WRITE_COMMENT = 110;
	/**
	 * collectType and likeType hold the action the next tap sends, not the current state: 2 when
	 * the item is already collected or liked, 1 when it is not (until the state has loaded).
	 */
	private int collectType = 1, likeType = 1, actType, actAction;

	private NNFNewsDetails details;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRealContentView(R.layout.activity_article);
		// Binding must follow setRealContentView, because the binding looks each view up by id and
		// throws when one is missing.
		unbinder = ButterKnife.bind(this);
		findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// WeChat API handle that WeChatShareUtils uses for share flags 0 and 1.
		api = WXAPIFactory.createWXAPI(this, HelpApplication.WX_APP_ID);
		mNewsInfo = (NNFNewsInfo) getIntent().getSerializableExtra(KEY_NEWS_INFO);
		mTextView = findViewById(R.id.tv_title);
		if (mNewsInfo != null) {
			mTextView.setText(mNewsInfo.source);
		}

		// getCollectStatus and loadArticalComment first run from this fragment's onArticleLoaded
		// callback.
		initArticleStepByStep();

		// userId stays null when logged out; onRestart fills it in after a later login.
		if (UserManager.getInstance().isLoggedIn()) {
			userId = UserManager.getInstance().loadUserInfo().getId();
		}
		mShopModel = ViewModelProviders.of(this).get(ShopViewModel.class);
	}

	private void initArticleStepByStep() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		mArticleWebFragment = NNewsFeedsUI.createArticleFragment(mNewsInfo,
				new NNFOnArticleCallback() {
					@Override
					public void onRelatedNewsClick(Context context, NNFNewsInfo newsInfo,
							Object extData) {
						// A related article opens a new instance of this screen and finishes this
						// one, so Back skips the chain of articles read.
						SampleArticleActivity.start(context, newsInfo);
						finish();
					}

					@Override
					public void onWebImageClick(Context context, String imageUrl,
							int totalGalleryCount, String currGalleryUrl,
							NNFImageInfo[] imgInfoArr, Object extData) {
						SampleArticleGalleryActivity.start(context, imageUrl, totalGalleryCount, imgInfoArr);
					}

					@Override
					public void onArticleLoaded(NNFNewsDetails details, Object extData) {
						// The fields are copied first because each call below reads them:
						// loadArticalComment needs articalId, and getCollectStatus needs articalId
						// and userId.
						articalId = details.infoId;
						articalTitle = details.title;
						pulishTime = details.publishTime;
						articalDetail = details.content;
						producer = details.producer;
						source = details.source;
						mNewsInfo.source = details.source;
						mTextView.setText(mNewsInfo.source);
						loadArticalComment();

						initSharePopView(details);
						showShare();

						getCollectStatus();
					}

					@Override
					public void onIssueReporting(String issueInfo, Object extData) {
						if (issueInfo != null) {
							// Shows the issue-report text in the title bar while reporting;
							// onIssueReportFinished puts the source back.
							mTextView.setText(issueInfo);
						}
					}

					@Override
					public void onIssueReportFinished(Object extData) {
						if (mNewsInfo != null) {
							mTextView.setText(mNewsInfo.source);
						}
					}
				},
				new NNFOnShareCallback() {
					@Override
					public void onWebShareClick(Map<String, String> shareInfoMap, int shareFlag) {
						// The first point where articalUrl is set; later loadArticalComment calls
						// pass it to loadTopic.
						articalUrl = WeChatShareUtils.buildShareUrl(shareInfoMap);
						UMWeb web = new UMWeb(WeChatShareUtils.buildShareUrl(shareInfoMap));
						web.setTitle(articalTitle);//标题
						web.setThumb(new UMImage(SampleArticleActivity.this, R.mipmap.app_icon));  //缩略图
						// Html.fromHtml turns the article's HTML into plain text for the share
						// description.
						web.setDescription(Html.fromHtml(articalDetail).toString());//描述
						// Flags 0 and 1 go through WeChatShareUtils, which receives the flag
						// itself. Flags 2 and 3 go through ShareAction with the UMWeb built above.
						// Each branch first checks that the client app is installed and shows a
						// toast if it is not. Any other flag does nothing.
						switch (shareFlag) {
							case 0: //微信
								if (UMShareAPI.get(SampleArticleActivity.this).isInstall(SampleArticleActivity.this, SHARE_MEDIA.WEIXIN)) {
									WeChatShareUtils.shareWebpage(SampleArticleActivity.this,
											api, shareInfoMap, shareFlag);
								} else {
									ToastUtils.showToast("你还没有安装微信客户端");
								}
								break;
							case 1: //朋友圈
								if (UMShareAPI.get(SampleArticleActivity.this).isInstall(SampleArticleActivity.this, SHARE_MEDIA.WEIXIN)) {
									WeChatShareUtils.shareWebpage(SampleArticleActivity.this,
											api, shareInfoMap, shareFlag);
								} else {
									ToastUtils.showToast("你还没有安装微信客户端");
								}
								break;
							case 2: //QQ空间
								if (UMShareAPI.get(SampleArticleActivity.this).isInstall(SampleArticleActivity.this, SHARE_MEDIA.QQ)) {
									new ShareAction(SampleArticleActivity.this).withMedia(web)
											.withFollow(WeChatShareUtils.buildShareUrl(shareInfoMap))
											.setPlatform(SHARE_MEDIA.QZONE)
											.setCallback(shareListener)
											.share();
								} else {
									ToastUtils.showToast("你还没有安装QQ客户端");
								}
								break;
							case 3: //QQ
								if (UMShareAPI.get(SampleArticleActivity.this).isInstall(SampleArticleActivity.this, SHARE_MEDIA.QQ)) {
									new ShareAction(SampleArticleActivity.this).withMedia(web)
											.withFollow(WeChatShareUtils.buildShareUrl(shareInfoMap))
											.setPlatform(SHARE_MEDIA.QQ)
											.setCallback(shareListener)
											.share();
								} else {
									ToastUtils.showToast("你还没有安装QQ客户端");
								}
								break;
						}
					}
				}, null);

		// replace removes whatever fragment the container already holds before adding the article
		// fragment.
		ft.replace(R.id.fragment_container, mArticleWebFragment);
		ft.commit();
	}

	@Override
	protected void initPresenter() {

	}

	/**
	 * Only the ShareAction paths (flags 2 and 3) report here; the WeChat paths never pass this
	 * listener.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(SampleArticleActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// If the Throwable carries no message, the toast ends in the text "null".
			Toast.makeText(SampleArticleActivity.this, "失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(SampleArticleActivity.this, "取消了", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Used by related-article clicks as well. FLAG_ACTIVITY_NEW_TASK is added for non-Activity
	 * contexts, because starting an activity from one requires it.
	 */
	public static void start(Context context, NNFNewsInfo newsInfo) {
		Intent intent = new Intent();
		intent.setClass(context, SampleArticleActivity.class);
		intent.putExtra(KEY_NEWS_INFO, newsInfo);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private void initSharePopView(NNFNewsDetails details) {
		String weChat = "微信", weChatFriends = "朋友圈", qqZone = "QQ空间", qq = "QQ";
		// The item order is 0 WeChat, 1 Moments, 2 QQ Zone, 3 QQ, which matches the shareFlag
		// cases in onWebShareClick.
		final PopupWindowView view = PopWindowSamples.createSharePopUp(this, -1, R.string.cancel, new Pair[]{new Pair(weChat, R.drawable.umeng_socialize_wechat), new Pair(weChatFriends, R.drawable.umeng_socialize_wxcircle), new Pair(qqZone, R.drawable.umeng_socialize_qzone), new Pair(qq, R.drawable.umeng_socialize_qq)}, new PopWindowSamples.IClick() {
			public boolean onViewClick(int position) {
				return true;
			}
		}, new PopWindowSamples.IItemClick() {
			public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mArticleWebFragment != null) {
					// Passes the tapped position and the loaded details to the fragment;
					// mArticleWebFragment was assigned in initArticleStepByStep before any popup
					// exists.
					mArticleWebFragment.onShareClick(details, position);
				}
				return true;
			}
		});


		// The share button gets its listener only here, after the article has loaded.
		tvShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopWindowSamples.showBelowActionBar(view, mContentView, true);
			}
		});
	}

	private void showShare() {
		// The button is only ever made visible here, never hidden; when the fragment returns
		// false, the layout's own visibility stays.
		if (mArticleWebFragment != null && mArticleWebFragment.showShare()) {
			tvShare.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Work runs on the io scheduler and results arrive on the main thread, so handleStatus can
	 * touch the CheckBoxes.
	 */
	private void getCollectStatus() {
		LogUtils.d("userId:" + userId + "\narticalId:" + articalId);
		ApiManager.getInstance().getApi().getCollectStatus(
				userId, articalId
		).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
				new Observer<CollectStatus>() {
					@Override
					public void onSubscribe(Disposable d) {
						// Registering the subscription lets onDestroy cancel it before a late
						// result reaches unbound views.
						mDisposable.add(d);
					}

					@Override
					public void onNext(CollectStatus collectStatus) {
						handleStatus(collectStatus);
					}

					@Override
					public void onError(Throwable e) {
						LogUtils.e(e.getMessage());
					}

					@Override
					public void onComplete() {

					}

					public void handleStatus(CollectStatus status) {
						// The response is applied only when re > 0 and data is present; otherwise
						// collectType and likeType keep their earlier values. For example, a
						// server collectType of 1 checks cbCollect and sets collectType to 2, so
						// the next tap sends 2.
						if (status.getRe() > 0 && status.getData() != null) {
							CollectStatus.CollectType data = status.getData();
							if (data.getCollectType() == 1) {
								cbCollect.setChecked(true);
								collectType = 2;
							} else {
								collectType = 1;
								cbCollect.setChecked(false);
							}

							if (data.getLikeType() == 1) {
								likeType = 2;
								cbLike.setChecked(true);
							} else {
								likeType = 1;
								cbLike.setChecked(false);
							}

						}
					}
				}
		);
	}

	private void doRequestCollect() {
		// actType 1 targets collect and any other value targets like. The action sent is taken
		// from collectType or likeType as last set by a server response. For example, an article
		// already collected sends 2.
		if (actType == 1) { //collect
			actAction = collectType;
		} else {
			actAction = likeType;
		}
		// Sends the article fields gathered in onArticleLoaded plus the current timestamp as a
		// string.
		ApiManager.getInstance().getApi().collectOrLike(
				userId, actAction, actType, articalId, producer, source, articalTitle, pulishTime, String.valueOf(TimeUtils.getTimestamp())).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
				new Observer<CollectOrLike>() {
					@Override
					public void onSubscribe(Disposable d) {
						mDisposable.add(d);
					}

					@Override
					public void onNext(CollectOrLike collectOrLike) {
						handleLike(collectOrLike);
					}

					@Override
					public void onError(Throwable e) {
						LogUtils.e(e.getMessage());
					}

					@Override
					public void onComplete() {

					}

					public void handleLike(CollectOrLike like) {
						LogUtils.d("==>data:" + new Gson().toJson(like));
						// Only a response with re > 0 changes anything. data 1 means the item is
						// now collected or liked, and any other value counts as removed. The
						// CheckBox is then set from the server, overriding the toggle the tap
						// caused. For example, tapping collect on an uncollected article sends 1;
						// data 1 checks the box and sets collectType to 2.
						if (like.getRe() > 0) {
							int data = like.getData();
							if (actType == 1) {
								if (data == 1) {
									collectType = 2;
									cbCollect.setChecked(true);
									ToastUtils.showToast("收藏成功");
									// RESULT_CANCELED marks a new collect or like; RESULT_OK returns
									// the launching intent for a removal.
									setResult(RESULT_CANCELED);
								} else {
									collectType = 1;
									cbCollect.setChecked(false);
									ToastUtils.showToast("取消收藏");
									setResult(RESULT_OK, getIntent());
								}
							} else {
								if (data == 1) {
									likeType = 2;
									cbLike.setChecked(true);
									ToastUtils.showToast("喜欢成功");
									setResult(RESULT_CANCELED);
								} else {
									likeType = 1;
									cbLike.setChecked(false);
									ToastUtils.showToast("取消喜欢");
									setResult(RESULT_OK, getIntent());
								}
							}
						}
					}
				});
	}

	@OnClick({R.id.tv_collect, R.id.ll_write_comment, R.id.cb_like, R.id.rl_comment})
	public void onClickedView(View view) {
		// Receives taps routed by the binding class. Collect and like set actType and send the
		// request. Write-comment needs a login and otherwise opens LoginActivity. rl_comment opens
		// the comment list.
		switch (view.getId()) {

			case R.id.cb_like:
				actType = 2;
				if (cbLike.isChecked()) {
					actAction = 2;
				} else {
					actAction = 1;
				}
				doRequestCollect();

				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_collect:
				actType = 1;
				if (cbCollect.isChecked()) {
					actAction = 2;
				} else {
					actAction = 1;
				}
				doRequestCollect();

				break;
			case R.id.ll_write_comment:
				if (UserManager.getInstance().isLoggedIn()) {
					Intent intent = new Intent(this, WriteCommentActivity.class);
					// cyArticalId is still 0 if the loadTopic response has not arrived.
					intent.putExtra("cytopcId", cyArticalId);
					intent.putExtra("reply_id", cyReplyId);
					intent.putExtra("typeName", SampleArticleActivity.class.getName());
					startActivityForResult(intent, TAG_WRITE_COMMENT);
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}

				break;
			case R.id.rl_comment:
				Intent intent = new Intent(this, CommentActivity.class);
				// The comment list gets the article's own id as topicId, not the comment-system
				// topic id in cyArticalId.
				intent.putExtra("topicId", articalId);
				intent.putExtra("topicTitle", articalTitle);
				intent.putExtra("typeName", SampleArticleActivity.class.getName());
				startActivityForResult(intent, TAG_WRITE_COMMENT);
				break;

		}
	}

	private void loadArticalComment() {
		if (!TextUtils.isEmpty(articalId)) {
			// Skipped until articalId is set. Success stores the topic id and shows the comment
			// total; failure only logs.
			CyanSdk.getInstance(this).loadTopic(articalId, articalUrl, articalTitle, null, 30, 1, null, "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
				@Override
				public void onRequestSucceeded(TopicLoadResp topicLoadResp) {

					handleTopic(topicLoadResp);
				}

				@Override
				public void onRequestFailed(CyanException e) {
					LogUtils.e(e.error_msg);
				}

				public void handleTopic(TopicLoadResp topicLoadResp) {
					if (topicLoadResp != null) {
						// Any exception while updating is printed, and the count keeps its
						// previous text.
						try {
							cyArticalId = topicLoadResp.topic_id;
							tvCommentCount.setText(String.valueOf(topicLoadResp.cmt_sum));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from either comment screen reloads the topic, refreshing the count after
		// a new comment; every other result is ignored.
		if (requestCode == TAG_WRITE_COMMENT && resultCode == RESULT_OK) {
			loadArticalComment();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from the login screen that the comment button opens: the user's collect and like
		// states are loaded, and the requests from now on carry the user.
		if (userId == null && UserManager.getInstance().isLoggedIn()) {
			userId = UserManager.getInstance().loadUserInfo().getId();
			getCollectStatus();
		}
	}

	@Override
	public void onDestroy() {
		// Drops the pending requests, then unbinds before super.onDestroy so the views and
		// listeners are released; a second unbind throws.
		mDisposable.dispose();
		unbinder.unbind();
		super.onDestroy();
	}
}
