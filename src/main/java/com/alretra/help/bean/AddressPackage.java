package com.alretra.help.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alretra.library.recycle.LiveData;

import java.util.List;
import java.util.Objects;

/**
 * The user's shipping addresses, as address/all returns them.
 */
public class AddressPackage extends BaseBean {

    /**
     * data : [{"id":3,"name":"张三","mobile":"13800000000","adcodeDistrict":110105,
     * "adcodeStreet":110105001,"stringDistrict":"北京市北京市朝阳区","stringStreet":"建外街道",
     * "addressDetail":"某某路1号","isDefault":1}]
     * re : 1
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One address. It is Parcelable because the edit screen receives it in its arguments, and it
     * is a row of the diffed address list.
     */
    public static class DataBean implements Parcelable, LiveData {
        private long id;
        private String name;
        private String mobile;
        /**
         * Area codes of the district and the street; -1 for the street when the district has none.
         */
        private int adcodeDistrict;
        private int adcodeStreet;
        /**
         * Readable names of the two codes, joined before addressDetail when the address is shown.
         */
        private String stringDistrict;
        private String stringStreet;
        private String addressDetail;
        /**
         * 1 marks the default address.
         */
        private int isDefault;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            id = in.readLong();
            name = in.readString();
            mobile = in.readString();
            adcodeDistrict = in.readInt();
            adcodeStreet = in.readInt();
            stringDistrict = in.readString();
            stringStreet = in.readString();
            addressDetail = in.readString();
            isDefault = in.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeInt(adcodeDistrict);
            dest.writeInt(adcodeStreet);
            dest.writeString(stringDistrict);
            dest.writeString(stringStreet);
            dest.writeString(addressDetail);
            dest.writeInt(isDefault);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getAdcodeDistrict() {
            return adcodeDistrict;
        }

        public void setAdcodeDistrict(int adcodeDistrict) {
            this.adcodeDistrict = adcodeDistrict;
        }

        public int getAdcodeStreet() {
            return adcodeStreet;
        }

        public void setAdcodeStreet(int adcodeStreet) {
            this.adcodeStreet = adcodeStreet;
        }

        public String getStringDistrict() {
            return stringDistrict;
        }

        public String getStringStreet() {
            return stringStreet;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public int getIsDefault() {
            return isDefault;
        }

        /**
         * The same address when the ids match.
         */
        @Override
        public boolean areItemTheSame(LiveData other) {
            return other instanceof DataBean && id == ((DataBean) other).id;
        }

        /**
         * The same row content when every shown part and the default mark match.
         */
        @Override
        public boolean areContentTheSame(LiveData other) {
            if (!(other instanceof DataBean)) {
                return false;
            }
            DataBean o = (DataBean) other;
            return isDefault == o.isDefault
                    && Objects.equals(name, o.name)
                    && Objects.equals(mobile, o.mobile)
                    && Objects.equals(stringDistrict, o.stringDistrict)
                    && Objects.equals(stringStreet, o.stringStreet)
                    && Objects.equals(addressDetail, o.addressDetail);
        }
    }
}
