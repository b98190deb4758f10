/*
 * Plain data holder keyed by an int exercise id, with name, image, detail and video strings.
 */
package com.torreren.workout.yoga.Model;

public class ModelExerciseDetail {
    public int exercise_id;
    public String exercise_name;
    public String exercise_img;
    public String exercise_detail;
    public String exercise_video;
}
