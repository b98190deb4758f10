/*
 * Plain data holder; its fields match ModelExercise, with ids, day and kcal as ints and duration
 * as text.
 */
package com.torreren.workout.yoga.Model;

public class ModelPlanExercise {
    public int id;
    public int plan_id;
    public int day;
    public int exercise_id;
    public int exercise_kcal;
    public String duration;
}
