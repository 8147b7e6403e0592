// Stand-in for the shop's server (not the real one): one parsed request.
package stub.server;

import java.util.Map;

public final class Req {
    /** An uploaded file part of a multipart body. */
    public static final class Part {
        public final String name, filename, type;
        public final byte[] data;

        Part(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    public final String method, path, family;
    /** Path-embedded query, real query and form fields merged (form wins). */
    public final Map<String, String> params;
    /** Multipart file parts by field name. */
    public final Map<String, Part> files;

    Req(String method, String path, String family, Map<String, String> params, Map<String, Part> files) {
        this.method = method;
        this.path = path;
        this.family = family;
        this.params = params;
        this.files = files;
    }

    /** The value, or "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) { return params.containsKey(name); }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The caller: by user_id for /api calls, by key (or token) for act/op and module/method calls; null if none. */
    public Store.User user() {
        Store s = ShopServer.store();
        if (family.equals("A")) return s.userById(intParam("user_id", -1));
        return s.userByKey(has("key") ? param("key") : param("token"));
    }
}
