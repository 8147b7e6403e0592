// Stand-in for the shop's server (not the real one): profile and settings (nickname, feedback, contact, share,
// logout) and the act/op member info.
package stub.server;

import static stub.server.ShopServer.on;
import static stub.server.ShopServer.store;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProfileApi {
    /** The feedback received: user_id (0 for a guest), feedback, phone, pic (upload path or null). */
    public static final List<JSONObject> FEEDBACK = new ArrayList<>();
    /** member_info by user_id, once filled in. */
    private static final Map<Integer, JSONObject> MEMBERS = new HashMap<>();

    static void register() {
        on("A:users/editNickname", ProfileApi::editNickname);
        on("A:users/feedback", ProfileApi::feedback);
        on("A:users/contact", r -> Resp.ok("", "contactlist", store().catalog.getJSONObject("contact")));
        on("A:users/share", r -> Resp.ok("", "share_info", store().catalog.getJSONObject("share")));
        on("A:users/logout", ProfileApi::logout);
        on("B:member_info_all/back_input_memberinfo", ProfileApi::memberInfo);
        on("B:member_info_all/fill", ProfileApi::fill);
    }

    static Resp editNickname(Req r) {
        Store.User u = r.user();
        String n = r.param("nickname").trim();
        if (u == null) return Resp.fail("请先登录");
        if (n.isEmpty()) return Resp.fail("昵称不能为空");
        u.nickname = n;
        return Resp.ok("修改成功");
    }

    static Resp feedback(Req r) {
        if (r.param("feedback").trim().isEmpty()) return Resp.fail("请填写反馈意见");
        Store.User u = r.user();
        Req.Part f = r.files.get("feedback_path");
        FEEDBACK.add(Resp.obj("user_id", u == null ? 0 : u.user_id, "feedback", r.param("feedback"), "phone", r.param("phone"),
                "pic", f == null ? null : store().putUpload("feedback", f.filename, f.data)));
        return Resp.ok("感谢您的反馈");
    }

    /** Ends the session: the user's key no longer identifies it. */
    static Resp logout(Req r) {
        Store.User u = r.user();
        if (u != null) u.key = null;
        return Resp.ok("退出成功");
    }

    static JSONObject member(Store.User u) {
        return MEMBERS.computeIfAbsent(u.user_id, id -> Resp.obj("member_mobile", u.mobile, "member_name", u.username, "member_truename", ""));
    }

    static Resp memberInfo(Req r) {
        Store.User u = r.user();
        return u == null || r.intParam("member_id", -1) != u.user_id ? Resp.refuse("请登录") : Resp.datas(Resp.obj("member_info", member(u)));
    }

    static Resp fill(Req r) {
        Store.User u = r.user();
        if (u == null) return Resp.refuse("请登录");
        member(u).putAll(Resp.obj("member_name", r.param("member_name"), "member_truename", r.param("true_name"), "member_mobile", r.param("mob_phone")));
        return Resp.datas(Resp.obj("username", u.username));
    }
}
