package com.jalrolin.consignor.utils;

import com.jalrolin.consignor.base.MyApplication;
import com.jalrolin.consignor.bean.base.LoginBean;
import com.jalrolin.utils.SPUtils;
import com.google.gson.Gson;

public class UserUtils {
    private Gson gson;
    private LoginBean user;
    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final UserUtils INSTANCE = new UserUtils();
    }
    public static final UserUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }
    private UserUtils() {
        gson = new Gson();
    }

    public void save(String userInfo) {
        // The cached user is dropped, so the next getUser reads this JSON.
        this.user = null;
        SPUtils.putUserData(MyApplication.getContext(), userInfo);
    }

    public void save(LoginBean user) {
        this.user = user;
        // The token and member id are stored as their own entries, in addition to the full JSON
        // copy.
        SPUtils.putToken(MyApplication.getContext(), user.getToken());
        SPUtils.putMemberId(MyApplication.getContext(), user.getMemberId());
        String userInfo = gson.toJson(this.user);
        SPUtils.putUserData(MyApplication.getContext(), userInfo);
    }

    public LoginBean getUser() {
        // The user is loaded from preferences once. Later calls reuse the cached object until
        // save(String) drops it.
        if (user == null) {
            String userInfo = SPUtils.getUserData(MyApplication.getContext());
            user = gson.fromJson(userInfo, LoginBean.class);
        }
        // This method never returns null. Missing or empty stored data yields an empty LoginBean.
        if (user == null)
            user = new LoginBean();
        return user;
    }

}
