/*
 * Plain data holder; weight is a whole int here, unlike the float in WeightPlanDateModel.
 */
package com.torreren.workout.yoga.Model;

public class WeightDateModel {
    public int id;
    public String date;
    public int weight;
}
