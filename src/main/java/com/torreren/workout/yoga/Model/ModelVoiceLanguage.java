/*
 * Plain data holder of three strings: language name, country code and language code.
 */
package com.torreren.workout.yoga.Model;

public class ModelVoiceLanguage {
    public String languageName;
    public String countryCode;
    public String languageCode;
}
