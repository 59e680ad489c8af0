package com.alretra.help.bean;

import java.util.List;

/**
 * One goods in full, as goods/detail returns it.
 */
public class GoodsDetail extends BaseBean {

    /**
     * data : {"isStock":1,"detail":{"id":"7","name":"…","detail":"…","description":"…",
     * "priceOriginMin":"59","pricePresentMin":"39","priceScoreRmb":"29","priceScore":"100",
     * "imgList":["http://…"],"recommendList":[…goods list rows…],"isDiscount":0,"isNew":1,
     * "isPost":1,"isCollection":0,"isSpecification":1,"stockNum":5}}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 when the goods is out of stock; the screen then shows recommendList instead of the
         * description.
         */
        private int isStock;
        private Detail detail;

        public int getIsStock() {
            return isStock;
        }

        public Detail getDetail() {
            return detail;
        }
    }

    /**
     * The goods. The flags are 0 for no and 1 for yes; prices are shown as sent.
     */
    public static class Detail {
        private String id;
        private String name;
        /**
         * Short text that goes with the goods when it is shared; description is the long text
         * shown on the page.
         */
        private String detail;
        private String description;
        private String priceOriginMin;
        private String pricePresentMin;
        private String priceScoreRmb;
        private String priceScore;
        private List<String> imgList;
        private List<GoodsList.Goods> recommendList;
        private int isDiscount;
        private int isNew;
        private int isPost;
        private int isCollection;
        private int isSpecification;
        private int stockNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }

        public String getDescription() {
            return description;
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

        public List<String> getImgList() {
            return imgList;
        }

        public List<GoodsList.Goods> getRecommendList() {
            return recommendList;
        }

        public int getIsDiscount() {
            return isDiscount;
        }

        public int getIsNew() {
            return isNew;
        }

        public int getIsPost() {
            return isPost;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public int getIsSpecification() {
            return isSpecification;
        }

        public int getStockNum() {
            return stockNum;
        }
    }
}
