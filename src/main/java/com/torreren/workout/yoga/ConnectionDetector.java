package com.torreren.workout.yoga;

/**
 * Network check helper held by the exercise list screens. They only declare a field of this type
 * and never create or call it; the check they run is ActivityExerciseList.isInternetAvailable.
 */
public class ConnectionDetector {
}
