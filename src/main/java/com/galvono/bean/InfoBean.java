/*
 * Models a member-info answer as three levels, datas then member_info then the mobile, name and
 * real name strings.
 */
package com.galvono.bean;

/**
 * 会员信息（back_input_memberinfo）
 */
public class InfoBean {
    /**
     * Any level may be null, so reading a name means checking datas and then member_info before
     * calling their getters.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        private MemberInfoBean member_info;

        public MemberInfoBean getMember_info() {
            return member_info;
        }

        public void setMember_info(MemberInfoBean member_info) {
            this.member_info = member_info;
        }
    }

    /**
     * All three values are independent strings with no format checks.
     */
    public static class MemberInfoBean {
        private String member_mobile;
        private String member_name;
        private String member_truename;

        public String getMember_mobile() {
            return member_mobile;
        }

        public void setMember_mobile(String member_mobile) {
            this.member_mobile = member_mobile;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_truename() {
            return member_truename;
        }

        public void setMember_truename(String member_truename) {
            this.member_truename = member_truename;
        }
    }
}
