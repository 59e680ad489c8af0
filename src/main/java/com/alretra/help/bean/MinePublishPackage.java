/*
 * Holds one page of the user's own posts. data carries maxPage and the rows. Each MinePublish row
 * has a numeric id, a title and a creation time in milliseconds. The row implements LiveData so
 * that the id decides identity, while the title and the time decide whether the shown content
 * changed.
 */
package com.alretra.help.bean;

import com.alretra.library.recycle.LiveData;

import java.util.List;
import java.util.Objects;

/**
 * One page of a user's own local-news posts (usersOwn/myPublishLocalInfo.do).
 */
public class MinePublishPackage extends BaseBean {

    /**
     * data : {"maxPage":1,"list":[{"id":12,"title":"…","createtimelong":1546300800000}]}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int maxPage;
        private List<MinePublish> list;

        public int getMaxPage() {
            return maxPage;
        }

        public List<MinePublish> getList() {
            return list;
        }

        /**
         * A post row: the same id is the same post; the title and creation time are what the row
         * shows.
         */
        public static class MinePublish implements LiveData {
            private long id;
            private String title;
            private long createtimelong;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public long getCreatetimelong() {
                return createtimelong;
            }

            @Override
            public boolean areItemTheSame(LiveData other) {
                // Ids are primitive longs compared with ==, so there is no null case; an id the
                // answer never set stays 0.
                return other instanceof MinePublish && ((MinePublish) other).id == id;
            }

            @Override
            public boolean areContentTheSame(LiveData other) {
                if (!(other instanceof MinePublish)) {
                    return false;
                }
                MinePublish o = (MinePublish) other;
                // The time is compared by value and the title with Objects.equals, so two null
                // titles count as equal content.
                return o.createtimelong == createtimelong && Objects.equals(title, o.title);
            }
        }
    }
}
