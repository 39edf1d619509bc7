/*
 * Holds one photo's id and two URL strings, one for a thumbnail and one for the full image,
 * through plain getters and setters with no checks; the strings start null and the id 0.
 */
package base.golugolu_f.util;

/**
 * 写真画像を管理する為のクラス.
 *
 */
public class Photo {

    private int photoId;
    private String thumbnailURL;
    private String fullURL;

    public int getPhotoId() {
        return photoId;
    }
    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }
    public String getThumbnailURL() {
        return thumbnailURL;
    }
    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }
    public String getFullURL() {
        return fullURL;
    }
    public void setFullURL(String fullURL) {
        this.fullURL = fullURL;
    }

}
