/*
 * Plain data holder; AlarmReceiver treats only an ison of "1" as enabled and parses repeat as a
 * JSON list.
 */
package com.torreren.workout.yoga.Model;

public class ReminderModel {
    public int id;
    public String time;
    public String repeat;
    public String ison;
}
