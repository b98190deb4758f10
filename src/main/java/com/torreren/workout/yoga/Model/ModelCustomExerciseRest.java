/*
 * Plain data holder linking workout and exercise ids, with the duration kept as text.
 */
package com.torreren.workout.yoga.Model;

public class ModelCustomExerciseRest {
    public int id;
    public int workout_id;
    public int exercise_id;
    public String duration;
}
