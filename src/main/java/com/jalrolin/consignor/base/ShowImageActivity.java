/*
 * Full-screen image viewer with a title. It is opened with either a server file path or a drawable
 * resource id, one per start overload. initView reads the extras and finds the PhotoView, and
 * initData loads the picture. A non-empty path is loaded from the server base plus "/files/" plus
 * the path; otherwise the resource id is loaded.
 */
package com.jalrolin.consignor.base;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.photoview.OnPhotoTapListener;
import com.jalrolin.photoview.PhotoView;
import com.jalrolin.utils.StringUtils;

public class ShowImageActivity extends MyBaseActivity {

    /**
     * Extra keys. Each start overload sets either PHOTO_URL or PHOTO_RES, never both.
     */
    private static final String TITLE = "title";
    private static final String PHOTO_URL = "photo_url";
    private static final String PHOTO_RES = "photo_res";
    private PhotoView mPhotoView;
    private String title;
    private String imgUrl;
    private int imgRes;

    /**
     * smallUrl is a path relative to the server's files folder, not a full URL.
     */
    public static void start(Activity activity, String title, String smallUrl) {
        Intent intent = new Intent(activity, ShowImageActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(PHOTO_URL, smallUrl);
        activity.startActivity(intent);
    }
    /**
     * Leaves PHOTO_URL absent, so initView falls back to the resource extra.
     */
    public static void start(Activity activity, String title, int photoRes) {
        Intent intent = new Intent(activity, ShowImageActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(PHOTO_RES, photoRes);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_show_image;
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra(TITLE);
        imgUrl = getIntent().getStringExtra(PHOTO_URL);
        // The resource id is read only when StringUtils.isEmpty reports the path empty, and it
        // defaults to 0 if the extra is missing.
        if(StringUtils.isEmpty(imgUrl)){
            imgRes = getIntent().getIntExtra(PHOTO_RES,0);
        }
        initNormalTitle(title);
        mPhotoView = (PhotoView) findViewById(R.id.iv_photo);
    }

    @Override
    protected void initData() {
        // Uses the same empty check as initView, so the resource branch runs exactly when imgRes
        // was read.
        if(!StringUtils.isEmpty(imgUrl)){
            GlideUtil.addPhoto(getActivity(), Url.ip + "/files/" + imgUrl, mPhotoView);
        }else{
            GlideUtil.addPhoto(getActivity(),imgRes,mPhotoView);
        }
    }

    @Override
    protected void initListener() {
    }

    private class PhotoTapListener implements OnPhotoTapListener{

        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
        }
    }
}
