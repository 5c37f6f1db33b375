package com.selnolin.newstar.common;

import android.os.Environment;

import com.yolanda.nohttp.RequestMethod;

public class Consts {
    public static final RequestMethod POST = RequestMethod.POST;

    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/newstar/image/";
    public static final String DEFAULT_SAVE_VIDEO_PATH = Environment.getExternalStorageDirectory().getPath() + "/newstar/video/";
}
