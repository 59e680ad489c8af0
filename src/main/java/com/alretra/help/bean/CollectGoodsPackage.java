/*
 * Holds the parsed answer for one page of collected goods. data wraps the total page count and the
 * rows of that page. Field names match the JSON keys in the sample, and only getters are exposed.
 */
package com.alretra.help.bean;

import java.util.List;

/**
 * One page of the user's collected goods, as goods/collectList returns it.
 */
public class CollectGoodsPackage extends BaseBean {

    /**
     * data : {"maxPage":1,"list":[{"id":"7","name":"…","img":"http://…","priceOriginMin":"59",
     * "pricePresentMin":"39","priceScoreRmb":"29","priceScore":"100"}]}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The total number of pages the server reports, 1 in the sample, which lets a caller tell
         * whether a next page exists.
         */
        private int maxPage;
        private List<ListBean> list;

        public int getMaxPage() {
            return maxPage;
        }

        /**
         * The rows of this page only; earlier pages are not included.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * A collected goods; the prices are shown as sent.
         */
        public static class ListBean {
            /**
             * The id is a String ("7" in the sample), so compare ids with equals rather than ==.
             */
            private String id;
            private String name;
            private String img;
            /**
             * All four prices are strings, as in the sample ("59", "39", "29", "100"), so they
             * must be parsed before any arithmetic.
             */
            private String priceOriginMin;
            private String pricePresentMin;
            private String priceScoreRmb;
            private String priceScore;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getPriceOriginMin() {
                return priceOriginMin;
            }

            public String getPricePresentMin() {
                return pricePresentMin;
            }

            public String getPriceScoreRmb() {
                return priceScoreRmb;
            }

            public String getPriceScore() {
                return priceScore;
            }
        }
    }
}
