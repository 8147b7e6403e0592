// Stand-in for the shop's server (not the real one): accounts (login, SMS code, register, password reset).
package stub.server;

import static stub.server.ShopServer.on;
import static stub.server.ShopServer.store;

final class UserApi {
    static void register() {
        on("A:users/app_login", UserApi::appLogin);
        on("A:users/get_Code", UserApi::getCode);
        on("A:users/forget_pwd", UserApi::forgetPwd);
        on("A:users/register", UserApi::register);
        on("B:login/index", UserApi::actLogin);
        on("A:users/upload", UserApi::upload);
        on("A:users/editSex", UserApi::editSex);
        on("A:users/rental", r -> Resp.ok("", "url", "rental.html"));
        on("P:/rental.html", r -> Resp.html("<html><body><h3>绿植租赁协议</h3><p>租赁期内绿植由我方养护，损坏照价赔偿。</p></body></html>"));
    }

    static Resp appLogin(Req r) {
        Store.User u = store().userByMobile(r.param("mobile").trim());
        if (u == null || !u.password.equals(r.param("password"))) return Resp.fail("账号或密码错误");
        u.key = Store.newKey();
        return Resp.ok("登录成功", "result", u.toJson());
    }

    static Resp actLogin(Req r) {
        String name = r.param("username").trim();
        Store.User u = store().userByMobile(name);
        for (Store.User x : store().users()) if (u == null && name.equals(x.username)) u = x;
        if (u == null || !u.password.equals(r.param("password"))) return Resp.refuse("用户名或密码错误");
        u.key = Store.newKey();
        return Resp.datas(Resp.obj("username", u.username, "userid", u.user_id, "key", u.key));
    }

    static String badMobile(String m) {
        if (m.isEmpty()) return "请输入手机号";
        return m.matches("1\\d{10}") ? null : "手机号格式不正确";
    }

    static Resp getCode(Req r) {
        String m = r.param("mobile").trim(), bad = badMobile(m);
        if (bad != null) return Resp.fail(bad);
        store().sendCode(m);
        return Resp.ok("验证码已发送");
    }

    /** Checks mobile, SMS code and password; null when all fit. */
    static String check(Req r) {
        String m = r.param("mobile").trim(), bad = badMobile(m), code = r.param("code").trim();
        if (bad != null) return bad;
        if (code.isEmpty()) return "请输入验证码";
        if (!code.equals(store().lastCode(m))) return "验证码错误";
        return r.param("password").length() < 6 ? "密码不能少于6位" : null;
    }

    static Resp forgetPwd(Req r) {
        Store.User u = store().userByMobile(r.param("mobile").trim());
        String bad = u == null ? "该手机号未注册" : check(r);
        if (bad != null) return Resp.fail(bad);
        u.password = r.param("password");
        return Resp.ok("密码修改成功");
    }

    static Resp register(Req r) {
        String m = r.param("mobile").trim();
        if (store().userByMobile(m) != null) return Resp.fail("该手机号已注册");
        String bad = check(r);
        if (bad != null) return Resp.fail(bad);
        store().addUser(m, r.param("password"));
        return Resp.ok("注册成功");
    }

    /** The avatar: kept as an upload, served from the host the app uploads to. */
    static Resp upload(Req r) {
        Store.User u = r.user();
        Req.Part f = r.files.get("head_pic");
        if (u == null) return Resp.fail("请先登录");
        if (f == null) return Resp.fail("请选择图片");
        u.head_pic = "http://server.example" + store().putUpload("head", f.filename, f.data);
        return Resp.ok("上传成功", "head_pic", u.head_pic);
    }

    static Resp editSex(Req r) {
        Store.User u = r.user();
        if (u == null) return Resp.fail("请先登录");
        u.sex = r.intParam("sex", 0);
        return Resp.ok("修改成功");
    }
}
