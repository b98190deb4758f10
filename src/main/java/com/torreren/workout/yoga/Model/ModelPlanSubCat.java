/*
 * Plain data holder; unlike ModelDayTime, day here is text, alongside the images and duration
 * strings.
 */
package com.torreren.workout.yoga.Model;

public class ModelPlanSubCat {
    public int id;
    public int plan_id;
    public String day;
    public String images;
    public String duration;
}
