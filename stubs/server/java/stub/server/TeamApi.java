// Stand-in for the shop's server (not the real one): a member's team, commissions, balance ledger and coupons.
package stub.server;

import static stub.server.ShopServer.on;
import static stub.server.ShopServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.text.SimpleDateFormat;
import java.util.Date;

final class TeamApi {
    /** Rows per page of the paged lists. */
    static final int PAGE = 5;

    static void register() {
        on("B:member_mylower/member_myLower_group_info", TeamApi::group);
        on("B:member_mylower/member_myLower_info", TeamApi::lower);
        on("B:member_mycommissions/available_predeposit_details", r -> rows(r, "pd_log", "pd_details"));
        on("B:member_mycommissions/commissions_details", r -> rows(r, "commissions", "commissions_details"));
        on("B:member_mycommissions/direct", r -> coupons(r, "direct_quan", "fanquan_flag", "flag"));
        on("B:member_mycommissions/fanquan_list", r -> coupons(r, "fanquan_list", "is_return", "is_return", "freeze_alive", "freeze_alive"));
    }

    /** The rows of one kind (members, commissions, pd_log, coupons) of the caller's data; null for an unknown key. */
    static JSONArray mine(Req r, String kind) {
        Store.User u = r.user();
        if (u == null) return null;
        JSONObject t = store().catalog.getJSONObject("team").getJSONObject(String.valueOf(u.user_id));
        JSONArray a = t == null ? null : t.getJSONArray(kind);
        return a == null ? new JSONArray() : a;
    }

    static Resp rows(Req r, String kind, String key) {
        JSONArray a = mine(r, kind);
        return a == null ? Resp.refuse("请先登录") : Resp.datas(Resp.obj(key, a));
    }

    /** datas: page n (from 1; 0 = all) of the rows under key, and totalpage as text. */
    static Resp page(JSONArray rows, int n, String key) {
        int size = rows.size(), from = Math.min(size, (n - 1) * PAGE);
        return Resp.datas(Resp.obj(key, n <= 0 ? rows : rows.subList(from, Math.min(size, from + PAGE)),
                "totalpage", String.valueOf((size + PAGE - 1) / PAGE)));
    }

    /** Team members of grade myLower_grade (all grades when absent), paged by page when given. */
    static Resp group(Req r) {
        JSONArray a = mine(r, "members"), list = new JSONArray();
        if (a == null) return Resp.refuse("请先登录");
        String grade = r.param("myLower_grade");
        for (Object o : a) if (grade.isEmpty() || grade.equals(((JSONObject) o).getString("lower_grade"))) list.add(o);
        return page(list, r.intParam("page", 0), "member_list");
    }

    static Resp lower(Req r) {
        JSONArray a = mine(r, "members");
        if (a == null) return Resp.refuse("请先登录");
        for (Object o : a) {
            JSONObject m = (JSONObject) o;
            if (m.getString("member_id").equals(r.param("myLower_id"))) {
                m = (JSONObject) m.clone();
                m.putIfAbsent("wx_img", Store.DEFAULT_HEAD);
                return Resp.datas(Resp.obj("myLower", m));
            }
        }
        return Resp.refuse("该会员不在您的团队中");
    }

    /** The caller's coupons whose fields equal the given params (field, param, ...), paged by curpage when page_flag is set. */
    static Resp coupons(Req r, String key, String... match) {
        JSONArray a = mine(r, "coupons"), list = new JSONArray();
        if (a == null) return Resp.refuse("请先登录");
        next:
        for (Object o : a) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            for (int i = 0; i < match.length; i += 2) if (!r.param(match[i + 1]).equals(c.getString(match[i]))) continue next;
            c.put("rent_time_day", c.getIntValue("overdue_day"));
            // op=direct shows the date as it comes; fanquan_list reads it in seconds
            if (key.equals("direct_quan")) c.put("fanquan_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.getLongValue("fanquan_date") * 1000)));
            list.add(c);
        }
        boolean paged = r.param("page_flag").matches("true|1");
        return page(list, paged ? r.intParam("curpage", 1) : 0, key);
    }
}
