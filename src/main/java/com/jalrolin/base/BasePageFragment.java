package com.jalrolin.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalrolin.consignor.R;
import com.jalrolin.utils.SPUtils;
import com.jalrolin.view.LoadingDialog;

/**
 * Base of the app's page fragments: the view comes from initView() (built once and kept, so a
 * pager that drops and re-creates the view gets the same one back) and initData() runs once when
 * the activity is ready. Never registers on EventBus.
 */
public abstract class BasePageFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    /** The fragment's root; subclasses assign it in initView(). */
    protected View view;

    private View contentView;
    private boolean dataInited;

    protected abstract View initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = initView();
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!dataInited) {
            dataInited = true;
            initData();
        }
    }

    protected String getToken() {
        return SPUtils.getToken(getActivity());
    }

    public void showShortToast(String msg) {
        if (getActivity() == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(getActivity());
    }

    public void stopProgressDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LoadingDialog.cancelDialogForLoading(activity);
        } else {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    /**
     * Request failure: closes the progress dialog and tells the user.
     */
    public void error(Throwable e) {
        Log.e(TAG, "request failed", e);
        stopProgressDialog();
        if (getActivity() != null) {
            showShortToast(getActivity().getString(R.string.utils_net_error));
        }
    }
}
