// Stand-in for the shop's server (not the real one): the forum (posts, replies, likes, pictures) and the plant catalogue by size.
package stub.server;

import static stub.server.ShopServer.on;
import static stub.server.ShopServer.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ForumApi {
    /** catalog.json "forum": banner, posts newest first, each with its replies (and their louceng). */
    private static JSONObject forum;
    /** Test-only: while set, publishing a post answers HTTP 503, as a server that is down. */
    public static boolean down;
    /** "post_id:user_id" of each like. */
    private static final Set<String> LIKED = new HashSet<>();
    private static int nextPost, nextReply;

    static void register() {
        forum = store().catalog.getJSONObject("forum");
        for (Object o : posts()) {
            JSONObject p = (JSONObject) o;
            nextPost = Math.max(nextPost, p.getIntValue("post_id"));
            for (Object x : p.getJSONArray("replies")) nextReply = Math.max(nextReply, ((JSONObject) x).getIntValue("id"));
        }
        on("A:forum/postList", ForumApi::postList);
        on("A:forum/postDetail", ForumApi::postDetail);
        on("A:forum/reply", ForumApi::reply);
        on("A:forum/like_num", ForumApi::likeNum);
        on("A:forum/upload", ForumApi::upload);
        on("A:forum/posted", ForumApi::posted);
        on("A:goods/goods_Alist", ForumApi::goodsAlist);
    }

    static JSONArray posts() { return forum.getJSONArray("posts"); }

    static JSONObject find(String postId) {
        for (Object o : posts()) if (((JSONObject) o).getString("post_id").equals(postId)) return (JSONObject) o;
        return null;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    /** "刚刚", "5分钟前", "3小时前", "2天前", or the date when older than 30 days. */
    static String chazhi(long t) {
        long d = now() - t;
        if (d < 60) return "刚刚";
        if (d < 3600) return d / 60 + "分钟前";
        if (d < 86400) return d / 3600 + "小时前";
        if (d < 30 * 86400) return d / 86400 + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t * 1000));
    }

    /** The forum's images are host-relative: the path of the user's avatar URL. */
    static String headPic(Store.User u) { return URI.create(u.head_pic).getPath(); }

    /** A post as the app reads it (all values text), is_like for the caller. */
    static JSONObject post(JSONObject p, Store.User u) {
        JSONObject o = Resp.obj("id", p.getString("post_id"));
        for (String k : new String[] {"post_id", "nickname", "head_pic", "is_hot", "is_essence", "url", "title", "content", "examine_num", "like_num"}) {
            o.put(k, p.getString(k));
        }
        int n = 0;
        for (Object x : p.getJSONArray("replies")) n += 1 + ((JSONObject) x).getJSONArray("louceng").size();
        o.put("chazhi", chazhi(p.getLongValue("addtime")));
        o.put("is_like", u != null && LIKED.contains(p.getString("post_id") + ":" + u.user_id) ? "1" : "0");
        o.put("cont_reply", String.valueOf(n));
        return o;
    }

    static JSONArray replies(JSONObject p) {
        JSONArray a = new JSONArray();
        for (Object o : p.getJSONArray("replies")) {
            JSONObject r = (JSONObject) o;
            a.add(Resp.obj("id", r.getString("id"), "post_id", p.getString("post_id"), "parent_id", "0", "nickname", r.getString("nickname"),
                    "head_pic", r.getString("head_pic"), "chazhi", chazhi(r.getLongValue("addtime")), "content", r.getString("content"),
                    "louceng", r.getJSONArray("louceng")));
        }
        return a;
    }

    static Resp postList(Req r) {
        JSONArray a = new JSONArray();
        for (Object o : posts()) a.add(post((JSONObject) o, r.user()));
        return Resp.ok("", "banner", forum.getString("banner"), "postList", a);
    }

    static Resp postDetail(Req r) {
        JSONObject p = find(r.param("post_id"));
        if (p == null) return Resp.fail("帖子不存在");
        p.put("examine_num", p.getIntValue("examine_num") + 1);
        return Resp.ok("", "postDetail", post(p, r.user()), "reply", replies(p));
    }

    /** parent_id 0 adds a reply to the post, else a louceng entry under the reply with that id. */
    static Resp reply(Req r) {
        Store.User u = r.user();
        JSONObject p = find(r.param("post_id"));
        String c = r.param("content").trim(), parent = r.param("parent_id");
        if (u == null) return Resp.fail("请先登录");
        if (p == null) return Resp.fail("帖子不存在");
        if (c.isEmpty()) return Resp.fail("回复内容不能为空");
        JSONArray rs = p.getJSONArray("replies");
        if (parent.isEmpty() || parent.equals("0")) {
            rs.add(Resp.obj("id", ++nextReply, "nickname", u.nickname, "head_pic", headPic(u), "content", c, "addtime", now(), "louceng", new JSONArray()));
        } else {
            JSONObject to = null;
            for (Object o : rs) if (((JSONObject) o).getString("id").equals(parent)) to = (JSONObject) o;
            if (to == null) return Resp.fail("评论不存在");
            to.getJSONArray("louceng").add(Resp.obj("nickname", u.nickname, "content", c));
        }
        return Resp.ok("回复成功", "reply", replies(p));
    }

    static Resp likeNum(Req r) {
        Store.User u = r.user();
        JSONObject p = find(r.param("post_id"));
        if (u == null) return Resp.fail("请先登录");
        if (p == null) return Resp.fail("帖子不存在");
        if (!LIKED.add(p.getString("post_id") + ":" + u.user_id)) return Resp.fail("你已经点过赞了！");
        p.put("like_num", p.getIntValue("like_num") + 1);
        return Resp.ok("点赞成功");
    }

    static Resp upload(Req r) {
        Req.Part f = r.files.get("image");
        if (f == null) return Resp.fail("请选择图片");
        return Resp.ok("上传成功", "img", store().putUpload("forum", f.filename, f.data));
    }

    /** image: JSON text [{"url":..}]; the post keeps the urls comma-separated. */
    static Resp posted(Req r) {
        if (down) return Resp.json(503, Resp.obj("code", 503, "msg", "down"));
        Store.User u = r.user();
        String t = r.param("title").trim(), c = r.param("content").trim(), img = r.param("image");
        if (u == null) return Resp.fail("请先登录");
        if (t.isEmpty()) return Resp.fail("请输入标题");
        if (c.isEmpty()) return Resp.fail("请输入正文");
        List<String> urls = new ArrayList<>();
        for (Object o : img.isEmpty() ? new JSONArray() : JSON.parseArray(img)) urls.add(((JSONObject) o).getString("url"));
        posts().add(0, Resp.obj("post_id", ++nextPost, "nickname", u.nickname, "head_pic", headPic(u), "title", t, "content", c,
                "url", String.join(",", urls), "is_hot", "0", "is_essence", "0", "examine_num", 0, "like_num", 0, "addtime", now(),
                "replies", new JSONArray()));
        return Resp.ok("发布成功");
    }

    /** type 0/1/2: the small/medium/large plants (goods under category 844/845/846). */
    static Resp goodsAlist(Req r) {
        JSONArray a = new JSONArray();
        for (Object o : store().list("goods")) if (RentApi.size((JSONObject) o) == r.intParam("type", 0)) a.add(o);
        return Resp.ok("", "data", a);
    }
}
