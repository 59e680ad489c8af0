/*
 * Declares the app's HTTP calls for Retrofit, which builds the implementation at runtime from
 * these annotations. Returning Observable needs an RxJava call adapter on the Retrofit instance,
 * and the request goes out when the Observable is subscribed. Parameters travel in one of three
 * ways: @Query values in the URL, @Field values as a form-encoded body under @FormUrlEncoded, or a
 * caller-built RequestBody through @Body. Each query or form value goes on the wire under its
 * annotation's string, not the Java parameter name, and int or long values are sent as decimal
 * text. The configured converter parses replies into the named bean types, or into a Gson
 * JsonObject that the caller reads field by field.
 */
package com.alretra.help.net;

import com.google.gson.JsonObject;
import com.alretra.help.bean.AddressBean;
import com.alretra.help.bean.AddressPackage;
import com.alretra.help.bean.ArticalUrl;
import com.alretra.help.bean.BaseBean;
import com.alretra.help.bean.BookChapterDetail;
import com.alretra.help.bean.BookChapterPackage;
import com.alretra.help.bean.BoxDetail;
import com.alretra.help.bean.CashReceiveRecords;
import com.alretra.help.bean.CollectBean;
import com.alretra.help.bean.CollectGoodsPackage;
import com.alretra.help.bean.CollectNewsPackage;
import com.alretra.help.bean.CollectOrLike;
import com.alretra.help.bean.CollectStatus;
import com.alretra.help.bean.Declaration;
import com.alretra.help.bean.FavoriteNews;
import com.alretra.help.bean.GoodsAttr;
import com.alretra.help.bean.GoodsDetail;
import com.alretra.help.bean.GoodsList;
import com.alretra.help.bean.InfoList;
import com.alretra.help.bean.InviteRewardPackage;
import com.alretra.help.bean.LocalInfoDetail;
import com.alretra.help.bean.LocalInfoList;
import com.alretra.help.bean.LocalNews;
import com.alretra.help.bean.LocalNewsTag;
import com.alretra.help.bean.MapMatch;
import com.alretra.help.bean.MapSearch;
import com.alretra.help.bean.MinePublishPackage;
import com.alretra.help.bean.MsgList;
import com.alretra.help.bean.MyPoint;
import com.alretra.help.bean.NewsCollectPackage;
import com.alretra.help.bean.OrderCommit;
import com.alretra.help.bean.OrderList;
import com.alretra.help.bean.OthersInfo;
import com.alretra.help.bean.PayResult;
import com.alretra.help.bean.PointDetail;
import com.alretra.help.bean.PointItem;
import com.alretra.help.bean.PointPresenterBack;
import com.alretra.help.bean.PresenterRecordList;
import com.alretra.help.bean.PriceDetail;
import com.alretra.help.bean.ShareWyylUrl;
import com.alretra.help.bean.ShutUp;
import com.alretra.help.bean.SignBack;
import com.alretra.help.bean.SignInfo;
import com.alretra.help.bean.StreetList;
import com.alretra.help.bean.TagList;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.bean.WithdrawRecordPackage;
import com.alretra.help.bean.WithdrawResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service definitions; each call returns Observable of the parsed response type, with paths
 * relative to the configured base URL.
 */
public interface IRxNet {

    /**
     * Sends nStoryId in the query string of a bodyless GET. A null id makes Retrofit leave the
     * parameter out rather than send an empty value.
     */
    @GET("Story/storyChapterList")
    Observable<BookChapterPackage> getChapter(@Query("nStoryId")String nStoryId);

    /**
     * One chapter, asked for by its id as the nChapterId query parameter.
     */
    @GET("Story/chapter")
    Observable<BookChapterDetail> getChapterDetail(@Query("nChapterId")String chapterId);

    /**
     * Takes the ids as one String in the nStoryIds form field, so several books have to be joined
     * into that single value by the caller before the call.
     */
    @FormUrlEncoded
    @POST("Story/addToBookRack")
    Observable<BaseBean> addToShelf(@Field("nStoryIds")String storyIds);

