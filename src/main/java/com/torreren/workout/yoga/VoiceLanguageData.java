package com.torreren.workout.yoga;

import com.torreren.workout.yoga.Model.ModelVoiceLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice languages offered in Settings. A list position is what Constants stores as the
 * selected language. English stays at position 0 with the code "en_US", which DataManager reads
 * from the base columns; any other code names the "_<code>" columns of the reference data.
 */
public class VoiceLanguageData {

    public static List<ModelVoiceLanguage> getVoiceLanguageList() {
        List<ModelVoiceLanguage> list = new ArrayList<>();
        list.add(getVoiceLanguage("English", "en_US", "US"));
        list.add(getVoiceLanguage("Italiano", "it", "IT"));
        return list;
    }

    public static ModelVoiceLanguage getVoiceLangByPos(int pos) {
        return getVoiceLanguageList().get(pos);
    }

    private static ModelVoiceLanguage getVoiceLanguage(String languageName, String languageCode, String countryCode) {
        ModelVoiceLanguage modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = languageName;
        modelVoiceLanguage.languageCode = languageCode;
        modelVoiceLanguage.countryCode = countryCode;
        return modelVoiceLanguage;
    }
}
