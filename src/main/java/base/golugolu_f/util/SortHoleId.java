/*
 * Orders UserScoreHole objects by getHoleDistance, ascending by default or in the direction given
 * to the constructor.
 */
package base.golugolu_f.util;

import base.golugolu_f.db.UserScoreHole;

import java.util.Comparator;

/**
 * ホール距離を条件としたソート.
 *
 */
class SortHoleId implements Comparator<UserScoreHole> {

     public static final int ASC = 1;
     public static final int DESC = -1;

     private int sort = SortHoleId.ASC;

     /**
      * デフォルトコンストラクタ.
      */
     public SortHoleId() {
     }

     /**
      * 引数に昇順、降順の指定を引数とする.
      * @param sort 1:昇順 || -1:降順
      */
     public SortHoleId(int sort) {
         this.sort = sort;
     }

     @Override
     public int compare(UserScoreHole ush1, UserScoreHole ush2) {
         if (ush1.getHoleDistance() == ush2.getHoleDistance()) {
              return 0;
         } else{
             // The raw comparison gives 1 or -1, which is then multiplied by sort: distances 300
             // against 400 give -1 when ascending but 1 with DESC, which puts 400 first.
             return ((ush1.getHoleDistance() > ush2.getHoleDistance())?1:-1) * sort;
         }
     }


}
