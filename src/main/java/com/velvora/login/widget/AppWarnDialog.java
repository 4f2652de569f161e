/*
 * A warning dialog with a message, yes, no and acknowledge buttons, and two layout groups that
 * setOneButton shows one at a time. Both constructors run init to inflate and look up every view,
 * and each setter relies on those references. Every button dismisses the dialog; only the yes
 * button then calls the NoOpCallback given to setListener.
 */
package com.velvora.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.baselib.util.NoOpCallback;
import com.velvora.login.IdRes;
import com.velvora.login.LayoutRes;

/**
 * 自定义警告对话框
 */
public class AppWarnDialog extends Dialog {

    public Button btn_yes;

    public Button btn_no;

    public Button btn_know;

    private TextView tv_content;

    private LinearLayout ll_layout1;

    private LinearLayout ll_layout2;

    /**
     * Read at click time, so a listener set after show still receives the yes click; when it is
     * null, yes only dismisses.
     */
    NoOpCallback listener;

    private Context context;

    /**
     * Records the last setOneButton value; until that is called it stays false, and the groups
     * keep the layout's own visibility.
     */
    private boolean isOneButton;

    public AppWarnDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AppWarnDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.layout_app_dialog, null);
        // Touching outside does not cancel this dialog, so a choice comes from its buttons.
        setCanceledOnTouchOutside(false);
        setContentView(view);
        tv_content = (TextView) view.findViewById(IdRes.tv_content);
        ll_layout1 = (LinearLayout) view.findViewById(IdRes.ll_layout1);
        ll_layout2 = (LinearLayout) view.findViewById(IdRes.ll_layout2);

        btn_yes = (Button) view.findViewById(IdRes.btn_yes);
        btn_no = (Button) view.findViewById(IdRes.btn_no);
        btn_know = (Button) view.findViewById(IdRes.btn_know);

        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the callback runs with the dialog
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onCallback();
                }
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_know.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public boolean isOneButton() {
        return isOneButton;
    }

    /**
     * 设置为是否是单个按钮
     *
     * @param isOneButton 是否
     */
    public void setOneButton(boolean isOneButton) {
        this.isOneButton = isOneButton;
        // Only one of the two groups is visible after this call, chosen by the flag.
        if (isOneButton) {
            ll_layout1.setVisibility(View.GONE);
            ll_layout2.setVisibility(View.VISIBLE);
        }
        else {
            ll_layout1.setVisibility(View.VISIBLE);
            ll_layout2.setVisibility(View.GONE);
        }
    }

    /**
     * 设置消息
     *
     * @param message 消息
     */
    public void setMessage(String message) {
        tv_content.setText(message);
    }

    /**
     * The int overloads pass the value to TextView.setText(int), which treats it as a string
     * resource ID rather than a number to display.
     */
    public void setMessage(int message) {
        tv_content.setText(message);
    }

    /**
     * 是按钮设置
     *
     * @param text 按钮
     */
    public void setYesButton(String text) {
        btn_yes.setText(text);
    }

    public void setYesButton(int text) {
        btn_yes.setText(text);
    }

    /**
     * 否按钮设置
     *
     * @param text 按钮
     */
    public void setNoButton(String text) {
        btn_no.setText(text);
    }

    public void setNoButton(int text) {
        btn_no.setText(text);
    }

    /**
     * 知道了按钮设置
     *
     * @param text 按钮
     */
    public void setKnowButton(String text) {
        btn_know.setText(text);
    }

    public void setKnowButton(int text) {
        btn_know.setText(text);
    }

    /**
     * 点击是按钮调用
     *
     * @param listener 监听
     */
    public void setListener(NoOpCallback listener) {
        this.listener = listener;
    }

}
