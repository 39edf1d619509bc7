package base.golugolu_f.util;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * ダウンロードした画像をキャッシュするクラス
 */
public class ImageCache {

    /**
     * Shared for the whole process; entries are never removed.
     */
    private static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

    /**
     * キャッシュからimage取得
     * @param url 画像が格納されているURL
     * @return Bitmap
     */
    public static Bitmap getImage(String url){
        Bitmap image = null;
        // A URL stored with a null image returns null, the same as a miss.
        if(cache.containsKey(url)==true){
        	LogUtil.d("cache", "cache find!"+url);
            image = cache.get(url);
        }
        return image;
    }

    /**
     * ImageCacheにセットする
     * @param url 画像URL
     * @param image Bitmap
     */
    public static void setImage(String url, Bitmap image){
    	cache.put(url, image);
    }
}
