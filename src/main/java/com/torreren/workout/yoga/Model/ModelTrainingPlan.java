/*
 * Plain data holder of an id and a title, where img and imgHome are ints rather than strings.
 */
package com.torreren.workout.yoga.Model;

public class ModelTrainingPlan {
    public int id;
    public String title;
    public int img;
    public int imgHome;
}
