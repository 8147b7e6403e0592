// Stand-in for the shop's server (not the real one): the home page, the special pages and the app's version.
package stub.server;

import static stub.server.ShopServer.on;
import static stub.server.ShopServer.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class HomeApi {
    static void register() {
        on("B:index/index", HomeApi::index);
        on("B:index/special", HomeApi::special);
        on("A:users/check_version", r -> Resp.ok("", "result", store().catalog.getJSONObject("version")));
    }

    /** The home page's blocks; a POST with no act (the flash-sale page) reads the banners as bare image URLs. */
    static Resp index(Req r) {
        JSONArray datas = JSON.parseArray(store().list("home").toJSONString());
        if (!r.has("act")) {
            JSONArray item = datas.getJSONObject(0).getJSONObject("adv_list").getJSONArray("item");
            for (int i = 0; i < item.size(); i++) item.set(i, item.getJSONObject(i).getString("image"));
        }
        return Resp.datas(datas);
    }

    static Resp special(Req r) {
        for (Object o : store().list("specials")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("special_id").equals(r.param("special_id"))) return Resp.datas(s.getJSONArray("datas"));
        }
        return Resp.json(200, Resp.obj("code", 400, "error", "专题不存在"));
    }
}
