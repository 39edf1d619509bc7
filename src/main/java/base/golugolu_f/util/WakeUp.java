/*
 * An Application subclass that checks once, in onCreate, whether the installed package carries the
 * debuggable flag, and keeps the answer in a static field. LogUtil reads that field through
 * isDebuggable(), and setDebuggable can override it.
 */
package base.golugolu_f.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 *
 * デバック用の状態保持クラス.<br/>
 * Applicationクラスを継承し、起動時にデバッグ可能かどうかを保持する.
 *
 */
public class WakeUp extends Application{
    /**
     * Starts false, so anything logged before onCreate runs is dropped.
     */
    private static boolean isDebuggable;

     @Override
    public void onCreate() {
        // 本Appの生成後（context取得後）に判定
        isDebuggable = isDebuggable(getApplicationContext());
    }

     /**
      * Contextから判断するタイプ.<br/>
      * パッケージ情報が取得できない場合はfalseを返す.
      *
      */
     public static boolean isDebuggable(Context context){
         boolean dbg = false;
         PackageManager manager = context.getPackageManager();
         ApplicationInfo applicationInfo;
         try {
             // If no package entry is found, the lookup ends and returns false.
             applicationInfo = manager.getApplicationInfo(context.getPackageName(), 0);
         } catch (PackageManager.NameNotFoundException e) {
             // Ignore.
             return dbg;
         }
         // Tests only the FLAG_DEBUGGABLE bit of the application flags.
         dbg = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
         return dbg;
     }




   /**
    * デバッグ中であればtrueを返す.<br/>
    * AndroidManifest.xmlの「android:debuggable属性」を見ている.<br/>
    *
    */
   public static boolean isDebuggable() {
       return isDebuggable;
   }

   public static void setDebuggable(final boolean val) {
       isDebuggable = val;
   }



}
