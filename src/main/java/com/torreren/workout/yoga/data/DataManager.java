/*
 * Reads and writes the app's SQLite store for workouts: exercise lists and details, per-day
 * progress and history, weight entries, reminders, and user-built custom workouts. Every query
 * goes through the shared database field. Most methods expect open() or openDb() to have set it
 * already, while the custom-workout methods and the two plan-category readers fetch a writable
 * database themselves. Rows are copied column by column into model objects. Per-day progress keeps
 * the finished exercise ids as a JSON array that is read and rewritten with Gson. Several tables
 * have a parallel tbl_plan_ counterpart, and each has its own matching method.
 */
package com.torreren.workout.yoga.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.torreren.workout.yoga.Constants;
import com.torreren.workout.yoga.Model.ModelCustomExercise;
import com.torreren.workout.yoga.Model.ModelCustomExerciseRest;
import com.torreren.workout.yoga.Model.ModelExercise;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.Model.ModelHistory;
import com.torreren.workout.yoga.Model.ModelPlanCat;
import com.torreren.workout.yoga.Model.ModelPlanExercise;
import com.torreren.workout.yoga.Model.ModelPlanSubCat;
import com.torreren.workout.yoga.Model.ModelProgress;
import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.Model.ModelplanProgress;
import com.torreren.workout.yoga.Model.ReminderModel;
import com.torreren.workout.yoga.Model.WeightDateModel;
import com.torreren.workout.yoga.Model.WeightPlanDateModel;
import com.torreren.workout.yoga.VoiceLanguageData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide access point kept in managerObj, so all callers share one set of helpers and one
 * current database handle.
 */
public class DataManager {
    /**
     * Backs open(). It is a separate DataHelper instance from dataHelper, though both are built
     * from the same context.
     */
    SQLiteOpenHelper helper;
    /**
     * Handle that every query and write uses. open(), openDb() and most custom-workout methods
     * reassign it, so close() acts on whichever handle was stored last.
     */
    SQLiteDatabase database;
    /**
     * Holds the single instance that getInstance creates on first use.
     */
    public static DataManager managerObj;

    /**
     * Backs openDb() and the custom-workout methods, which call getWritableDatabase on it directly
     * instead of relying on an earlier open.
     */
    DataHelper dataHelper;

    /**
     * Only builds the two helpers. No database is opened here, so database stays null until
     * open(), openDb() or a self-opening method runs.
     */
    public DataManager(Context context) {
        helper = new DataHelper(context);
        dataHelper = new DataHelper(context);
    }

    /**
     * Lazily creates the shared instance. Only the context from the first call is kept; later
     * calls get the same object whatever context they pass.
     */
    public static DataManager getInstance(Context context) {
        if (managerObj == null) {
            managerObj = new DataManager(context);
        }
        return managerObj;
    }

