package com.torreren.workout.yoga.Views;

/**
 * One coloured segment of a CustomSeekBar: its share of the bar in percent and its colour resource.
 */
public class ProgressItem {
    public int color;
    public float progressItemPercentage;
}
