package com.velvora.abroad.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvora.abroad.R;

/**
 * Handles only code 111. It closes the progress dialog if it is still showing, then toasts the
 * cache-cleared text. Other codes are ignored.
 */
class ClearCacheHandler extends Handler {
        final SettingActivity activity;

        ClearCacheHandler(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if( msg.what == 111 ){
                if (activity.context !=null) {
                    if ( activity.progressDialog!=null && activity.progressDialog.isShowing() ) {
                        activity.progressDialog.cancel();
                    }
                }
                Toast.makeText(activity.context, activity.getResources().getString(R.string.set_clear_cache_success), Toast.LENGTH_SHORT).show();
            }
        }
    };
