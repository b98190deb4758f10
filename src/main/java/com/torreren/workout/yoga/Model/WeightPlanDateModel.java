package com.torreren.workout.yoga.Model;

/**
 * Plain data holder; fields match WeightDateModel but the types differ.
 */
public class WeightPlanDateModel {
    public int id;
    public String date;
    public int weight;
}
