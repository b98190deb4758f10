/*
 * Home screen that shows the training plans as a cover-flow pager linked to a second pager of
 * per-plan day lists, and routes taps to workout, rest, report and settings screens. onCreate
 * applies the saved voice language and shows the privacy popup until consent is stored. It builds
 * the plan list once and hands that same list to both adapters, so a position means the same plan
 * in each. Swiping or tapping the cover pager moves the list pager and stores the chosen plan id
 * through Constants, which onDayClick later reads to query DataManager. DataManager is opened and
 * closed around each query rather than held open.
 */
package com.torreren.workout.yoga;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.torreren.workout.yoga.Adapters.AdapterExerciseDaysList;
import com.torreren.workout.yoga.LinkageViewPager.CoverFlowData.CoverFlow;
import com.torreren.workout.yoga.LinkageViewPager.CoverFlowData.core.LinkagePagerContainer;
import com.torreren.workout.yoga.LinkageViewPager.CoverFlowData.core.PageItemClickListener;
import com.torreren.workout.yoga.LinkageViewPager.LinkagePager;
import com.torreren.workout.yoga.LinkageViewPager.LinkagePager2;
import com.torreren.workout.yoga.Model.ModelTrainingPlan;
import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.Receiver.AlarmReceiver;
import com.torreren.workout.yoga.data.DataManager;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.wh.workout.yoga.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
        AdapterExerciseDaysList.clickInterface {

    public PrivacyPopupDialog privacyPopupDialog;
    DataManager dataManager;
    SharedPreferences sharepre;

    AdapterExerciseDaysList adapterExerciseDaysList;

    private LinkagePagerContainer customPagerContainer;
    private LinkagePager2 pager;
    List<ModelTrainingPlan> planList;

    Toolbar toolbar;
    CollapsingToolbarLayout collapse_toolbar;
    LinkagePager pager_main;


    /**
     * The pressed view's tag picks the action, so it must be a non-null String. Any tag other than
     * "agree" or "disagree" leaves the dialog open and stores nothing.
     */
    View.OnClickListener onPopUpDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String flag = (String) view.getTag();
            if (flag.equals("disagree")) {
                // Refusal is stored as not allowed, so the popup asks again on the next start.
                privacyPopupDialog.dismiss();
                SharedPreferences.Editor edit = getSharedPreferences("data", MODE_PRIVATE).edit();
                edit.putBoolean("isAllowed", false);
                edit.commit();
            } else if (flag.equals("agree")) {
                privacyPopupDialog.dismiss();
                SharedPreferences.Editor edit = getSharedPreferences("data", MODE_PRIVATE).edit();
                // Consent is written to the same "data" preferences file that onCreate reads,
                // using commit so the value is on disk before returning.
                edit.putBoolean("isAllowed", true);
                edit.commit();

            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_main, frameContainer);
        QMUIStatusBarHelper.translucent(this);

        // The saved voice-language position selects a language and country code pair, which is
        // applied to this activity.
        int langPos = Constants.getSelectedVoicelang(getApplicationContext());
        ModelVoiceLanguage mod = VoiceLanguageData.getVoiceLangByPos(langPos);
        ActivitySetting.setLanguage(MainActivity.this, mod.languageCode, mod.countryCode);


        // The popup shows only until "isAllowed" has been stored as true.
        sharepre = getSharedPreferences("data", MODE_PRIVATE);
        // The default is false, so a first launch with nothing stored always shows the popup.
        boolean isAllowed = sharepre.getBoolean("isAllowed", false);
        if (!isAllowed) {
            privacyPopupDialog = new PrivacyPopupDialog(this, onPopUpDialogClickListener, this);
            privacyPopupDialog.show();

        }

        // This activity builds its own DataManager instance, and every use below brackets its
        // calls with open and close.
        dataManager = new DataManager(getApplicationContext());
        // init must run before anything below, since it assigns every view field used here.
        init();
        planList = getTrainingPlanList(MainActivity.this);

        Log.e("========", "planList大小：" + planList.size());


        ViewGroup.LayoutParams layoutParams = pager_main.getLayoutParams();
        // The cover pager takes 80 percent of the screen width; on a screen 1080 pixels wide this
        // is (int) 864.0 = 864 pixels.
        layoutParams.width = (int) (getScreenWidth(this) * 0.8);
        pager_main.requestLayout();

        // Turning the collapsing title off stops that layout from drawing its own title over the
        // toolbar.
        collapse_toolbar.setTitleEnabled(false);

        LinkagePager viewPager = customPagerContainer.getViewPager();

        MyPagerAdapter adapter = new MyPagerAdapter(planList);
        viewPager.setAdapter(adapter);

        // The stored plan id becomes a pager index by subtracting one. Restoring the last page
        // therefore needs each plan id to equal its planList position plus one, e.g. id 2 at index
        // 1.
        viewPager.setCurrentItem(Constants.getSelectedPlanType(getApplicationContext()) - 1);
        customPagerContainer.setOverlapEnabled(false);

        // Links the cover-flow effect to the container's pager with zero margin, zero spacing and
        // a 0.1 scale setting.
        new CoverFlow.Builder()
                .withLinkage(viewPager)
                .pagerMargin(0f)
                .scale(0.1f)
                .spaceSize(0f)
                .build();


        // Both pagers share planList, so the same position means the same plan in each.
        MyListPagerAdapter pagerAdapter = new MyListPagerAdapter(planList);
        pager.setAdapter(pagerAdapter);

        customPagerContainer.getViewPager().addOnPageChangeListener(new LinkagePager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a drag with the index of the leftmost visible page, so
                // the list pager jumps page by page behind the cover pager.
                pager.setCurrentItem(position);
            }

            @Override
            public void onPageSelected(int position) {

                Log.e("planselect===", "--" + planList.get(position).id);

                // The selected plan id is persisted here; onDayClick and the next onCreate read it
                // back.
                Constants.setSelectPlanType(getApplicationContext(), planList.get(position).id);

                // The field holds only the adapter that MyListPagerAdapter created most recently,
                // so this refreshes that one page's list. It stays null until a list page has been
                // instantiated.
                if (adapterExerciseDaysList != null) {
                    try {
                        adapterExerciseDaysList.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // A tap on a cover page moves the list pager and stores the plan id, but does not refresh
        // the day list as onPageSelected does.
        customPagerContainer.setPageItemClickListener(new PageItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Log.e("item===", "=" + pager.getCurrentItem() + "==" + pos);
                pager.setCurrentItem(pos);
                Constants.setSelectPlanType(getApplicationContext(), planList.get(pos).id);

            }
        });


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow is replaced by a chart icon, and its click opens ActivityReport rather than
        // navigating up.
        toolbar.setNavigationIcon(R.drawable.ic_equalizer_black_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ActivityReport.class));

            }
        });


    }

    private void init() {
        customPagerContainer = findViewById(R.id.pager_container);
        pager = findViewById(R.id.pager_list);
        collapse_toolbar = findViewById(R.id.collapse_toolbar);
        pager_main = findViewById(R.id.pager_main);
        toolbar = findViewById(R.id.toolbar);

    }

    /**
     * Builds a fresh list of three plans on every call, reading titles from the given activity's
     * resources so they follow its current language. The list order fixes the pager positions in
     * both adapters.
     */
    public static List<ModelTrainingPlan> getTrainingPlanList(Activity activity) {
        List<ModelTrainingPlan> trainingPlanList = new ArrayList<>();

        ModelTrainingPlan model1 = new ModelTrainingPlan();
        model1.id = Constants.PLAN1;
        model1.img = R.drawable.cover_level_1;
        model1.imgHome = R.drawable.cover_level_1_1;
        model1.title = activity.getResources().getString(R.string.lose_belly_fat);
        trainingPlanList.add(model1);


        ModelTrainingPlan model2 = new ModelTrainingPlan();
        model2.id = Constants.PLAN2;
        model2.img = R.drawable.cover_level_2;
        model2.imgHome = R.drawable.cover_level_1_2;
        model2.title = activity.getResources().getString(R.string.rock_hard_abs);
        trainingPlanList.add(model2);


        ModelTrainingPlan model3 = new ModelTrainingPlan();
        model3.id = Constants.PLAN3;
        model3.img = R.drawable.cover_level_3;
        model3.imgHome = R.drawable.cover_level_1_3;
        model3.title = activity.getResources().getString(R.string.six_pack_abs);
        trainingPlanList.add(model3);


        return trainingPlanList;
    }

    /**
     * Linear search over a newly built plan list; returns null when no plan has the given id.
     */
    public static ModelTrainingPlan getModelTrainingById(int id, Activity activity) {
        List<ModelTrainingPlan> list = getTrainingPlanList(activity);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) {
                return list.get(i);
            }
        }
        return null;
    }


    /**
     * Width in raw pixels of the default display, as reported by its metrics.
     */
    private static int getScreenWidth(Activity ctx) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }

    /**
     * Callback from the day adapter with the tapped day position. The rest check uses the plan id
     * currently stored in Constants, not the adapter's own plan id, and the position is forwarded
     * as SEND_DAY to whichever screen opens.
     */
    @Override
    public void onDayClick(int pos) {

        dataManager.open();
        boolean isRestday = dataManager.checkIsRest(Constants.getSelectedPlanType(getApplicationContext()), pos);
        dataManager.close();

        if (isRestday) {

            Intent intent = new Intent(getApplicationContext(), ActivityRest.class);
            intent.putExtra(Constants.SEND_DAY, pos);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {

            Intent intent = new Intent(getApplicationContext(), ActivityExerciseList.class);
            intent.putExtra(Constants.SEND_DAY, pos);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }


    /**
     * One page per plan, each holding a vertical RecyclerView of day numbers for that plan.
     */
    class MyListPagerAdapter extends PagerAdapter {

        List<ModelTrainingPlan> trainingPlanList;

        public MyListPagerAdapter(List<ModelTrainingPlan> planList) {
            trainingPlanList = planList;

            // Field initializers run before this body, so dayslist already exists when it is
            // filled. It becomes 1 to TOTAL_DAYS, e.g. 1..30 when TOTAL_DAYS is 30, and all pages
            // share this one list.
            for (int i = 0; i < Constants.TOTAL_DAYS; i++) {
                dayslist.add(i + 1);
            }

        }

        List<Integer> dayslist = new ArrayList<>();

        @Override
        public int getCount() {
            return trainingPlanList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_exercise_list, null);
            RecyclerView rec_exercise = view.findViewById(R.id.rec_exercise);

            // Each new page overwrites the activity field. The adapter gets the plan id for this
            // position and reports day taps back to onDayClick.
            adapterExerciseDaysList = new AdapterExerciseDaysList(MainActivity.this, dayslist, trainingPlanList.get(position).id);

            rec_exercise.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            rec_exercise.setAdapter(adapterExerciseDaysList);
            adapterExerciseDaysList.setDayListeners(MainActivity.this);
            adapterExerciseDaysList.notifyDataSetChanged();


            // The inflated view is both added and returned, so the identity test in
            // isViewFromObject matches it and destroyItem can remove it.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }
    }


    private int getPercent(int done, int total) {
        // Integer division truncates. For example, 7 of 30 gives 700 / 30 = 23. A total of zero
        // throws ArithmeticException.
        return (done * 100) / total;
    }


    @Override
    public void onBackPressed() {
        // Back asks for confirmation. Yes calls finishAffinity, which closes this activity and
        // those below it in the task with the same affinity; no only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.exit_app))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishAffinity();
                    }
                }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);


        return true;
    }


    /**
     * Compares the class's full name against each running service the ActivityManager reports, up
     * to Integer.MAX_VALUE entries, and returns true on the first match.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only when no running service matches AlarmReceiver. It schedules a broadcast to that
     * receiver starting now and repeating every NOTIFY_TIMER milliseconds, then enables the
     * receiver component.
     */
    public void setNotification() {

        if (!isMyServiceRunning(getApplicationContext(), AlarmReceiver.class)) {
            // Set the alarm here.
            Intent intent = new Intent(MainActivity.this, AlarmReceiver.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent,
            // so repeated calls update one alarm rather than adding more.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) MainActivity.this.getSystemService(Context.ALARM_SERVICE);

            // ELAPSED_REALTIME counts from boot and does not wake the device, and inexact
            // repeating lets the system batch delivery.
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), Constants.NOTIFY_TIMER, pendingIntent);

            PackageManager pm = this.getPackageManager();
            ComponentName componentName = new ComponentName(this, AlarmReceiver.class);
            // DONT_KILL_APP keeps the running process alive while the receiver's enabled state
            // changes.
            pm.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Returns true for every id, including ones not handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();


        if (id == R.id.menu_select_level) {
            startActivity(new Intent(getApplicationContext(), ActivitySetting.class));
            return true;
        } else if (id == R.id.menuReminder) {
            startActivity(new Intent(getApplicationContext(), ActivityReminder.class));
            return true;
        } else if (id == R.id.menu_select_plan) {
            sendToSelectPlan();
            return true;
        } else if (id == R.id.menu_reset) {
            showResetDialog();
            return true;
        }

        return true;
    }

    /**
     * NEW_TASK combined with CLEAR_TASK starts the given activity as the only one in a fresh task.
     */
    public void sendIntentDatas(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    public void sendToSelectPlan() {
        Intent intent = new Intent(getApplicationContext(), ActivitySelectTrainingPlan.class);
        // FROM_FIRST set to false tells the plan selection screen it was opened from this menu.
        intent.putExtra(Constants.FROM_FIRST, false);
        startActivity(intent);
    }


    public void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.reset_progress));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Clears stored progress through DataManager, then starts a new MainActivity
                // without animation so the pagers are rebuilt from the reset data. This instance
                // is not finished here.
                dataManager.open();
                dataManager.resetdatas();
                dataManager.close();

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);


            }
        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Cover pages: each one shows a level image, the plan title and background, and progress
     * derived from that plan's completed days in history.
     */
    private class MyPagerAdapter extends PagerAdapter {

        List<ModelTrainingPlan> trainingPlanList;

        public MyPagerAdapter(List<ModelTrainingPlan> planList) {
            trainingPlanList = planList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            return trainingPlanList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_main_pager, null);
            ImageView img_level = view.findViewById(R.id.img_level);
            // The image comes from a separate list indexed by position, not from the plan's img
            // field, so that list needs at least as many entries as planList.
            img_level.setImageResource(Constants.getLevelTypeImageList().get(position));

            TextView tv_title_main = view.findViewById(R.id.tv_title_main);
            tv_title_main.setText(trainingPlanList.get(position).title);


            // DataManager is queried for each page as the pager creates it, so progress reflects
            // history at the time the page is created.
            dataManager.open();
            int completeday = dataManager.getCompleteDayFromHistory(trainingPlanList.get(position).id);
            dataManager.close();

            LinearLayout img_main_pager = view.findViewById(R.id.img_main_pager);
            img_main_pager.setBackground(ContextCompat.getDrawable(getApplicationContext(), trainingPlanList.get(position).imgHome));


            ProgressBar progress_day_remain = view.findViewById(R.id.progress_day_remain);
            // The bar gets the raw completed-day count, not the percentage.
            progress_day_remain.setProgress(completeday);


            TextView tv_days_left = view.findViewById(R.id.tv_days_left);
            // Days left is TOTAL_DAYS minus completed days, e.g. 30 - 7 = 23, followed directly by
            // the day_left string with no space added.
            tv_days_left.setText((Constants.TOTAL_DAYS - completeday) + getResources().getString(R.string.day_left));

            // With no completed days this yields 0, and the label reads "0%".
            int percent = getPercent(completeday, Constants.TOTAL_DAYS);

            TextView tv_days_perc = view.findViewById(R.id.tv_days_perc);
            tv_days_perc.setText(percent + "%");


            container.addView(view);
            return view;
        }
    }


}
