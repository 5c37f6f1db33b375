package com.selnolin.newstar.utils;

import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: sends the auth request; wxapi.WXEntryActivity gets the answer.
 */
public class LoginWxUtils {
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private IWXAPI api;

    public LoginWxUtils() {
        api = WXAPIFactory.createWXAPI(MyApp.getInstance(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    public void wxLogin() {
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(MyApp.getInstance(), "未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "newstar_login";
        api.sendReq(req);
    }
}
