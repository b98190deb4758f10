/*
 * Plain data holder pairing a plan id and day number with a text duration.
 */
package com.torreren.workout.yoga.Model;

public class ModelDayTime {
    public int id;
    public int plan_id;
    public int day;
    public String duration;
}
