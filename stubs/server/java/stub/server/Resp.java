// Stand-in for the shop's server (not the real one): one answer (HTTP status, content type, body).
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import java.nio.charset.StandardCharsets;

public final class Resp {
    public final int status;
    public final String type;
    public final byte[] body;

    public Resp(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public String text() { return new String(body, StandardCharsets.UTF_8); }

    /** An ordered JSON object from key, value, key, value, ... */
    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    public static Resp json(int status, Object o) {
        String s = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
        return new Resp(status, "application/json;charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** Family A success: {code:200,msg,...payload keys}. */
    public static Resp ok(String msg, Object... kv) {
        JSONObject o = obj("code", 200, "msg", msg);
        o.putAll(obj(kv));
        return json(200, o);
    }

    /** Family A failure: {code:400,msg} with HTTP 200. */
    public static Resp fail(String msg) { return json(200, obj("code", 400, "msg", msg)); }

    /** Family B success: {code:200,datas}. */
    public static Resp datas(Object datas) { return json(200, obj("code", 200, "datas", datas)); }

    /** Family B refusal: HTTP 400 with {code:400,datas:{error}}. */
    public static Resp refuse(String error) { return json(400, obj("code", 400, "datas", obj("error", error))); }

    public static Resp html(String html) {
        return new Resp(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
