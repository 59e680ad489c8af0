package com.alretra.help.bean;

import java.util.List;

/**
 * Specifications and priced items of one goods, as goods/item returns them. The detail screen
 * hands it to the spec dialog as JSON, so it must read back the same after a Gson round trip.
 */
public class GoodsAttr extends BaseBean {

    /**
     * data : {"isSpecification":1,"imgUrl":"…",
     * "goodsSpecification":[{"name":"颜色","value":["红","蓝"]},{"name":"尺码","value":["S","M"]}],
     * "goodsItem":[{"id":"31","value":["红","S"],"isScore":1,"stockNum":5,"price":"59",
     * "priceScore":"100","priceScoreRmb":"29"}],
     * "goodsItemNone":{"id":"30","goodsId":"7","isScore":0,"price":"59","priceScore":"0","priceScoreRmb":"0"}}
     * re : 1
     */

    private Attr data;

    public Attr getData() {
        return data;
    }

    public static class Attr {
        /**
         * 0: the goods has no specifications and is bought as goodsItemNone; otherwise one
         * goodsItem per combination of goodsSpecification values.
         */
        private int isSpecification;
        private String imgUrl;
        private List<Specification> goodsSpecification;
        private List<AttrItem> goodsItem;
        private GoodsItemNone goodsItemNone;

        public int getIsSpecification() {
            return isSpecification;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public List<Specification> getGoodsSpecification() {
            return goodsSpecification;
        }

        public List<AttrItem> getGoodsItem() {
            return goodsItem;
        }

        public GoodsItemNone getGoodsItemNone() {
            return goodsItemNone;
        }
    }

    /**
     * One specification: its name and the values to choose from, in order.
     */
    public static class Specification {
        private String name;
        private List<String> value;

        public String getName() {
            return name;
        }

        public List<String> getValue() {
            return value;
        }
    }

    /**
     * One buyable combination: value holds one chosen value per specification, in the order of
     * the specifications. Prices are shown as sent; isScore 0 means it cannot be paid with points.
     */
    public static class AttrItem {
        private String id;
        private String[] value;
        private int isScore;
        private int stockNum;
        private String price;
        private String priceScore;
        private String priceScoreRmb;

        public String getId() {
            return id;
        }

        public String[] getValue() {
            return value;
        }

        public int getIsScore() {
            return isScore;
        }

        public int getStockNum() {
            return stockNum;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceScore() {
            return priceScore;
        }

        public String getPriceScoreRmb() {
            return priceScoreRmb;
        }
    }

    /**
     * The single item of a goods without specifications.
     */
    public static class GoodsItemNone {
        private String id;
        private String goodsId;
        private int isScore;
        private String price;
        private String priceScore;
        private String priceScoreRmb;

        public String getId() {
            return id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public int getIsScore() {
            return isScore;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceScore() {
            return priceScore;
        }

        public String getPriceScoreRmb() {
            return priceScoreRmb;
        }
    }
}
