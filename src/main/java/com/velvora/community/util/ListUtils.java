/*
 * Offers a null-safe emptiness check and two lookups by id. removeZan changes the list it is given
 * and returns that same list, dropping only the first entry whose u_id matches; both arguments
 * must be non-null. indexOfReply returns -1 when the id is empty, the list is empty, or nothing
 * matches.
 */
package com.velvora.community.util;

import android.text.TextUtils;

import com.velvora.community.model.ReplyBean;
import com.velvora.community.model.ZanListBean;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static List<ZanListBean> removeZan(String u_id, List<ZanListBean> zanList) {
        int removeIndex = -1;
        for (int i = 0; i < zanList.size(); i++) {
            if (u_id.equals(zanList.get(i).getU_id())) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex != -1) {
            zanList.remove(removeIndex);
        }
        return zanList;
    }

    /**
     * The loop does not stop at a match, so with duplicate comment ids the index of the last one
     * is returned.
     */
    public static int indexOfReply(String comment_id, List<ReplyBean> replys) {
        int index = -1;
        if (!TextUtils.isEmpty(comment_id) && !isEmpty(replys)) {
            for (int i = 0; i < replys.size(); i++) {
                if (comment_id.equals(replys.get(i).getComment_id())) {
                    index = i;
                }
            }
        }
        return index;
    }
}
