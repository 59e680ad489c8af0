package com.alretra.help.bean;

/**
 * Answer of usersOwn/myLikePlatformInfo.do (news the user likes). No screen reads its payload (the
 * likes screen uses xsxInfoWyyl/userLike.do), so only the shared re/word envelope is kept.
 */
public class FavoriteNews extends BaseBean {
}
