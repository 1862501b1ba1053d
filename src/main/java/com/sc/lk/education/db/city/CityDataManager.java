/*
 * Keeps a province, city and district table in a local SQLite file and answers child-list queries
 * on it. openDataBase creates the table if needed, fills it from the raw city resource when it has
 * no rows, and returns the database. The caller passes that database to the three getters, which
 * all select rows by parentId, with 0 meaning top level. One instance is kept per process.
 */
package com.sc.lk.education.db.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sc.lk.education.R;
import com.sc.lk.education.db.city.entity.CityModel;
import com.sc.lk.education.db.city.entity.DistrictModel;
import com.sc.lk.education.db.city.entity.ProvinceModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据库。首次打开时从 res/raw/city 导入，
 * 每行一个地区：cityID,parentId,name（省的parentId为0，市的为省ID，区县的为市ID）
 */
public class CityDataManager {

    private static final String DB_NAME = "city.db";
    private static final String TABLE = "city";

    private static CityDataManager instance;
    private Context context;

    private CityDataManager(Context context) {
        // Holding the application context keeps the singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized CityDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new CityDataManager(context);
        }
        return instance;
    }

    public SQLiteDatabase openDataBase() {
        File file = context.getDatabasePath(DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (cityID INTEGER PRIMARY KEY, parentId INTEGER, name TEXT)");
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        // Only a table with zero rows is filled, so the import normally runs once; an import that
        // rolled back leaves the table empty and is retried on the next open.
        boolean empty = cursor.moveToFirst() && cursor.getInt(0) == 0;
        cursor.close();
        if (empty) {
            importCities(db);
        }
        return db;
    }

    private void importCities(SQLiteDatabase db) {
        // All inserts share one transaction and are kept only when setTransactionSuccessful is
        // reached, so a read error leaves no partial data behind.
        db.beginTransaction();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.city), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] item = line.trim().split(",");
                // Blank or short lines are skipped; a line "12,1,Name" stores cityID 12 under
                // parentId 1.
                if (item.length < 3) {
                    continue;
                }
                ContentValues values = new ContentValues();
                // A non-numeric id throws NumberFormatException, which is not caught here; the
                // finally block then ends the transaction unmarked and all rows are dropped.
                values.put("cityID", Integer.parseInt(item[0].trim()));
                values.put("parentId", Integer.parseInt(item[1].trim()));
                values.put("name", item[2].trim());
                // cityID is the primary key, so insert returns -1 for a repeated id and that row
                // is not stored.
                db.insert(TABLE, null, values);
            }
            reader.close();
            db.setTransactionSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public List<ProvinceModel> getProvice(SQLiteDatabase db) {
        List<ProvinceModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT cityID, name FROM " + TABLE + " WHERE parentId = ? ORDER BY cityID", new String[]{"0"});
        while (cursor.moveToNext()) {
            list.add(new ProvinceModel(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    public List<CityModel> getCityByParentId(SQLiteDatabase db, String parentId) {
        List<CityModel> list = new ArrayList<>();
        // Same query as getProvice but with a caller-given parent; getDistrictById differs only in
        // the model it builds, and an unknown id gives an empty list.
        Cursor cursor = db.rawQuery("SELECT cityID, name FROM " + TABLE + " WHERE parentId = ? ORDER BY cityID", new String[]{parentId});
        while (cursor.moveToNext()) {
            list.add(new CityModel(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    public List<DistrictModel> getDistrictById(SQLiteDatabase db, String cityId) {
        List<DistrictModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT cityID, name FROM " + TABLE + " WHERE parentId = ? ORDER BY cityID", new String[]{cityId});
        while (cursor.moveToNext()) {
            list.add(new DistrictModel(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }
}
