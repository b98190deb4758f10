package com.torreren.workout.yoga;

/**
 * Shared settings for the analytics set-up: the distribution channel reported to UMConfigure.
 */
public class SpUtil {

    public static final String CHANNEL = "default";
}
