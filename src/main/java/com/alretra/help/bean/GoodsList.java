/*
 * Holds one page of goods parsed from the server's answer. data wraps the page count and the rows.
 * Each Goods row carries an id, a name, an image and four price strings, kept as text. Goods
 * implements LiveData with two checks: the id alone decides whether two rows are the same item,
 * and every other field decides whether the content changed. So a row whose price text changes
 * counts as the same item with new content.
 */
package com.alretra.help.bean;

import com.alretra.library.recycle.LiveData;

import java.util.List;
import java.util.Objects;

/**
 * One page of the shop's goods, as goods/list returns it.
 */
public class GoodsList extends BaseBean {

    /**
     * data : {"maxPage":2,"list":[{"id":"7","name":"…","img":"http://…","priceOriginMin":"59",
     * "pricePresentMin":"39","priceScoreRmb":"29","priceScore":"100"}]}
     * re : 1
     */

    private GoodBean data;

    public GoodBean getData() {
        return data;
    }

    /**
     * The list stays null unless the answer sets it, because nothing gives it a default.
     */
    public static class GoodBean {
        private int maxPage;
        private List<Goods> list;

        public int getMaxPage() {
            return maxPage;
        }

        public List<Goods> getList() {
            return list;
        }
    }

    /**
     * One goods as a shop row; also the shape of a detail's recommended goods. The prices are
     * shown as sent; an empty priceScore means it has no points price.
     */
    public static class Goods implements LiveData {
        private String id;
        private String name;
        private String img;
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

        @Override
        public boolean areItemTheSame(LiveData other) {
            // Two rows are the same item only when both are Goods with equal ids. Two null ids
            // also match, since Objects.equals treats two nulls as equal.
            return other instanceof Goods && Objects.equals(id, ((Goods) other).id);
        }

        @Override
        public boolean areContentTheSame(LiveData other) {
            // Anything that is not a Goods, null included, never has the same content.
            if (!(other instanceof Goods)) {
                return false;
            }
            Goods o = (Goods) other;
            // The id is left out because areItemTheSame already compares it. For example,
            // pricePresentMin "39" against "29" with all else equal gives false.
            return Objects.equals(name, o.name)
                    && Objects.equals(img, o.img)
                    && Objects.equals(priceOriginMin, o.priceOriginMin)
                    && Objects.equals(pricePresentMin, o.pricePresentMin)
                    && Objects.equals(priceScoreRmb, o.priceScoreRmb)
                    && Objects.equals(priceScore, o.priceScore);
        }
    }
}
