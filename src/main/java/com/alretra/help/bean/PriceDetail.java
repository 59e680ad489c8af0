/*
 * Data holder for a price-detail response: the outer bean wraps one PriceDetailBean made of two
 * int flags and three prices. PayDialog reads it to fill its price lines.
 */
package com.alretra.help.bean;

public class PriceDetail extends BaseBean {

    /**
     * data : {"isEnough":1,"isScore":0,"priceRmb":2210,"priceScore":0,"priceScoreRmb":0}
     * re : 1
     */


    private PriceDetailBean data;


    public PriceDetailBean getData() {
        return data;
    }

    public void setData(PriceDetailBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so it can only be created through an enclosing PriceDetail instance.
     */
    public class PriceDetailBean {
        /**
         * isEnough : 1
         * isScore : 0
         * priceRmb : 2210
         * priceScore : 0
         * priceScoreRmb : 0
         */

        private int isEnough;
        /**
         * PayDialog checks isScore first, and 0 shows only priceRmb. Otherwise isEnough 0 shows
         * priceRmb plus 0 points, and any other value shows priceScoreRmb plus priceScore.
         */
        private int isScore;
        private double priceRmb;
        private double priceScore;
        private double priceScoreRmb;

        public double getPriceScore() {
            return priceScore;
        }

        public void setPriceScore(double priceScore) {
            this.priceScore = priceScore;
        }

        public double getPriceScoreRmb() {
            return priceScoreRmb;
        }

        public void setPriceScoreRmb(double priceScoreRmb) {
            this.priceScoreRmb = priceScoreRmb;
        }

        public int getIsEnough() {
            return isEnough;
        }

        public void setIsEnough(int isEnough) {
            this.isEnough = isEnough;
        }

        public int getIsScore() {
            return isScore;
        }

        public void setIsScore(int isScore) {
            this.isScore = isScore;
        }

        public double getPriceRmb() {
            return priceRmb;
        }

        public void setPriceRmb(double priceRmb) {
            this.priceRmb = priceRmb;
        }
    }
}
