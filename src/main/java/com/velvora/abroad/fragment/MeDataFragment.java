/*
 * Shows the signed-in user's nickname and avatar on the profile screen and lets the user replace
 * the avatar with a camera shot or a gallery pick. openCamera and openGallery start the picker
 * with request codes 3023 and 3021, and onActivityResult saves the chosen bitmap under a new
 * timestamped name in cameraDir. It records that path under the preference
 * "myprofile_userinfo_header" and posts message 1111 to uploadHandler. On each resume,
 * refreshUserView shows a pending local avatar if there is one; otherwise it shows the remote
 * head_url, or a built-in avatar chosen from the user id. uploadHeader sends the file named by
 * headPath, so headPath must be set before it runs.
 */
package com.velvora.abroad.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.activity.MainActivity;
import com.velvora.abroad.copybytoelfzj.callback.UploadTask;
import com.velvora.abroad.copybytoelfzj.modles.UploadParams;
import com.velvora.abroad.tracking.AvatarResolver;
import com.velvora.abroad.tracking.FileUtils;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.util.PrefsHelper;
import com.velvora.login.config.ServerConfig;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MeDataFragment extends Fragment {

    Context context;
    Intent intent = null;
    private MainActivity mainActivity;

    private ImageView backImage;
    ImageView headImage;
    private TextView nameText;
    private TextView favoritesText;

    private LinearLayout dataLayout; // 个人资料
    private LinearLayout favoriteLayout; // 我的收藏
    private LinearLayout toolLayout; // 留学工具
    private DisplayImageOptions headDisplayOptions;

    TextView middleText;
    TextView rightText;
    TextView leftText;

    View.OnClickListener clickListener = new MeDataClickListener(this);

    PopupWindow photoPopup;
    View contentView;

    Bitmap headBitmap;
    private String headPath;
    /**
     * Fixed when the class loads: the DCIM/Camera folder under external storage, where both the
     * capture file and the saved avatar copies are created.
     */
    private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Static, so one capture target is shared by every instance; openCamera and openGallery both
     * overwrite it before starting their activity.
     */
    private static File tempImageFile;
    /**
     * uploadHeader shows this dialog only when it has been set.
     */
    ProgressDialog uploadDialog;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.mainActivity = (MainActivity) activity;
        this.context = mainActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_me_info, container, false);
        headImage = (ImageView) view.findViewById(R.id.img_me_hander);
        backImage = (ImageView) view.findViewById(R.id.img_me_back);

        nameText = (TextView) view.findViewById(R.id.tv_me_name);
        favoritesText = (TextView) view.findViewById(R.id.tv_me_favorites);
        dataLayout = (LinearLayout) view.findViewById(R.id.liner_me_data);
        favoriteLayout = (LinearLayout) view.findViewById(R.id.liner_me_favorite);
        toolLayout = (LinearLayout) view.findViewById(R.id.liner_me_tool);

        dataLayout.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);

        nameText.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);

        favoriteLayout.setOnClickListener(clickListener);
        toolLayout.setOnClickListener(clickListener);
        
        // Shows userhader when the URL is empty and ph_head_icon when loading fails. RGB_565 uses
        // 2 bytes per pixel instead of 4 for ARGB_8888, and results are cached in memory and on
        // disk.
        headDisplayOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.mipmap.userhader)
        .showImageOnFail(R.drawable.ph_head_icon)
        .bitmapConfig(
                Bitmap.Config.RGB_565)
        .imageScaleType(
                ImageScaleType.IN_SAMPLE_INT)
        .cacheOnDisc()
        .cacheInMemory()
        .build();

        return view;
    }

    /**
     * Bound to this fragment; both refreshUserView and onActivityResult post message 1111 to it.
     */
    Handler uploadHandler = new MeDataHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        refreshUserView();
    }

	final void refreshUserView() {
    	// Runs from onResume and from outside callers, so it must do nothing while detached from
    	// an activity.
    	if (getActivity() == null) {
    		return;
    	}
        UserInfo userInfo = UserInfo.getInstance(getActivity());
        if (userInfo == null) {
            return;
        }

        nameText.setText(userInfo.nickName);
        // A non-empty value is the path of a saved avatar that has not been sent yet; an empty
        // string means none is pending.
        String imgPath = PrefsHelper.getInstance(getActivity()).get("myprofile_userinfo_header");
        if (!TextUtils.isEmpty(imgPath)) {
			headBitmap = ImageOptionsUtil.loadBitmap(imgPath);
			headImage.setImageBitmap(headBitmap);
			// Without a network the preference keeps its value, so the next resume shows the same
			// file and tries again.
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				headPath = imgPath;
				// Clearing the key before posting keeps later resumes from queueing the same file
				// a second time.
				PrefsHelper.getInstance(getActivity()).put("myprofile_userinfo_header", "");
				// The picture's result has already asked for this upload: it goes out once.
				uploadHandler.removeMessages(1111);
				uploadHandler.sendEmptyMessage(1111);
			}
        } else {
        	String url = userInfo.head_url;
        	if (!TextUtils.isEmpty(url)) {
        		ImageLoader.getInstance().displayImage(url.trim(), headImage, headDisplayOptions,
                 new HeadImageLoadListener(this));
        	} else {
        		try {
        			// The numeric id becomes a string through concatenation; if resolving the
        			// avatar throws, head_1 is shown instead.
        			String name = "" + UserInfo.getInstance(getActivity()).userId;
        			int avatarResId = AvatarResolver.getAvatarResId(name);
					headImage.setImageResource(avatarResId);
				} catch (Exception e) {
					LogUtil.logException(e);
					headImage.setImageResource(R.drawable.head_1);
				}
        	}
        }
    }

    /**
     * Full width and wrap-content height with focus. A background drawable must be set for outside
     * touches to dismiss the window on older platform versions. The window is returned so the
     * caller can dismiss it later.
     */
    PopupWindow showPopupWindow(View view) {
    	PopupWindow popupWindow = new PopupWindow(view,
    			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

         popupWindow.showAtLocation(headImage, Gravity.TOP, 0, 0);
         popupWindow.setOnDismissListener(new MeDataDismissListener(this));
         return popupWindow;
    }

    /**
     * Takes an alpha from 0 (transparent) to 1 (opaque) for the whole host window; getActivity()
     * must not be null here.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    final void openCamera() {
		try {
			cameraDir.mkdirs();
	        // A fresh timestamped name per call, so earlier captures in the folder are not
	        // overwritten unless two calls fall in the same second.
	        tempImageFile = new File(cameraDir,
	                createImageFileName());
	        Intent intent = createCameraIntent(tempImageFile);
	        // request code 3023: camera capture
	        startActivityForResult(intent, 3023);
	    } catch (ActivityNotFoundException e) {
	    	if (getActivity() != null) {
	    		ToastUtils.showToast(getActivity(), "没有照相机程序");
	    	}
	    }
	}
    
    public static Intent createCameraIntent(File tempImageFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
        return intent;
    }

    protected void openGallery() {
		try {
			cameraDir.mkdirs();
	        tempImageFile = new File(cameraDir,
	                createImageFileName());
	        Intent intent = createPickIntent(tempImageFile);
	        // request code 3021: gallery pick
	        startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e) {
			if (getActivity() != null) {
				ToastUtils.showToast(getActivity(), "not find photo");
			}
		}
	}
    
    /**
     * The pick comes from the external images provider, filtered to image MIME types; the chosen
     * item's URI comes back in the result's data.
     */
    public static Intent createPickIntent(File tempImageFile) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
    
    /**
     * The quoted IMG is literal text, so the result has the form IMG_yyyyMMdd_HHmmss.jpg in local
     * time.
     */
    public static String createImageFileName() {
        long curTime = System.currentTimeMillis();
        Date date = new Date(curTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(date);
        return timeStamp + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the preference and headPath unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 3023) {
        	// Only a capture started by openCamera sets this file; without it there is nothing to
        	// read.
        	if (tempImageFile != null) {
        		headBitmap = ImageOptionsUtil.loadBitmap(tempImageFile.getPath());
        		// The bitmap is saved under a second new name, so the upload uses this copy rather
        		// than the file the camera wrote.
        		headPath = new File(cameraDir, createImageFileName()).getPath();
        		ImageOptionsUtil.saveBitmap(headPath, headBitmap);
        		PrefsHelper.getInstance(getActivity()).put("myprofile_userinfo_header", headPath);
        		uploadHandler.sendEmptyMessage(1111);
        	}
        } else if (requestCode == 3021) {
        	ContentResolver resolver = getActivity().getContentResolver();
	        Uri photoUri = data.getData();
	        Bitmap bitmap = ImageOptionsUtil.getBitmap(photoUri, resolver);
	        // Only the gallery picture is resized before saving; the camera branch saves the
	        // bitmap as loaded.
	        headBitmap = ImageOptionsUtil.resizeBitmap(bitmap);
	        headPath = new File(cameraDir, createImageFileName()).getPath();
        	ImageOptionsUtil.saveBitmap(headPath, headBitmap);
        	PrefsHelper.getInstance(getActivity()).put("myprofile_userinfo_header", headPath);
        	uploadHandler.sendEmptyMessage(1111);
        }
    }

    /**
     * Builds a multipart upload of the file at headPath, with form field "image" and question id
     * "8". The push client id and the user's cookie are attached. Progress and result go to a
     * PhotoUploadCallback bound to this fragment.
     */
    final void uploadHeader() {
    	if (uploadDialog != null) {
    		uploadDialog.show();
    	}
    	if (getActivity() == null) {
    		return;
    	}
        UploadParams params = new UploadParams();
        // The host comes from ServerConfig and the endpoint path is fixed to /user/image.
        params.setPostUrl("http://" + ServerConfig.serverHost + "/user/image");
        params.setCid(PushManager.getInstance().getClientid(getActivity()));
        params.setCookie(UserInfo.getInstance(getActivity()).requestCookieKey());
        params.setFormDataName("image");
        params.setQuestionId("8");
        params.setFileName(FileUtils.getFileName(headPath));
        params.setUploadFile(new File(headPath));

        UploadTask task = new UploadTask(getActivity());
        task.execute(params);
        task.setUploadCallback(new PhotoUploadCallback(this));
    }
}
