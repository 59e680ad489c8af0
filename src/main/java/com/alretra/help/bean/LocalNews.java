package com.alretra.help.bean;

import java.util.List;

/**
 * One of the user's own local news, as localInfo/localInfoDetail.do returns it when asked without
 * a user: shown on its detail screen and loaded into the editor.
 */
public class LocalNews extends BaseBean {

    /**
     * data : {"id":"12","tagId":1,"tagName":"招聘","title":"…","content":"…","authorName":"…",
     * "headImg":"http://…","collectCount":3,"reviewCount":2,"imgObList":[{"id":"40","imgurl":"…"}]}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private int tagId;
        private String tagName;
        private String title;
        /**
         * HTML on the detail screen, plain text in the editor.
         */
        private String content;
        private String authorName;
        private String headImg;
        private int collectCount;
        private int reviewCount;
        private List<ImgObListBean> imgObList;

        public String getId() {
            return id;
        }

        public int getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public List<ImgObListBean> getImgObList() {
            return imgObList;
        }

        /**
         * One picture; its id names it when the editor deletes it.
         */
        public static class ImgObListBean {
            private String id;
            private String imgurl;

            public String getId() {
                return id;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
