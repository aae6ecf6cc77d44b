/*
 * Defines the local SQLite database file holding one user table of name and password. The table is
 * created on first open, and on any version change it is dropped and rebuilt, so stored rows do
 * not survive an upgrade.
 */
package com.jalrolin.consignor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrolin.utils.LogUtils;

/**
 * 数据库
 * */
public class UserDB extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    public static final String USER_INFO= "user_info";//表名
    public static final String USER_NAME= "user_name";//用户名
    public static final String PASSWORD= "password";//密码

    public UserDB(Context context) {
        super(context, "dazong.db", null , VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is id, user name, password, and readers depend on it by fetching values at
        // index 1 and 2.
        String sql = "create table "+USER_INFO+"(id integer primary key autoincrement,"+USER_NAME+" text,"+PASSWORD+" text)";
        db.execSQL(sql);
        LogUtils.e( getClass().getSimpleName(),"数据库创建成功");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "drop table if exists " + USER_INFO;
        db.execSQL(sql);
        onCreate(db);
    }
}
