/*
 * Pure data holder for an order response: the outer bean wraps a single Order, and Order nests a
 * UserInfo (name, address, mobile) and a ShopInfo describing the purchased item. No method
 * computes or checks anything. Every getter returns the field as last stored, and unset fields
 * keep Java defaults (null, 0, 0.0). Order, UserInfo and ShopInfo are non-static inner classes, so
 * each instance is bound to an enclosing OrderCommit. Order also implements LiveData, but both of
 * its comparison methods answer false.
 */
package com.alretra.help.bean;

import com.alretra.library.recycle.LiveData;

public class OrderCommit extends BaseBean {


    /**
     * Null until setData is called; getData hands back that same Order reference, so changes made
     * through it show in this bean.
     */
    private Order data;


    public Order getData() {
        return data;
    }

    public void setData(Order data) {
        this.data = data;
    }

    /**
     * Being a non-static inner class, an Order can only be built from an existing OrderCommit, for
     * example outer.new Order().
     */
    public class Order implements LiveData{


        /**
         * Holds a nested UserInfo object rather than a plain address string; it stays null unless
         * set.
         */
        private UserInfo address;
        private String goodsId;
        private String goodsItemId;
        private String id;
        private int isTotalScorePrice;
        /**
         * The item's own count lives in ShopInfo.num, separate from Order.num; nothing here keeps
         * the two equal.
         */
        private ShopInfo item;
        /**
         * Primitive long, so an order with no creation time reads as 0 rather than null, unlike
         * the boxed time fields below.
         */
        private long longtimeCreate;
        private int num;
        private String orderNo;
        /**
         * An int, so postage can only hold whole values, while the totals below are doubles that
         * keep fractions.
         */
        private int pricePost;
        private int status;
        private double totalPrice;
        /**
         * Stored as a double, whereas ShopInfo.priceScore is an int; a value such as 12.5 fits
         * here but not in the item.
         */
        private double totalPriceScore;
        private double totalPriceScoreRmb;
        private String userId;
        private int typeDiscount;   //1金额减免  2按比例减免
        private int discountCondition;//金额减免条件
        private int typePost;
        private int postCondition;
        /**
         * A float, so it carries less precision than the double price fields it may be combined
         * with.
         */
        private float discountRatio;//折扣率
        private String descriptionPost; //	包邮说明
        private String descriptionReturn ;//	退货说明
        /**
         * Boxed Long, so this and longtimeClose can be null; unboxing a null result from
         * getLongtimeServer into a long throws NullPointerException.
         */
        private Long longtimeServer;
        private Long longtimeClose;
        private String statusDesc;


        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public Long getLongtimeClose() {
            return longtimeClose;
        }

        public void setLongtimeClose(Long longtimeClose) {
            this.longtimeClose = longtimeClose;
        }

        public Long getLongtimeServer() {
            return longtimeServer;
        }

        public void setLongtimeServer(Long longtimeServer) {
            this.longtimeServer = longtimeServer;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsTotalScorePrice() {
            return isTotalScorePrice;
        }

        public void setIsTotalScorePrice(int isTotalScorePrice) {
            this.isTotalScorePrice = isTotalScorePrice;
        }

        public int getPricePost() {
            return pricePost;
        }

        public void setPricePost(int pricePost) {
            this.pricePost = pricePost;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public double getTotalPriceScore() {
            return totalPriceScore;
        }

        public void setTotalPriceScore(double totalPriceScore) {
            this.totalPriceScore = totalPriceScore;
        }

        public double getTotalPriceScoreRmb() {
            return totalPriceScoreRmb;
        }

        public void setTotalPriceScoreRmb(double totalPriceScoreRmb) {
            this.totalPriceScoreRmb = totalPriceScoreRmb;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getLongtimeCreate() {
            return longtimeCreate;
        }

        public void setLongtimeCreate(long longtimeCreate) {
            this.longtimeCreate = longtimeCreate;
        }

        public int getTypeDiscount() {
            return typeDiscount;
        }

        public void setTypeDiscount(int typeDiscount) {
            this.typeDiscount = typeDiscount;
        }

        public int getDiscountCondition() {
            return discountCondition;
        }

        public void setDiscountCondition(int discountCondition) {
            this.discountCondition = discountCondition;
        }

        public float getDiscountRatio() {
            return discountRatio;
        }

        public void setDiscountRatio(float discountRatio) {
            this.discountRatio = discountRatio;
        }

        public int getTypePost() {
            return typePost;
        }

        public void setTypePost(int typePost) {
            this.typePost = typePost;
        }

        public int getPostCondition() {
            return postCondition;
        }

        public void setPostCondition(int postCondition) {
            this.postCondition = postCondition;
        }

        public String getDescriptionReturn() {
            return descriptionReturn;
        }

        public void setDescriptionReturn(String descriptionReturn) {
            this.descriptionReturn = descriptionReturn;
        }

        public String getDescriptionPost() {
            return descriptionPost;
        }

        public void setDescriptionPost(String descriptionPost) {
            this.descriptionPost = descriptionPost;
        }

        public UserInfo getAddress() {
            return address;
        }

        public void setAddress(UserInfo address) {
            this.address = address;
        }

        public ShopInfo getItem() {
            return item;
        }

        public void setItem(ShopInfo item) {
            this.item = item;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        /**
         * Ignores its argument and answers false, even when passed this same Order, so no caller
         * comparing through LiveData sees two orders as the same item.
         */
        @Override
        public boolean areItemTheSame(LiveData data) {
            return false;
        }

        /**
         * Also always false, so content is never reported equal, whatever the argument holds.
         */
        @Override
        public boolean areContentTheSame(LiveData data) {
            return false;
        }
    }

    /**
     * Non-static inner class holding three unvalidated strings; any of them may be null or empty.
     */
    public class UserInfo {
        private String name;
        private String address;
        private String mobile;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Non-static inner class for the item in an order; price, priceScore and priceScoreRmb are
     * separate fields with no relation enforced between them.
     */
    public class ShopInfo {

        private String img;
        private String name;
        private int num;
        private double price;
        private int priceScore;
        private double priceScoreRmb;
        private String[] value;
        /**
         * Plain int flag; nothing in this class gives meaning to its values.
         */
        private int isScorePrice;


        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getIsScorePrice() {
            return isScorePrice;
        }

        public void setIsScorePrice(int isScorePrice) {
            this.isScorePrice = isScorePrice;
        }

        public double getPriceScoreRmb() {
            return priceScoreRmb;
        }

        public void setPriceScoreRmb(double priceScoreRmb) {
            this.priceScoreRmb = priceScoreRmb;
        }

        public int getPriceScore() {
            return priceScore;
        }

        public void setPriceScore(int priceScore) {
            this.priceScore = priceScore;
        }

        /**
         * Returns the stored array itself, not a copy, so writing into the result changes this
         * bean's contents.
         */
        public String[] getValue() {
            return value;
        }

        /**
         * Keeps the caller's array reference, so later edits to that array show through getValue.
         */
        public void setValue(String[] value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
