package com.torreren.workout.yoga.Views;

/**
 * Thrown when a calendar is given a date past its maximum date.
 */
public class OutOfDateRangeException extends Exception {
    public OutOfDateRangeException(String message) {
        super(message);
    }
}
