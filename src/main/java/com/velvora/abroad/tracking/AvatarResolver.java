/*
 * Maps a platform id string to one of sixteen default avatar drawables by taking the parsed id
 * modulo 16, and falls back to head_1 whenever the id can't be parsed.
 */
package com.velvora.abroad.tracking;

import com.velvora.abroad.R;

/**
 * 根据 id 选取默认头像资源
 */
public class AvatarResolver {

    /**
     * Picks a stable avatar for an id, so the same id gets the same picture on every call.
     */
    public static int getAvatarResId(String platformId){
        // head_1 is the fallback: it is returned when parsing throws (a null or non-numeric id) or
        // when no case matches.
        int resId = R.drawable.head_1;
        try{
            // Parsing as long accepts ids beyond the int range before the remainder is taken.
            long id = Long.parseLong(platformId);
            // Remainder plus one gives cases 1..16 for non-negative ids, e.g. id 35 gives 35 % 16
            // = 3, case 4, head_4; a negative id gives a negative remainder that matches no case,
            // so head_1 stays.
            switch ((int)(id % 16) + 1){
                case 1:
                    resId = R.drawable.head_1;
                    break;
                case 2:
                    resId = R.drawable.head_2;
                    break;
                case 3:
                    resId = R.drawable.head_3;
                    break;
                case 4:
                    resId = R.drawable.head_4;
                    break;
                case 5:
                    resId = R.drawable.head_5;
                    break;
                case 6:
                    resId = R.drawable.head_6;
                    break;
                case 7:
                    resId = R.drawable.head_7;
                    break;
                case 8:
                    resId = R.drawable.head_8;
                    break;
                case 9:
                    resId = R.drawable.head_9;
                    break;
                case 10:
                    resId = R.drawable.head_10;
                    break;
                case 11:
                    resId = R.drawable.head_11;
                    break;
                case 12:
                    resId = R.drawable.head_12;
                    break;
                case 13:
                    resId = R.drawable.head_13;
                    break;
                case 14:
                    resId = R.drawable.head_14;
                    break;
                case 15:
                    resId = R.drawable.head_15;
                    break;
                case 16:
                    resId = R.drawable.head_16;
                    break;

            }
        }catch (Exception e){}
        // The resource id comes from the switch or from the default set above.
        return resId;
    }
}
