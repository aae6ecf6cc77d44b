package com.jalrolin.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Picks a picture with the system picker (ACTION_GET_CONTENT, image/*), turns the result into a
 * local file path and builds the multipart upload part for it.
 */
public class MyImageUtils {

    /** Longest side (px) of the preview decoded into a target ImageView. */
    private static final int PREVIEW_MAX_SIDE = 1024;

    /** Application context kept from openImageSelect, needed to read content:// results. */
    private static Context appContext;
    /** Last resolved pick: callers call receiveImg twice for one result, the copy is made once. */
    private static Uri lastUri;
    private static String lastPath;

    private MyImageUtils() {
    }

    private static Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /**
     * Opens the system image picker (one image) from an activity; the result comes to its
     * onActivityResult. maxCount is ignored: callers always pass 1.
     */
    public static void openImageSelect(int requestCode, Activity activity, int maxCount) {
        appContext = activity.getApplicationContext();
        try {
            activity.startActivityForResult(pickIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the system image picker (one image) from a fragment; the result comes to the
     * fragment's onActivityResult.
     */
    public static void openImageSelect(int requestCode, Fragment fragment) {
        appContext = fragment.getActivity().getApplicationContext();
        try {
            fragment.startActivityForResult(pickIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(), "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Local file path of the picked image, or "" when the result is not OK, belongs to another
     * request or cannot be read. A file:// result gives its path; a content:// result is copied
     * into the app cache dir and that copy's path is returned.
     */
    public static String receiveImg(int requestCode, int resultCode, Intent data, int expectedRequestCode) {
        return resolve(requestCode, resultCode, data, expectedRequestCode, null);
    }

    /**
     * Same as {@link #receiveImg(int, int, Intent, int)}, and shows the picked image in target.
     */
    public static String receiveImg(int requestCode, int resultCode, Intent data, int expectedRequestCode, ImageView target) {
        String path = resolve(requestCode, resultCode, data, expectedRequestCode, target.getContext());
        if (path.length() > 0) {
            Bitmap bitmap = decodePreview(path);
            if (bitmap != null) {
                target.setImageBitmap(bitmap);
            }
        }
        return path;
    }

    private static String resolve(int requestCode, int resultCode, Intent data, int expectedRequestCode, Context context) {
        if (requestCode != expectedRequestCode || resultCode != Activity.RESULT_OK || data == null) {
            return "";
        }
        Uri uri = data.getData();
        if (uri == null) {
            return "";
        }
        if (uri.equals(lastUri) && checkImgPathIsReal(lastPath)) {
            return lastPath;
        }
        String path = "";
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath() == null ? "" : uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Context ctx = context != null ? context.getApplicationContext() : appContext;
            if (ctx != null) {
                path = copyToCache(ctx, uri);
            }
        }
        if (!checkImgPathIsReal(path)) {
            return "";
        }
        lastUri = uri;
        lastPath = path;
        return path;
    }

    /** Copies the content into the cache dir; "" on failure. */
    private static String copyToCache(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String ext = null;
        String mime = resolver.getType(uri);
        if (mime != null) {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        }
        if (ext == null || ext.length() == 0) {
            ext = "jpg";
        }
        File dir = new File(context.getCacheDir(), "select_img");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File out = new File(dir, "img_" + System.currentTimeMillis() + "." + ext);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return "";
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            out.delete();
            return "";
        } finally {
            close(in);
            close(os);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Decodes the file scaled down so its longest side is at most PREVIEW_MAX_SIDE. */
    private static Bitmap decodePreview(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (longest / sample > PREVIEW_MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** True if the path names an existing file. */
    public static boolean checkImgPathIsReal(String path) {
        if (path == null || path.trim().length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * One multipart part (form name "file", the file's name, media type image/*) for the upload,
     * or null when the path is not a real file.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(String path) {
        if (!checkImgPathIsReal(path)) {
            return null;
        }
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("file", file.getName(), body));
        return parts;
    }
}
