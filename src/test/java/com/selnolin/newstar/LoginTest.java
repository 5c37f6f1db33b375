package com.selnolin.newstar;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.ui.activity.login.ForgetPwdActivity;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.activity.login.LoginBind2Activity;
import com.selnolin.newstar.ui.activity.login.LoginBindActivity;
import com.selnolin.newstar.ui.activity.login.RegisterActivity;
import com.selnolin.newstar.ui.activity.login.SetPwdActivity;
import com.selnolin.newstar.ui.activity.main.MainActivity;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String alias() {
        return app().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null);
    }

    /** Taps "get code" and answers the code the backend made for that phone. */
    private static String askCode(Activity a, String tel) {
        type(a, R.id.et_phone, tel);
        click(a, R.id.tv_get_code);
        until("sms code", () -> text(a, R.id.tv_get_code).endsWith("s"));
        return String.valueOf(backend.db.first("sms_codes", m -> tel.equals(m.get("Tel"))).get("Code"));
    }

    private static Map<String, Object> user(String tel) {
        return backend.db.first("users", m -> tel.equals(m.get("Tel")));
    }

    private static Map<String, Object> bind(String openid, String type) {
        return backend.db.first("user_binds", m -> openid.equals(m.get("openid")) && type.equals(String.valueOf(m.get("type"))));
    }

    private static MainActivity mainOnPersonTab() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_person);
        return main;
    }

    private static void assertLoggedOut(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertFalse(PropertyUtil.getPropertyUtil().islogin());
        assertEquals("", SpUtils.getString(app(), "appid", ""));
        assertEquals("", SpUtils.getString(app(), "U_token", ""));
        assertNull(alias());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void l1_logInWithPhoneAndPasswordFromTheSettingsEntry() {
        HttpConfig.setUserId("0");
        MainActivity main = mainOnPersonTab();
        click(main, R.id.iv_setting);
        LoginActivity login = (LoginActivity) follow(main);
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        until("logged in", login::isFinishing);
        assertEquals("1", HttpConfig.getUserId());
        assertEquals("app10001", SpUtils.getString(app(), "appid", ""));
        assertEquals("sk10001x", SpUtils.getString(app(), "appsecret", ""));
        assertEquals("小星", SpUtils.getString(app(), "U_nick", ""));
        assertEquals("im-token-1", SpUtils.getString(app(), "U_token", ""));
        assertEquals("U_1", alias());
    }

    @Test
    public void l2_registerWithAnSmsCodeThenSetThePassword() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity reg = (RegisterActivity) follow(login);
        String code = askCode(reg, "13600000001");
        type(reg, R.id.et_code, code);
        click(reg, R.id.btn_next);
        SetPwdActivity set = (SetPwdActivity) follow(reg);
        type(set, R.id.et_pwd, "abc123");
        type(set, R.id.et_pwd_again, "abc123");
        click(set, R.id.cb_tongyi);
        click(set, R.id.btn_register);
        untilToast("注册成功");
        assertTrue(set.isFinishing());
        assertEquals("abc123", user("13600000001").get("Pwd"));
        login("13600000001", "abc123");
    }

    @Test
    public void l2_nextPassesOnThePhoneInTheFieldNotTheOneACodeWasAskedFor() {
        RegisterActivity first = open(RegisterActivity.class);
        String code = askCode(first, "13600000002");
        RegisterActivity again = open(RegisterActivity.class);
        type(again, R.id.et_phone, "13600000002");
        type(again, R.id.et_code, code);
        click(again, R.id.btn_next);
        SetPwdActivity set = (SetPwdActivity) follow(again);
        assertEquals("13600000002", set.getIntent().getExtras().getString("tel"));
        type(set, R.id.et_pwd, "abc123");
        type(set, R.id.et_pwd_again, "abc123");
        click(set, R.id.cb_tongyi);
        click(set, R.id.btn_register);
        untilToast("注册成功");
        assertNotNull(user("13600000002"));
    }

    @Test
    public void l2_registerIsRefusedUntilTheAgreementIsTicked() {
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.et_code, askCode(reg, "13600000005"));
        click(reg, R.id.btn_next);
        SetPwdActivity set = (SetPwdActivity) follow(reg);
        type(set, R.id.et_pwd, "abc123");
        type(set, R.id.et_pwd_again, "abc123");
        click(set, R.id.btn_register);
        settle();
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        assertNull(user("13600000005"));
    }

    @Test
    public void l3_resetAForgottenPassword() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = (ForgetPwdActivity) follow(login);
        type(forget, R.id.et_code, askCode(forget, "13800000000"));
        type(forget, R.id.et_pwd, "newpass");
        type(forget, R.id.et_pwd_again, "newpass");
        click(forget, R.id.btn_sure);
        untilToast("重置密码成功");
        assertTrue(forget.isFinishing());
        assertEquals("newpass", user("13800000000").get("Pwd"));
    }

    @Test
    public void l4_qqSignInOfABoundAccountLogsIn() {
        app().getSharedPreferences("tencent_standin", Context.MODE_PRIVATE).edit().putString("openid", "qq-openid-1").commit();
        HttpConfig.setUserId("0");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_login_qq);
        until("logged in", login::isFinishing);
        assertEquals("1", HttpConfig.getUserId());
        assertEquals("小星", SpUtils.getString(app(), "U_nick", ""));
    }

    @Test
    public void l4_weChatSignInRegistersAndBindsANewAccount() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_login_weixin);
        untilToast("未安装微信客户端");
        WXEntryActivity wx = open(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.openId = "wx-openid-9";
        wx.onResp(resp);
        until("bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        LoginBindActivity bind = (LoginBindActivity) follow(login);
        type(bind, R.id.et_code, askCode(bind, "13600000003"));
        type(bind, R.id.et_pwd, "abc123");
        type(bind, R.id.et_pwd_again, "abc123");
        click(bind, R.id.btn_sure);
        until("bound", bind::isFinishing);
        Map<String, Object> u = user("13600000003");
        assertEquals(String.valueOf(u.get("Id")), HttpConfig.getUserId());
        assertEquals(u.get("Nick"), SpUtils.getString(app(), "U_nick", ""));
        assertEquals(u.get("Id"), bind("wx-openid-9", "1").get("uid"));
    }

    @Test
    public void l4_weiboSignInBindsAnExistingAccount() {
        ComponentName sso = new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_login_weibo);
        untilToast("未安装微博客户端");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(sso);
        click(login, R.id.tv_login_weibo);
        Intent asked = shadowOf(login).getNextStartedActivity();
        assertEquals(sso, asked.getComponent());
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("uid", "wb-77"));
        until("bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        LoginBindActivity bind = (LoginBindActivity) follow(login);
        click(bind, R.id.tv_find_pwd);
        LoginBind2Activity bind2 = (LoginBind2Activity) follow(bind);
        type(bind2, R.id.et_code, askCode(bind2, "13900000000"));
        click(bind2, R.id.btn_sure);
        until("bound", bind2::isFinishing);
        assertEquals("2", HttpConfig.getUserId());
        assertEquals(2, ((Number) bind("wb-77", "2").get("uid")).intValue());
    }

    @Test
    public void l5_changePasswordThenTheLoginIsForcedOut() {
        login();
        MainActivity main = mainOnPersonTab();
        click(main, R.id.iv_setting);
        Activity setting = follow(main);
        click(setting, R.id.rl_change_pwd);
        Activity edit = follow(setting);
        type(edit, R.id.et_old_pwd, "123456");
        type(edit, R.id.et_new_pwd, "654321");
        type(edit, R.id.et_new_pre, "654321");
        click(edit, R.id.btn_sure);
        untilToast("修改成功");
        assertEquals("654321", user("13800000000").get("Pwd"));
        assertTrue(setting.isFinishing() && edit.isFinishing());
        assertLoggedOut(main);
    }

    @Test
    public void l6_logOutFromSettingsClearsTheLoginAndOpensLogin() {
        login();
        assertEquals("U_1", alias());
        MainActivity main = mainOnPersonTab();
        click(main, R.id.iv_setting);
        Activity setting = follow(main);
        click(setting, R.id.btn_exit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), "确定").performClick();
        assertTrue(setting.isFinishing());
        assertLoggedOut(main);
    }

    @Test
    public void screensCheckTheirInputAndTheServerRefusesAWrongCode() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_login);
        untilToast("请输入手机号");
        type(login, R.id.et_phone, "12345678901");
        click(login, R.id.btn_login);
        untilToast("手机号格式不正确");
        type(login, R.id.et_phone, "13800000000");
        click(login, R.id.btn_login);
        untilToast("请输入密码");
        type(login, R.id.et_pwd, "wrong");
        click(login, R.id.btn_login);
        untilToast("密码错误");
        assertFalse(login.isFinishing());

        SetPwdActivity set = open(SetPwdActivity.class, new Intent().putExtra("tel", "13600000004").putExtra("code", "1"));
        type(set, R.id.et_pwd, "abc123");
        type(set, R.id.et_pwd_again, "abc124");
        click(set, R.id.btn_register);
        untilToast("两次密码不一致");

        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        String code = askCode(forget, "13800000000");
        type(forget, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_pwd, "newpass");
        type(forget, R.id.et_pwd_again, "newpass");
        click(forget, R.id.btn_sure);
        untilToast("验证码错误");
        assertFalse(forget.isFinishing());
        assertEquals("123456", user("13800000000").get("Pwd"));
    }

    @Test
    public void anUnboundSignInReachesTheBindScreenShowingItsMessageOnce() {
        LoginActivity login = open(LoginActivity.class);
        int before = ShadowToast.shownToastCount();
        click(login, R.id.tv_login_qq);
        until("bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginBindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getExtras().getString("type"));
        assertEquals(app().getSharedPreferences("tencent_standin", Context.MODE_PRIVATE).getString("openid", null),
                next.getExtras().getString("openid"));
        assertEquals("还未绑定账号", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
    }
}
