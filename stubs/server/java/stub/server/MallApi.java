// Stand-in for the shop's server (not the real one): the act/op mall (goods, stores, search, carts, placing orders).
package stub.server;

import static stub.server.ShopServer.on;
import static stub.server.ShopServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MallApi {
    /** Cart lines per user_id: {cart_id, goods_id, goods_num}. */
    private static final Map<Integer, List<JSONObject>> CARTS = new HashMap<>();
    /** Placed orders per user_id, in the act/op order shape (OrderBean). */
    private static final Map<Integer, List<JSONObject>> ORDERS = new HashMap<>();
    /** Sort field of goods_list's key: 1 sales, 2 popularity, 3 price, 4 newest. */
    private static final String[] SORT = {"", "salenum", "click", "goods_price", "add_time"};
    private static int nextCart = 1, nextOrder = 1;

    static void register() {
        on("A:goods/good_by_id", MallApi::goodById);
        on("B:goods/goods_list", MallApi::goodsList);
        on("B:store/goods_list", MallApi::goodsList);
        on("B:goods/goods_body", MallApi::goodsBody);
        on("B:store/store_detail", MallApi::storeDetail);
        on("B:member_cart/cart_list", MallApi::cartList);
        on("B:member_cart/cart_add", MallApi::cartAdd);
        on("B:member_cart/cart_del", MallApi::cartDel);
        on("B:member_cart/cart_edit_quantity", MallApi::cartEdit);
        on("B:member_buy/buy_step1", MallApi::buyStep1);
        on("B:member_buy/buy_step2", MallApi::buyStep2);
    }

    /** The user's placed act/op orders, oldest first. */
    public static List<JSONObject> orders(Store.User u) {
        return ORDERS.computeIfAbsent(u.user_id, k -> new ArrayList<>());
    }

    static JSONObject find(String section, String field, String id) {
        for (Object o : store().list(section)) if (id.equals(((JSONObject) o).getString(field))) return (JSONObject) o;
        return null;
    }

    static JSONObject goods(String id) { return find("goods", "goods_id", id); }

    static JSONObject shop(Object id) { return find("stores", "store_id", String.valueOf(id)); }

    static String image(JSONObject g) {
        String img = g.getString(g.containsKey("goods_image") ? "goods_image" : "original_img");
        return img == null ? Store.IMG + "default.png" : img;
    }

    static boolean soldOut(JSONObject g, int num) {
        return g == null || g.containsKey("goods_storage") && g.getIntValue("goods_storage") < Math.max(num, 1);
    }

    static String money(double v) { return String.format("%.2f", v); }

    static Resp goodById(Req r) {
        JSONObject g = goods(r.param("goods_id"));
        if (g == null) return Resp.fail("商品不存在");
        if (soldOut(g, 1)) return Resp.ok("", "data", Resp.obj("error", "商品已售完"));
        JSONObject c = find("categories", "gc_id", g.getString("gc_id"));
        JSONArray img = g.getJSONArray("img");
        if (img == null) (img = new JSONArray()).add(image(g));
        return Resp.ok("", "data", Resp.obj("goods_id", g.get("goods_id"), "goods_name", g.getString("goods_name"),
                "goods_price", g.getString("goods_price"), "name", c == null ? "" : c.getString("gc_name"),
                "lease_num", g.getIntValue("lease_num"), "img", img,
                "goods_content", g.containsKey("goods_content") ? g.getString("goods_content") : image(g)));
    }

    /** Goods of open stores by one filter (gc_id with its subcategories, else keyword, else gc_id_2; store_id for a store's page), sorted and paged. */
    static Resp goodsList(Req r) {
        String gc = r.param("gc_id"), kw = r.param("keyword"), gc2 = r.param("gc_id_2"), sid = r.param("store_id");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store().list("goods")) {
            JSONObject g = (JSONObject) o, s = shop(g.get("store_id")), c = find("categories", "gc_id", g.getString("gc_id"));
            boolean hit = !gc.isEmpty() ? gc.equals(g.getString("gc_id")) || c != null && gc.equals(c.getString("gc_parent_id"))
                    : !kw.isEmpty() ? g.getString("goods_name").contains(kw)
                    : gc2.isEmpty() || gc2.equals(g.getString("gc_id"));
            if (hit && (sid.isEmpty() || sid.equals(g.getString("store_id"))) && (s == null || s.getIntValue("store_state") == 1)) found.add(g);
        }
        int key = r.intParam("key", 4), size = Math.max(1, r.intParam("page", 10)), cur = Math.max(1, r.intParam("curpage", 1));
        Comparator<JSONObject> by = Comparator.comparingDouble(g -> g.getDoubleValue(SORT[key >= 1 && key <= 4 ? key : 4]));
        found.sort(r.intParam("order", 2) == 1 ? by : by.reversed());
        int total = (found.size() + size - 1) / size;
        JSONArray rows = new JSONArray();
        for (JSONObject g : found.subList(Math.min(found.size(), (cur - 1) * size), Math.min(found.size(), cur * size))) {
            rows.add(Resp.obj("goods_id", g.get("goods_id"), "goods_name", g.getString("goods_name"),
                    "goods_price", g.getString("goods_price"), "goods_image_url", image(g)));
        }
        return Resp.json(200, Resp.obj("code", 200, "hasmore", cur < total, "page_total", total, "datas", Resp.obj("goods_list", rows)));
    }

    static Resp goodsBody(Req r) {
        JSONObject g = goods(r.param("goods_id"));
        if (g == null) return Resp.refuse("商品不存在");
        return Resp.html("<html><body><h3>" + g.getString("goods_name") + "</h3><img src=\"" + image(g) + "\" width=\"100%\"></body></html>");
    }

    static Resp storeDetail(Req r) {
        JSONObject s = shop(r.param("store_id"));
        if (s == null || s.getIntValue("store_state") != 1) return Resp.datas(Resp.obj("error", "该店铺已关闭"));
        return Resp.datas(Resp.obj("store_info", Resp.obj("store_id", s.get("store_id"), "store_name", s.getString("store_name"),
                "member_name", s.getString("store_phone"), "area_info", s.getString("area_info"),
                "store_address", s.getString("store_address"), "store_label", s.getString("store_label"))));
    }

    public static List<JSONObject> cart(Store.User u) {
        return CARTS.computeIfAbsent(u.user_id, k -> new ArrayList<>());
    }

    static JSONObject line(Store.User u, String cartId) {
        for (JSONObject l : cart(u)) if (l.getString("cart_id").equals(cartId)) return l;
        return null;
    }

    /** A cart line as the cart shows it (ShopBean). */
    static JSONObject row(JSONObject line) {
        JSONObject g = goods(line.getString("goods_id")), s = shop(g.get("store_id"));
        int num = line.getIntValue("goods_num");
        return Resp.obj("cart_id", line.get("cart_id"), "store_id", g.getIntValue("store_id"), "store_name", s == null ? "" : s.getString("store_name"),
                "goods_id", g.get("goods_id"), "goods_name", g.getString("goods_name"), "goods_image", image(g),
                "goods_price", g.getString("goods_price"), "goods_num", num, "goods_sum", money(g.getDoubleValue("goods_price") * num),
                "freight_insure", money(g.getDoubleValue("freight_insure")),
                "pay_type_code", g.containsKey("pay_type_code") ? g.getString("pay_type_code") : "在线支付", "bl_id", "false");
    }

    static Resp cartList(Req r) {
        Store.User u = r.user();
        if (u == null) return Resp.refuse("请登录");
        JSONArray rows = new JSONArray();
        for (JSONObject l : cart(u)) rows.add(row(l));
        return Resp.datas(Resp.obj("cart_list", rows));
    }

    static Resp cartAdd(Req r) {
        Store.User u = r.user();
        if (u == null) return Resp.refuse("请登录");
        String id = r.param("goods_id");
        int q = r.intParam("quantity", 0);
        if (q < 1) return Resp.datas(Resp.obj("error", "数量不正确"));
        JSONObject l = null;
        for (JSONObject x : cart(u)) if (x.getString("goods_id").equals(id)) l = x;
        int num = (l == null ? 0 : l.getIntValue("goods_num")) + q;
        if (soldOut(goods(id), num)) return Resp.datas(Resp.obj("error", "库存不足"));
        if (l == null) cart(u).add(Resp.obj("cart_id", String.valueOf(nextCart++), "goods_id", id, "goods_num", num));
        else l.put("goods_num", num);
        return Resp.datas("1");
    }

    static Resp cartDel(Req r) {
        Store.User u = r.user();
        JSONObject l = u == null ? null : line(u, r.param("cart_id"));
        if (l == null) return Resp.refuse("购物车中没有该商品");
        cart(u).remove(l);
        return Resp.datas("1");
    }

    static Resp cartEdit(Req r) {
        Store.User u = r.user();
        JSONObject l = u == null ? null : line(u, r.param("cart_id"));
        int q = r.intParam("quantity", 0);
        if (l == null) return Resp.refuse("购物车中没有该商品");
        if (q < 1 || soldOut(goods(l.getString("goods_id")), q)) return Resp.refuse("库存不足");
        l.put("goods_num", q);
        return Resp.datas("1");
    }

    /** The lines to buy from cart_id "id|num,...": cart ids (ifcart=1) or goods ids; null if one is gone or sold out. */
    static List<JSONObject> toBuy(Req r, Store.User u) {
        List<JSONObject> rows = new ArrayList<>();
        for (String part : r.param("cart_id").split(",")) {
            String[] p = part.split("\\|");
            int num = p.length > 1 ? Integer.parseInt(p[1].trim()) : 0;
            JSONObject l = r.intParam("ifcart", 0) == 1 ? line(u, p[0]) : Resp.obj("cart_id", "", "goods_id", p[0]);
            if (l == null || num < 1 || soldOut(goods(l.getString("goods_id")), num)) return null;
            rows.add(row(Resp.obj("cart_id", l.get("cart_id"), "goods_id", l.get("goods_id"), "goods_num", num)));
        }
        return rows;
    }

    static double freight(List<JSONObject> rows) {
        double f = 0;
        for (JSONObject x : rows) f += x.getDoubleValue("freight_insure");
        return f;
    }

    static double amount(List<JSONObject> rows) {
        double a = freight(rows);
        for (JSONObject x : rows) a += x.getDoubleValue("goods_sum");
        return a;
    }

    static Resp buyStep1(Req r) {
        Store.User u = r.user();
        List<JSONObject> rows = u == null ? null : toBuy(r, u);
        if (rows == null) return Resp.refuse("商品已失效，请重新选择");
        return Resp.datas(Resp.obj("goods_list", rows, "freight", money(freight(rows)), "order_amount", money(amount(rows)),
                "address_info", AddressApi.chosen(u, "")));
    }

    /** Places one unpaid order (state 10) per store of the chosen lines to the chosen address, takes the goods from stock and the lines from the cart. */
    static Resp buyStep2(Req r) {
        Store.User u = r.user();
        List<JSONObject> rows = u == null ? null : toBuy(r, u);
        if (rows == null) return Resp.refuse("商品已失效，请重新选择");
        JSONObject to = r.param("address_id").isEmpty() ? null : AddressApi.chosen(u, r.param("address_id"));
        if (to == null) return Resp.refuse("请选择收货地址");
        Map<Integer, List<JSONObject>> byStore = new LinkedHashMap<>();
        for (JSONObject x : rows) byStore.computeIfAbsent(x.getIntValue("store_id"), k -> new ArrayList<>()).add(x);
        JSONArray placed = new JSONArray();
        for (List<JSONObject> lines : byStore.values()) {
            JSONArray goods = new JSONArray();
            for (JSONObject x : lines) {
                JSONObject g = goods(x.getString("goods_id"));
                if (g.containsKey("goods_storage")) g.put("goods_storage", g.getIntValue("goods_storage") - x.getIntValue("goods_num"));
                g.put("salenum", g.getIntValue("salenum") + x.getIntValue("goods_num"));
                cart(u).remove(line(u, x.getString("cart_id")));
                goods.add(Resp.obj("goods_id", x.get("goods_id"), "goods_name", x.get("goods_name"), "goods_num", x.get("goods_num"),
                        "goods_price", g.getDoubleValue("goods_price"), "goods_image_url", x.get("goods_image")));
            }
            int id = nextOrder++;
            JSONObject o = Resp.obj("order_id", String.valueOf(id), "order_sn", System.currentTimeMillis() / 1000 + String.format("%04d", id),
                    "store_id", String.valueOf(lines.get(0).get("store_id")), "store_name", lines.get(0).get("store_name"),
                    "state_desc", "待付款", "order_state", "10", "lock_state", 0, "add_time", String.valueOf(System.currentTimeMillis() / 1000),
                    "order_amount", money(amount(lines)), "payment_code", "online", "pd_amount", "0.00", "fanquan_amount", "0.00",
                    "commissions_amount", "0.00", "points_amount", "0.00", "direct_amount", "0.00", "check_code", "", "extend_order_goods", goods);
            o.fluentPutAll(Resp.obj("consignee", to.get("true_name"), "mobile", to.get("mob_phone"),
                    "area_info", to.get("area_info"), "address", to.get("address")));
            orders(u).add(o);
            placed.add(o);
        }
        return Resp.datas(Resp.obj("order_list", placed));
    }
}
