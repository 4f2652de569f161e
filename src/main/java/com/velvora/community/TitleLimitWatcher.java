/*
 * Keeps the post title to at most 30 characters. A longer text brings up a warning dialog and is
 * cut to its first 30 characters, and the cursor is put back, clamped to the new end.
 */
package com.velvora.community;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.velvora.baselib.util.DialogUtil;

class TitleLimitWatcher implements TextWatcher{

    final PostMessageFragment fragment;
    TitleLimitWatcher(PostMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable et = fragment.titleEdit.getText();
        if (et.toString().length() > 30) {
            DialogUtil.showWarnDialog(fragment.context,
                    CommunityStrings.title_limit_num);
            //获取光标位置
            int selEndIndex = Selection.getSelectionEnd(et);
            String str = et.toString();
            //截取新字符串
            String newStr = str.substring(0, 30);
            // setText fires this watcher again, but the text is then 30 long and passes the check,
            // so it does not loop.
            fragment.titleEdit.setText(newStr);
            //新字符串
            et = fragment.titleEdit.getText();
            int newLen = et.length();
            // Example: pasting up to 33 characters with the cursor at 33 leaves 30 characters with
            // the cursor at 30, while a cursor at 10 stays at 10.
            if (selEndIndex > newLen) {
                selEndIndex = et.length();
            }
            Selection.setSelection(et, selEndIndex);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
