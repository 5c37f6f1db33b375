// Part of the backend stand-in (see Backend): one request's parameters and headers, and who sent it.
package backend;

import com.sun.net.httpserver.HttpExchange;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

public final class Req {
    public final Backend b;
    public final Map<String, String> p;
    private final HttpExchange ex;

    Req(Backend b, Map<String, String> p, HttpExchange ex) {
        this.b = b;
        this.p = p;
        this.ex = ex;
    }

    public String str(String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    public int num(String k, int def) {
        try {
            return (int) Double.parseDouble(str(k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String k, double def) {
        try {
            return Double.parseDouble(str(k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String k) {
        String v = ex.getRequestHeaders().getFirst(k);
        return v == null ? "" : v;
    }

    /** The user named by a plain id parameter (default `uid`), or null. */
    public Map<String, Object> user(String key) {
        return b.db.byId("users", str(key));
    }

    public Map<String, Object> user() {
        return user("uid");
    }

    /** The logged-in user by a plain id parameter, refusing when there is none. */
    public Map<String, Object> needUser(String key) {
        Map<String, Object> u = user(key);
        if (u == null) throw new Backend.Refused("请先登录");
        return u;
    }

    /** The user of a signed call: appid header, uid DES-signed with the stored appsecret, and timestamp; refuses a bad signature. */
    public Map<String, Object> signed() {
        Map<String, Object> u = b.db.first("users", m -> header("appid").equals(m.get("appid")));
        if (u == null) throw new Backend.Refused("签名错误");
        try {
            byte[] key = Arrays.copyOf(String.valueOf(u.get("appsecret")).getBytes(StandardCharsets.UTF_8), 8);
            for (int i = 0; i < 8; i++) if (key[i] == 0) key[i] = '0';
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            String plain = new String(c.doFinal(Base64.getDecoder().decode(str("uid"))), StandardCharsets.UTF_8);
            String[] f = plain.split("\\|", -1);
            if (f.length == 3 && f[0].equals(u.get("appid")) && f[1].equals(str("timestamp"))
                    && f[2].equals(Db.s(u.get("Id")))) return u;
        } catch (Exception ignored) {
            // falls through to the refusal
        }
        throw new Backend.Refused("签名错误");
    }
}
