package com.torreren.workout.yoga.Model;

/**
 * Plain data holder; fields match WeightDateModel, but weight keeps its fraction.
 */
public class WeightPlanDateModel {
    public int id;
    public String date;
    public float weight;
}
