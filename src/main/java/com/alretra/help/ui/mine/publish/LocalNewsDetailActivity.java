/*
 * Shows one local news post, fetched by the id passed in the intent extra NEWS_ID. onCreate binds
 * the views, and initView sets up the top-right menu and the picture grid and then starts the
 * fetch. On success onInfoBack fills in the title, author, HTML body, avatar, counts and pictures,
 * and the post is kept in mNews. The menu's share and edit entries read that fetched state, and
 * the menu opens only after mNews is set. A response with no data closes the screen.
 */
package com.alretra.help.ui.mine.publish;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alretra.help.R;
import com.alretra.help.bean.LocalNews;
import com.alretra.help.customview.AutoGridView;
import com.alretra.help.customview.CircleImage;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.image.ViewPagerActivity;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.ui.popup.RightMenu;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.ShareFragment;
import com.alretra.help.utils.StringUtils;
import com.alretra.library.recycle.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocalNewsDetailActivity extends LightBarAvtivity {
    /**
     * Intent extra key for the post id. It is used both when this screen is opened and when the id
     * is passed on to the editor.
     */
    public static final String NEWS_ID = "NEWS_ID";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    CircleImage ivHead;
    @BindView(R.id.tv_user)
    TextView tvAuthor;
    @BindView(R.id.xv_pic)
    AutoGridView gvPic;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    private RightMenu mMenu;
    private String mId;
    private LocalNews.DataBean mNews;
    /**
     * Pictures of the loaded post. The list backs mAdapter and is sent whole to the viewer on a
     * tap.
     */
    private List<LocalNews.DataBean.ImgObListBean> imgList = new ArrayList<>();
    BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given and inflates a new one only otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(LocalNewsDetailActivity.this).inflate(R.layout.news_picture, null);
            }
            ImageView newsPic = convertView.findViewById(R.id.news_pic);
            // Each picture is forced to full cell width and a fixed 74dp height, whatever size the
            // layout itself sets.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(LocalNewsDetailActivity.this, 74));
            newsPic.setLayoutParams(layoutParams);
            String imgurl = imgList.get(position).getImgurl();
            if (!TextUtils.isEmpty(imgurl)) {
                // The URL goes through StringUtils.addHttpPrefix before loading; an empty URL
                // skips the load.
                Glide.with(LocalNewsDetailActivity.this).load(StringUtils.addHttpPrefix(imgurl)).into(newsPic);
            }
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_news);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("信息详情");
        Drawable rightDr = getResources().getDrawable(R.mipmap.more_black);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // size.
        rightDr.setBounds(0, 0, rightDr.getMinimumWidth(), rightDr.getMinimumHeight());
        tvSubTitle.setCompoundDrawables(rightDr, null, null, null);
        mId = getIntent().getStringExtra(NEWS_ID);
        List<RightMenu.MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new RightMenu.MenuItem(R.mipmap.local_share, "分享"));
        menuItems.add(new RightMenu.MenuItem(R.mipmap.mine_edit, "编辑"));
        mMenu = new RightMenu(this, menuItems, new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Positions match the order in which menuItems was filled: 0 shares, and 1 opens
                // the editor for this post's id. The menu is dismissed after either choice.
                switch (position) {
                    case 0://分享
                        share();
                        break;
                    case 1://编辑
                        Intent intent = new Intent(LocalNewsDetailActivity.this, NewPublishActivity.class);
                        // Uses mNews, which the menu waits for.
                        intent.putExtra(NEWS_ID, String.valueOf(mNews.getId()));
                        startActivity(intent);
                        break;
                }
                mMenu.dismiss();
            }
        });
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(LocalNewsDetailActivity.this, ViewPagerActivity.class);
                // The whole list goes as JSON together with the tapped index, so the viewer can
                // open on that picture and page through the rest.
                intent.putExtra("image", new Gson().toJson(imgList));
                intent.putExtra("POSITION", position);
                startActivity(intent);
            }
        });
        doRequest();
    }

    private void doRequest() {
        ApiManager.getInstance().getApi().getLocalDetail(mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalNews>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDilog.showLoading("");
                    }

                    @Override
                    public void onNext(LocalNews value) {
                        // A positive getRe() counts as success. Otherwise the getWord() text is
                        // toasted and mNews stays null, so the menu stays closed.
                        if (value.getRe() > 0) {
                            onInfoBack(value);
                            // mNews is set after onInfoBack. If the data was null, onInfoBack has
                            // already called finish and mNews stays null.
                            mNews = value.getData();
                        } else {
                            showShortToast(value.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        // RxJava ends a stream with either onError or onComplete, never both, so
                        // the error path calls onComplete itself to hide the dialog.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mDilog.dismissLoading();
                    }
                });
    }

    private void onInfoBack(LocalNews value) {
        LocalNews.DataBean data = value.getData();
        if (data != null) {
            tvName.setText(data.getTitle());
            tvAuthor.setText(data.getAuthorName());
            tvDetail.setText(Html.fromHtml(data.getContent()));
            // Pictures are appended, not replaced. The request runs only from initView, once per
            // screen, so the list fills once.
            imgList.addAll(data.getImgObList());
            // An empty picture list hides the grid instead of leaving blank space, and the adapter
            // is attached only when there is something to show.
            if (data.getImgObList().size() != 0) {
                gvPic.setVisibility(View.VISIBLE);
                gvPic.setAdapter(mAdapter);
            } else {
                gvPic.setVisibility(View.GONE);
            }
            Glide.with(this).load(data.getHeadImg()).into(ivHead);
            tvCollect.setText(String.valueOf(data.getCollectCount()));
            tvComment.setText(String.valueOf(data.getReviewCount()));
        } else {
            // A response without data leaves nothing to show, so the screen closes.
            finish();
        }
    }

    private void share() {
        // The share link is built from the post id in the intent, while the title and description
        // come from the loaded post. The description is the same content string that onInfoBack
        // renders as HTML.
        String url = "http://share.example:8080/infoflow/wilders/YbcXsxArticle/everyArticle.do?id=" +
                mId;
        // Needs mNews from a finished fetch; the menu opens only once it is set.
        String title = mNews.getTitle();
        String description = mNews.getContent();
        ShareFragment shareFragment = new ShareFragment();
        shareFragment.shareUrl
        (LocalNewsDetailActivity.this, url, title, description, 1,
                mId);
    }

    @OnClick({R.id.iv_back, R.id.tv_sub_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_sub_title:
                // Share and edit read mNews, so the menu opens only once the post has loaded.
                if (mMenu != null && mNews != null) {
                    mMenu.show(tvSubTitle);
                }
                break;
        }
    }
}
