package com.alretra.help.bean;

import com.alretra.library.recycle.LiveData;

import java.util.List;
import java.util.Objects;

/**
 * One local news: a row of the local news list (localInfo/localInfoList.do) and the payload of its
 * detail (localInfo/localInfoDetail.do, info/detailInfo.do). The list leaves out what only the
 * detail shows.
 */
public class LocalInfo implements LiveData {

    /**
     * id : 12
     * title : …
     * summary : …
     * content : <p>…</p>
     * authorId : 5
     * authorName : …
     * headImg : http://…
     * mobile : 13800000000
     * createtimelong : 1546300800000
     * collectType : 0
     * likeType : 0
     * imgObList : [{"imgurl":"http://…"}]
     */

    private String id;
    private String title;
    private String summary;
    /**
     * HTML.
     */
    private String content;
    private String authorId;
    private String authorName;
    private String headImg;
    private String mobile;
    /**
     * Publishing time in milliseconds.
     */
    private long createtimelong;
    /**
     * Whether the asking user has collected (liked) it: 0 no, otherwise yes.
     */
    private int collectType;
    private int likeType;
    private List<ImgOb> imgObList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public long getCreatetimelong() {
        return createtimelong;
    }

    public int getCollectType() {
        return collectType;
    }

    public int getLikeType() {
        return likeType;
    }

    public List<ImgOb> getImgObList() {
        return imgObList;
    }

    @Override
    public boolean areItemTheSame(LiveData other) {
        return other instanceof LocalInfo && Objects.equals(id, ((LocalInfo) other).id);
    }

    /**
     * The same row content when the shown texts, time and pictures match.
     */
    @Override
    public boolean areContentTheSame(LiveData other) {
        if (!(other instanceof LocalInfo)) {
            return false;
        }
        LocalInfo o = (LocalInfo) other;
        return createtimelong == o.createtimelong
                && Objects.equals(title, o.title)
                && Objects.equals(summary, o.summary)
                && Objects.equals(authorName, o.authorName)
                && sameImages(imgObList, o.imgObList);
    }

    private static boolean sameImages(List<ImgOb> a, List<ImgOb> b) {
        int sizeA = a == null ? 0 : a.size();
        int sizeB = b == null ? 0 : b.size();
        if (sizeA != sizeB) {
            return false;
        }
        for (int i = 0; i < sizeA; i++) {
            if (!Objects.equals(a.get(i).imgurl, b.get(i).imgurl)) {
                return false;
            }
        }
        return true;
    }

    /**
     * One picture of the news.
     */
    public static class ImgOb {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
