/*
 * Caps the post title at 30 characters as it is typed. On a change that leaves the title longer,
 * it shows a warning dialog, cuts the text to its first 30 characters and restores the cursor.
 */
package com.velvora.community;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.velvora.baselib.util.DialogUtil;

class TitleLengthWatcher implements TextWatcher {
    final PostContentFragment fragment;

    TitleLengthWatcher(PostContentFragment postContentFragment) {
        fragment = postContentFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /** 标题输入框的内容 */
        Editable editable = fragment.titleEdit.getText();

        // Example: pasting into a 28-char title to make 33 chars with the cursor at 33 leaves 30
        // chars and the cursor at 30; a cursor at 10 stays at 10.
        if (editable.toString().length() > 30) {
            DialogUtil.showWarnDialog(fragment.context, CommunityStrings.title_limit_num);
            /** 光标结束位置 */
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            /** 新字符串 */
            String newStr = str.substring(0, 30);
            // The cursor then keeps its place, or ends the shortened title if it was past it.
            fragment.titleEdit.setText(newStr);
            // setText calls this watcher again, but the 30-char text fails the length test, so it
            // stops there; the editable is read again because setText replaced its content.
            editable = fragment.titleEdit.getText();

            /** 新字符串的长度 */
            int newLen = editable.length();
            /** 旧光标位置超过字符串长度 */
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            /** 设置新光标所在的位置 */
            Selection.setSelection(editable, selEndIndex);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
