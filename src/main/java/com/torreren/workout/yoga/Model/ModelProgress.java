/*
 * Plain data holder; its fields match ModelplanProgress, with exercise held as one string.
 */
package com.torreren.workout.yoga.Model;

public class ModelProgress {
    public int id;
    public int plan_id;
    public int day;
    public String exercise;
}
