/*
 * Neither TeamBean nor DatasBean declares fields; only MemberListBean carries data, namely the id,
 * login name, real name and lower grade of one member.
 */
package com.galvono.bean;

/**
 * 我的团队：datas.member_list 的成员
 */
public class TeamBean {

    public static class DatasBean {

        /**
         * Nested two static levels deep, so it is named TeamBean.DatasBean.MemberListBean outside
         * this file.
         */
        public static class MemberListBean {
            private String member_id;
            private String member_name;
            private String member_truename;
            /**
             * A string like the rest, so ordering or counting by grade needs parsing.
             */
            private String lower_grade;

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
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

            public String getLower_grade() {
                return lower_grade;
            }

            public void setLower_grade(String lower_grade) {
                this.lower_grade = lower_grade;
            }
        }
    }
}
