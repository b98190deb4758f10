package com.torreren.workout.yoga.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the app's database. onCreate makes every tbl_* table DataManager reads or writes, then
 * fills the reference tables (exercises, 30-day plans, plan categories and their sub-plans) from
 * assets/yoga.sql. A table that only holds user data starts empty.
 */
public class DataHelper extends SQLiteOpenHelper {

    Context context;

    public DataHelper(Context context) {
        super(context, "yoga.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Reference data. A plan day's rows are its exercises in order; a day with at most one
        // row is a rest day. duration is "x<reps>", "m:ss" or whole seconds, and the day times
        // are "mm:ss". The _it columns hold the Italian texts read through getDbLangVal.
        db.execSQL("CREATE TABLE tbl_exercise_detail (exercise_id INTEGER PRIMARY KEY, exercise_name TEXT, exercise_detail TEXT, exercise_img TEXT, exercise_video TEXT)");
        db.execSQL("CREATE TABLE tbl_exercise_list (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER, exercise_id INTEGER, exercise_kcal INTEGER, duration TEXT)");
        db.execSQL("CREATE TABLE tbl_day_time (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER, duration TEXT)");
        db.execSQL("CREATE TABLE tbl_cat_plan (plan_id INTEGER PRIMARY KEY, plan_name TEXT, plan_name_it TEXT)");
        // In the plan tables below plan_id is the category and day is the sub-plan's id.
        db.execSQL("CREATE TABLE tbl_sub_cat_plan (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day TEXT, day_it TEXT, duration TEXT, images TEXT)");
        db.execSQL("CREATE TABLE tbl_plan_list (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER, exercise_id INTEGER, exercise_kcal INTEGER, duration TEXT)");
        db.execSQL("CREATE TABLE tbl_plan_day_time (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER, duration TEXT)");
        // User data. History duration is in milliseconds; progress exercise is a JSON array of
        // ids; reminder repeat is a JSON array of weekdays and ison is "1" or "0".
        db.execSQL("CREATE TABLE tbl_history (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER, duration INTEGER, kcal INTEGER, date TEXT, start_time TEXT, is_from_date TEXT)");
        db.execSQL("CREATE TABLE tbl_plan_history (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER, duration INTEGER, kcal INTEGER, date TEXT, start_time TEXT)");
        db.execSQL("CREATE TABLE tbl_progress (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER, exercise TEXT)");
        db.execSQL("CREATE TABLE tbl_plan_progress (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER, exercise TEXT)");
        db.execSQL("CREATE TABLE tbl_weight_date (id INTEGER PRIMARY KEY AUTOINCREMENT, weight REAL, date TEXT)");
        db.execSQL("CREATE TABLE tbl_plan_weight_date (id INTEGER PRIMARY KEY AUTOINCREMENT, weight REAL, date TEXT)");
        db.execSQL("CREATE TABLE tbl_reminder (id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, repeat TEXT, ison TEXT)");
        db.execSQL("CREATE TABLE tbl_training_plan (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, img INTEGER, imgHome INTEGER)");
        // A custom workout keeps its ordered exercise ids as a JSON array in exercise; each of
        // its exercises has a row in tbl_custom_exercise_duration with its seconds.
        db.execSQL("CREATE TABLE tbl_custom_workout (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT, exercise TEXT, duration TEXT)");
        db.execSQL("CREATE TABLE tbl_custom_exercise_duration (id INTEGER PRIMARY KEY AUTOINCREMENT, workout_id INTEGER, exercise_id INTEGER, duration TEXT)");

        // Each statement of the data file ends with ';' at the end of a line. onCreate runs in a
        // transaction, so a failure leaves no half-filled database behind.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("yoga.sql"), "UTF-8"));
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                statement.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version so far.
    }
}
