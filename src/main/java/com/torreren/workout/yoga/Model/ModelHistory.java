/*
 * Plain data holder; date, start time, duration and is_from_date stay text, while kcal, plan_id
 * and day are ints.
 */
package com.torreren.workout.yoga.Model;

public class ModelHistory {
    public int id;
    public String date;
    public String start_time;
    public String duration;
    public String is_from_date;
    public int kcal;
    public int plan_id;
    public int day;
}
