/*
 * Lets the user choose up to nine pictures from an album grid whose first tile can start the
 * camera. Taps are staged in addList and delList against the committed selection in the shared
 * static Bimp.tempSelectBitmap, and only the OK button or a returned camera shot folds them in.
 * The static contentList, dataList and folderName outlive this screen: contentList is built once
 * per process with a combined bucket at index 0, and dataList is refilled from it on create and
 * given to the adapter again on resume. A full-screen PhotoView overlays the grid for previews.
 */
package com.velvora.community.widget.photoviews.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.CommunityStrings;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.StyleRes;
import com.velvora.community.widget.TitleTextView;
import com.velvora.community.widget.photoviews.adapter.AlbumGridViewAdapter;
import com.velvora.community.widget.photoviews.utils.AlbumHelper;
import com.velvora.community.widget.photoviews.utils.Bimp;
import com.velvora.community.widget.photoviews.utils.ImageBucket;
import com.velvora.community.widget.photoviews.utils.ImageItem;
import com.velvora.community.widget.photoviews.zoom.PhotoView;
import com.velvora.community.widget.photoviews.zoom.PhotoViewAttacher.OnViewTapListener;
import com.velvora.easyofflinelib.service.EventTracker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlbumActivity extends Activity implements OnClickListener {

    /**
     * Public and static, so it is built once per process and kept across screens; index 0 is the
     * combined bucket that init adds.
     */
    public static List<ImageBucket> contentList;
    /**
     * Items shown in the grid; the adapter is given this same list object.
     */
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
    /**
     * Name of the folder being shown; onImageClick and onResume compare it with the all-pictures
     * and film strings to decide whether tile 0 is the camera tile.
     */
    public static String folderName;

    private GridView gridView;
    private AlbumGridViewAdapter gridImageAdapter;
    private AlbumHelper helper;
    private ImageView cancel;
    private TextView tv_ok, tv_album, tv_nopictrue;

    Context mContext;
    /**
     * Staged picks: items tapped on that are not yet committed (addList) and committed items
     * tapped off (delList). The shown count is committed plus additions minus removals, e.g. 3
     * committed, 2 added and 1 removed shows 4/9.
     */
    ArrayList<ImageItem> addList = new ArrayList<ImageItem>();
    ArrayList<ImageItem> delList = new ArrayList<ImageItem>();
    PhotoView mShowimg;
    TextView tv_num;

    private TitleTextView mTitle;

    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    private static final int CAMERA_WITH_DATA = 3023;
    private final static File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Static, so the target file outlives this instance for the life of the process while the
     * camera app runs.
     */
    private static File mCurrentPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView so the inflated views take the day or
        // night attributes.
        boolean isNightStyle = PreferenceUtil.getBoolean(this, "night_style", false);
        if (isNightStyle)
            setTheme(StyleRes.CommunityNightTheme);
        else
            setTheme(StyleRes.CommunityDayTheme);

        setContentView(LayoutRes.plugin_camera_album);
        mContext = this;
        init();
        initListener();
    }

    private void init() {

        folderName = getResources().getString(CommunityStrings.ablum_film);
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        // First visit in this process: builds a bucket holding the camera tile bitmap followed by
        // every image of every bucket, and puts it first so index 0 is the combined view.
        if (contentList == null) {
            contentList = helper.getImagesBucketList(false);
            ImageItem imageItem = new ImageItem();
            Resources resources = getResources();
            imageItem.setBitmap(BitmapFactory.decodeResource(resources, DrawableRes.take_pictrue));
            dataList.add(imageItem);
            for (int i = 0; i < contentList.size(); i++) {
                dataList.addAll(contentList.get(i).imageList);
            }
            ImageBucket bucket = new ImageBucket();
            bucket.bucketName = getString(CommunityStrings.ablum_film);
            bucket.imageList.addAll(dataList);
            bucket.count = dataList.size();
            contentList.add(0, bucket);
        }

        // Whatever dataList held, it is reset to the combined bucket, so each new screen opens on
        // the all-images view.
        dataList.clear();
        dataList.addAll(contentList.get(0).imageList);

        mTitle = (TitleTextView) findViewById(IdRes.navi_title_text);
        tv_num = (TextView) findViewById(IdRes.tv_num);
        cancel = (ImageView) findViewById(IdRes.navi_back_btn);
        cancel.setOnClickListener(this);
        tv_album = (TextView) findViewById(IdRes.tv_album);
        tv_album.setOnClickListener(this);
        tv_ok = (TextView) findViewById(IdRes.tv_ok);
        tv_ok.setOnClickListener(this);
        gridView = (GridView) findViewById(IdRes.myGrid);
        // The adapter gets dataList and the committed selection by reference, so later changes to
        // these lists show once the adapter refreshes.
        gridImageAdapter = new AlbumGridViewAdapter(mContext, dataList, Bimp.tempSelectBitmap);
        gridView.setAdapter(gridImageAdapter);
        tv_nopictrue = (TextView) findViewById(IdRes.myText);
        gridView.setEmptyView(tv_nopictrue);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The staged lists start empty, so the committed count alone is shown.
        tv_num.setText(Bimp.tempSelectBitmap.size() + "/9");

        mShowimg = (PhotoView) findViewById(IdRes.phtoview_showimg);
        mShowimg.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View arg0, float arg1, float arg2) {
                mShowimg.setVisibility(View.GONE);
            }
        });
    }

    private void initListener() {
        gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, ImageView imageView) {
                // At the cap (committed plus staged additions minus staged removals >= 9), tapping an unselected item
                // only tries to drop it from the committed set. If it was not committed, the limit
                // toast is shown and nothing changes.
                if (addList.size() + Bimp.tempSelectBitmap.size() - delList.size() >= 9 && !dataList.get(position).isSelected) {
                    // removeOneData acts only on committed items; an unselected committed item is
                    // one already staged in delList, so committing its removal leaves the shown
                    // count unchanged.
                    if (!removeOneData(dataList.get(position))) {
                        ToastUtils.showToast(mContext, CommunityStrings.nine_num_tip);
                    }
                } else {
                    // Deselect: a committed item becomes a staged removal, while an item picked
                    // only in this visit just leaves addList.
                    if (dataList.get(position).isSelected) {
                        imageView.setImageResource(DrawableRes.btn_grid_choose_normal);

                        if (Bimp.tempSelectBitmap.contains(dataList.get(position))) {
                            delList.add(dataList.get(position));
                        } else {
                            addList.remove(dataList.get(position));
                        }
                        tv_num.setText(Bimp.tempSelectBitmap.size() + addList.size() - delList.size() + "/9");
                        dataList.get(position).setSelected(false);
                    } else {
                        // Select: a committed item that was staged for removal is restored by
                        // dropping it from delList; any other item is staged as an addition.
                        imageView.setImageResource(DrawableRes.btn_grid_choose_press);

                        if (Bimp.tempSelectBitmap.contains(dataList.get(position))) {
                            delList.remove(dataList.get(position));
                        } else {
                            addList.add(dataList.get(position));
                        }
                        tv_num.setText(Bimp.tempSelectBitmap.size() + addList.size() - delList.size() + "/9");
                        dataList.get(position).setSelected(true);
                    }
                }
            }

            @Override
            public void onImageClick(int position) {
                // Tile 0 is the camera tile only in the combined folders; in any other folder
                // position 0 opens a preview like every other tile.
                if (position == 0
                        && (folderName.equals(getString(CommunityStrings.all_pictrue)) || folderName
                        .equals(getString(CommunityStrings.ablum_film)))) {
                    doTakePhoto();
                } else {
                    mShowimg.setVisibility(View.VISIBLE);
                    mShowimg.setImageBitmap(dataList.get(position).getBitmap());
                }
            }
        });
    }


    final void doTakePhoto() {
        try {
            // The directory must exist before the camera app is asked to write into it.
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            final Intent intent = getTakePickIntent(mCurrentPhotoFile);
            // If no app handles the capture intent, ActivityNotFoundException is thrown here and
            // becomes the no-camera toast.
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            if (mContext != null)
                ToastUtils.showLongToast(mContext, CommunityStrings.no_camera);
        }
    }

    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // EXTRA_OUTPUT asks the camera app to write the full image into this file instead of
        // returning only a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("album_page");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("album_page");
        MobclickAgent.onResume(this);
        // The null branch falls back to the film title resource.
        if (folderName != null) {
            mTitle.setText(folderName);
            // The adapter is flagged true only for the all-pictures and film folders, the same two
            // that make tile 0 the camera tile.
            if (folderName.equals(mContext.getResources().getString(CommunityStrings.all_pictrue))
                    || folderName.equals(mContext.getResources().getString(CommunityStrings.ablum_film)))
                gridImageAdapter.initIsAll(true);
            else {
                gridImageAdapter.initIsAll(false);
            }
        } else {
            mTitle.setText(CommunityStrings.ablum_film);
        }
        // dataList is public and static, so it is given to the adapter again on every resume.
        gridImageAdapter.initDataList(dataList);
    }

    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Names take the form IMG_ followed by the date and time to the second, then .jpg; two
        // calls in the same second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A downsized copy is saved under a fresh timestamp name. Staged picks are applied first,
        // then that path, not the camera's file, goes into tempSelectBitmap if below the cap, and
        // the screen closes.
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_WITH_DATA) {
            if (mCurrentPhotoFile != null) {
                // The camera's full-size file is decoded at reduced size and saved under a new
                // name; the camera's own file stays where it was written.
                Bitmap bitmap = parseBitmapToLittle(mCurrentPhotoFile.getPath());
                File f = new File(PHOTO_DIR, getPhotoFileName());
                String imagePath = f.getPath();
                ImageOptionsUtil.saveBitmap(imagePath, bitmap);

                // Staged picks are folded in and cleared first, so the cap check below counts only
                // committed items.
                applyStagedPicks();
                addList.clear();
                delList.clear();

                ImageItem imageItem = new ImageItem();
                imageItem.setBitmap(bitmap);
                imageItem.imagePath = imagePath;
                if (Bimp.tempSelectBitmap.size() < 9) {
                    Bimp.tempSelectBitmap.add(imageItem);
                } else {
                    ToastUtils.showToast(mContext, CommunityStrings.nine_num_tip);
                }

                tv_num.setText(Bimp.tempSelectBitmap.size() + "/9");
                finish();
            }
        }
    }

    public static Bitmap parseBitmapToLittle(String imagepath) {
        Options options = new Options();
        options.inJustDecodeBounds = false;
        // A sample size of 10 asks the decoder to shrink each side about tenfold, roughly a
        // hundredth of the pixels, which keeps the saved copy and the bitmap in memory small.
        options.inSampleSize = 10;
        return ImageOptionsUtil.decodeFile(imagepath, options);
    }

    /**
     * Returns true only when the item was committed; it is then removed from both the committed
     * list and any staged removal, and the count is refreshed.
     */
    final boolean removeOneData(ImageItem imageItem) {
        boolean flag = false;
        if (Bimp.tempSelectBitmap.contains(imageItem)) {
            Bimp.tempSelectBitmap.remove(imageItem);
            delList.remove(imageItem);
            tv_num.setText(Bimp.tempSelectBitmap.size() + addList.size() - delList.size() + "/9");
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes an open preview and finishes only when none is showing. The method
        // returns false for every key, Back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mShowimg.getVisibility() == View.VISIBLE) {
                mShowimg.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.navi_back_btn) {
            finish();

        } else if (v.getId() == IdRes.tv_album) {
            // Opens the folder list screen over this one; when this screen comes back, onResume
            // refreshes its title and grid from the static fields.
            startActivity(new Intent(this, ImageFile.class));
        } else if (v.getId() == IdRes.tv_ok) {

            // Commits staged picks to the shared selection; the staged lists are not cleared
            // because the screen finishes right after.
            applyStagedPicks();

            EventTracker.onEvent(mContext, "social_topic_postCard_picChoice_down");

            finish();
        }
    }

    /**
     * Additions are applied before removals, and removeAll drops every equal entry, so an item in
     * both lists ends up absent.
     */
    private void applyStagedPicks() {
        if (addList.size() > 0) {
            Bimp.tempSelectBitmap.addAll(addList);
        }
        if (delList.size() > 0) {
            Bimp.tempSelectBitmap.removeAll(delList);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean skip = false;
        System.out.println("按下");
        // DOWN events that DialogUtil.isFastClick flags are swallowed and reported as handled, so
        // that gesture never reaches the grid; every other event dispatches normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (DialogUtil.isFastClick())
                skip = true;
            else
                skip = super.dispatchTouchEvent(event);
        } else {
            skip = super.dispatchTouchEvent(event);
        }
        return skip;
    }
}
