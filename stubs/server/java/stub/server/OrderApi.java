// Stand-in for the shop's server (not the real one): lease orders, payments (WeChat/Alipay requests), deposits and the act/op order list.
package stub.server;

import static stub.server.ShopServer.on;
import static stub.server.ShopServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderApi {
    /** Deposit status per user_id and grade id: 0 unpaid (absent), 1 paid, 2 refund asked. */
    private static final Map<Integer, Map<String, Integer>> DEPOSITS = new HashMap<>();
    /** Alipay payments of deposit grades by out_trade_no: what turns paid when Alipay reports it paid. */
    private static final Map<String, Runnable> DEPOSIT_TRADES = new HashMap<>();

    static void register() {
        on("A:order/user_order", OrderApi::userOrder);
        on("A:order/order_detail", OrderApi::orderDetail);
        on("A:order/cancel_order", r -> change(r, 0, "订单已取消"));
        on("A:order/user_remind", r -> change(r, 1, "已提醒卖家发货"));
        on("A:Wxpay/dopay", OrderApi::doPay);
        on("A:Alipay/alipayment", OrderApi::aliPayment);
        on("A:users/depositList", OrderApi::depositList);
        on("A:users/check_deposit", r -> refund(r, false));
        on("A:users/refund_deposit", r -> refund(r, true));
        on("A:users/pay_deposit", OrderApi::payDeposit);
        on("B:member_order/order_list", OrderApi::mallOrders);
        on("B:member_order/order_receive", r -> mallChange(r, "30", "40", "交易完成"));
        on("B:member_order/order_quit", r -> mallChange(r, "20", "60", "退单申请中"));
        on("C:member_buy/getGoods", OrderApi::getGoods);
    }

    /** The payment service reports the order with this order_sn paid: an unpaid lease order turns paid, an ended one leasing again, an unpaid mall order paid, an Alipay deposit payment's grades paid. */
    public static void paid(String orderSn) {
        synchronized (store()) {
            Runnable trade = DEPOSIT_TRADES.remove(orderSn);
            if (trade != null) trade.run();
            JSONObject o = order(orderSn);
            if (o == null) return;
            if (o.containsKey("order_state")) {
                if (o.getString("order_state").equals("10")) o.putAll(Resp.obj("order_state", "20", "state_desc", "待发货"));
            } else if (o.getIntValue("order_status") == 0) {
                o.putAll(Resp.obj("order_status", 1, "status_str", "已付款，等待发货"));
            } else if (o.getIntValue("order_status") == 4) {
                o.putAll(Resp.obj("order_status", 2, "status_str", "已续租"));
            }
        }
    }

    /** The payment service reports the user's deposit grades (ids comma-joined) paid. */
    public static void depositPaid(int userId, String ids) {
        synchronized (store()) {
            for (String id : ids.split(",")) DEPOSITS.computeIfAbsent(userId, k -> new HashMap<>()).put(id.trim(), 1);
        }
    }

    /** The live order with this order_sn, lease or mall (after an unpaid lease order's time is up, it is cancelled); null if none. */
    public static JSONObject order(String orderSn) {
        synchronized (store()) {
            for (JSONObject o : RentApi.ORDERS) if (o.getString("order_sn").equals(orderSn)) return expire(o);
            for (Store.User u : store().users()) {
                for (JSONObject o : MallApi.orders(u)) if (o.getString("order_sn").equals(orderSn)) return o;
            }
            return null;
        }
    }

    static JSONObject expire(JSONObject o) {
        if (o.getIntValue("order_status") == 0 && System.currentTimeMillis() / 1000 >= o.getLongValue("down_time")) {
            o.putAll(Resp.obj("order_status", 3, "status_str", "订单支付超时,已自动取消"));
        }
        return o;
    }

    /** The caller's lease order asked for by order_id; null if none. */
    static JSONObject leaseOrder(Req r) {
        Store.User u = r.user();
        for (JSONObject o : RentApi.ORDERS) {
            if (u != null && o.getIntValue("user_id") == u.user_id && o.getString("order_id").equals(r.param("order_id"))) return expire(o);
        }
        return null;
    }

    static Resp userOrder(Req r) {
        Store.User u = r.user();
        if (u == null) return Resp.fail("请先登录");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : RentApi.ORDERS) if (o.getIntValue("user_id") == u.user_id) list.add(expire(o));
        Collections.reverse(list);
        return Resp.ok("", "orderList", list);
    }

    static Resp orderDetail(Req r) {
        JSONObject o = leaseOrder(r);
        return o == null ? Resp.fail("订单不存在") : Resp.ok("", "order_detail", o, "goods", o.get("goods"));
    }

    /** Cancels an unpaid order (status 0) or notes the reminder to deliver a paid one (status 1). */
    static Resp change(Req r, int status, String msg) {
        JSONObject o = leaseOrder(r);
        if (o == null) return Resp.fail("订单不存在");
        if (o.getIntValue("order_status") != status) return Resp.fail("订单状态已变更");
        if (status == 1 && o.getIntValue("is_remind") == 1) return Resp.fail("已提醒过卖家");
        o.putAll(status == 0 ? Resp.obj("order_status", 3, "status_str", "已取消") : Resp.obj("is_remind", 1));
        return Resp.ok(msg);
    }

    /** The request the app hands to WeChat for a payment; it is paid only when WeChat reports it (paid/depositPaid). */
    static Resp weChatRequest() {
        long now = System.currentTimeMillis() / 1000;
        return Resp.ok("", "result", Resp.obj("appid", "YOUR_WX_APP_ID", "mch_id", "YOUR_WX_MCH_ID", "prepay_id", "wx" + now + Store.newKey().substring(0, 8),
                "package1", "Sign=WXPay", "nonce_str", Store.newKey(), "timestamp", String.valueOf(now)));
    }

    /** Pays an unpaid order or renews an ended lease. */
    static Resp doPay(Req r) {
        JSONObject o = leaseOrder(r);
        if (o == null) return Resp.fail("订单不存在");
        int s = o.getIntValue("order_status");
        return s == 0 || s == 4 ? weChatRequest() : Resp.fail("订单状态已变更");
    }

    /** The signed order string the app hands to Alipay to pay the caller's unpaid deposit grades (deposit_id, ids comma-joined). */
    static Resp aliPayment(Req r) throws Exception {
        Store.User u = r.user();
        if (u == null) return Resp.fail("请先登录");
        List<String> ids = grades(u, r.param("deposit_id"), 0);
        if (ids == null) return Resp.fail("所选押金不需支付");
        double total = 0;
        for (Object o : store().list("deposits")) if (ids.contains(((JSONObject) o).getString("id"))) total += ((JSONObject) o).getDoubleValue("price");
        String sn = "YJ" + System.currentTimeMillis() + Store.newKey().substring(0, 6);
        synchronized (store()) {
            DEPOSIT_TRADES.put(sn, () -> depositPaid(u.user_id, String.join(",", ids)));
        }
        String info = "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + sn + "&total_amount=" + String.format("%.2f", total);
        byte[] md5 = MessageDigest.getInstance("MD5").digest((info + "&key=YOUR_ALIPAY_KEY").getBytes(StandardCharsets.UTF_8));
        return Resp.ok("", "sign", info + "&sign=" + String.format("%032x", new BigInteger(1, md5)));
    }

    static Map<String, Integer> deposits(Store.User u) {
        return DEPOSITS.computeIfAbsent(u.user_id, k -> new HashMap<>());
    }

    static Resp depositList(Req r) {
        Store.User u = r.user();
        if (u == null) return Resp.fail("请先登录");
        JSONArray list = new JSONArray();
        double total = 0;
        for (Object o : store().list("deposits")) {
            JSONObject g = (JSONObject) o;
            int status = deposits(u).getOrDefault(g.getString("id"), 0);
            if (status > 0) total += g.getDoubleValue("price");
            list.add(Resp.obj("id", g.get("id"), "acreage", g.get("acreage"), "price", g.get("price"), "status", status));
        }
        return Resp.ok("", "result_deposit", list, "price_count", String.format("%.2f", total));
    }

    /** The grades of the comma-joined ids, each of which must have the status; null if one has not. */
    static List<String> grades(Store.User u, String ids, int status) {
        List<String> l = new ArrayList<>();
        for (String id : ids.split(",")) {
            boolean known = false;
            for (Object o : store().list("deposits")) known |= ((JSONObject) o).getString("id").equals(id.trim());
            if (!known || deposits(u).getOrDefault(id.trim(), 0) != status) return null;
            l.add(id.trim());
        }
        return l;
    }

    /** Checks that the grades can be refunded; with apply, records the refund asked for (name and phone needed). */
    static Resp refund(Req r, boolean apply) {
        Store.User u = r.user();
        if (u == null) return Resp.fail("请先登录");
        List<String> ids = grades(u, r.param("id"), 1);
        if (ids == null) return Resp.fail("所选押金不可退");
        if (!apply) return Resp.ok("");
        if (r.param("username").trim().isEmpty() || r.param("mobile").trim().isEmpty()) return Resp.fail("请填写姓名和电话");
        for (String id : ids) deposits(u).put(id, 2);
        return Resp.ok("退押金申请已提交，请等待客服联系");
    }

    static Resp payDeposit(Req r) {
        Store.User u = r.user();
        if (u == null) return Resp.fail("请先登录");
        return grades(u, r.param("deposit_id"), 0) == null ? Resp.fail("所选押金不需支付") : weChatRequest();
    }

    /** Whether a mall order is paid offline (its goods are paid on delivery). */
    static boolean offline(JSONObject o) {
        JSONObject g = MallApi.goods(o.getJSONArray("extend_order_goods").getJSONObject(0).getString("goods_id"));
        return g != null && "货到付款".equals(g.getString("pay_type_code"));
    }

    /** The caller's mall orders, online (on_off_line 1) or offline (0, each with its check code), newest first. */
    static Resp mallOrders(Req r) {
        Store.User u = r.user();
        if (u == null) return Resp.refuse("请登录");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : MallApi.orders(u)) {
            boolean off = offline(o);
            if (off && o.getString("check_code").isEmpty()) o.put("check_code", Store.newKey().substring(0, 8).toUpperCase());
            if (off == (r.intParam("on_off_line", 1) == 0)) list.add(o);
        }
        Collections.reverse(list);
        return Resp.datas(Resp.obj("order_list", list));
    }

    static JSONObject mallOrder(Store.User u, String orderId) {
        if (u != null) for (JSONObject o : MallApi.orders(u)) if (o.getString("order_id").equals(orderId)) return o;
        return null;
    }

    /** Moves the caller's mall order from one state to the next (receipt 30 to 40, refund 20 to 60 while not locked). */
    static Resp mallChange(Req r, String from, String to, String desc) {
        JSONObject o = mallOrder(r.user(), r.param("order_id"));
        if (o == null) return Resp.refuse("订单不存在");
        if (!o.getString("order_state").equals(from) || o.getIntValue("lock_state") != 0) return Resp.refuse("订单状态已变更");
        o.putAll(Resp.obj("order_state", to, "state_desc", desc, "lock_state", to.equals("60") ? 1 : 0));
        return Resp.datas(1);
    }

    /** What the payment app needs to pay the caller's unpaid mall order. */
    static Resp getGoods(Req r) {
        JSONObject o = mallOrder(r.user(), r.param("order_id"));
        if (o == null || !o.getString("order_state").equals("10")) return Resp.fail("订单不存在或已支付");
        return Resp.json(200, Resp.obj("code", 200, "data", Resp.obj("goodsJSON", o.getJSONArray("extend_order_goods").toJSONString(),
                "ruleIds", "", "shop", o.get("store_id"), "sum_amount", o.get("order_amount"), "orderNum", o.get("order_sn"), "orderId", o.get("order_id"))));
    }
}
