/*
 * Plain data holder pairing an int plan id with its name as text.
 */
package com.torreren.workout.yoga.Model;

public class ModelPlanCat {
    public int plan_id;
    public String plan_name;
}
