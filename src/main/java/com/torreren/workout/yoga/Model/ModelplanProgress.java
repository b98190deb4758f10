/*
 * Plain data holder; its fields match ModelProgress, with id, plan_id and day as ints plus
 * exercise text.
 */
package com.torreren.workout.yoga.Model;

public class ModelplanProgress {
    public int id;
    public int plan_id;
    public int day;
    public String exercise;
}
