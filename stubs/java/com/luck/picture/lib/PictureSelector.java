// Stand-in for PictureSelector 2.x's PictureSelector: opens the stand-in picker screen and reads back what was picked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /** There is no camera to drive here: the picker offers the stored files of that kind, one to pick. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        if (data == null) return list;
        ArrayList<String> paths = data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_PATHS);
        ArrayList<String> types = data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_TYPES);
        if (paths == null || types == null) return list;
        for (int i = 0; i < paths.size(); i++) list.add(new LocalMedia(paths.get(i), types.get(i)));
        return list;
    }
}
