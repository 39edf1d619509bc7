/*
 * Loads one bitmap for an ImageView off the UI thread. doInBackground looks up the URL in
 * ImageCache; on a miss it downloads and decodes the bytes and stores the result under that URL.
 * onPostExecute then sets the bitmap on the view on the UI thread.
 */
package base.golugolu_f.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * 画像をダウンロードしてキャッシュに登録するクラス(非同期処理が発生)
 *
 */
public class DownLoadTask extends AsyncTask<String, Void, Bitmap> {
    private ImageView imageView;

    /**
     * コンストラクタ
     * @param imageView ImageView
     */
    public DownLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * バックグラウンドで処理する内容
     * @param urls String
     * @return Bitmap
     */
    @Override
    protected Bitmap doInBackground(String... urls) {
    	Bitmap image;

        //キャッシュに存在すれば取得、存在しなければ画像をダウンロードしBitmapに変換してキャッシュに保存
        if((image = ImageCache.getImage(urls[0]))==null){
        	// Only urls[0] is used; any further URLs passed to execute are ignored.
        	byte[] byteArray = Connect.getByteArrayFromURL(urls[0]);
            image = BitmapFactory.decodeByteArray(byteArray, 0,byteArray.length);

            ImageCache.setImage(urls[0], image);
        }
        return image;
    }

    /**
     * バックグラウンド処理終了後に実行する画像の表示
     * @param result Bitmap
     */
    @Override
    protected void onPostExecute(Bitmap result) {
    	//Activity(UIスレッド実行)上で画像を表示
        imageView.setImageBitmap(result);
    }
}
