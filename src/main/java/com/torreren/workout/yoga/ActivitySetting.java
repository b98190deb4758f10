/*
 * Runs the settings screen. Before inflating its layout into the base activity's container, it
 * applies the stored voice language as the process locale. Seekbars and switches write countdown
 * time, rest time and mute straight through the Constants helpers, and the volume seekbar drives
 * the music stream through AudioManager. A TextToSpeech engine is created in onCreate, replaced on
 * every onResume and shut down in onStop and onDestroy. Row taps open a voice-language picker that
 * stores an index and recreates the activity, a static sound-options dialog, a data-reset
 * confirmation, privacy consent, sharing, store rating and a feedback mail.
 */
package com.torreren.workout.yoga;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import java.util.List;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ActivitySetting extends BaseActivity implements  TextToSpeech.OnInitListener{

    Toolbar toolbar;
    SharedPreferences preferences;
    TextView
            tvPersonalInfo,
            tvCountDownTime,
            tvRestTime;
    SwitchCompat switchSound;
    DiscreteSeekBar
            seekbarRestTime,
            seekbarCountDown,
            seekbarVolume;
    /**
     * Used only for STREAM_MUSIC, to seed the volume seekbar and to apply each change the user
     * makes on it.
     */
    AudioManager mAudioManager;
    TextView
            tv_share_app, tv_rate,
            tv_feedback, tv_privacy,
            tv_sound_option, tv_delete_data,
            tv_selected_device_lang;
    LinearLayout
            layout_select_device_language;
int pos=10;
    /**
     * Assigned in onCreate and reassigned in onResume, so it is non-null from onCreate onward. It
     * may point at an engine that stopTTS has already shut down, until onResume replaces it.
     */
    private TextToSpeech textToSpeech;
    /**
     * Kept as a field so that onPopUpDialogClickListener can dismiss the dialog the click came
     * from. A new dialog replaces it on every privacy tap.
     */
    public PrivacyPopupDialog privacyPopupDialog;
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(getApplicationContext()));
        // The stored list index is mapped to a language model. Its language and country codes
        // become the locale before the layout is inflated, so that strings loaded from here on
        // resolve in that language.
        ModelVoiceLanguage voiceLangByPos = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));

        setLanguage(ActivitySetting.this, voiceLangByPos.languageCode,
                voiceLangByPos.countryCode);
        getLayoutInflater().inflate(R.layout.activity_setting, frameContainer);
        // Marks the fourth bottom-navigation item (index 3) as the current screen.
        // navigationBottom and frameContainer are inherited from BaseActivity.
        navigationBottom.getMenu().getItem(3).setChecked(true);
        setTitle(getResources().getString(R.string.action_settings));
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        preferences = getSharedPreferences(Constants.MY_PREFS, MODE_PRIVATE);
        // The activity is passed as the OnInitListener, so onInit runs once this engine has bound
        // and sets its language.
        textToSpeech = new TextToSpeech(getApplicationContext(), this);
        // init must run first because it fills every view field. clickListeners and all the
        // setProgress and setText calls below would otherwise dereference null.
        init();
        clickListeners();
        setVoiceLanguageText();
        // Overrides the title set a few lines up, so this string is the one that stays visible.
        setTitle(getResources().getString(R.string.settings));
        // Initial progress is set before the listener is attached below, so seeding the bar does
        // not write the value back into storage.
        seekbarCountDown.setProgress(Constants.getCountDownTime(getApplicationContext()));
        tvCountDownTime.setText(Constants.getCountDownTime(getApplicationContext()) + " " + getResources().getString(R.string.second));
        tvRestTime.setText(Constants.getRestTime(getApplicationContext()) + " " + getResources().getString(R.string.second));
        seekbarRestTime.setProgress(Constants.getRestTime(getApplicationContext()));

        seekbarCountDown.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Every change is stored at once, including those mid-drag. The label re-reads the
                // stored value instead of using value, so it always shows what was persisted.
                Constants.setCountDownTime(getApplicationContext(), value);
                tvCountDownTime.setText(Constants.getCountDownTime(getApplicationContext()) + " " + getResources().getString(R.string.second));

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });


        seekbarRestTime.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Same pattern as the countdown bar: persist first, then refresh the seconds label
                // from storage.
                Constants.setRestTime(getApplicationContext(), value);
                tvRestTime.setText(Constants.getRestTime(getApplicationContext()) + " " + getResources().getString(R.string.second));
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // The seekbar range is matched to the device's volume steps, so progress equals the stream
        // index. For example, with a maximum of 15 and a current level of 7, the thumb sits at 7
        // of 15. setMax runs before setProgress so a current level above the bar's default maximum
        // is not clamped.
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        seekbarVolume.setMax(maxVolume);
        seekbarVolume.setProgress(currentVolume);
        seekbarVolume.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // FLAG_SHOW_UI shows the system volume panel on each step while the user drags.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_SHOW_UI);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // The switch shows sound on, which is the inverse of the stored mute flag: muted gives
        // unchecked.
        if (Constants.checkIsMute(getApplicationContext())) {
            switchSound.setChecked(false);
        } else {
            switchSound.setChecked(true);
        }
        // An OnClickListener is used rather than a checked-change listener, so only user taps
        // write the flag. The programmatic setChecked just above never triggers a write.
        switchSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchSound.isChecked()) {
                    Constants.setIsMute(getApplicationContext(), false);
                } else {
                    Constants.setIsMute(getApplicationContext(), true);
                }

            }
        });

    }

    /**
     * Shows the default label until a language has been picked. Picking one in the dialog clears
     * the default flag, after which the label reads "languageName - countryCode".
     */
    public void setVoiceLanguageText() {

        if (!Constants.checkIsDefaultVoiceLang(getApplicationContext())) {

            ModelVoiceLanguage voiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
            tv_selected_device_lang.setText(voiceLanguage.languageName + " - " + voiceLanguage.countryCode);
        } else {
            tv_selected_device_lang.setText(getResources().getString(R.string.txt_default));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (textToSpeech != null) {
            // The engine it replaces, from onCreate or before a stop, is released first.
            stopTTS();
            textToSpeech = new TextToSpeech(getApplicationContext(), this);
        }
    }

    /**
     * Restarting the activity makes onCreate run again, re-reading the stored index and reapplying
     * the locale. The dialog stores that index before calling this, so the argument itself is not
     * needed to pick the language.
     */
    public void setTTsVoiceLanguage(int pos) {
        recreate();

        setDefaultTtsDatas();


    }

    /**
     * Points the engine at Locale.getDefault(), which setLanguage updates from the stored choice.
     * Only a supported result is logged; missing or unsupported data leaves the engine as it was.
     */
    public void setDefaultTtsDatas() {
        if (textToSpeech != null) {
            int result = textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            } else {
                android.util.Log.i("TTS", "Language Supported.");

            }
        }
    }

    /**
     * Builds the language picker at runtime with one radio button per list entry. The stored index
     * is pre-checked, and the group is wrapped in a scroll view so a long list fits on screen.
     */
    public void showSelectVoicelanguageDialog() {

        final NestedScrollView scrollView = new NestedScrollView(this);
        List<ModelVoiceLanguage> voiceList = VoiceLanguageData.getVoiceLanguageList();
        RadioButton rdbtn;
        final android.widget.RadioGroup newRequestRadioGroup = new android.widget.RadioGroup(this);
        newRequestRadioGroup.setOrientation(android.widget.RadioGroup.VERTICAL);

        int selected_pos = Constants.getSelectedVoicelang(getApplicationContext());
        // A null or empty list leaves the group empty, and the dialog then shows no choices.
        if (voiceList != null && voiceList.size() > 0) {

            for (int i = 0; i < voiceList.size(); i++) {
                RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                rprms.setMargins(7, 7, 7, 7);
                rdbtn = new RadioButton(this);
                rdbtn.setText(voiceList.get(i).languageName + " - " + voiceList.get(i).countryCode );

                // Radio ids are generated by the framework, so the tag carries the list index. The
                // listener reads it back as the value to store.
                rdbtn.setTag(i);
                // The stored index is pre-checked even while the default flag is set, so index 0
                // (or any saved index) may appear selected although the label reads default.
                if (selected_pos == i) {
                    rdbtn.setChecked(true);
                } else {
                    rdbtn.setChecked(false);
                }
                rdbtn.setLayoutParams(rprms);
                newRequestRadioGroup.addView(rdbtn);

            }
        }

        scrollView.addView(newRequestRadioGroup);
        scrollView.setPadding(7, 7, 7, 7);
        AlertDialog.Builder alertadd = new AlertDialog.Builder(
                this);

        alertadd.setView(scrollView);

        final AlertDialog dialog = alertadd.create();
        dialog.show();
        // Attached after the buttons are checked, so the pre-check does not fire it. Only choosing
        // a different button does, because RadioGroup reports changes and not re-taps on the
        // checked one.
        newRequestRadioGroup.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
                android.widget.RadioButton rb = group.findViewById(checkedId);
                int position = (int) rb.getTag();

                // Both preferences are written before setTTsVoiceLanguage recreates the activity.
                // The new onCreate reads them to pick the locale and the label.
                Constants.setIsDefaultVlang(getApplicationContext(),false);

                Constants.setSelectedVoicelang(getApplicationContext(),position);
                setTTsVoiceLanguage(position);
                dialog.dismiss();
            }
        });
    }
    /**
     * Sets the JVM default locale and the locale in the activity's resource configuration. For
     * example, the codes "en" and "US" give the locale en_US. Later resource lookups and
     * Locale.getDefault() callers, including the TTS setup, see this locale.
     */
    public static void setLanguage(Activity activity, String code, String country) {

        // The configuration comes from the application context's resources and is changed in place
        // before being pushed into the activity's resources.
        Configuration configuration = activity.getApplicationContext().getResources().getConfiguration();
        Locale locale = new Locale(code, country);


        Locale.setDefault(locale);
        configuration.setLocale(locale);

        activity.getResources().updateConfiguration(configuration, activity.getApplicationContext().getResources().getDisplayMetrics());

    }
    /**
     * Binds every view field and installs the toolbar as the action bar, with its up arrow routed
     * through onBackPressed.
     */
    private void init() {
        tv_selected_device_lang = findViewById(R.id.tv_selected_device_lang);
        layout_select_device_language = findViewById(R.id.layout_select_device_language);
        tvPersonalInfo = findViewById(R.id.tvPersonalInfo);
        tvRestTime = findViewById(R.id.tvRestTime);
        switchSound = findViewById(R.id.switchSound);
        tvCountDownTime = findViewById(R.id.tvCountDownTime);
        tv_share_app = findViewById(R.id.tv_share_app);
        tv_rate = findViewById(R.id.tv_rate);
        tv_feedback = findViewById(R.id.tv_feedback);
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_sound_option = findViewById(R.id.tv_sound_option);
        tv_delete_data = findViewById(R.id.tv_delete_data);
        seekbarRestTime = findViewById(R.id.seekbarRestTime);
        seekbarCountDown = findViewById(R.id.seekbarCountDown);
        seekbarVolume = findViewById(R.id.seekbarVolume);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

//show back button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the up arrow also opens
                // MainActivity.
                onBackPressed();
            }
        });

    }

    /**
     * Opens a mail composer with the app name as subject and a body listing OS version, app
     * version, brand, model and manufacturer. Uri.encode escapes the newlines and spaces in the
     * body. Any exception, such as a missing mail handler or package lookup failure, is caught and
     * only logged.
     */
    private void sendFeedback() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            String uriText =
                    "mailto:" + "bob@example.org" +
                            "?subject=" + Uri.encode(getResources().getString(R.string.app_name)) +
                            "&body=" + Uri.encode((
                            "\n\n----------------------------------"
                                    + "\n Device OS: Android "
                                    + "\n Device OS version: " + Build.VERSION.RELEASE
                                    + "\n App Version: " + version
                                    + "\n Device Brand: " + Build.BRAND
                                    + "\n Device Model: " + Build.MODEL
                                    + "\n Device Manufacturer: " + Build.MANUFACTURER));
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // Normalizing lower-cases the URI scheme so that mail apps registered for mailto match
            // it.
            intent.setDataAndNormalize(Uri.parse(uriText));

            startActivity(intent);
        } catch (Exception e) {
            Log.d("OpenFeedback", e.getMessage());
        }

    }

    /**
     * stop drops queued speech and shutdown releases the engine. The field still holds the dead
     * instance, and onResume replaces it.
     */
    public void stopTTS() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    /**
     * Paired with onResume, which binds a new engine each time the screen returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        //Close the Text to Speech Library
        stopTTS();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Close the Text to Speech Library
        stopTTS();
    }

    /**
     * Speaks at 0.8 times normal rate. QUEUE_FLUSH discards anything still queued, so each call
     * interrupts the previous utterance.
     */
    public void speak(String words) {
        textToSpeech.setSpeechRate(0.8f);
        textToSpeech.speak(words, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    /**
     * Asks the Google TTS package to install voice data in a new task. If that package has no
     * handler, ActivityNotFoundException is caught and logged.
     */
    private void installVoiceData() {
        Intent installIntent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setPackage("com.google.android.tts");
        try {
            Log.v("tts", "Installing voice data: " + installIntent.toUri(0));
            startActivity(installIntent);
        } catch (ActivityNotFoundException ex) {
            Log.e("tts", "Failed to install TTS data, no acitivty found for " + installIntent + ")");
        }

    }

    /**
     * Starts the given activity class without a transition animation.
     */
    public void sendIntentDatas(Class cls) {
        Intent newIntent = new Intent(getApplicationContext(), cls);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(newIntent);
    }

    /**
     * Confirmation dialog for wiping stored data. OK resets the workout data and deletes reminder
     * data, then starts a fresh ActivitySetting without animation. Cancel only dismisses.
     */
    public void showDeleteDialog() {

        final DataManager db = DataManager.getInstance(getApplicationContext());


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                ActivitySetting.this);

        alertDialog.setTitle(getResources().getString(R.string.delete_all_data));

        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both delete calls run between open and close, so the database connection
                        // is held only for the duration of the reset.
                        db.open();
                        db.resetdatas();
                        db.deleteReminderData();
                        db.close();
                        Intent newIntent = new Intent(getApplicationContext(), ActivitySetting.class);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(newIntent);
                    }
                });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        AlertDialog alert = alertDialog.create();
        alert.show();

    }

    /**
     * Wires each settings row to its action. This must run after init, because every view it
     * touches is bound there.
     */
    private void clickListeners() {
        tvPersonalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ActivityPersonalInfo.class));
            }
        });
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the shared listener, and the tag of the button pressed ("agree"
                // or "disagree") decides the stored consent.
                privacyPopupDialog = new PrivacyPopupDialog(ActivitySetting.this, onPopUpDialogClickListener,ActivitySetting.this);
                privacyPopupDialog.show();
            }
        });
        tv_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.shareApp(ActivitySetting.this);
            }
        });
        tv_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getApplicationContext().getPackageName();
                try {
                    // The market URI opens the store app's page for this package. If no app
                    // handles it, a short toast is shown and the error is logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(ActivitySetting.this,
                            "unable to open", Toast.LENGTH_SHORT)
                            .show();

                    Log.e("err==", "" + anfe.getMessage());
                }
            }
        });
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
        layout_select_device_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectVoicelanguageDialog();
            }
        });
        tv_sound_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null as the image means no speaker icon is updated when the dialog is
                // confirmed.
                showVoiceDialog(ActivitySetting.this, null);
            }
        });
        tv_delete_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    /**
     * Static so that other screens can show the same sound dialog. Switch changes are only a draft
     * until Yes is pressed, which writes mute, voice guide and coach tips together. No leaves all
     * three preferences untouched.
     */
    public static void showVoiceDialog(final Activity activity, final ImageView soundImage) {
        final Context applicationContext = activity.getApplicationContext();
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        View dialogView = inflater.inflate(R.layout.dialog_sound_option, null);
        builder.setView(dialogView);

        final TextView audioText = dialogView.findViewById(R.id.tvAudioTxt);
        final Switch muteSwitch = dialogView.findViewById(R.id.switch_mute);
        final Switch voiceSwitch = dialogView.findViewById(R.id.switch_voice_guide);
        final Switch coachTips = dialogView.findViewById(R.id.switch_coatch_tips);

        voiceSwitch.setChecked(Constants.checkIsVoiceGuide(applicationContext));
        coachTips.setChecked(Constants.checkIsCoachTips(applicationContext));

        if (Constants.checkIsMute(activity))
        {
            muteSwitch.setChecked(false);
            audioText.setText(activity.getResources().getString(R.string.turn_on_audio));
        }
        else{
            muteSwitch.setChecked(true);
            audioText.setText(activity.getResources().getString(R.string.turn_off_audio));
        }
        // Only updates the label while the user toggles; nothing is stored until the positive
        // button is pressed.
        muteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked)
                {
                    audioText.setText(activity.getResources().getString(R.string.turn_off_audio));
                }
                else{
                    audioText.setText(activity.getResources().getString(R.string.turn_on_audio));
                }
            }
        });

        builder.setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A checked switch means audio on, so it is stored as mute false, mirroring how
                // the switch was seeded above.
                if (muteSwitch.isChecked())
                {
                    Constants.setIsMute(applicationContext,false);
                }
                else{
                    Constants.setIsMute(applicationContext,true);
                }
                Constants.setIsVoiceGuide(applicationContext, voiceSwitch.isChecked());
                Constants.setIsCoachTips(applicationContext, coachTips.isChecked());

                try
                {
                // The icon is refreshed only when the caller passed an ImageView. It shows volume
                // up when audio is on and volume off when muted.
                if (soundImage!=null){
                    if (muteSwitch.isChecked())
                    {
                        soundImage.setImageResource(R.drawable.ic_baseline_volume_up_24);
                    }
                    else{
                        soundImage.setImageResource(R.drawable.ic_volume_off_black_24dp);
                    }
                }}catch (Exception e){e.printStackTrace();}
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        AlertDialog alert = builder.create();
        alert.show();

    }
    /**
     * Tries the http store search first and falls back to the https URL if no activity handles it.
     */
    public void downloadTTSEngine() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=text to speech")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=text to speech")));
        }
    }
    /**
     * Reads the clicked button's tag as a String. "disagree" stores false and "agree" stores true
     * under isAllowed in the "data" preferences; any other tag does nothing. commit writes
     * synchronously before returning.
     */
    View.OnClickListener onPopUpDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String clicked = (String) v.getTag();
            if (clicked.equals("disagree")) {
                privacyPopupDialog.dismiss();
                SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                editor.putBoolean("isAllowed", false);
                editor.commit();
            } else if (clicked.equals("agree")) {

                privacyPopupDialog.dismiss();
                SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                editor.putBoolean("isAllowed", true);
                editor.commit();
            }

        }
    };
    /**
     * Back opens MainActivity instead of popping this screen, and this activity is not finished
     * here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(
                getApplicationContext(),
                MainActivity.class));
    }

    /**
     * On success the engine is set to Locale.getDefault(), which onCreate has already switched to
     * the stored language. A failed init shows a toast and leaves the language unset.
     */
    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {

            int result = textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {

            } else {
                android.util.Log.i("TTS", "Language Supported.");
            }
        } else {
            Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
        }
    }
}
