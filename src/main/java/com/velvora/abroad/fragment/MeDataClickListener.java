/*
 * Routes every click on the profile screen and on its photo-choice popup through one switch on the
 * view id. Tapping the avatar inflates the popup, stores its three text options and its blank area
 * on the fragment, points them back at the fragment's shared click listener and shows the popup
 * over a dimmed screen. Taps on the popup's items then land in this same method. Any popup case
 * needs fragment.photoPopup to exist already, because each of those cases dismisses it. Each
 * profile row logs a tracking event and starts its activity.
 */
package com.velvora.abroad.fragment;

import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.activity.MyFavourActivity;
import com.velvora.abroad.activity.MyPersonalInfoActivity;
import com.velvora.abroad.activity.SettingActivity;
import com.velvora.abroad.activity.ShowMyInfoActivity;
import com.velvora.abroad.prefs.PrefsStore;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.easyofflinelib.service.EventTracker;

class MeDataClickListener implements View.OnClickListener {

    final MeDataFragment fragment;

    MeDataClickListener(MeDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.blank:
                fragment.photoPopup.dismiss();
                break;
            case R.id.img_me_hander:
                EventTracker.trackEvent(fragment.context,"personCenter_personCenterHome_modifyPhoto");
                View layout = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.popupwindow_child, null);
                fragment.leftText = (TextView) layout.findViewById(R.id.tv_pop_play);
                fragment.middleText = (TextView) layout.findViewById(R.id.tv_pop_local);
                fragment.rightText = (TextView) layout.findViewById(R.id.tv_pop_back);
                fragment.contentView = layout.findViewById(R.id.blank);
                // Wiring the popup views to fragment.clickListener sends their taps back into this
                // onClick, so the tv_pop_* and blank cases can only fire after this inflation has
                // run.
                fragment.middleText.setOnClickListener(fragment.clickListener);
                fragment.leftText.setOnClickListener(fragment.clickListener);
                fragment.rightText.setOnClickListener(fragment.clickListener);
                fragment.contentView.setOnClickListener(fragment.clickListener);
                // The new window replaces any earlier photoPopup, and half alpha dims the screen
                // behind it while it is open.
                fragment.photoPopup = fragment.showPopupWindow(layout);
                fragment.setBackgroundAlpha(0.5f);
                break;
            case R.id.tv_pop_play:
                // The camera opens only when external storage reports MEDIA_MOUNTED. Otherwise a
                // toast is shown, and the activity null check keeps it from running on a detached
                // fragment.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    fragment.openCamera();
                }else {
                    if(fragment.getActivity()!=null) {
                        ToastUtils.showTextToast(fragment.getActivity(),"外部存储不可用");
                    }
                }
                // The dismiss runs after both branches, so the popup closes whether or not the
                // camera started.
                fragment.photoPopup.dismiss();
                break;
            case R.id.tv_pop_local:
                // The popup is closed before the gallery is opened, so it is gone when the picker
                // appears.
                fragment.photoPopup.dismiss();
                fragment.openGallery();
                break;
            case R.id.tv_pop_back:
                fragment.photoPopup.dismiss();
                break;
            case R.id.liner_me_favorite:

                EventTracker.trackEvent(fragment.context,"personCenter_personCenterHome_wishList");
                fragment.intent = new Intent(fragment.getActivity(), MyFavourActivity.class);
                fragment.startActivity(fragment.intent);

                break;
            case R.id.liner_me_data:

                EventTracker.trackEvent(fragment.context,"personCenter_personCenterHome_information");
                // The isMyInfo flag from PrefsStore chooses ShowMyInfoActivity when it is true and
                // MyPersonalInfoActivity when it is false; the intent is kept on fragment.intent
                // before it is started.
                if (PrefsStore.getInstance().isMyInfo()) {
                    fragment.intent = new Intent(fragment.getActivity(), ShowMyInfoActivity.class);
                } else {
                    fragment.intent = new Intent(fragment.getActivity(), MyPersonalInfoActivity.class);
                }
                fragment.startActivity(fragment.intent);
                break;
            case R.id.liner_me_tool:

                EventTracker.trackEvent(fragment.context,"personCenter_personCenterHome_set");
                fragment.intent = new Intent(fragment.getActivity(), SettingActivity.class);
                fragment.startActivity(fragment.intent);

                break;
            default:
                break;
        }
    }
}
