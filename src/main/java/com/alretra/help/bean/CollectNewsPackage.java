/*
 * Holds one page of collected news: the total page count and the rows of this page. Each row
 * implements LiveData so the list can be diffed. areItemTheSame matches rows by id, and
 * areContentTheSame compares the title and the publishing time.
 */
package com.alretra.help.bean;

import com.alretra.library.recycle.LiveData;

import java.util.List;
import java.util.Objects;

/**
 * One page of the user's collected local news, as usersOwn/myCollectLocalInfo.do returns it.
 */
public class CollectNewsPackage extends BaseBean {

    /**
     * data : {"maxPage":1,"list":[{"id":"12","title":"…","createtimelong":1546300800000}]}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The total page count from the server, 1 in the sample.
         */
        private int maxPage;
        private List<ListBean> list;

        public int getMaxPage() {
            return maxPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A collected news, a row of the diffed collect list.
         */
        public static class ListBean implements LiveData {
            /**
             * The id is a String ("12" in the sample); row identity rests on it alone.
             */
            private String id;
            private String title;
            /**
             * Publishing time in milliseconds.
             */
            private long createtimelong;

            public String getId() {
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
                // Objects.equals means two rows that both have a null id count as the same item.
                // An object of any other LiveData type never matches.
                return other instanceof ListBean && Objects.equals(id, ((ListBean) other).id);
            }

            @Override
            public boolean areContentTheSame(LiveData other) {
                if (!(other instanceof ListBean)) {
                    return false;
                }
                ListBean o = (ListBean) other;
                // The id is left out here because areItemTheSame already matched it. For example,
                // two rows with id "12" but different titles are one item whose content changed,
                // so a diff treats them as one changed row, not a removal and an insertion.
                return createtimelong == o.createtimelong && Objects.equals(title, o.title);
            }
        }
    }
}
