package com.jalrolin.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalrolin.consignor.R;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.MActivityManager;
import com.jalrolin.utils.SPUtils;
import com.jalrolin.view.LoadingDialog;
import com.jalrolin.view.MyDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Root of every screen. onCreate inflates getLayoutId() (called before setContentView, so
 * subclasses may call setImgTransparent() inside it), sets it as the content, tracks the activity
 * in MActivityManager, registers it on EventBus when it has @Subscribe methods, then runs init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();

    private View rootView;

    protected abstract int getLayoutId();

    /**
     * Runs once, after the content view is set.
     */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootView);
        MActivityManager.getInstance().addActivity(this);
        if (hasSubscribeMethod(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LoadingDialog.cancelDialogForLoading(this);
        MActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * The view inflated from getLayoutId().
     */
    protected View getRootView() {
        return rootView;
    }

    public void showShortToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Request failure: closes the progress dialog and tells the user.
     */
    public void error(Throwable e) {
        Log.e(TAG, "request failed", e);
        stopProgressDialog();
        showShortToast(getString(R.string.utils_net_error));
    }

    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(this);
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading(this);
    }

    /**
     * One-button notice dialog.
     */
    protected void remind(String msg) {
        MyDialog.remind(this, msg);
    }

    protected String getToken() {
        return SPUtils.getToken(this);
    }

    /**
     * Transparent status bar with the content drawn under it; the title's status-bar spacer
     * (FitTitleUtils) then fills that space with the title colour.
     */
    protected void setImgTransparent() {
        setImgTransparent(this);
    }

    protected void setImgTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Standard title with a back arrow on the primary colour.
     */
    protected void initNormalTitle(String title) {
        FitTitleUtils.getInstance().initTitle(this, getRootView(), true, title, R.color.maincolorPrimary);
    }

    protected void initNormalTitle(int titleRes) {
        FitTitleUtils.getInstance().initTitle(this, getRootView(), true, titleRes, R.color.maincolorPrimary);
    }

    /**
     * Whether EventBus would accept this class: it (or a superclass of the app) declares a public,
     * non-static, one-argument method annotated @Subscribe.
     */
    static boolean hasSubscribeMethod(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.")
                    || name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            Method[] methods;
            try {
                methods = c.getDeclaredMethods();
            } catch (LinkageError e) {
                methods = c.getMethods();
            }
            for (Method method : methods) {
                int modifiers = method.getModifiers();
                if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && !Modifier.isAbstract(modifiers)
                        && !method.isBridge() && !method.isSynthetic()
                        && method.getParameterTypes().length == 1
                        && method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
