package com.jalrolin.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrolin.consignor.R;

/**
 * A page with four states: loading, error, empty and success. The success view comes from
 * onCreateSuccessView(), which is called right in the constructor, so whatever it sets up (for
 * example the RecyclerView) exists as soon as the page is created. The page starts in
 * STATE_LOADING.
 */
public abstract class LoadingPage extends FrameLayout {

    public enum ResultState {
        STATE_LOADING, STATE_ERROR, STATE_EMPTY, STATE_SUCCESS
    }

    public interface ClickListener {
        void click();
    }

    private View loadingView;
    private View errorView;
    private View emptyView;
    private View successView;
    private TextView tvEmptyTitle;
    private TextView tvEmptyHint;
    private Button btEmpty;
    private ClickListener emptyClickListener;
    private ClickListener errorClickListener;
    private ResultState state = ResultState.STATE_LOADING;

    public LoadingPage(Context context) {
        super(context);
        buildPage();
    }

    public abstract View onCreateSuccessView();

    private void buildPage() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        loadingView = inflate(getContext(), R.layout.utils_loading_page_loading, null);
        addView(loadingView, params);

        errorView = inflate(getContext(), R.layout.utils_loading_page_error, null);
        errorView.findViewById(R.id.bt_loading_error).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorClickListener != null) {
                    // Retrying: show the loading state until the new result arrives.
                    initState(ResultState.STATE_LOADING);
                    errorClickListener.click();
                }
            }
        });
        addView(errorView, params);

        emptyView = inflate(getContext(), R.layout.utils_loading_page_empty, null);
        tvEmptyTitle = (TextView) emptyView.findViewById(R.id.tv_empty_title);
        tvEmptyHint = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
        btEmpty = (Button) emptyView.findViewById(R.id.bt_empty);
        btEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyClickListener != null) {
                    emptyClickListener.click();
                }
            }
        });
        addView(emptyView, params);

        successView = onCreateSuccessView();
        addView(successView, params);
        showCurrentState();
    }

    /**
     * Switches the visible state.
     */
    public void initState(ResultState resultState) {
        state = resultState;
        showCurrentState();
    }

    /**
     * Sets the empty state's texts and shows its button (the button runs the empty click listener).
     */
    public void showEmptyBt(String title, String hint, String buttonText) {
        tvEmptyTitle.setText(title);
        tvEmptyHint.setText(hint);
        tvEmptyHint.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
        btEmpty.setText(buttonText);
        btEmpty.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
    }

    public void setEmptyClickListener(ClickListener listener) {
        this.emptyClickListener = listener;
    }

    public void setErrorClickListener(ClickListener listener) {
        this.errorClickListener = listener;
    }

    private void showCurrentState() {
        loadingView.setVisibility(state == ResultState.STATE_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == ResultState.STATE_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(state == ResultState.STATE_EMPTY ? VISIBLE : GONE);
        successView.setVisibility(state == ResultState.STATE_SUCCESS ? VISIBLE : GONE);
    }
}