    /**
     * Same field shape as addToShelf, posted to the delete path. Both calls reply with only a
     * BaseBean.
     */
    @FormUrlEncoded
    @POST("Story/deleteBookRack")
    Observable<BaseBean> deleteFromShelf(@Field("nStoryIds")String storyIds);

    /**
     * Three form fields whose Java and wire names match. askType and chapterId are plain strings,
     * and their format is not checked on this side.
     */
    @FormUrlEncoded
    @POST("Story/readRecord")
    Observable<BaseBean> saveReadRecord(@Field("storyId") String storyId, @Field("askType") String askType, @Field("chapterId") String chapterId);

    /**
     * Posts the code and the device token as form fields and parses the reply as a UserInfo, the
     * same bean that initUser, autoLogin and the profile calls return.
     */
    @FormUrlEncoded
    @POST("user/login/wx")
    Observable<UserInfo> wxLogin(@Field("code") String code, @Field("deviceToken") String deviceToken);

    /**
     * Posts the mobile number as the only form field and parses the reply as a BaseBean.
     */
    @FormUrlEncoded
    @POST("code/sendCode")
    Observable<BaseBean> getVerifyCode(@Field("mobile") String mobile);

    /**
     * Posts mobile and code together in one form request. The reply is a BaseBean, not an updated
     * UserInfo.
     */
    @FormUrlEncoded
    @POST("user/update/mobile")
    Observable<BaseBean> bindMobile(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * No annotation adds parameters, so the request is an empty POST to user/logout.
     */
    @POST("user/logout")
    Observable<BaseBean> logout();

    /**
     * Plain GET with no parameters. The path keeps its .do suffix as written, and the reply is
     * read as a ShutUp bean.
     */
    @GET("user/shutUp.do")
    Observable<ShutUp> getShutUp();

    /**
     * Four form fields. tags and townId go as strings, so any list or number must already be
     * rendered as text, and a null value is left out of the form.
     */
    @FormUrlEncoded
    @POST("user/init")
    Observable<UserInfo> initUser(@Field("deviceId") String deviceId, @Field("deviceToken") String deviceToken, @Field("tags") String tags, @Field("townId") String townId);

    /**
     * Uploads whatever RequestBody the caller builds, so the caller sets its media type and
     * content, multipart or otherwise. The updated user comes back as UserInfo.
     */
    @POST("user/update/headImg")
    Observable<UserInfo> alterUserAvatar(@Body RequestBody body);

    /**
     * The Java parameter is userName, but the form field goes out as username, all lower case.
     */
    @FormUrlEncoded
    @POST("user/update/username")
    Observable<UserInfo> alterUserName(@Field("username") String userName);

    /**
     * Bodyless POST with no arguments, returning the user as UserInfo.
     */
    @POST("user/userInfo")
    Observable<UserInfo> getUserInfo();

    /**
     * Annotation order does not matter to Retrofit. pageSize is a String and pageNum an int, but
     * both go on the wire as decimal text: pageSize "20" and pageNum 2 give pageSize=20&pageNum=2.
     */
    @POST("user/umenMessageList")
    @FormUrlEncoded
    Observable<MsgList> getMsgList(@Field("pageSize") String pageSize, @Field("pageNum") int pageNum, @Field("messageType") String messageType);

    /**
     * GET with no parameters, parsed into MyPoint. Compare getSinglePoint, which posts to
     * score/one and parses into PointItem.
     */
    @GET("score/all")
    Observable<MyPoint> getAllPoint();

    /**
     * No fields, so a plain POST without a body: Retrofit rejects FormUrlEncoded without a Field.
     */
    @POST("score/one")
    Observable<PointItem> getSinglePoint();

    /**
     * Bodyless POST that shares the BoxDetail reply type with getBoxReward below.
     */
    @POST("chest/detail")
    Observable<BoxDetail> getBoxDetail();

    /**
     * 开宝箱.
     *
     * @return 开到的奖励内容.
     */
    @POST("chest/getRewards")
    Observable<BoxDetail> getBoxReward();

    /**
     * 签到信息.
     *
     * @return 签到信息.
     */
    @GET("sign/count")
    Observable<SignInfo> getSignInfo();

    /**
     * 签到.
     *
     * @return 签到结果.
     */
    @POST("sign/do")
    Observable<SignBack> sign();

    /**
     * All three form values are Strings here, while getMsgList takes pageNum as an int. The wire
     * text is the same either way.
     */
    @POST("log/list")
    @FormUrlEncoded
    Observable<PointDetail> getPointDetail(@Field("type") String type, @Field("pageSize") String pageSize, @Field("pageNum") String pageNum);

    /**
     * Posts userId as a form field. The tag list calls below are parameterless GETs, yet they
     * parse into the same TagList type.
     */
    @FormUrlEncoded
    @POST("localInfo/localInfoTownList.do")
    Observable<TagList> getLocalInfoTownList(@Field("userId") String userId);

    /**
     * 获取本地资讯标签.
     *
     * @return 标签列表
     */
    @GET("localInfo/localInfoOrderList.do")
    Observable<TagList> getLocalInfoOrderList();

    /**
     * 获取本地资讯标签.
     *
     * @return 标签列表
     */
    @GET("infoTag/tagList.do")
    Observable<TagList> tagList();

    /**
     * 用户选择标签.
     *
     * @return 标签列表
     */
    @GET("infoChannel/channelList.do")
    Observable<TagList> channelList();

    /**
     * 删除本地资讯.
     *
     * @return 返回信息
     */
    @POST("localInfo/delLocalInfo.do")
    @FormUrlEncoded
    Observable<BaseBean> deleteLocalNews(@Field("id") String newsId, @Field("userId") String userId);

    /**
     * 获取个人收藏列表.
     *
     * @return 信息列表rx
     */
    @POST("usersOwn/myCollectLocalInfo.do")
    @FormUrlEncoded
    Observable<CollectNewsPackage> getCollectLocalNews(@Field("userId") String userId, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("type") int collectType);

    /**
     * 添加本地资讯.
     *
     * @return 返回信息
     */
    @POST("localInfo/addLocalInfo.do")
    Observable<BaseBean> publishNews(@Body RequestBody body);

    /**
     * 本地资讯点赞，收藏.
     *
     * @return 返回信息
     */
    @POST("userAction/collect.do")
    @FormUrlEncoded
    Observable<CollectBean> collect(@Field("userId") String userId, @Field("type") String type, @Field("id") String id, @Field("act") String act);

    /**
     * 本地资讯点赞，收藏.
     *
     * @return 返回信息
     */
    @POST("userAction/like.do")
    @FormUrlEncoded
    Observable<CollectBean> like(@Field("userId") String userId, @Field("type") String type, @Field("id") String id, @Field("act") String act);

    /**
     * 获取本地资讯标签.
     *
     * @return 标签列表
     */
    @GET("localTag/localTagList.do")
    Observable<TagList> getLocalTagList();

    /**
     * 修改本地资讯.
     *
     * @return 返回信息
     */
    @POST("localInfo/updateLocalInfo.do")
    Observable<BaseBean> alterLocalNews(@Body RequestBody body);

    /**
     * 获取本地资讯v2标签.
     *
     * @return 标签列表
     */
    @GET("localTag/localTagList.do")
    Observable<LocalNewsTag> getLocalNewsTag();

    /**
     * 获取过往记录.
     *
     * @return 信息列表rx
     */
    @POST("usersOwn/myPublishLocalInfo.do")
    @FormUrlEncoded
    Observable<MinePublishPackage> getPublishList(@Field("userId") String userId, @Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * 获取账户近期账目记录.
     *
     * @return 详细流水记录列表
     */
    @GET("money/detail")
    Observable<CashReceiveRecords> getRecentRecords();

    /**
     * 获取提现记录.
     *
     * @return 提现记录列表
     */
    @FormUrlEncoded
    @POST("money/logs")
    Observable<WithdrawRecordPackage> getWithdrawRecord(@Field("pageNum") int pageNum, @Field("pageSize") String pageSize);

    /**
     * 提现
     *
     * @return 提现结果
     */
    @POST("money/withdraw")
    Observable<WithdrawResult> withDraw();

    /**
     * 积分提现
     *
     * @param money 提现金额（元）
     * @return 提现结果
     */
    @FormUrlEncoded
    @POST("score/withdraw")
    Observable<WithdrawResult> withDrawPoint(@Field("money") String money);

    /**
     * 获取地址列表
     *
     * @return 地址列表
     */
    @GET("address/all")
    Observable<AddressPackage> getAddress();

    /**
     * 添加地址
     *
     * @return 返回信息
     */
    @POST("address/add")
    @FormUrlEncoded
    Observable<BaseBean> addAddress(@Field("name") String name, @Field("mobile") String mobile,
                                    @Field("adcodeDistrict") String adcodeDistrict, @Field("adcodeStreet") String adcodeStreet,
                                    @Field("addressDetail") String addressDetail, @Field("isDefault") int usedDefault);

    /**
     * 修改地址
     *
     * @return 返回信息
     */
    @POST("address/update")
    @FormUrlEncoded
    Observable<BaseBean> alterAddress(@Field("id") String id, @Field("name") String name, @Field("mobile") String mobile,
                                      @Field("adcodeDistrict") String adcodeDistrict, @Field("adcodeStreet") String adcodeStreet,
                                      @Field("addressDetail") String addressDetail, @Field("isDefault") int usedDefault);

    /**
     * 获取地址详情
     *
     * @param id 地址ID
     * @return 地址详情
     */
    @FormUrlEncoded
    @POST("address/getAddressDetail.do")
    Observable<AddressBean> getAddressDetail(@Field("id") long id);

    /**
     * 删除地址
     *
     * @return 无意义返回信息
     */
    @POST("address/delete")
    @FormUrlEncoded
    Observable<BaseBean> deleteAddress(@Field("id") String id);

    /**
     * 商品列表
     *
     * @return 商品列表
     */
    @POST("goods/list")
    @FormUrlEncoded
    Observable<GoodsList> goodsList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 商品详情
     *
     * @param id 商品ID
     * @return 商品详情
     */
    @POST("goods/detail")
    @FormUrlEncoded
    Observable<GoodsDetail> goodsDetail(@Field("id") String id);

    /**
     * 商品规格和描述
     *
     * @param id 商品ID
     * @return 商品规格和描述
     */
    @GET("goods/item")
    Observable<GoodsAttr> item(@Query("id") String id);

    /**
     * 用户收藏列表
     *
     * @return 收藏列表
     */
    @POST("goods/collectList")
    @FormUrlEncoded
    Observable<CollectGoodsPackage> getCollectGoods(@Field("pageNum") int pageNum, @Field("pageSize") String pageSize, @Field("userId") String userId);

    /**
     * 价格数据
     *
     * @param orderId 订单ID
     * @return 商品数量和运费
     */
    @POST("order/priceDetail")
    @FormUrlEncoded
    Observable<PriceDetail> priceDetail(@Field("orderId") String orderId);

    /**
     * 在线获取资讯列表
     *
     * @return 资讯列表
     */
    @GET("info/infoList.do")
    Observable<InfoList> getInfoList(@Query("userId") String userId, @Query("channelId") String channelId, @Query("lastId") int lastId);

    /**
     * Returns a raw Gson JsonObject rather than a bean, so callers pick fields by name. The field
     * names User_Id and Local_info_id are case-sensitive and are sent exactly as spelled.
     */
    @FormUrlEncoded
    @POST("WebScore/WebScoreRecordReply")
    Observable<JsonObject> getWebScoreRecordReply(@Field("User_Id") String userId, @Field("Local_info_id") String localId);

    /**
     * Same two fields as the reply call plus Type, posted to the comment path and again read as a
     * JsonObject.
     */
    @FormUrlEncoded
    @POST("WebScore/WebScoreRecordComment")
    Observable<JsonObject> getWebScoreRecordComment(@Field("User_Id") String userId, @Field("Local_info_id") String localId, @Field("Type") String type);

    /**
     * Same field set as the comment call, differing only in path.
     */
    @FormUrlEncoded
    @POST("WebScore/WebScoreRecordPraise")
    Observable<JsonObject> getWebScoreRecordPraise(@Field("User_Id") String userId, @Field("Local_info_id") String localId, @Field("Type") String type);

    @POST("localInfo/localInfoList.do")
    Observable<LocalInfoList> localInfoList(@Query("townId") int townID, @Query("pageNum") int pageNum,
                                            @Query("pageSize") int pageSize, @Query("userId") String userId,
                                            @Query("tagId") String tags, @Query("order") String order);


    /**
     * 拉取本地资讯详情
     *
     * @return 本地信息详情
     */
    @FormUrlEncoded
    @POST("localInfo/localInfoDetail.do")
    Observable<LocalInfoDetail> localInfoDetail(@Field("id") String newsId, @Field("userId") String userId);

    /**
     * Same path and id field as localInfoDetail, but without userId, and the reply is parsed as
     * LocalNews instead of LocalInfoDetail.
     */
    @FormUrlEncoded
    @POST("localInfo/localInfoDetail.do")
    Observable<LocalNews> getLocalDetail(@Field("id") String newsId);

    /**
     * 拉取资讯详情
     *
     * @return 资讯详情
     */
    @FormUrlEncoded
    @POST("info/detailInfo.do")
    Observable<LocalInfoDetail> getInfoDetail(@Field("userId") String userId, @Field("infoId") String infoId);

    /**
     * 举报列表
     *
     * @return 举报列表
     */
    @POST("declaration/declarationList")
    @FormUrlEncoded
    Observable<Declaration> declarationList(@Field("declarationList") long reportId);

    /**
     * 举报URL
     *
     * @return 举报结果Url
     */
    @FormUrlEncoded
    @POST("declaration/declarationRecordContent")
    Observable<ArticalUrl> getArticalUrl(@Field("declarationId") String declarationId);

    /**
     * Native分享
     *
     * @return 分享结果回调
     */
    @FormUrlEncoded
    @POST("appShare/share.do")
    Observable<JsonObject> nativeShare(@Field("shareType") int shareType, @Field("userId") String userId, @Field("relationId") String relationId);

    /**
     * 分享
     *
     * @return 分享结果回调
     */
    @FormUrlEncoded
    @POST("appShare/getShareWyylUrl.do")
    Observable<ShareWyylUrl> getShareWyylUrl(@Field("userId") String userId, @Field("wyylUrl") String wyylUrl);

    /**
     * 资讯点赞收藏
     *
     * @return 点赞收藏状态
     */
    @FormUrlEncoded
    @POST("xsxInfoWyyl/act.do")
    Observable<CollectOrLike> collectOrLike(@Field("userId") String userId, @Field("act") int act, @Field("actType") int actType, @Field("infoid") String infoid,
                                            @Field("producer") String producer, @Field("source") String source, @Field("title") String title, @Field("publishTime") String publishTime, @Field("version") String version);

    /**
     * 资讯点赞收藏状态
     *
     * @return 点赞收藏状态
     */
    @FormUrlEncoded
    @POST("xsxInfoWyyl/userType.do")
    Observable<CollectStatus> getCollectStatus(@Field("userId") String userId, @Field("infoid") String infoid);

    /**
     * 收藏列表
     *
     * @return 收藏列表
     */
    @FormUrlEncoded
    @POST("xsxInfoWyyl/userCollect.do")
    Observable<NewsCollectPackage> getCollectNews(@Field("userId") String userId, @Field("pageNum") int pageNum, @Field("pageSize") String pageSize);

    /**
     * 喜欢列表
     *
     * @return 喜欢列表
     */
    @FormUrlEncoded
    @POST("xsxInfoWyyl/userLike.do")
    Observable<NewsCollectPackage> getFavoriteList(@Field("userId") String userId, @Field("pageNum") int pageNum, @Field("pageSize") String pageSize);

    /**
     * 相关地址
     *
     * @return 地址列表
     */
    @GET("location/streets")
    Observable<StreetList> getStreets(@Query("code") String code);

    /**
     * 创建一个订单
     *
     * @return 订单号
     */
    @POST("order/commit")
    @FormUrlEncoded
    Observable<OrderCommit> createorder(@Field("itemId") long itemId, @Field("num") int num, @Field("addressId") String addressId);

    /**
     * 取消一个订单
     *
     * @return 订单号
     */
    @POST("order/cancel")
    @FormUrlEncoded
    Observable<OrderCommit> cancelOrder(@Field("id") String id);

    /**
     * 获取我的订单列表
     *
     * @return 订单列表
     */
    @FormUrlEncoded
    @POST("order/list")
    Observable<OrderList> getMyOrderList(@Field("status") String status, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取订单支付信息
     *
     * @return 支付信息
     */
    @FormUrlEncoded
    @POST("order/pay")
    Observable<JsonObject> getOrderPay(@Field("payType") String payType, @Field("priceType") String priceType, @Field("orderId") String orderId);

    /**
     * 查询订单状态
     *
     * @return 订单状态
     */
    @FormUrlEncoded
    @POST("order/checkStatus")
    Observable<PayResult> getCheckStatus(@Field("orderNo") String orderNo);

    /**
     * 其他人的属性
     *
     * @return 其他人的属性
     */
    @FormUrlEncoded
    @POST("user/otherInfo")
    Observable<OthersInfo> getOthersInfo(@Field("userId") String userId);

    /**
     * Posts userId and content as form fields. Retrofit form-encodes the values itself, so the
     * caller passes the text unescaped.
     */
    @FormUrlEncoded
    @POST("suggestion/addUserSuggestion.do")
    Observable<BaseBean> submitSuggest(@Field("userId") String userId, @Field("content") String content);

    /**
     * The Java parameter search is sent as the form field name.
     */
    @FormUrlEncoded
    @POST("location/search")
    Observable<MapSearch> search(@Field("name") String search);

    /**
     * Sends the same name field as search plus adcode, and parses the reply into MapMatch rather
     * than MapSearch.
     */
    @FormUrlEncoded
    @POST("location/match")
    Observable<MapMatch> match(@Field("name") String search, @Field("adcode") String adcode);

    /**
     * Posts mobile as the only form field and reuses UserInfo as the reply type.
     */
    @FormUrlEncoded
    @POST("user/searchUser")
    Observable<UserInfo> searchUser(@Field("mobile") String mobile);

    /**
     * 赠送今日积分
     *
     * @return 被赠人信息
     */
    @FormUrlEncoded
    @POST("score/give")
    Observable<PointPresenterBack> pointPresenter(@Field("mobile") String mobile, @Field("scoreNum") String scoreNum);

    /**
     * 赠送积分记录
     *
     * @return 记录列表
     */
    @FormUrlEncoded
    @POST("score/giveScoreList.do")
    Observable<PresenterRecordList> getPresenterRecord(@Field("pageNum") int pageNum, @Field("pageSize") String pageSize, @Field("userId") String userId);

    /**
     * 邀请
     *
     * @return 无意义返回信息
     */
    @FormUrlEncoded
    @POST("invite/rewards")
    Observable<BaseBean> inputInviteCode(@Field("code") String code);

    /**
     * 邀请人记录
     *
     * @return 记录列表
     */
    @FormUrlEncoded
    @POST("invite/chain")
    Observable<InviteRewardPackage> getInviteReward(@Field("pageNum") int pageNum, @Field("pageSize") String pageSize);

    /**
     * 我喜欢的列表
     *
     * @return 我喜欢的列表
     */
    @FormUrlEncoded
    @POST("usersOwn/myLikePlatformInfo.do")
    Observable<FavoriteNews> getFavoriteNews(@Field("userId") String userId, @Field("pageNum") int pageNum, @Field("pageSize") String pageSize);

    /**
     * 自动登录
     *
     * @return 用户data
     */
    @GET("user/autoLogin")
    Observable<UserInfo> autoLogin();
}
