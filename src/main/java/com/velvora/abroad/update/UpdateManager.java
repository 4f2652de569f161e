/*
 * Runs the app update flow: checkUpdate fetches update info with an UpdateCallback, which fills
 * updateMsg and may call showUpdateDialog. The dialog's buttons route to the three listener
 * classes, and the yes and know listeners call startDownload, which checks the network and
 * external storage before starting UpdateCompleteService.
 */
package com.velvora.abroad.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.activity.SettingActivity;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.bean.UpdateMsg;
import com.velvora.abroad.service.UpdateCompleteService;
import com.velvora.abroad.tracking.DataManager;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.util.NetworkUtil;

/**
 * 更新管理
 */
public class UpdateManager {

    private Context context;
    /**
     * Static, so it holds the intent from the latest download start across all UpdateManager
     * instances.
     */
    public static Intent updateIntent;
    /**
     * Package-private so UpdateCallback can use this validator and store the parsed reply in
     * updateMsg.
     */
    DataManager checker;
    UpdateMsg updateMsg;

    int mode = 0; //为0时遵从用户忽略更新的选择


    public UpdateManager(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

   public void checkUpdate() {
        // Assigned before the request starts, because UpdateCallback reads it when the reply
        // arrives; calling the callback path without checkUpdate leaves it unset.
        checker = DataManager.getInstance();
        AbroadRequest.requestActivities(context, "", SettingActivity.class.getName(), new UpdateCallback(this));
    }

    /**
     * 显示软件更新对话框
     */
    final void showUpdateDialog(UpdateMsg updateMsg) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.layout_update_msg_dialog, null);
        // A touch outside never closes the dialog; whether back closes it is set below from
        // is_force.
        final Dialog delDialog = new Dialog(context, R.style.customDialog);
        delDialog.setCanceledOnTouchOutside(false);
        delDialog.setContentView(v);
        delDialog.show();
        TextView txt_msg = (TextView) v.findViewById(R.id.tv_content);
        // The update content is rendered as HTML, so tags in it become styled text.
        CharSequence ms = Html.fromHtml(updateMsg.data.update.content);
        txt_msg.setText(ms);

        LinearLayout ll_layout1 = (LinearLayout) v.findViewById(R.id.ll_layout1);
        LinearLayout ll_layout2 = (LinearLayout) v.findViewById(R.id.ll_layout2);
        if ("1".equals(updateMsg.data.update.is_force)) { //强制更新 不可关闭
            ll_layout2.setVisibility(View.VISIBLE);
            ll_layout1.setVisibility(View.GONE);
            delDialog.setCancelable(false);
        } else {
            ll_layout2.setVisibility(View.GONE);
            ll_layout1.setVisibility(View.VISIBLE);
            delDialog.setCancelable(true);
        }

        Button btn_ok = (Button) v.findViewById(R.id.btn_yes);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_no);
        Button btn_know = (Button) v.findViewById(R.id.btn_know);
        // Ignore only records the choice and closes the dialog; yes and know both close it and
        // start the download.
        btn_cancel.setOnClickListener(new IgnoreClickListener(this, delDialog));
        btn_ok.setOnClickListener(new YesClickListener(this, delDialog, updateMsg));
        btn_know.setOnClickListener(new KnowClickListener(this, delDialog, updateMsg));
    }

    /**
     * 更新升级
     */
    final void startDownload(UpdateMsg updateMsg) {
        // The network is checked first, so with no network even a null message produces this
        // toast.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            MessageUtils.showToast(context, R.string.no_network);
            return;
        }

        // A null message ends the call with no toast.
        if (updateMsg != null) {
            // The download needs mounted external storage; otherwise the call stops with a toast
            // and no service starts.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                MessageUtils.showToast(context, R.string.cannot_user_sdcard);
                return;
            }
            // 弹出更新进度提示
            MessageUtils.showToast(context, R.string.update_downing);
            // 启动更新服务
            updateIntent = new Intent(context, UpdateCompleteService.class);
            updateIntent.putExtra("update", updateMsg);
            context.startService(updateIntent);
            return;
        }
    }
}
