// Stand-in for AndPermission's Permission: the permission groups the app asks for (those its manifest declares).
package com.yanzhenjie.permission;

import android.Manifest;

public final class Permission {
    public static final class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
        public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};
    }
}
