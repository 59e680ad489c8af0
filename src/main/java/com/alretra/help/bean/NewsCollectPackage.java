/*
 * Holds one page of the user's collected or liked articles. data carries maxPage and the rows.
 * Each row names an article by infoid, producer and source, and carries its title and publish time
 * as text. In the LiveData checks, infoid alone decides identity, and title plus publishtime
 * decide whether the content changed. producer and source take part in neither check, so a change
 * in only those fields is not seen as a change.
 */
package com.alretra.help.bean;

import com.alretra.library.recycle.LiveData;

import java.util.List;
import java.util.Objects;

/**
 * One page of news-feed articles a user collected (xsxInfoWyyl/userCollect.do) or liked
 * (xsxInfoWyyl/userLike.do).
 */
public class NewsCollectPackage extends BaseBean {

    /**
     * data : {"maxPage":1,"list":[{"infoid":"a1","producer":"recommend","source":"…","title":"…","publishtime":"2019-01-01 08:00"}]}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int maxPage;
        private List<ListBean> list;

        public int getMaxPage() {
            return maxPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * An article row: infoid, producer and source reopen the article in the feed SDK; title
         * and publishtime are shown.
         */
        public static class ListBean implements LiveData {
            private String infoid;
            private String producer;
            private String source;
            private String title;
            private String publishtime;

            public String getInfoid() {
                return infoid;
            }

            public String getProducer() {
                return producer;
            }

            public String getSource() {
                return source;
            }

            public String getTitle() {
                return title;
            }

            public String getPublishtime() {
                return publishtime;
            }

            @Override
            public boolean areItemTheSame(LiveData other) {
                // Rows match only when both are ListBean. Two rows with null infoid count as the
                // same item.
                return other instanceof ListBean && Objects.equals(infoid, ((ListBean) other).infoid);
            }

            @Override
            public boolean areContentTheSame(LiveData other) {
                if (!(other instanceof ListBean)) {
                    return false;
                }
                ListBean o = (ListBean) other;
                // publishtime is compared as raw text and never parsed, so the same moment written
                // in another format counts as changed content.
                return Objects.equals(title, o.title) && Objects.equals(publishtime, o.publishtime);
            }
        }
    }
}
