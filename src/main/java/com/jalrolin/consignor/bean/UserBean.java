package com.jalrolin.consignor.bean;

/**
 * The last account kept in the local user_info table (see db/UserDao).
 */
public class UserBean {
    private String userName;
    private String password;

    public UserBean(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
