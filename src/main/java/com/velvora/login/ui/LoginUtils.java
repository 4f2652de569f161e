/*
 * Two static helpers for the login screens: a password length check, and a dialog that loads and
 * shows the service agreement. The dialog starts with a progress bar in place of the text, and
 * AgreementCallback reverses that once the agreement request returns.
 */
package com.velvora.login.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvora.baselib.util.NetworkUtil;
import com.velvora.login.IdRes;
import com.velvora.login.LayoutRes;
import com.velvora.login.StyleRes;
import com.velvora.login.api.AccountApi;
import com.velvora.login.widget.CustomDialog;

/**
 * 登录相关工具类
 * <p/>
 */
public class LoginUtils {

    /**
     * 是否为符合要求的密码
     *
     * @param password 密码字符串
     * @return true 表示符合，false 表示不符合
     */
    public static boolean isValidPassword(String password) {
        // Accepts 6 to 16 characters inclusive and checks nothing else. For example, "abc12" (5)
        // fails and "abc123" (6) passes, while a null or empty string fails before its length is
        // read.
        if (!TextUtils.isEmpty(password) && password.length() <= 16
                && password.length() >= 6) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 显示注册第一步协议弹出框
     *
     * @param context    上下文
     * @param accountApi 接口
     */
    public static void showAgreementDialog(final Context context,
                                           AccountApi accountApi) {
        final CustomDialog dialog = new CustomDialog(context,
                LayoutRes.register_xieyi, StyleRes.customDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout rl_dialog = (LinearLayout) dialog
                .findViewById(IdRes.dialog_ll);
        final TextView tv_xieyi = (TextView) dialog
                .findViewById(IdRes.tv_xieyi);
        RelativeLayout rl_xieyi = (RelativeLayout) dialog
                .findViewById(IdRes.rl_xieyi);
        ProgressBar progressBar = (ProgressBar) dialog
                .findViewById(IdRes.progressBar);

        // INVISIBLE rather than GONE keeps the text view's space in the layout while loading.
        tv_xieyi.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // With no network or a null API, no request is sent and no dismiss listeners are attached.
        // The dialog then keeps showing the progress bar and can still be closed by cancelling it,
        // such as by touching outside.
        if (NetworkUtil.isNetworkAvailable(context) && accountApi != null) {
            accountApi.getAgreement(new AgreementCallback(context, false,
                    tv_xieyi, progressBar));

            // 设置对话框点击可关闭
            rl_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            rl_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
}
