/*
 * Runs the settings screen. Every row is bound to one click handler, and the service phone number
 * is loaded when the view is set up. The update flow asks the server for version data and shows an
 * update dialog. It then downloads the APK on a worker thread into external storage and checks
 * that its package name and signatures match the installed app before the system installer is
 * started. The field file carries the checked APK from the download thread to installApk. Request
 * code 10086 links the unknown-sources settings page back to installProcess. mRequest holds the
 * latest network request so onDestroy can cancel it.
 */
package com.selnolin.newstar.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.HelpBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.setting.AddressManagerActivity;
import com.selnolin.newstar.ui.activity.setting.PasswordEditActivity;
import com.selnolin.newstar.ui.activity.work.TextDetailsActivity;
import com.selnolin.newstar.ui.dialog.CommonProgressDialog;
import com.selnolin.newstar.ui.dialog.UpdateDialog;
import com.selnolin.newstar.utils.CommonUtil;
import com.selnolin.newstar.utils.EventBusUtil;
import com.selnolin.newstar.utils.FileUtil;
import com.selnolin.newstar.utils.LogUtils;
import com.selnolin.newstar.utils.PropertyUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yolanda.nohttp.NoHttp;

import io.rong.imkit.RongIM;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    private LinearLayout llTitle;
    private RelativeLayout rlShouhuo;
    private RelativeLayout rlChangePwd;
    private RelativeLayout rlPhoneMe;
    private RelativeLayout rlAbout;
    private RelativeLayout rlHelp;
    private RelativeLayout rlClear;
    private TextView tvCacheSize;
    private RelativeLayout rlUpdateVersion;
    private TextView tvVersion;
    private RelativeLayout rlFeedback;
    private Button btnExit;
    /**
     * Set by httpHelpData. It stays null until a reply arrives with mess "1", and until then the
     * contact row shows a toast instead of the dial dialog.
     */
    private String kefu_tel;
    /**
     * Download address from the last update reply. downLoadApk reads it on the worker thread.
     */
    String s_link;
    int S_Qz_shengji;//1是强制升级
    /**
     * Kept as a field so the dialog's own click listener can dismiss it.
     */
    private UpdateDialog updateDialog;
    /**
     * Assigned only after the downloaded APK passes isSignedAsThisApp. installApk reads it both
     * right after the download and on the 10086 result path, which needs it to be already set.
     */
    public File file;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlShouhuo = (RelativeLayout) findViewById(R.id.rl_shouhuo);
        rlChangePwd = (RelativeLayout) findViewById(R.id.rl_change_pwd);
        rlPhoneMe = (RelativeLayout) findViewById(R.id.rl_phone_me);
        rlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        rlHelp = (RelativeLayout) findViewById(R.id.rl_help);
        rlClear = (RelativeLayout) findViewById(R.id.rl_clear);
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        rlUpdateVersion = (RelativeLayout) findViewById(R.id.rl_update_version);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        rlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        btnExit = (Button) findViewById(R.id.btn_exit);

        changeTitle("设置");

        // Reading the cache size can throw. Catching it lets the screen still open, with the label
        // left at its layout text.
        try {
            tvCacheSize.setText(CommonUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvVersion.setText("V" + CommonUtil.getVersion(this));

        llTitle.setOnClickListener(this);
        rlShouhuo.setOnClickListener(this);
        rlChangePwd.setOnClickListener(this);
        rlPhoneMe.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        rlUpdateVersion.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        btnExit.setOnClickListener(this);


        // Called during view setup so that kefu_tel is usually filled before the user taps the
        // contact row.
        httpHelpData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_title://返回
                finish();
                break;
            case R.id.rl_shouhuo:
                startActivity(AddressManagerActivity.class);
                break;
            case R.id.rl_change_pwd://修改密码
                startActivity(PasswordEditActivity.class);
                break;
            case R.id.rl_phone_me://联系我们
                // isEmpty covers both cases: null before any reply and an empty number sent by the
                // server.
                if (TextUtils.isEmpty(kefu_tel)) {
                    ToastUtil.showToast(this, "暂无客服电话");
                    return;
                }
                call();
                break;
            case R.id.rl_about://关于我们
                bundle.putString("title", "关于我们");
                bundle.putString("text", "关于我们");
                startBundleActivity(TextDetailsActivity.class, bundle);
                break;
            case R.id.rl_help://帮助中心
                bundle.putString("title", "帮助中心");
                bundle.putString("text", "帮助中心");
                startBundleActivity(TextDetailsActivity.class, bundle);
                break;
            case R.id.rl_clear://清除缓存
                toClear();
                break;
            case R.id.rl_update_version://版本更新
                httpAppUpdateData();
                break;
            case R.id.rl_feedback://意见反馈
                startActivity(FeedBackActivity.class);
                break;
            case R.id.btn_exit://退出登录
                exit();
                break;
            default:
                break;
        }
    }

    private void call() {
        AlertView mAlertViewExt = new AlertView("联系客服", kefu_tel, "取消", new String[]{"呼叫"}, null,
                mContext, null, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The cancel button reports CANCELPOSITION. Position 0 is the only other button,
                // "呼叫". ACTION_DIAL opens the dialer with the number filled in but does not place
                // the call.
                if (position == AlertView.CANCELPOSITION) {
                    return;
                }
                switch (position) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefu_tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                }
            }
        });
        mAlertViewExt.show();
    }

    private void toClear() {
        AlertView mAlertViewExt = new AlertView("是否清除缓存？", null, "取消",
                new String[]{"确定"}, null, mContext,
                null, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only position 0 ("确定") clears the cache. The size is then read again so the
                // label shows the new total.
                if (position == 0) {
                    CommonUtil.clearAllCache(mContext);

                    try {
                        tvCacheSize.setText(CommonUtil.getTotalCacheSize(mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mAlertViewExt.show();
    }

    private void exit() {
        AlertView mAlertViewExt = new AlertView("确定退出？", null, "取消",
                new String[]{"确定"}, null, mContext,
                null, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == AlertView.CANCELPOSITION) {
                    return;
                }
                switch (position) {
                    case 0:
                        // Local user info is cleared first. Event 9003 is then broadcast so other
                        // screens can react, the IM connection is closed and logged out, and only
                        // then does this screen close.
                        PropertyUtil.getPropertyUtil().cleanUserInfo();

                        EventBusUtil.sendEvent(new MessageEvent<>(9003));

                        RongIM.getInstance().disconnect();
                        RongIM.getInstance().logout();

                        finish();
                        break;
                }
            }
        });
        mAlertViewExt.show();
    }

    private void httpHelpData() {

        // Sends the same W_Set action as httpAppUpdateData, but only the service phone is read
        // from the reply. Assigning mRequest replaces any earlier reference, so onDestroy cancels
        // only the latest request.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.W_Set);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<HelpBean>(true, HelpBean.class) {
            @Override
            public void doWork(HelpBean response, String mess) {
                // Only mess "1" updates kefu_tel. Any other code leaves it as it was.
                if (TextUtils.equals("1", mess)) {
                    HelpBean.DataBean data = response.getData();
                    kefu_tel = data.getInfo().getS_plat_tel();
                }

            }

            @Override
            public void onFinally(JSONObject object, String mess, boolean isSuccess) {
                super.onFinally(object, mess, isSuccess);

            }
        }, true, false);
    }


    //获取版本
    private void httpAppUpdateData() {
        // Reuses the W_Set action. Here the reply supplies the latest version, the download link
        // and the forced-update flag.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.W_Set);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<HelpBean>(true, HelpBean.class) {
            @Override
            public void doWork(HelpBean response, String mess) {

                if (TextUtils.equals("1", mess)) {
                    HelpBean.DataBean data = response.getData();
                    String version = data.getInfo().getS_verson();//版本号
                    s_link = data.getInfo().getS_link();//连接
                    S_Qz_shengji = data.getInfo().getS_Qz_shengji();//1是强制升级
                    LogUtils.e("version:" + version + "==" + CommonUtil.getVersion(mContext));

                    // 去掉点后比较，不足三位的补齐到三位
                    int newVersion = Integer.parseInt(version.replace(".", ""));
                    // Worked example: server version "1.2" loses its dot, becomes 12, and is
                    // scaled to 120. "1.2.3" becomes 123 and stays as it is. Two-part and
                    // three-part versions therefore compare on the same three-digit scale.
                    if (newVersion<100){
                        newVersion=newVersion*10;
                    }
                    int currentVersion = Integer.parseInt(CommonUtil.getVersion(mContext).replace(".", ""));
                    if (currentVersion<100) {
                        currentVersion = currentVersion * 10;
                    }
                    LogUtils.e("version:" + version + "==" + CommonUtil.getVersion(mContext));
                    if (!TextUtils.isEmpty(version)) {
                        // Example: server "1.3" gives 130 and installed "1.2.5" gives 125. Since
                        // 130 > 125, the dialog opens. Equal or lower values show the up-to-date
                        // toast.
                        if (newVersion > currentVersion) {//最新的版本号大于当前版本号
                            updateDialog(s_link, version);
                        } else {
                            ToastUtil.showToast(mContext, "当前已是最新版本！");
                        }
                    }

                }

            }

            @Override
            public void onFinally(JSONObject object, String mess, boolean isSuccess) {
                super.onFinally(object, mess, isSuccess);

            }
        }, true, false);
    }

    /**
     * @Description: 版本更新
     * @param uLink 连接地址
     * @param version 最新版本号
     */
    private void updateDialog(String uLink, String version) {
        // The forced flag, link and version go into the dialog. The listener handles its two
        // buttons: close and update.
        updateDialog = new UpdateDialog(mContext, R.style.Dialog, S_Qz_shengji, uLink, version, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_dismiss:
                        // Forced update (flag 1): the close button finishes the screen and ends
                        // the process, so the old version cannot keep running. Otherwise it only
                        // dismisses the dialog.
                        if (S_Qz_shengji == 1) {
                            finish();
                            System.exit(0);
                        } else {
                            updateDialog.dismiss();
                        }
                        break;
                    case R.id.tv_update:
                        // Storage permission is requested because the APK is written to the
                        // external storage root. The rationale step always continues the request.
                        // Both the granted and the denied branches dismiss the dialog and start
                        // the download.
                        AndPermission.with(SettingActivity.this)
                                .runtime()
                                .permission(Permission.Group.STORAGE)
                                .rationale((context, data, executor) -> executor.execute())
                                .onGranted(data -> {
                                    updateDialog.dismiss();
                                    downLoadApk();
                                })
                                .onDenied(data -> {
                                    updateDialog.dismiss();
                                    downLoadApk();
                                })
                                .start();

                        break;
                }
            }
        });
        // With both of these off, back presses and outside touches cannot close the dialog. Only
        // its own buttons can.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        updateDialog.show();
    }


    /** apk下载 */
    public void downLoadApk() {
        final CommonProgressDialog mDialog = new CommonProgressDialog(this);
        mDialog.setProgressStyle(1);
        mDialog.setCanceledOnTouchOutside(false);
        // The user cannot dismiss this dialog. Only the worker thread below dismisses it, once the
        // download returns.
        mDialog.setCancelable(false);
        mDialog.setMessage("正在下载更新...");
        mDialog.show();

        // Network and file I/O run on a background thread. The progress dialog is updated from
        // that thread.
        new Thread() {
            @Override
            public void run() {
                try {

                    File downloaded = getFileFromServer(s_link, mDialog);
                    sleep(1000);
                    mDialog.dismiss();
                    // downloaded is null when external storage is not available. A file that fails
                    // the package or signature check is deleted and no install starts.
                    if (downloaded == null || !isSignedAsThisApp(downloaded)) {
                        if (downloaded != null) {
                            downloaded.delete();
                        }
                        return;
                    }
                    file = downloaded;
                    // installProcess starts activities and shows toasts, so it is posted to the
                    // main thread.
                    runOnUiThread(() -> installProcess());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns true only if the archive can be parsed, its package name equals this app's, and its
     * signature array is non-empty and equal to the installed app's. Any exception returns false.
     */
    private boolean isSignedAsThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the Signature objects pair by pair in order. Arrays of
            // different length, or the same certificates in a different order, do not match.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when the SD card is not available. Otherwise it streams the response into
     * zhize.apk at the external storage root, replacing any earlier file, and returns that file.
     */
    public File getFileFromServer(String path, CommonProgressDialog pd) throws Exception {
        //sdcard可用时才下载
        if (FileUtil.sdCardIsAvailable()) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            File file = new File(Environment.getExternalStorageDirectory(), "zhize.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[2048];
            int len;
            int total = 0;
            // read returns -1 at the end of the stream. A read can return fewer than 2048 bytes,
            // so only len bytes are written and counted.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    /*********
     * android 8.0应用内安装权限适配，需要申请“安装位置应用”权限
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10086 matches the request code used in startInstallPermissionSettingActivity. On
        // RESULT_OK the install is tried again with the file already downloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 10086) {

            installProcess();

        }
    }

    /**
     * Below API 26 this method installs at once. From 26 on, it installs only if unknown-source
     * installs are allowed, and otherwise opens that settings page.
     */
    public void installProcess() {
        // canRequestPackageInstalls exists only from API 26, so older versions go straight to
        // installApk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//26
            Boolean isHaveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!isHaveInstallPermission) {
                ToastUtil.showToast(mContext, "安装应用需要打开未知来源权限，请去设置中开启权限");
                startInstallPermissionSettingActivity();
                return;
            } else {
                installApk();

            }
        } else {
            installApk();
        }
    }


    private void startInstallPermissionSettingActivity() {

        // The "package:" URI opens the unknown-sources switch for this app, not the general list.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    /**
     * 安装应用
     */
    protected void installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android7.0

            Uri apkUri =
                    FileProvider.getUriForFile(mContext, "com.selnolin.newstar.FileProvider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(install);


        } else {
            // Below API 24 the raw file Uri is handed to the installer directly.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mRequest holds only the most recent request, so only that one is cancelled here.
        if (mRequest != null) {
            mRequest.cancel();
        }

    }
}
