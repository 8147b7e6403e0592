// Stand-in for the shop's server (not the real one): delivery addresses, one list per user, seen by /api
// (consignee, mobile, province/city/district names) and by act/op (true_name, mob_phone, area_info).
package stub.server;

import static stub.server.ShopServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AddressApi {
    private static final String[] FIELDS = {"consignee", "mobile", "province_name", "city_name", "district_name", "address", "is_default"};
    private static final Map<Integer, List<JSONObject>> ADDRESSES = new HashMap<>();
    private static int nextId = 1;

    static void register() {
        on("B:member_address/address_list", AddressApi::list);
        on("B:member_address/address_del", AddressApi::del);
        on("A:users/addAddress", AddressApi::save);
        on("A:users/addr_update", AddressApi::save);
    }

    public static List<JSONObject> of(Store.User u) {
        return ADDRESSES.computeIfAbsent(u.user_id, k -> new ArrayList<>());
    }

    static Resp list(Req r) {
        Store.User u = r.user();
        if (u == null) return Resp.refuse("请登录");
        JSONArray a = new JSONArray();
        for (JSONObject o : of(u)) a.add(view(o));
        return Resp.datas(Resp.obj("address_list", a));
    }

    /** An address as act/op shows it. */
    static JSONObject view(JSONObject o) {
        JSONObject v = new JSONObject(true);
        v.putAll(o);
        v.put("true_name", v.remove("consignee"));
        v.put("mob_phone", v.remove("mobile"));
        v.put("area_info", o.get("province_name") + " " + o.get("city_name") + " " + o.get("district_name"));
        return v;
    }

    /** The address an order goes to, as act/op shows it: the one named by id, else the default one; null if none. */
    static JSONObject chosen(Store.User u, String id) {
        for (JSONObject o : of(u)) if (id.isEmpty() ? "1".equals(o.get("is_default")) : id.equals(o.get("address_id"))) return view(o);
        return null;
    }

    /** Its caller reads the body's code, so every failure here is code 400 in an HTTP 200 answer. */
    static Resp del(Req r) {
        Store.User u = r.user();
        if (u != null && of(u).removeIf(o -> o.getString("address_id").equals(r.param("address_id")))) return Resp.datas(1);
        return Resp.json(200, Resp.obj("code", 400, "datas", Resp.obj("error", u == null ? "请登录" : "地址不存在")));
    }

    /** addAddress adds, addr_update changes the one named by address_id; a default address makes the others not. */
    static Resp save(Req r) {
        Store.User u = r.user();
        if (u == null) return Resp.fail("请先登录");
        boolean update = r.path.endsWith("addr_update");
        JSONObject a = null;
        for (JSONObject o : of(u)) if (update && o.getString("address_id").equals(r.param("address_id"))) a = o;
        if (update && a == null) return Resp.fail("地址不存在");
        if (a == null) of(u).add(a = Resp.obj("address_id", String.valueOf(nextId++)));
        for (String k : FIELDS) a.put(k, r.param(k));
        if ("1".equals(a.get("is_default"))) for (JSONObject o : of(u)) if (o != a) o.put("is_default", "0");
        return Resp.ok(update ? "修改成功" : "添加成功");
    }
}
