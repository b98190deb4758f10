/*
 * Plain data holder: an int id plus four text fields, exercise through duration.
 */
package com.torreren.workout.yoga.Model;

public class ModelCustomExercise {
    public int id;
    public String exercise;
    public String title;
    public String description;
    public String duration;
}
