// Stand-in for the shop's server (not the real one): its state, in memory, seeded from catalog.json.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    public static final String IMG = "http://images.shop.example/img/";
    public static final String DEFAULT_HEAD = IMG + "avatar.png";
    private static final SecureRandom RND = new SecureRandom();

    public static final class User {
        public int user_id, sex;
        public String mobile, password, nickname, head_pic, key, username;

        /** The user as app_login's result. */
        public JSONObject toJson() {
            return Resp.obj("user_id", user_id, "nickname", nickname, "mobile", mobile, "sex", sex,
                    "head_pic", head_pic, "key", key, "username", username);
        }
    }

    public final JSONObject catalog;
    public final Path imgDir;
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private int nextId = 1, nextUpload = 1;

    private Store(JSONObject catalog, Path imgDir) {
        this.catalog = catalog;
        this.imgDir = imgDir;
        for (Object o : list("users")) {
            User u = ((JSONObject) o).toJavaObject(User.class);
            if (u.username == null) u.username = u.mobile;
            if (u.head_pic == null) u.head_pic = DEFAULT_HEAD;
            users.add(u);
            nextId = Math.max(nextId, u.user_id + 1);
        }
    }

    static Store load(Path file) {
        try {
            Path dir = file.toAbsolutePath().getParent();
            return new Store(JSON.parseObject(Files.readString(file)), dir.resolve("img"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A catalogue section ("categories", "goods", ...); empty if absent. */
    public synchronized JSONArray list(String section) {
        JSONArray a = catalog.getJSONArray(section);
        return a == null ? new JSONArray() : a;
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public synchronized User userById(int id) {
        for (User u : users) if (u.user_id == id) return u;
        return null;
    }

    public synchronized User userByKey(String key) {
        if (key == null || key.isEmpty()) return null;
        for (User u : users) if (key.equals(u.key)) return u;
        return null;
    }

    public synchronized List<User> users() { return new ArrayList<>(users); }

    public synchronized User addUser(String mobile, String password) {
        User u = new User();
        u.user_id = nextId++;
        u.mobile = u.nickname = u.username = mobile;
        u.password = password;
        u.head_pic = DEFAULT_HEAD;
        users.add(u);
        return u;
    }

    public static String newKey() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) b.append(Character.forDigit(RND.nextInt(16), 16));
        return b.toString();
    }

    /** Makes and remembers a 6-digit SMS code for the mobile. */
    public synchronized String sendCode(String mobile) {
        String c = String.format("%06d", RND.nextInt(1_000_000));
        codes.put(mobile, c);
        return c;
    }

    public synchronized String lastCode(String mobile) { return codes.get(mobile); }

    /** Keeps an uploaded file; returns its path (served by GET). */
    public synchronized String putUpload(String dir, String fileName, byte[] data) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String path = "/uploads/" + dir + "/" + (nextUpload++) + ext.toLowerCase();
        uploads.put(path, data);
        return path;
    }

    public byte[] upload(String path) { return uploads.get(path); }
}
