/*
 * The common answer of the /api calls, which mGsonRequest reads into BaseBean.class, as
 * RuZhuActivity and AcChangenickName show. Callers compare code with Constants.SUCCESSCODE and
 * show msg. The other fields belong to the calls that return them; nothing here sets them, so a
 * field that an answer lacks keeps its Java default, null or 0. The nested classes are the shapes
 * of those payloads: goods or payment data, deposit grades, addresses, shop contacts and share
 * info.
 */
package com.galvono.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the /api calls: code, msg and what each call returns.
 */
public class BaseBean {
    private int code;
    /**
     * msg is public and is read both directly, as result.msg, and through getMsg, so renaming it
     * breaks the direct readers.
     */
    public String msg;
    private int size;
    private String img;
    private String head_pic;
    private String url;
    private String price_count;
    /**
     * data is a list of Dada while result is a single Dada, so calls that answer with one item and
     * calls that answer with many use different fields.
     */
    private ArrayList<Dada> data;
    private Dada result;
    /**
     * contactlist and share_info are single objects, while result_deposit is a list of grades.
     */
    private Contactlist contactlist;
    private ArrayList<Deposit> result_deposit;
    private ShareInfo share_info;

    public BaseBean() {
    }

    /**
     * Builds an answer locally with only code and msg set; every payload field stays null or 0.
     */
    public BaseBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getImg() {
        return img;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getUrl() {
        return url;
    }

    public String getPrice_count() {
        return price_count;
    }

    public ArrayList<Dada> getData() {
        return data;
    }

    public Dada getResult() {
        return result;
    }

    public Contactlist getContactlist() {
        return contactlist;
    }

    public ArrayList<Deposit> getResult_deposit() {
        return result_deposit;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }

    /** a goods item, or the WeChat payment request of a pay call */
    public static class Dada {
        private String goods_id;
        private String goods_name;
        private String original_img;
        /**
         * appid through timestamp each have their own getter and are all strings; timestamp is
         * also kept as text, so it is passed on exactly as received.
         */
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String package1;
        private String nonce_str;
        private String timestamp;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getPackage1() {
            return package1;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }

    /** a deposit grade; the two flags are the screens' choice, not the server's */
    public static class Deposit implements Parcelable {
        private String id;
        private String acreage;
        private String price;
        private int status;
        /**
         * These two flags are neither written by writeToParcel nor read by createFromParcel, so a
         * Deposit passed through a Parcel comes back with both set to false.
         */
        private boolean depostiSelect;
        private boolean select;

        public static final Creator<Deposit> CREATOR = new Creator<Deposit>() {
            @Override
            public Deposit createFromParcel(Parcel in) {
                // Fields are read in the same order that writeToParcel writes them (id, acreage,
                // price, status); changing one side without the other shifts every value.
                Deposit d = new Deposit();
                d.id = in.readString();
                d.acreage = in.readString();
                d.price = in.readString();
                d.status = in.readInt();
                return d;
            }

            @Override
            public Deposit[] newArray(int size) {
                return new Deposit[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(acreage);
            dest.writeString(price);
            dest.writeInt(status);
        }

        public String getId() {
            return id;
        }

        public String getAcreage() {
            return acreage;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public boolean isDepostiSelect() {
            return depostiSelect;
        }

        public void setDepostiSelect(boolean depostiSelect) {
            this.depostiSelect = depostiSelect;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /** a delivery address */
    public static class Addresslist implements Serializable {
        /**
         * The fields are public and the class is Serializable, so a whole address can go into an
         * Intent extra; the getters return the same values as the fields.
         */
        public String address_id;
        public String consignee;
        public String mobile;
        public String province_name;
        public String city_name;
        public String district_name;
        public String address;
        public String is_default;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }
    }

    /** the shop's contact details */
    public static class Contactlist {
        private String address;
        private String mobile;
        private String email;
        /**
         * The coordinates are the only numeric contact fields.
         */
        private double latitude;
        private double longitude;

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /** what sharing the app shows */
    public static class ShareInfo {
        /**
         * ShareInfo's four values match CustomShareBoard's constructor parameters: title, content,
         * url and icon.
         */
        private String title;
        private String content;
        private String url;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }
    }
}
