// Part of the backend stand-in (see Backend): registration, login, password reset, third-party sign-in and binding.
// SMS codes are made here and answered in data.code (the SMS service itself is not available).
package backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import static backend.Db.i;
import static backend.Db.map;
import static backend.Db.s;

final class LoginActions {
    private static final SecureRandom RND = new SecureRandom();

    private LoginActions() {
    }

    static void register(Backend b) {
        b.action("user_verify_smscode", r -> {
            boolean reg = r.str("type").equals("0");
            Map<String, Object> u = byTel(r, r.str("tel"));
            if (reg && u != null) throw new Backend.Refused("该手机号已注册");
            if (!reg && u == null) throw new Backend.Refused("该手机号未注册");
            return map("code", newCode(r, r.str("tel"), reg ? "reg" : "reset"));
        });
        b.action("user_reg", r -> {
            if (byTel(r, r.str("tel")) != null) throw new Backend.Refused("该手机号已注册");
            useCode(r, "reg");
            newUser(r, r.str("tel"), r.str("pwd"));
            return Backend.answer("1", "注册成功", map());
        });
        b.action("user_login", r -> {
            Map<String, Object> u = byTel(r, r.str("tel"));
            if (u == null) throw new Backend.Refused("该手机号未注册");
            if (!s(u.get("Pwd")).equals(r.str("pwd"))) throw new Backend.Refused("密码错误");
            return Backend.answer("1", "登录成功", login(r, u));
        });
        b.action("user_forget", r -> {
            Map<String, Object> u = byTel(r, r.str("tel"));
            if (u == null) throw new Backend.Refused("该手机号未注册");
            useCode(r, "reset");
            u.put("Pwd", r.str("pwd"));
            return Backend.answer("1", "重置密码成功", map());
        });
        b.action("other_login", r -> {
            Map<String, Object> bind = r.b.db.first("user_binds", m -> s(m.get("openid")).equals(r.str("openid"))
                    && s(m.get("type")).equals(r.str("type")));
            Map<String, Object> u = bind == null ? null : r.b.db.byId("users", bind.get("uid"));
            if (u == null) throw new Backend.Refused("还未绑定账号");
            return Backend.answer("1", "登录成功", login(r, u));
        });
        b.action("user_other_code", r -> {
            boolean reg = r.str("what").equals("1");
            Map<String, Object> u = byTel(r, r.str("tel"));
            if (reg && u != null) throw new Backend.Refused("该手机号已注册，请直接绑定");
            if (!reg && u == null) throw new Backend.Refused("该手机号未注册");
            return Backend.answer("1", "验证码已发送", map("code", newCode(r, r.str("tel"), reg ? "other_reg" : "other_bind")));
        });
        b.action("user_other_reg", r -> {
            if (byTel(r, r.str("tel")) != null) throw new Backend.Refused("该手机号已注册");
            useCode(r, "other_reg");
            Map<String, Object> u = newUser(r, r.str("tel"), r.str("pwd"));
            bind(r, u);
            return Backend.answer("1", "绑定成功", login(r, u));
        });
        b.action("other_login_bind", r -> {
            Map<String, Object> u = byTel(r, r.str("tel"));
            if (u == null) throw new Backend.Refused("该手机号未注册");
            useCode(r, "other_bind");
            bind(r, u);
            return Backend.answer("1", "绑定成功", login(r, u));
        });
        b.action("W_Edit_pwd", r -> {
            Map<String, Object> u = r.signed();
            if (!s(u.get("Pwd")).equals(r.str("oldpwd"))) throw new Backend.Refused("旧密码错误");
            u.put("Pwd", r.str("newpwd"));
            return Backend.answer("1", "修改成功", map());
        });
    }

    static Map<String, Object> byTel(Req r, String tel) {
        return tel.isEmpty() ? null : r.b.db.first("users", m -> tel.equals(s(m.get("Tel"))));
    }

    private static String newCode(Req r, String tel, String purpose) {
        String code = String.format("%06d", RND.nextInt(1000000));
        r.b.db.table("sms_codes").removeIf(m -> tel.equals(m.get("Tel")) && purpose.equals(m.get("Purpose")));
        r.b.db.insert("sms_codes", map("Tel", tel, "Purpose", purpose, "Code", code));
        return code;
    }

    /** Checks (and uses up) the code sent to `tel` for the purpose. */
    private static void useCode(Req r, String purpose) {
        Map<String, Object> c = r.b.db.first("sms_codes", m -> r.str("tel").equals(m.get("Tel")) && purpose.equals(m.get("Purpose")));
        if (c == null || r.str("code").isEmpty() || !r.str("code").equals(c.get("Code"))) throw new Backend.Refused("验证码错误");
        r.b.db.table("sms_codes").remove(c);
    }

    private static Map<String, Object> newUser(Req r, String tel, String pwd) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("Tel", tel);
        u.put("Pwd", pwd);
        StringBuilder secret = new StringBuilder();
        while (secret.length() < 8) secret.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(RND.nextInt(32)));
        u.put("appsecret", secret.toString());
        u.put("Nick", "用户" + tel.substring(Math.max(0, tel.length() - 4)));
        u.put("Head", "/logo.png");
        for (String k : new String[]{"TrueName", "Sex", "Education", "Birthday", "IdCard", "Hometown", "Signature", "JobStatus",
                "Nowin", "ExpectedCity", "ExpectedSalary", "IdcardFront", "IdcardReverse"}) u.put(k, "");
        u.put("Experiences", "[]");
        u.put("JfCount", "0");
        u.put("Mony", 0);
        u.put("RenZhengStates", 0);
        u.put("ResumeWallet", 0);
        r.b.db.insert("users", u);
        u.put("appid", "app" + (10000 + i(u.get("Id"))));
        u.put("Token", "im-token-" + u.get("Id"));
        return u;
    }

    private static void bind(Req r, Map<String, Object> u) {
        if (r.str("openid").isEmpty()) throw new Backend.Refused("绑定失败");
        r.b.db.table("user_binds").removeIf(m -> s(m.get("openid")).equals(r.str("openid")) && s(m.get("type")).equals(r.str("type")));
        r.b.db.insert("user_binds", map("uid", u.get("Id"), "openid", r.str("openid"), "type", r.str("type")));
    }

    /** The login answer's data, in LoginEntity.DataBean's keys. */
    private static Map<String, Object> login(Req r, Map<String, Object> u) {
        return map("Id", i(u.get("Id")), "Appid", u.get("appid"), "Appsecret", u.get("appsecret"), "Nick", u.get("Nick"),
                "U_head", StartActions.url(r, u.get("Head")), "U_token", u.get("Token"));
    }
}
