/*
 * Shows one local-info item. onCreate reads the "typeId" extra and the current user id. initModel
 * asks NewsViewModel for the detail, and collect wires ShopViewModel for the favourite toggle.
 * When the detail arrives, showDetail fills the header views, image grid and collect checkbox and
 * stores articalId. Only then does loadArticalComment ask CyanSdk for the comment topic, whose
 * topic_id becomes cyArticalId for the comment screens. All bound clicks go through onClickedView.
 * The collect state lives in collectType: it is flipped before the request is sent, and the
 * observer in collect confirms it afterwards.
 */
package com.alretra.help.ui.news;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.bean.CollectBean;
import com.alretra.help.bean.LocalInfo;
import com.alretra.help.bean.LocalInfoDetail;
import com.alretra.help.customview.AutoGridView;
import com.alretra.help.customview.CircleImage;
import com.alretra.help.ui.image.ViewPagerActivity;
import com.alretra.help.ui.mine.LoginActivity;
import com.alretra.help.ui.news.comment.CommentActivity;
import com.alretra.help.ui.news.comment.WriteCommentActivity;
import com.alretra.help.ui.shop.ShopViewModel;
import com.alretra.help.utils.ShareFragment;
import com.alretra.help.utils.TimeUtils;
import com.alretra.help.utils.PhoneUtils;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.ToastUtils;
import com.alretra.help.utils.UserManager;
import com.alretra.library.recycle.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class NewsDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user)
    TextView tvAuthor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.iv_head)
    CircleImage ivHead;
    @BindView(R.id.ll_actor)
    LinearLayout llActor;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.xv_pic)
    AutoGridView mRecyclerView;
    @BindView(R.id.tv_collect)
    CheckBox cbCollect;

    Unbinder unbinder;

    private int collectType = 2; //1 收藏  2，未收藏
    private NewsViewModel mViewModel;
    private ShopViewModel mShopModel;
    /**
     * Stays 0 until a CyanSdk topic load succeeds, so a comment button pressed before that passes
     * 0 as "cytopcId".
     */
    private long cyArticalId = 0;
    /**
     * Taken from the "typeId" extra and reused by the reload offered when the status observer
     * reports an error.
     */
    private String id = "";
    private String userId = "";
    private String authorId = "";
    /**
     * Backs mAdapter and the JSON handed to ViewPagerActivity; showDetail appends to it and
     * nothing in this class clears it.
     */
    private List<LocalInfo.ImgOb> imgList = new ArrayList<>();
    /**
     * Set from the detail's mobile field, so it is null until showDetail has run.
     */
    private String phone;
    LocalInfo localInfo;

    /**
     * Request code shared by WriteCommentActivity and CommentActivity, so one check in
     * onActivityResult covers both.
     */
    public static final int TAG_WRITE_COMMENT = 110;
    private String articalId;
    /**
     * Empty until openShareBoard builds the share URL; loadArticalComment sends whatever value it
     * holds at that moment.
     */
    private String articalUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
        // The title view starts empty, so the topic load sends an empty title to CyanSdk.
        tvTitle.setText("");
        tvRight.setText("分享");
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.refresh_1),
                getResources().getColor(R.color.refresh_2),
                getResources().getColor(R.color.refresh_3));
        mRefresh.setOnRefreshListener(this);
        Intent intent=getIntent();
        id = intent.getStringExtra("typeId");
        // Read before initModel because the first detail request sends userId together with id.
        userId= UserManager.getInstance().loadUserInfo().getId();
        // initModel starts the detail request; collect assigns mShopModel, which the tv_collect
        // click path needs.
        initModel();
        collect();

    }

    private void initModel() {
        //分类信息
        mViewModel = ViewModelProviders.of(this).get(NewsViewModel.class);
        // The request starts before the observers attach. LiveData still delivers the latest value
        // when an active observer registers, so an early result is not lost.
        mViewModel.loadLocalInfoDetail(id,userId);
        mViewModel.getDetailLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showDetail((LocalInfoDetail) o);
            }

            public void showDetail(@Nullable LocalInfoDetail localInfoDetail) {
                // A non-negative re counts as success; otherwise the server's word text is shown
                // as a toast.
                if (localInfoDetail.getRe() >= 0){
                    // Any exception while filling the views is only logged, and the remaining
                    // steps are skipped, including the comment topic load.
                    try {
                        localInfo = localInfoDetail.getData();
                        authorId = localInfo.getAuthorId();
                        tvName.setText(localInfo.getTitle());
                        // A creation time of 14:05 on 3 March shows as "03.03 - 14:05".
                        tvTime.setText(TimeUtils.formatDate(localInfoDetail.getData().getCreatetimelong(),"MM.dd - HH:mm"));
                        tvAuthor.setText(localInfo.getAuthorName());
                        tvDetail.setText(Html.fromHtml(localInfo.getContent()));
                        imgList.addAll(localInfo.getImgObList());
                        // The adapter is attached only when there are images; with none the grid
                        // is hidden.
                        if (localInfo.getImgObList().size() != 0){
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRecyclerView.setAdapter(mAdapter);
                        }else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        phone = localInfo.getMobile();

                        // A server value of 0 means not collected and maps to collectType 2; any
                        // other value maps to 1. These setChecked calls also trigger
                        // radioButtonCheckChange.
                        if (localInfo.getCollectType() == 0){
                            cbCollect.setChecked(false);
                            collectType = 2;
                        }else {
                            cbCollect.setChecked(true);
                            collectType = 1;
                        }
                        // articalId must be set before loadArticalComment, which uses it as the
                        // topic source id.
                        articalId = localInfo.getId();
                        loadArticalComment();
                        Glide.with(NewsDetailActivity.this).load(StringUtils.addHttpPrefix(localInfo.getHeadImg())).dontAnimate().into(ivHead);
                    }catch (Exception e){
                        LogUtils.e(e);
                    }

                }else {
                    ToastUtils.showToast(localInfoDetail.getWord());
                }

            }
        });
        // Only status 2 is handled. It swaps mRefresh for an error view whose reload repeats the
        // detail request with the same id and userId.
        mViewModel.getStatusLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleStatus((Integer) o);
            }
            public void handleStatus(@Nullable Integer status) {
                // Switching on the Integer unboxes it, so a null status throws
                // NullPointerException.
                switch (status){
                    case 2:
                        showError(mRefresh, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
                            @Override
                            public void onReload(View v) {
                               mViewModel.loadLocalInfoDetail(id,userId);
                            }
                        });
                        break;
                }
            }
        });

        // Opens ViewPagerActivity with all of imgList as JSON plus the tapped index; for example,
        // position 2 starts the pager on the third image.
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsDetailActivity.this, ViewPagerActivity.class);
                intent.putExtra("image", new Gson().toJson(imgList));
                intent.putExtra("POSITION", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the CyanSdk topic for articalId using articalUrl and the current title text. On
     * success it keeps topic_id in cyArticalId and shows cmt_sum as the count. On failure it only
     * logs, leaving both unchanged.
     */
    private void loadArticalComment() {
        CyanSdk.getInstance(this).loadTopic(articalId, articalUrl, tvTitle.getText().toString(), "", 30, 1, "", "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp resp) {
                showTopic(resp);
            }

            public void showTopic(TopicLoadResp resp) {
                cyArticalId = resp.topic_id;
                tvCommentCount.setText(String.valueOf(resp.cmt_sum));
            }

            @Override
            public void onRequestFailed(CyanException e) {
                LogUtils.e(e.error_msg);
            }
        });
    }

    /**
     * Only logs. The collect state is changed in onClickedView, and programmatic setChecked calls
     * land here too.
     */
    @OnCheckedChanged({R.id.tv_collect})
    public void radioButtonCheckChange(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.tv_collect:
                LogUtils.d("isChecked:"+isChecked);
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_actor,R.id.ll_write_comment,R.id.tv_call,R.id.tv_collect,R.id.tv_right,R.id.rl_comment})
    public void onClickedView(View view){
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_actor:
                Intent intent = new Intent(this, OthersInfoActivity.class);
                intent.putExtra("ID",authorId);
                startActivity(intent);
                break;
            case R.id.ll_write_comment:
                // Users who are not logged in go to LoginActivity with no result requested, so no
                // count refresh follows.
                if (UserManager.getInstance().isLoggedIn() ){
                    Intent intentComment = new Intent(this, WriteCommentActivity.class);
                    intentComment.putExtra("cytopcId", cyArticalId);
                    intentComment.putExtra("typeName", NewsDetailActivity.class.getName());
                    startActivityForResult(intentComment, TAG_WRITE_COMMENT);
                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.rl_comment:
                Intent intentComment = new Intent(this, CommentActivity.class);
                intentComment.putExtra("cytopcId", cyArticalId);
                intentComment.putExtra("topicId", articalId);
                intentComment.putExtra("topicTitle", tvTitle.getText().toString());
                intentComment.putExtra("typeName", NewsDetailActivity.class.getName());
                startActivityForResult(intentComment, TAG_WRITE_COMMENT);
                break;
            case R.id.tv_call:
                callTask();
                break;
            case R.id.tv_collect:
                LogUtils.d("==============收藏================");
                // Flips the local state first and then sends it. For example, from 2 a click sets
                // 1, checks the box and sends "1". If the server does not confirm, the flipped
                // local state stays as it is.
                if (collectType == 2) {
                    collectType = 1;
                    cbCollect.setChecked(true);
                } else {
                    collectType = 2;
                    cbCollect.setChecked(false);
                }
                mShopModel.collectGoods(UserManager.getInstance().loadUserInfo().getId(),"1",articalId,String.valueOf(collectType));
                break;
            case R.id.tv_right:
                openShareBoard();
                break;
        }
    }

    private boolean hasCallPermission(){
        // The result decides whether callTask dials or requests CALL_PHONE.
        return EasyPermissions.hasPermissions(this,Manifest.permission.CALL_PHONE);
    }

    /**
     * Request code of the CALL_PHONE request; onActivityResult also reacts to it.
     */
    private static final int RC_CALL_PHONE = 123;

    @AfterPermissionGranted(RC_CALL_PHONE )
    public void callTask() {

        if (hasCallPermission()) {
           PhoneUtils.callPhone(this,phone);
        }else {
            EasyPermissions.requestPermissions(this,"\"白菜头条\"需要使用电话权限，您是否允许？",
                    RC_CALL_PHONE , Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted CALL_PHONE runs callTask again through its @AfterPermissionGranted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Adapter over imgList, with the position used as the item id.
     */
    BaseAdapter mAdapter = new BaseAdapter(){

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
            return  position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row view is reused, so news_picture is inflated only for new rows.
            if (view == null){
                view = LayoutInflater.from(NewsDetailActivity.this).inflate(R.layout.news_picture,null);
            }
            ImageView picView = view.findViewById(R.id.news_pic);
            // Each picture is forced to full width and 74dp high, converted to pixels by device
            // density; for example, density 2 gives 148px.
            picView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(NewsDetailActivity.this,74)));
            String imgurl = imgList.get(position).getImgurl();
            // Empty URLs skip loading, so a recycled view keeps the image it showed before.
            if (!TextUtils.isEmpty(imgurl)){
                Glide.with(NewsDetailActivity.this).load(StringUtils.addHttpPrefix(imgurl)).dontAnimate().into(picView);
            }
            return view;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under this code dials the stored number, whatever the resultCode.
        switch (requestCode) {
            case RC_CALL_PHONE: {
               PhoneUtils.callPhone(this,phone);
            }
            break;
        }
        // Returning with RESULT_OK from either comment screen reloads the topic so the count is
        // refreshed.
        if (requestCode == TAG_WRITE_COMMENT && resultCode == RESULT_OK) {
            loadArticalComment();
        }
    }

    /**
     * Row holder for news_pic images built on BaseViewHolder. setData loads the raw URL without
     * the http prefix that mAdapter adds.
     */
    class PicHolder extends BaseViewHolder<LocalInfo.ImgOb>{

        ImageView ivPic;

        public PicHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            ivPic = itemView.findViewById(R.id.news_pic);
        }

        @Override
        public void setData(LocalInfo.ImgOb imgPath) {
            Glide.with(NewsDetailActivity.this).load(imgPath.getImgurl()).dontAnimate().into(ivPic);
        }
    }

    /**
     * Builds the share URL from userId and articalId and stores it in articalUrl for later topic
     * loads. It then hands the URL, title text and rendered detail text to ShareFragment.
     */
    private void openShareBoard(){
        String url = "http://share.example:8080/infoflow/appShare/localInfo.do?userId=" + userId + "&relationId="+ articalId;
        String title=tvTitle.getText().toString();
        String text=tvDetail.getText().toString();
        ShareFragment shareFragment = new ShareFragment();
        articalUrl = url;
        shareFragment.shareUrl(this,url,title,text,1,articalId);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner; it does not reload the detail.
        mRefresh.setRefreshing(false);
    }

    /**
     * Creates mShopModel and observes the collect results that the tv_collect click requests.
     */
    private void collect() {
        mShopModel = ViewModelProviders.of(this).get(ShopViewModel.class);
        mShopModel.getCollectResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showCollectResult((CollectBean) o);
            }
            private void showCollectResult(@Nullable CollectBean collectBean) {
                // On re > 0 the outcome follows collectType as already flipped by the click. A
                // value of 2 means uncollected and sets RESULT_OK with the original intent; 1
                // means collected and sets RESULT_CANCELED. When re <= 0 nothing changes.
                if (collectBean.getRe()>0){
                    if (collectType == 2){
                        cbCollect.setChecked(false);
                        setResult(RESULT_OK,getIntent());
                        mToast("取消收藏");
                    }else {
                        mToast("收藏成功");
                        cbCollect.setChecked(true);
                        setResult(RESULT_CANCELED);
                    }
                }

            }
        });


    }
}
