package com.torreren.workout.yoga;

/**
 * YouTube API key and video id as compile-time constants, inlined wherever used.
 */
public class Config {

    //    Please enter your YouTube API developer key
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    //   Please enter your YouTube video id
    public static final String YOUTUBE_VIDEO_CODE = "_oEA18Y8gM0";
}
