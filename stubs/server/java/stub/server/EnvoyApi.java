// Stand-in for the shop's server (not the real one): the flower-care envoys (护花使者) and the applications to become one.
package stub.server;

import static stub.server.ShopServer.on;
import static stub.server.ShopServer.store;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;

public final class EnvoyApi {
    /** The applications received: user_id, username, sex, mobile, city, area. */
    public static final List<JSONObject> APPLICATIONS = new ArrayList<>();
    /** Test-only: while set, the envoy list answers HTTP 503, as a server that is down. */
    public static boolean down;

    static void register() {
        on("A:Hhenvoy/hhenvoyList", r -> down ? Resp.json(503, Resp.obj("code", 503, "msg", "down"))
                : Resp.ok("", "hhevoyList", store().list("envoys")));
        on("A:Hhenvoy/hhenvoyDetail", EnvoyApi::detail);
        on("A:Hhenvoy/hhenvoyApply", EnvoyApi::apply);
    }

    static Resp detail(Req r) {
        for (Object o : store().list("envoys")) {
            if (((JSONObject) o).getString("id").equals(r.param("id"))) return Resp.ok("", "hhevoyDetail", o);
        }
        return Resp.fail("该护花使者不存在");
    }

    static Resp apply(Req r) {
        Store.User u = r.user();
        if (u == null) return Resp.fail("请先登录");
        APPLICATIONS.add(Resp.obj("user_id", u.user_id, "username", r.param("username"), "sex", r.intParam("sex", 1),
                "mobile", r.param("mobile"), "city", r.param("city"), "area", r.param("area")));
        return Resp.ok("申请已提交，请等待审核");
    }
}
