// Stand-in for AndPermission 2.x's AndPermission: asks the platform for runtime permissions and reports its answer.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    public static Options with(Activity activity) {
        return new Options(activity);
    }

    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String p : deniedPermissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(p)) return true;
        }
        return false;
    }

    public static class Options {
        private final Activity activity;

        Options(Activity activity) {
            this.activity = activity;
        }

        public Request runtime() {
            return new Request(activity);
        }
    }

    public static class Request {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();
        private Rationale<List<String>> rationale;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request permission(String[]... groups) {
            for (String[] g : groups) permissions.addAll(Arrays.asList(g));
            return this;
        }

        public Request rationale(Rationale<List<String>> rationale) {
            this.rationale = rationale;
            return this;
        }

        public Request onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            final List<String> missing = new ArrayList<>();
            boolean explain = false;
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                    explain |= activity.shouldShowRequestPermissionRationale(p);
                }
            }
            if (missing.isEmpty()) {
                answer(missing);
            } else if (explain && rationale != null) {
                rationale.showRationale(activity, missing, new RequestExecutor() {
                    @Override
                    public void execute() {
                        ask(missing);
                    }

                    @Override
                    public void cancel() {
                        answer(missing);
                    }
                });
            } else {
                ask(missing);
            }
        }

        private void ask(List<String> missing) {
            Asker asker = new Asker();
            asker.request = this;
            asker.permissions = missing.toArray(new String[0]);
            activity.getFragmentManager().beginTransaction().add(asker, "AndPermission").commitAllowingStateLoss();
        }

        void answer(List<String> deniedList) {
            if (deniedList.isEmpty()) {
                if (granted != null) granted.onAction(permissions);
            } else if (denied != null) {
                denied.onAction(deniedList);
            }
        }
    }

    /** Headless fragment that receives the platform's answer. */
    public static class Asker extends Fragment {
        Request request;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> deniedList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) deniedList.add(permissions[i]);
            }
            request.answer(deniedList);
        }
    }
}
