/*
 * Gives the process one shared access point to the user table, which is kept to at most one stored
 * login. Adding a user clears every existing row before inserting, removing deletes rows matching
 * a user name, and reading returns the first row or null.
 */
package com.jalrolin.consignor.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrolin.consignor.base.MyApplication;
import com.jalrolin.consignor.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  数据库实现类
 *
 */
public class UserDao {
    private UserDB userDB;
    private static UserDao instance;
    private UserDao(){
        userDB = new UserDB(MyApplication.getContext());
    }
    /**
     * The instance is built lazily under a class lock. The second null check inside the lock stops
     * two threads that both passed the first check from each building one.
     */
    public static UserDao getInstance(){
        if (instance==null){
            synchronized (UserDao.class){
                if (instance==null)
                    instance = new UserDao();
            }
        }
        return instance;
    }
    public void addUser(String userName,String password){
        SQLiteDatabase db = userDB.getWritableDatabase();
        // Every earlier row is wiped first, so the table only ever holds the newest credentials.
        db.delete(UserDB.USER_INFO,null,null);
        ContentValues value = new ContentValues();
        value.put(UserDB.USER_NAME,userName);
        value.put(UserDB.PASSWORD,password);
        db.insert(UserDB.USER_INFO,null,value);
        db.close();
    }
    public void removeUser(String userName){
        SQLiteDatabase db = userDB.getWritableDatabase();
        db.delete(UserDB.USER_INFO,UserDB.USER_NAME+"=?",new String[]{userName});
        db.close();
    }
    public UserBean getUser(){
        SQLiteDatabase db = userDB.getReadableDatabase();
        List<UserBean> list = new ArrayList<>();
        Cursor cursor = db.query(UserDB.USER_INFO,null,null,null,null,null,null);
        while (cursor.moveToNext()){
            // Values are read by position: index 1 is the user name and index 2 is the password,
            // matching the order in UserDB.onCreate, while the id at index 0 is skipped.
            list.add(new UserBean(cursor.getString(1),cursor.getString(2)));
        }
        cursor.close();
        // An empty table gives null, so callers must handle the case where no user is stored.
        if (list.size()>0)
            return list.get(0);
        return null;
    }
}
