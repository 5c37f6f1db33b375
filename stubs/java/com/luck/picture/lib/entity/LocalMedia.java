// Stand-in for PictureSelector's LocalMedia: one picked file and its MIME type (e.g. "image/jpeg", "video/mp4").
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    // The stand-in picker neither compresses nor crops, so a result has no such paths.
    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }
}
