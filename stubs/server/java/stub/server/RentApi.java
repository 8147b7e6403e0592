// Stand-in for the shop's server (not the real one): rental packages, plants by size, the package cart and lease orders.
package stub.server;

import static stub.server.ShopServer.on;
import static stub.server.ShopServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RentApi {
    /** Lease orders of all users in order of submission: user_id, the fields of order_detail and goods[]. */
    public static final List<JSONObject> ORDERS = new ArrayList<>();
    /** Package carts: "user_id/package_id" to goods_id to count. */
    public static final Map<String, Map<Integer, Integer>> CARTS = new HashMap<>();
    /** Per size (small, medium, large): root category, package limit, cart_query list and count. */
    private static final int[] ROOTS = {844, 845, 846};
    private static final String[] LIMITS = {"little_plants_number", "midsize_plants_number", "large_plants_number"};
    private static final String[] LISTS = {"small_goods", "zhongxing_goods", "big_goods"};
    private static final String[] COUNTS = {"small_num", "zhongxing_num", "big_num"};

    static void register() {
        on("A:goods/get_category_list", r -> Resp.ok("", "data", find("categories", "gc_parent_id", r.intParam("parent_id", -1))));
        on("A:goods/goods_by_category", RentApi::goodsByCategory);
        on("A:goods/get_package_list", r -> Resp.ok("", "data", store().list("packages")));
        on("A:goods/get_package", RentApi::getPackage);
        on("A:cart/cart_add", RentApi::cartAdd);
        on("A:cart/cart_query", r -> cartQuery(cart(r)));
        on("A:order/add_order", RentApi::addOrder);
    }

    /** The entries of a catalogue section whose field has the value (0 when absent). */
    static List<JSONObject> find(String section, String field, int value) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : store().list(section)) if (((JSONObject) o).getIntValue(field) == value) l.add((JSONObject) o);
        return l;
    }

    static JSONObject pkg(String packageId) {
        for (Object o : store().list("packages")) if (packageId.equals(((JSONObject) o).getString("package_id"))) return (JSONObject) o;
        return null;
    }

    /** The size of a plant (0 small, 1 medium, 2 large) by the parent of its category; -1 for other goods. */
    static int size(JSONObject goods) {
        List<JSONObject> c = find("categories", "gc_id", goods.getIntValue("gc_id"));
        for (int i = 0; i < ROOTS.length; i++) if (!c.isEmpty() && c.get(0).getIntValue("gc_parent_id") == ROOTS[i]) return i;
        return -1;
    }

    /** The caller's cart for the package_id asked; an empty one for a guest. */
    static Map<Integer, Integer> cart(Req r) {
        Store.User u = r.user();
        if (u == null) return new HashMap<>();
        return CARTS.computeIfAbsent(u.user_id + "/" + r.param("package_id"), k -> new LinkedHashMap<>());
    }

    static Resp goodsByCategory(Req r) {
        Map<Integer, Integer> cart = cart(r);
        JSONArray data = new JSONArray();
        for (JSONObject g : find("goods", "gc_id", r.intParam("category_id", -1))) {
            JSONObject o = (JSONObject) g.clone();
            o.put("cart_num", cart.getOrDefault(g.getIntValue("goods_id"), 0));
            data.add(o);
        }
        return Resp.ok("", "data", data);
    }

    /** id: 0 all packages, i the packages of the area of the i-th one; order: 1 price ascending, 0 descending. */
    static Resp getPackage(Req r) {
        JSONArray all = store().list("packages");
        int id = r.intParam("id", 0);
        String area = id > 0 && id <= all.size() ? all.getJSONObject(id - 1).getString("area") : null;
        List<JSONObject> data = new ArrayList<>();
        for (Object o : all) if (id == 0 || ((JSONObject) o).getString("area").equals(area)) data.add((JSONObject) o);
        data.sort(Comparator.comparingDouble(p -> p.getDoubleValue("price")));
        if (r.intParam("order", 1) == 0) Collections.reverse(data);
        return Resp.ok("", "data", data);
    }

    /** goods_num is added to the count; the count stays within 0 and the package's limit for the plant's size. */
    static Resp cartAdd(Req r) {
        JSONObject p = pkg(r.param("package_id"));
        List<JSONObject> g = find("goods", "goods_id", r.intParam("goods_id", -1));
        int n = r.intParam("goods_num", 0), size = g.isEmpty() ? -1 : size(g.get(0));
        if (r.user() == null) return Resp.fail("请先登录");
        if (p == null) return Resp.fail("请先选择套餐");
        if (size < 0) return Resp.fail("该绿植不在套餐内");
        Map<Integer, Integer> cart = cart(r);
        int id = g.get(0).getIntValue("goods_id"), num = cart.getOrDefault(id, 0) + n;
        if (num < 0) return Resp.fail("已经没有了");
        if (n > 0 && cartData(cart).getIntValue(COUNTS[size]) + n > p.getIntValue(LIMITS[size])) return Resp.fail("数量已够了");
        if (num == 0) cart.remove(id);
        else cart.put(id, num);
        return Resp.ok(n > 0 ? "添加成功" : "删除成功");
    }

    /** The cart by size: the counts and the lines {goods_id, goods_name, category_name, cart_num}. */
    static JSONObject cartData(Map<Integer, Integer> cart) {
        JSONObject d = new JSONObject(true);
        for (int i = 0; i < ROOTS.length; i++) {
            d.put(COUNTS[i], 0);
            d.put(LISTS[i], new JSONArray());
        }
        for (Map.Entry<Integer, Integer> e : cart.entrySet()) {
            JSONObject g = find("goods", "goods_id", e.getKey()).get(0);
            int s = size(g);
            d.put(COUNTS[s], d.getIntValue(COUNTS[s]) + e.getValue());
            d.getJSONArray(LISTS[s]).add(Resp.obj("goods_id", e.getKey(), "goods_name", g.getString("goods_name"),
                    "category_name", find("categories", "gc_id", g.getIntValue("gc_id")).get(0).getString("gc_name"), "cart_num", e.getValue()));
        }
        return d;
    }

    /** data{counts, lists by size} and, for the older cart popup, result.package[] with all lines. */
    static Resp cartQuery(Map<Integer, Integer> cart) {
        JSONObject d = cartData(cart);
        JSONArray all = new JSONArray();
        for (String k : LISTS) all.addAll(d.getJSONArray(k));
        return Resp.ok("", "data", d, "result", Resp.obj("package", all));
    }

    /** Makes an unpaid lease order of the caller's cart for the package and empties the cart. */
    static Resp addOrder(Req r) {
        Store.User u = r.user();
        JSONObject p = pkg(r.param("package_id"));
        Map<Integer, Integer> cart = cart(r);
        String mobile = r.param("mobile").trim(), bad = UserApi.badMobile(mobile);
        if (u == null) return Resp.fail("请先登录");
        if (p == null) return Resp.fail("请先选择套餐");
        if (cart.isEmpty()) return Resp.fail("购物车不能为空!");
        if (r.param("consignee").trim().isEmpty()) return Resp.fail("请填写收货人");
        if (bad != null) return Resp.fail(bad);
        if (r.param("address").trim().isEmpty()) return Resp.fail("请填写详细地址");
        JSONObject d = cartData(cart);
        JSONArray goods = new JSONArray();
        StringBuilder str = new StringBuilder();
        for (String k : LISTS) {
            for (Object o : d.getJSONArray(k)) {
                JSONObject l = (JSONObject) o;
                goods.add(Resp.obj("goods_name", l.get("goods_name"), "category_name", l.get("category_name"), "goods_num", l.get("cart_num")));
                str.append(str.length() == 0 ? "" : "，").append(l.get("goods_name")).append("×").append(l.get("cart_num"));
            }
        }
        long now = System.currentTimeMillis();
        int id = ORDERS.size() + 1;
        JSONObject order = Resp.obj("order_id", id, "user_id", u.user_id,
                "order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + id, "order_status", 0, "status_str", "待付款",
                "down_time", now / 1000 + 1800, "is_remind", 0, "area", p.get("area"), "str", str.toString(), "price", p.get("price"),
                "consignee", r.param("consignee").trim(), "mobile", mobile, "address", r.param("address").trim(),
                "addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now), "user_note", r.param("user_note"),
                "total_amount", p.get("price"), "order_amount", p.get("price"), "goods", goods);
        ORDERS.add(order);
        cart.clear();
        return Resp.ok("下单成功", "order_id", id, "order_sn", order.get("order_sn"));
    }
}