    /**
     * Builds the suffix appended to localized column names. en_US gets no suffix and reads the
     * base column, so a code such as de_DE turns plan_name into plan_name_de_DE.
     */
    public static String getDbLangVal(Context context) {
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(context));
        if (modelVoiceLanguage.languageCode.equals("en_US")) {
            return "";
        } else {
            return "_" + modelVoiceLanguage.languageCode;
        }
    }

    /**
     * Sets the shared handle from dataHelper. getAllPlanMainCat and getAllPlanSubCat call this
     * themselves before querying.
     */
    public SQLiteDatabase openDb() {
        database = dataHelper.getWritableDatabase();
        return database;
    }

    /**
     * Sets the shared handle from helper. Callers must run this or openDb() before any method that
     * uses database without reopening it.
     */
    public SQLiteDatabase open() {
        database = helper.getWritableDatabase();
        return database;
    }

    /**
     * The null check lets close() run even if nothing was ever opened; only the most recently
     * assigned handle is closed.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Matches the date text exactly through a bound argument and returns one model per matching
     * row, or an empty list when none match.
     */
    public List<WeightDateModel> getweightAndDate(String date) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_weight_date WHERE date=?", new String[]{String.valueOf(date)});
        List<WeightDateModel> list = new ArrayList<>();
        // Same read pattern as the other readers: skip an empty result, walk every row from the
        // first, and close the cursor on both branches.
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                WeightDateModel weightDateModel = new WeightDateModel();
                weightDateModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                weightDateModel.weight = cursor.getInt(cursor.getColumnIndex("weight"));
                weightDateModel.date = cursor.getString(cursor.getColumnIndex("date"));
                list.add(weightDateModel);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }


    /**
     * Clears history, progress, training plan and weight rows only. Reminders, the tbl_plan_
     * tables and custom workouts stay, and an SQLException stops any deletes that follow the
     * failing one.
     */
    public void resetdatas() {
        try {
            database.execSQL("DELETE FROM tbl_history");
            database.execSQL("DELETE FROM tbl_progress");
            database.execSQL("DELETE FROM tbl_training_plan");
            database.execSQL("DELETE FROM tbl_weight_date");

        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes every reminder row at once; deleteReminder removes a single one by id.
     */
    public void deleteReminderData() {
        try {
            database.execSQL("DELETE FROM tbl_reminder");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The plan and day numbers are joined straight into the SQL text. Rows come back in SQLite's
     * order, which is the order callers see the day's exercises in.
     */
    public List<ModelExercise> getAllExerciseByPlanAndDay(int plan_id, int day) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_list WHERE plan_id=" + plan_id + " AND day=" + day, null);
        List<ModelExercise> list = new ArrayList<>();

        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ModelExercise exercise = new ModelExercise();
                exercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                exercise.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                exercise.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                exercise.day = cursor.getInt(cursor.getColumnIndex("day"));
                exercise.exercise_kcal = cursor.getInt(cursor.getColumnIndex("exercise_kcal"));
                exercise.duration = cursor.getString(cursor.getColumnIndex("duration"));
                list.add(exercise);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * Fields are overwritten on each row, so if several rows matched, the last one would win. When
     * no row has the id, the fresh model is returned with its default field values.
     */
    public ModelExercise getAllExerciseById(int id) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_list WHERE id=" + id, null);
        ModelExercise exercise = new ModelExercise();

        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                exercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                exercise.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                exercise.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                exercise.day = cursor.getInt(cursor.getColumnIndex("day"));
                exercise.exercise_kcal = cursor.getInt(cursor.getColumnIndex("exercise_kcal"));
                exercise.duration = cursor.getString(cursor.getColumnIndex("duration"));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return exercise;
    }

    /**
     * Each column is read back as a string, including ison, whatever type insertReminder stored
     * for it.
     */
    public List<ReminderModel> getReminderData() {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_reminder", null);
        List<ReminderModel> list = new ArrayList<>();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ReminderModel reminderModel = new ReminderModel();
                reminderModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                reminderModel.time = cursor.getString(cursor.getColumnIndex("time"));
                reminderModel.repeat = cursor.getString(cursor.getColumnIndex("repeat"));
                reminderModel.ison = cursor.getString(cursor.getColumnIndex("ison"));
                list.add(reminderModel);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns only the time column of each reminder, in query order, with any duplicates kept.
     */
    public List<String> getReminderTimeList() {
        Cursor cursor = database.rawQuery("SELECT time FROM tbl_reminder", null);
        List<String> list = new ArrayList<>();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex("time")));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * The boolean ison is stored through ContentValues, which SQLite keeps as integer 1 or 0.
     */
    public void insertReminder(String time, String repeat, boolean ison) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("repeat", repeat);
        values.put("ison", ison);
        database.insert("tbl_reminder", null, values);
    }

    /**
     * ison is placed into the SQL text unquoted, so the caller must pass something SQLite reads as
     * a value, such as 1 or 0. Failures are logged and swallowed.
     */
    public void updateIsON(int id, String ison) {
        try {
            database.execSQL("UPDATE tbl_reminder SET ison=" + ison + " WHERE id=" + id);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    /**
     * Deletes one reminder by its row id. An SQLException is logged rather than thrown.
     */
    public void deleteReminder(int id) {
        try {
            database.execSQL("DELETE FROM tbl_reminder WHERE id=" + id);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }


    /**
     * Helper for addDateWeight, which uses it to drop any earlier entry for the same date.
     */
    public void deleteDateWeight(int id) {
        try {
            database.execSQL("DELETE FROM tbl_weight_date WHERE id=" + id);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }
    /**
     * Helper for addplanDateWeight, mirroring deleteDateWeight on tbl_plan_weight_date.
     */
    public void deleteplanDateWeight(int id) {
        try {
            database.execSQL("DELETE FROM tbl_plan_weight_date WHERE id=" + id);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    /**
     * Replaces the entry for a date: every existing row whose date text equals the argument is
     * deleted, then a new row is inserted. For example, if rows 3 and 7 both hold the given date,
     * both are removed and one new row takes their place.
     */
    public void addDateWeight(float weight, String date) {

        List<WeightDateModel> list = getAllweightAndDate();
        for(int i=0;i<list.size();i++){
            Log.e("dateorweight==",""+list.get(i).date);
            Log.e("dateorweight1==",""+list.get(i).weight);
            // Dates are compared as exact strings, so the caller must format dates the same way on
            // every call. A null stored date would throw here.
            if(list.get(i).date.equals(date)){

                deleteDateWeight(list.get(i).id);

            }
        }
        // This logs the size of the list read before the deletes. The in-memory list is never
        // shortened, so the number does not change after rows are removed.
        Log.e("afterdeletesize==",""+list.size());
        try {
            ContentValues values = new ContentValues();
            values.put("weight", weight);
            values.put("date", date);
            database.insert("tbl_weight_date", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("db_errr=", "" + e.getMessage());
        }
    }
    /**
     * Same replace-by-date sequence as addDateWeight, applied to tbl_plan_weight_date and its
     * WeightPlanDateModel rows.
     */
    public void addplanDateWeight(float weight, String date) {

        List<WeightPlanDateModel> list = getAllplanweightAndDate();
        for(int i=0;i<list.size();i++){
            Log.e("dateorweight==",""+list.get(i).date);
            Log.e("dateorweight1==",""+list.get(i).weight);
            if(list.get(i).date.equals(date)){

                deleteplanDateWeight(list.get(i).id);

            }
        }
        Log.e("afterdeletesize==",""+list.size());
        try {
            ContentValues values = new ContentValues();
            values.put("weight", weight);
            values.put("date", date);
            database.insert("tbl_plan_weight_date", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("db_errr=", "" + e.getMessage());
        }
    }

    /**
     * Used by addDateWeight to find the rows to replace. It returns every weight row in query
     * order.
     */
    public List<WeightDateModel> getAllweightAndDate() {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_weight_date", null);
        List<WeightDateModel> list = new ArrayList<>();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                WeightDateModel weightDateModel = new WeightDateModel();
                weightDateModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                weightDateModel.weight = cursor.getInt(cursor.getColumnIndex("weight"));
                weightDateModel.date = cursor.getString(cursor.getColumnIndex("date"));
                list.add(weightDateModel);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }
    /**
     * Plan counterpart of getAllweightAndDate. Here weight is read with getFloat into
     * WeightPlanDateModel.
     */
    public List<WeightPlanDateModel> getAllplanweightAndDate() {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_plan_weight_date", null);
        List<WeightPlanDateModel> list = new ArrayList<>();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                WeightPlanDateModel weightPlanDateModel = new WeightPlanDateModel();
                weightPlanDateModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                weightPlanDateModel.weight = cursor.getFloat(cursor.getColumnIndex("weight"));
                weightPlanDateModel.date = cursor.getString(cursor.getColumnIndex("date"));
                list.add(weightPlanDateModel);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * DISTINCT collapses several workouts on one day into a single date string, for example three
     * rows dated the same day give one entry.
     */
    public List<String> getHistoryDatesList() {
        Cursor cursor = database.rawQuery("SELECT DISTINCT date FROM tbl_history ", null);
        List<String> list = new ArrayList<>();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex("date")));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the detail row for one exercise, picking name and description columns by the
     * selected voice language. Image and video always come from the shared columns.
     */
    public ModelExerciseDetail getExerciseById(int exercise_id, Context context) {
        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(context));
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(context));
        String langCode = modelVoiceLanguage.languageCode;
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_detail WHERE exercise_id=" + exercise_id, null);
        ModelExerciseDetail exercise = new ModelExerciseDetail();

        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                exercise.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                // English reads the base columns. Any other code reads columns suffixed with an
                // underscore and the code, the same rule as getDbLangVal.
                if (langCode.equals("en_US")) {
                    exercise.exercise_name = cursor.getString(cursor.getColumnIndex("exercise_name"));
                    exercise.exercise_detail = cursor.getString(cursor.getColumnIndex("exercise_detail"));
                } else {
                    String exercisename = "exercise_name" + "_" + langCode;
                    String exercisedetail = "exercise_detail" + "_" + langCode;
                    Log.e("getcolummn===", "--" + exercisename + "---" + exercisedetail);
                    // If the localized column is absent, getColumnIndex gives -1 and the read
                    // throws. The catch then falls back to the base English columns, so a missing
                    // translation yields English text instead of an error.
                    try {
                        exercise.exercise_name = cursor.getString(cursor.getColumnIndex(exercisename));
                        exercise.exercise_detail = cursor.getString(cursor.getColumnIndex(exercisedetail));
                    } catch (Exception e) {
                        e.printStackTrace();
                        exercise.exercise_name = cursor.getString(cursor.getColumnIndex("exercise_name"));
                        exercise.exercise_detail = cursor.getString(cursor.getColumnIndex("exercise_detail"));
                    }
                }
                exercise.exercise_img = cursor.getString(cursor.getColumnIndex("exercise_img"));
                exercise.exercise_video = cursor.getString(cursor.getColumnIndex("exercise_video"));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return exercise;
    }

    /**
     * True when at least one history row exists for that plan and day. It only counts rows and
     * does not read them.
     */
    public boolean isHistoryContain(int plan_id, int day) {
        boolean isContain = false;
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_history WHERE plan_id=" + plan_id + " AND day=" + day, null);
        if (cursor.getCount() != 0) {
            isContain = true;
        }
        cursor.close();
        return isContain;
    }

    /**
     * Unlike getAllplanHistory, this also reads is_from_date, which inserthistory and
     * inserthistoryfromdate store as text.
     */
    public List<ModelHistory> getAllHistory() {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_history", null);
        List<ModelHistory> list = new ArrayList<>();

        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ModelHistory modelHistory = new ModelHistory();
                modelHistory.id = cursor.getInt(cursor.getColumnIndex("id"));
                modelHistory.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                modelHistory.day = cursor.getInt(cursor.getColumnIndex("day"));
                modelHistory.duration = cursor.getString(cursor.getColumnIndex("duration"));
                modelHistory.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
                modelHistory.date = cursor.getString(cursor.getColumnIndex("date"));
                modelHistory.start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                modelHistory.is_from_date = cursor.getString(cursor.getColumnIndex("is_from_date"));
                list.add(modelHistory);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }
    /**
     * Reads tbl_plan_history into the same ModelHistory type but leaves is_from_date unset,
     * because insertplanhistory never writes that column.
     */
    public List<ModelHistory> getAllplanHistory() {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_plan_history", null);
        List<ModelHistory> list = new ArrayList<>();

        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ModelHistory modelHistory = new ModelHistory();
                modelHistory.id = cursor.getInt(cursor.getColumnIndex("id"));
                modelHistory.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                modelHistory.day = cursor.getInt(cursor.getColumnIndex("day"));
                modelHistory.duration = cursor.getString(cursor.getColumnIndex("duration"));
                modelHistory.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
                modelHistory.date = cursor.getString(cursor.getColumnIndex("date"));
                modelHistory.start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                list.add(modelHistory);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the progress row for one plan and day. If several rows matched, the last wins; with
     * none, the fresh model keeps its defaults and callers should check isProgressContain first.
     */
    public ModelProgress getAllProgress(int plan_id, int day) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_progress WHERE plan_id=" + plan_id + " AND day=" + day, null);
        ModelProgress modelProgress = new ModelProgress();

        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                modelProgress.id = cursor.getInt(cursor.getColumnIndex("id"));
                modelProgress.day = cursor.getInt(cursor.getColumnIndex("day"));
                modelProgress.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                modelProgress.exercise = cursor.getString(cursor.getColumnIndex("exercise"));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return modelProgress;
    }

    /**
     * Counts the day's exercise rows without reading them.
     */
    public int getTotalExerciseCount(int plan_id, int day) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_list WHERE plan_id=" + plan_id + " AND day=" + day, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Sums exercise_kcal over the day's rows. For example, rows of 10, 12 and 8 give 30, and a day
     * with no rows gives 0.
     */
    public int getTotalCalCount(int plan_id, int day) {
        int cal_count = 0;
        Cursor cursor = database.rawQuery("SELECT exercise_kcal FROM tbl_exercise_list WHERE plan_id=" + plan_id + " AND day=" + day, null);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                cal_count = cal_count + cursor.getInt(cursor.getColumnIndex("exercise_kcal"));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return cal_count;
    }

    /**
     * Treats a day with at most one exercise row as a rest day. A day with no rows at all also
     * returns true.
     */
    public boolean checkIsRest(int plan_id, int day) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_list WHERE plan_id=" + plan_id + " AND day=" + day, null);

        if (cursor.getCount() <= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gathers the distinct days recorded for the plan, reverses them and returns the first, which
     * is the day the query yielded last. For example, days 1, 2, 3 become 3, 2, 1 and 3 is
     * returned. A plan with no history returns 0.
     */
    public int getLastCompleteDayFromHistory(int plan_id) {
        Cursor cursor = database.rawQuery("SELECT DISTINCT day FROM tbl_history WHERE plan_id=" + plan_id, null);
        List<Integer> dList = new ArrayList<>();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                dList.add(cursor.getInt(cursor.getColumnIndex("day")));
            } while (cursor.moveToNext());
            Collections.reverse(dList);
            cursor.close();
            return dList.get(0);
        } else {
            cursor.close();
            return 0;
        }
    }

    /**
     * Reads duration from the first matching tbl_day_time row. If there is no row, it returns the
     * default "00:00".
     */
    public String getTimeByDay(int plan_id, int day) {
        String time = "00:00";
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_day_time WHERE plan_id=" + plan_id + " AND day=" + day, null);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            time = cursor.getString(cursor.getColumnIndex("duration"));

        }
        cursor.close();
        return time;
    }

    /**
     * Counts distinct completed days. For example, history rows for days 1, 1 and 2 give 2.
     */
    public int getCompleteDayFromHistory(int plan_id) {
        Cursor cursor = database.rawQuery("SELECT DISTINCT day FROM tbl_history WHERE plan_id=" + plan_id, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Note the argument order is day first, then plan_id, the reverse of most methods here.
     */
    public boolean isProgressContain(int day, int plan_id) {
        boolean isProgress = false;
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_progress WHERE plan_id=" + plan_id + " AND day=" + day, null);
        if (cursor.getCount() != 0) {
            isProgress = true;
        }
        cursor.close();
        return isProgress;
    }

    /**
     * Removes the stored progress for one plan and day, so the next addExerciseCompleteHistory
     * call starts a new JSON list.
     */
    public void deleteProgress(int plan_id, int day) {
        try {
            database.execSQL("DELETE FROM tbl_progress WHERE plan_id=" + plan_id + " AND day=" + day);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }
    /**
     * Plan counterpart of deleteProgress on tbl_plan_progress.
     */
    public void deleteplanProgress(int plan_id, int day) {
        try {
            database.execSQL("DELETE FROM tbl_plan_progress WHERE plan_id=" + plan_id + " AND day=" + day);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    /**
     * Duration is stored as a long, while readers fetch it back with getString.
     */
    public void inserthistory(long duration, String start_time, int cal, String date,
                              int plan_id, int day,String is_from_date) {
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        values.put("start_time", start_time);
        values.put("kcal", cal);
        values.put("date", date);
        values.put("plan_id", plan_id);
        values.put("day", day);
        values.put("is_from_date", is_from_date);
        database.insert("tbl_history", null, values);
    }
    /**
     * Writes the same columns into tbl_history as inserthistory, including the caller's
     * is_from_date value.
     */
    public void inserthistoryfromdate(long duration, String start_time, int cal, String date,
                              int plan_id, int day, String is_from_date) {
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        values.put("start_time", start_time);
        values.put("kcal", cal);
        values.put("date", date);
        values.put("plan_id", plan_id);
        values.put("day", day);
        values.put("is_from_date",is_from_date);
        database.insert("tbl_history", null, values);
    }

    /**
     * Has no is_from_date parameter; tbl_plan_history rows only carry the remaining columns.
     */
    public void insertplanhistory(long duration, String start_time, int cal, String date,
                              int plan_id, int day) {
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        values.put("start_time", start_time);
        values.put("kcal", cal);
        values.put("date", date);
        values.put("plan_id", plan_id);
        values.put("day", day);
        database.insert("tbl_plan_history", null, values);
    }
    /**
     * Records one finished exercise for a plan day. It loads the stored JSON id list if a row
     * exists, appends the id when missing, then updates that row or inserts a new one with day and
     * plan_id.
     */
    public void addExerciseCompleteHistory(int exercise_id, int day, int plan_id) {
        ModelProgress modelProgress = null;
        List<Integer> list = new ArrayList<>();
        Gson gson = new Gson();
        boolean is_contain = false;
        if (isProgressContain(day, plan_id)) {
            is_contain = true;
            modelProgress = getAllProgress(plan_id, day);
            // An empty or null exercise column leaves the list empty, so the first finished
            // exercise starts a new array.
            if (!TextUtils.isEmpty(modelProgress.exercise)) {
                list.addAll(gson.fromJson(modelProgress.exercise, new TypeToken<List<Integer>>() {
                }.getType()));
            }
        }

        // Keeps ids unique. With "[2,5]" stored, adding 5 rewrites "[2,5]", while adding 7 writes
        // "[2,5,7]".
        if (!list.contains(exercise_id)) {
            list.add(exercise_id);
        }

        ContentValues values = new ContentValues();
        values.put("exercise", gson.toJson(list));
        // The update targets the row id read by getAllProgress. Only a new row needs day and
        // plan_id, because an existing row already has them.
        if (is_contain) {
            Log.e("is_add===", "true");
            database.update("tbl_progress", values, "id =" + modelProgress.id, null);
        } else {
            Log.e("is_add===", "false");
            values.put("day", day);
            values.put("plan_id", plan_id);
            database.insert("tbl_progress", null, values);
        }
    }

    public void swapplanData(int first_id, int second_id) {
        try {
            // This is the same swap as swapData, applied to tbl_plan_list.
            ModelPlanExercise model1 = getAllplanExerciseById(first_id);
            ModelPlanExercise model2 = getAllplanExerciseById(second_id);
            List<Integer> idlist = new ArrayList<Integer>();
            idlist.add(first_id);
            idlist.add(second_id);
            List<ModelPlanExercise> list = new ArrayList<ModelPlanExercise>();
            list.add(model2);
            list.add(model1);
            // Index 0 pairs the second row's values with first_id, and index 1 pairs the first
            // row's values with second_id. The ids stay put and only the contents move.
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("day", list.get(i).day);
                values.put("duration", list.get(i).duration);
                values.put("exercise_id", list.get(i).exercise_id);
                values.put("exercise_kcal", list.get(i).exercise_kcal);
                values.put("plan_id", list.get(i).plan_id);
                database.update("tbl_plan_list", values, "id=" + idlist.get(i), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exchanges the contents of two tbl_exercise_list rows while each keeps its id, which reorders
     * them for readers that list rows in id order. If an id has no row, the default-valued model
     * from getAllExerciseById is written to the other id.
     */
    public void swapData(int first_id, int second_id) {
        try {
            ModelExercise model1 = getAllExerciseById(first_id);
            ModelExercise model2 = getAllExerciseById(second_id);
            List<Integer> idlist = new ArrayList<Integer>();
            idlist.add(first_id);
            idlist.add(second_id);
            List<ModelExercise> list = new ArrayList<ModelExercise>();
            // The reads happen before either update, so the second write still uses the original
            // values of the first row.
            list.add(model2);
            list.add(model1);
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("day", list.get(i).day);
                values.put("duration", list.get(i).duration);
                values.put("exercise_id", list.get(i).exercise_id);
                values.put("exercise_kcal", list.get(i).exercise_kcal);
                values.put("plan_id", list.get(i).plan_id);
                database.update("tbl_exercise_list", values, "id=" + idlist.get(i), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Plans*/
    public List<ModelPlanCat> getAllPlanMainCat(Context context) {
        String langCode = DataManager.getDbLangVal(context);
        // Opening here lets the plan screens call this method without an earlier open(); it
        // replaces the shared handle.
        openDb();
        List<ModelPlanCat> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_cat_plan", null);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ModelPlanCat planCat = new ModelPlanCat();
                planCat.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                // Reads the plan name from the language-suffixed column. Unlike getExerciseById,
                // there is no fallback if that column is missing.
                planCat.plan_name = cursor.getString(cursor.getColumnIndex("plan_name" + langCode));
                list.add(planCat);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * Lists the sub-entries of one plan. Only the day label is localized through the suffix;
     * duration and images come from shared columns.
     */
    public List<ModelPlanSubCat> getAllPlanSubCat(int plan_id, Context context) {
        String langCode = DataManager.getDbLangVal(context);
        openDb();
        List<ModelPlanSubCat> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_sub_cat_plan WHERE plan_id=" + plan_id, null);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ModelPlanSubCat planSubCat = new ModelPlanSubCat();
                planSubCat.id = cursor.getInt(cursor.getColumnIndex("id"));
                planSubCat.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                planSubCat.day = cursor.getString(cursor.getColumnIndex("day" + langCode));
                planSubCat.duration = cursor.getString(cursor.getColumnIndex("duration"));
                planSubCat.images = cursor.getString(cursor.getColumnIndex("images"));
                list.add(planSubCat);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * Plan counterpart of getTotalExerciseCount on tbl_plan_list.
     */
    public int getTotalplanExerciseCount(int plan_id, int day) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_plan_list WHERE plan_id=" + plan_id + " AND day=" + day, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Like getTimeByDay but on tbl_plan_day_time. It returns "00:00" when no row matches.
     */
    public String getplanTimeByDay(int plan_id, int day) {
        String time = "00:00";
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_plan_day_time WHERE plan_id=" + plan_id + " AND day=" + day, null);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            time = cursor.getString(cursor.getColumnIndex("duration"));
        }
        cursor.close();
        return time;
    }

    /**
     * Plan counterpart of getAllExerciseByPlanAndDay, reading tbl_plan_list into ModelPlanExercise
     * objects.
     */
    public List<ModelPlanExercise> getAllplanExerciseByPlanAndDay(int plan_id, int day) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_plan_list WHERE plan_id=" + plan_id + " AND day=" + day, null);
        List<ModelPlanExercise> list = new ArrayList<>();

        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ModelPlanExercise exercise = new ModelPlanExercise();
                exercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                exercise.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                exercise.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                exercise.day = cursor.getInt(cursor.getColumnIndex("day"));
                exercise.exercise_kcal = cursor.getInt(cursor.getColumnIndex("exercise_kcal"));
                exercise.duration = cursor.getString(cursor.getColumnIndex("duration"));
                list.add(exercise);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * Sums exercise_kcal for the plan day, giving 0 when there are no rows.
     */
    public int getTotalplanCalCount(int plan_id, int day) {
        int cal_count = 0;
        Cursor cursor = database.rawQuery("SELECT exercise_kcal FROM tbl_plan_list WHERE plan_id=" + plan_id + " AND day=" + day, null);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                cal_count = cal_count + cursor.getInt(cursor.getColumnIndex("exercise_kcal"));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return cal_count;
    }

    /**
     * Returns the stored JSON list for a plan day. As in getAllProgress, the last matching row
     * wins and no match leaves defaults.
     */
    public ModelplanProgress getAllplanProgress(int plan_id, int day) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_plan_progress WHERE plan_id=" + plan_id + " AND day=" + day, null);
        ModelplanProgress modelProgress = new ModelplanProgress();

        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                modelProgress.id = cursor.getInt(cursor.getColumnIndex("id"));
                modelProgress.day = cursor.getInt(cursor.getColumnIndex("day"));
                modelProgress.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                modelProgress.exercise = cursor.getString(cursor.getColumnIndex("exercise"));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return modelProgress;
    }

    /**
     * Argument order is day then plan_id, matching isProgressContain.
     */
    public boolean isProgressplanContain(int day, int plan_id) {
        boolean isProgress = false;
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_plan_progress WHERE plan_id=" + plan_id + " AND day=" + day, null);
        if (cursor.getCount() != 0) {
            isProgress = true;
        }
        cursor.close();
        return isProgress;
    }

    /**
     * Same read, merge and write sequence as addExerciseCompleteHistory, on tbl_plan_progress with
     * ModelplanProgress.
     */
    public void addExerciseplanCompleteHistory(int exercise_id, int day, int plan_id) {
        ModelplanProgress modelProgress = null;
        List<Integer> list = new ArrayList<>();
        Gson gson = new Gson();
        boolean is_contain = false;
        if (isProgressplanContain(day, plan_id)) {
            is_contain = true;
            modelProgress = getAllplanProgress(plan_id, day);
            if (!TextUtils.isEmpty(modelProgress.exercise)) {
                list.addAll(gson.fromJson(modelProgress.exercise, new TypeToken<List<Integer>>() {
                }.getType()));
            }
        }

        if (!list.contains(exercise_id)) {
            list.add(exercise_id);
        }

        ContentValues values = new ContentValues();
        values.put("exercise", gson.toJson(list));
        if (is_contain) {
            Log.e("is_add===", "true");
            database.update("tbl_plan_progress", values, "id =" + modelProgress.id, null);
        } else {
            Log.e("is_add===", "false");
            values.put("day", day);
            values.put("plan_id", plan_id);
            database.insert("tbl_plan_progress", null, values);
        }
    }
    /**
     * Used by swapplanData to load both rows before swapping. The last matching row wins, and a
     * missing id yields a default-valued model.
     */
    public ModelPlanExercise getAllplanExerciseById(int id) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_plan_list WHERE id=" + id, null);
        ModelPlanExercise exercise = new ModelPlanExercise();

        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                exercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                exercise.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                exercise.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                exercise.day = cursor.getInt(cursor.getColumnIndex("day"));
                exercise.exercise_kcal = cursor.getInt(cursor.getColumnIndex("exercise_kcal"));
                exercise.duration = cursor.getString(cursor.getColumnIndex("duration"));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return exercise;
    }
    /*Custom New*/

    public ModelCustomExerciseRest getRestByRestIds(int Id) {
        // Custom-workout methods fetch the handle from dataHelper themselves, so they work without
        // a prior open() call.
        database = dataHelper.getWritableDatabase();

        String query = "SELECT * FROM tbl_custom_exercise_duration WHERE id=" + Id;
        Cursor cursor = database.rawQuery(query, null);

        ModelCustomExerciseRest exercise = new ModelCustomExerciseRest();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                exercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                exercise.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                exercise.duration = cursor.getString(cursor.getColumnIndex("duration"));
                exercise.workout_id = cursor.getInt(cursor.getColumnIndex("workout_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return exercise;
    }

    /**
     * Inserts a custom workout with title and description. It returns the new row id from insert,
     * widened to double, which is -1 if the insert fails.
     */
    public double addDailyWorkoutData(String name, String days) {
        database = dataHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", name);
        contentValues.put("description", days);
        return database.insert("tbl_custom_workout", null, contentValues);
    }

    /**
     * Finds the duration entry for an exercise inside one workout. If several match, the last one
     * is returned.
     */
    public ModelCustomExerciseRest getRestByExercise(int exrid, int workid) {
        database = dataHelper.getWritableDatabase();

        String query = "SELECT * FROM tbl_custom_exercise_duration WHERE exercise_id=" + exrid + " AND workout_id=" + workid;
        Cursor cursor = database.rawQuery(query, null);

        ModelCustomExerciseRest exercise = new ModelCustomExerciseRest();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                exercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                exercise.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                exercise.duration = cursor.getString(cursor.getColumnIndex("duration"));
                exercise.workout_id = cursor.getInt(cursor.getColumnIndex("workout_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return exercise;
    }

    /**
     * Every row matching both ids gets the new duration.
     */
    public void updateWorkoutRestData(int time, int exid, int workid) {
        database = dataHelper.getWritableDatabase();
        // Which row to update, based on the exercise and workout
        String selection = "exercise_id=" + exid + " AND workout_id=" + workid;

        // New value for one column
        ContentValues values = new ContentValues();
        values.put("duration", time);
        database.update("tbl_custom_exercise_duration", values, selection, null);

    }

    /**
     * Removes a single duration entry by its own row id.
     */
    public void deleteRestDataById(int id) {
        database = dataHelper.getWritableDatabase();
        database.execSQL("DELETE FROM tbl_custom_exercise_duration WHERE id=" + id);
    }

    /**
     * Runs the same delete as deleteRestDataById.
     */
    public void deletecustomDataById(int id) {
        database = dataHelper.getWritableDatabase();
        database.execSQL("DELETE FROM tbl_custom_exercise_duration WHERE id=" + id);
    }

    /**
     * Removes the entries for that exercise across every workout, since workout_id is not part of
     * the filter.
     */
    public void deleteRestDataByExercise(int exercise_id) {
        database = dataHelper.getWritableDatabase();
        database.execSQL("DELETE FROM tbl_custom_exercise_duration WHERE exercise_id=" + exercise_id);
    }

    /**
     * Stores the caller's exercise text as given, in the same column that swapExerciseData fills
     * with a Gson JSON list.
     */
    public void addSelectedExerciseById(int id, String exercise) {

        database = dataHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("exercise", exercise);
        database.update("tbl_custom_workout", values, "id=" + id, null);

    }

    /**
     * Deletes the workout row first and then its duration rows.
     */
    public void deleteSelectedWorkout(int id) {
        database = dataHelper.getWritableDatabase();

        // The empty catch swallows failures. If the first delete throws, the duration rows for
        // that workout are left in place.
        try {
            database.execSQL("DELETE FROM tbl_custom_workout WHERE id=" + id);
            database.execSQL("DELETE FROM tbl_custom_exercise_duration WHERE workout_id=" + id);
        } catch (SQLException e) {
        }
    }

    /**
     * Renames one custom workout; the other columns are untouched.
     */
    public void updateTitle(int id, String title) {

        database = dataHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", title);
        database.update("tbl_custom_workout", values, "id=" + id, null);
    }

    /**
     * Sets the duration column on the workout row itself, not on its per-exercise entries in
     * tbl_custom_exercise_duration.
     */
    public void updateRestTime(int id, int time) {
        database = dataHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("duration", time);
        database.update("tbl_custom_workout", values, "id=" + id, null);

    }

    /**
     * Changes the duration of one per-exercise entry, selected by its row id.
     */
    public void updateRestData(int id, int time) {
        database = dataHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("duration", time);
        database.update("tbl_custom_exercise_duration", values, "id=" + id, null);
    }

    /**
     * Points an existing entry at another exercise and sets its duration in the same update,
     * keeping the entry's id and workout_id.
     */
    public void updateRestDataid(int id, int new_exerciseid, String time) {
        database = dataHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("exercise_id", new_exerciseid);
        values.put("duration", time);
        database.update("tbl_custom_exercise_duration", values, "id=" + id, null);
    }

    /**
     * Always reads the base English name and detail columns, with no language lookup, and does not
     * read the video column.
     */
    public ModelExerciseDetail getExerciseDetailById(int exrid) {

        database = dataHelper.getWritableDatabase();

        String query = "SELECT * FROM tbl_exercise_detail WHERE exercise_id=" + exrid;
        Cursor cursor = database.rawQuery(query, null);

        ModelExerciseDetail exercisedetail = new ModelExerciseDetail();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                exercisedetail.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                exercisedetail.exercise_detail = cursor.getString(cursor.getColumnIndex("exercise_detail"));
                exercisedetail.exercise_img = cursor.getString(cursor.getColumnIndex("exercise_img"));
                exercisedetail.exercise_name = cursor.getString(cursor.getColumnIndex("exercise_name"));

            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return exercisedetail;
    }

    /**
     * The plan_id argument is stored as the entry's workout_id.
     */
    public void addRestData(int exercise_id, int time, int plan_id) {

        database = dataHelper.getWritableDatabase();
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("exercise_id", exercise_id);
        mContentValues.put("duration", time);
        mContentValues.put("workout_id", plan_id);
        database.insert("tbl_custom_exercise_duration", null, mContentValues);
    }

    /**
     * Lists every exercise detail using the base English columns, in query order.
     */
    public List<ModelExerciseDetail> getAllExercise() {
        database = dataHelper.getWritableDatabase();

        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_detail", null);
        List<ModelExerciseDetail> list = new ArrayList<>();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ModelExerciseDetail exercisedetail = new ModelExerciseDetail();
                exercisedetail.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                exercisedetail.exercise_detail = cursor.getString(cursor.getColumnIndex("exercise_detail"));
                exercisedetail.exercise_name = cursor.getString(cursor.getColumnIndex("exercise_name"));
                exercisedetail.exercise_img = cursor.getString(cursor.getColumnIndex("exercise_img"));
                list.add(exercisedetail);

            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * List form of getRestByExercise: it keeps every entry matching both ids instead of only the
     * last.
     */
    public List<ModelCustomExerciseRest> getRestByExerciselist(int exrid, int workid) {
        database = dataHelper.getWritableDatabase();

        String query = "SELECT * FROM tbl_custom_exercise_duration WHERE exercise_id=" + exrid + " AND workout_id=" + workid;
        Cursor cursor = database.rawQuery(query, null);

        List<ModelCustomExerciseRest> list = new ArrayList<>();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ModelCustomExerciseRest exercise = new ModelCustomExerciseRest();
                exercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                exercise.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                exercise.duration = cursor.getString(cursor.getColumnIndex("duration"));
                exercise.workout_id = cursor.getInt(cursor.getColumnIndex("workout_id"));
                list.add(exercise);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns one custom workout, including its raw exercise text. With no matching id, the fresh
     * model keeps its defaults.
     */
    public ModelCustomExercise getCustomExerciseById(int id) {
        database = dataHelper.getWritableDatabase();

        String query = "SELECT * FROM tbl_custom_workout WHERE id=" + id;
        Cursor cursor = database.rawQuery(query, null);

        ModelCustomExercise daily_workout = new ModelCustomExercise();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                daily_workout.exercise = cursor.getString(cursor.getColumnIndex("exercise"));
                daily_workout.id = cursor.getInt(cursor.getColumnIndex("id"));
                daily_workout.title = cursor.getString(cursor.getColumnIndex("title"));
                daily_workout.description = cursor.getString(cursor.getColumnIndex("description"));
                daily_workout.duration = cursor.getString(cursor.getColumnIndex("duration"));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return daily_workout;
    }

    /**
     * Lists all custom workouts with the same fields as getCustomExerciseById, in query order.
     */
    public List<ModelCustomExercise> getAllDailyWorkouts() {
        database = dataHelper.getWritableDatabase();

        String query = "SELECT * FROM tbl_custom_workout";
        Cursor cursor = database.rawQuery(query, null);

        List<ModelCustomExercise> list = new ArrayList<>();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ModelCustomExercise daily_workout = new ModelCustomExercise();
                daily_workout.id = cursor.getInt(cursor.getColumnIndex("id"));
                daily_workout.title = cursor.getString(cursor.getColumnIndex("title"));
                daily_workout.description = cursor.getString(cursor.getColumnIndex("description"));
                daily_workout.exercise = cursor.getString(cursor.getColumnIndex("exercise"));
                daily_workout.duration = cursor.getString(cursor.getColumnIndex("duration"));
                list.add(daily_workout);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns every duration entry of one workout, in query order.
     */
    public List<ModelCustomExerciseRest> getselectedDailyWorkouts(int workid) {
        database = dataHelper.getWritableDatabase();

        String query = "SELECT * FROM tbl_custom_exercise_duration WHERE workout_id=" + workid;
        Cursor cursor = database.rawQuery(query, null);

        List<ModelCustomExerciseRest> list = new ArrayList<>();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ModelCustomExerciseRest exercise = new ModelCustomExerciseRest();
                exercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                exercise.workout_id = cursor.getInt(cursor.getColumnIndex("workout_id"));
                exercise.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                exercise.duration = cursor.getString(cursor.getColumnIndex("duration"));
                list.add(exercise);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }

        return list;
    }

    /**
     * Replaces the workout's exercise column with final_list as JSON, for example [4, 1, 9]
     * becomes "[4,1,9]". The list order is the stored order. It uses the current handle without
     * reopening.
     */
    public void swapExerciseData(int workout_id, List<Integer> final_list) {
        ContentValues values = new ContentValues();
        Gson gson = new Gson();
        String exercise_ids = gson.toJson(final_list);
        Log.e("exercise", "" + exercise_ids);
        values.put("exercise", exercise_ids);
        database.update("tbl_custom_workout", values, "id=" + workout_id, null);
    }

    /**
     * Writes the same JSON text into exercise_id of every duration row of that workout. It uses
     * the current handle without reopening.
     */
    public void swapExercisenextData(int workout_id, List<Integer> final_list) {
        ContentValues values = new ContentValues();
        Gson gson = new Gson();
        String exercise_id = gson.toJson(final_list);
        Log.e("exercise_next", "" + exercise_id);
        values.put("exercise_id", exercise_id);
        database.update("tbl_custom_exercise_duration", values, "workout_id=" + workout_id, null);
    }

    /**
     * The argument is matched against workout_id, not the row id. When the workout has several
     * entries, the last one read is returned.
     */
    public ModelCustomExerciseRest getCustomExerciseByIdsingle(int id) {
        database = dataHelper.getWritableDatabase();

        String query = "SELECT * FROM tbl_custom_exercise_duration WHERE workout_id=" + id;
        Cursor cursor = database.rawQuery(query, null);

        ModelCustomExerciseRest daily_workout = new ModelCustomExerciseRest();
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                daily_workout.id = cursor.getInt(cursor.getColumnIndex("id"));
                daily_workout.workout_id = cursor.getInt(cursor.getColumnIndex("workout_id"));
                daily_workout.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                daily_workout.duration = cursor.getString(cursor.getColumnIndex("duration"));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return daily_workout;
    }

    /**
     * Exchanges workout_id, exercise_id and duration between two duration rows while their ids
     * stay fixed, reading both rows through getRestByRestIds before writing either.
     */
    public void swapselectedData(int first_id, int second_id) {
        try {
            ModelCustomExerciseRest model1 = getRestByRestIds(first_id);
            ModelCustomExerciseRest model2 = getRestByRestIds(second_id);
            List<Integer> idlist = new ArrayList<Integer>();
            idlist.add(first_id);
            idlist.add(second_id);
            List<ModelCustomExerciseRest> list = new ArrayList<ModelCustomExerciseRest>();
            list.add(model2);
            list.add(model1);
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("workout_id", list.get(i).workout_id);
                values.put("exercise_id", list.get(i).exercise_id);
                values.put("duration", list.get(i).duration);
                database.update("tbl_custom_exercise_duration", values, "id=" + idlist.get(i), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
