/*
 * Lists the stored reminders in a vertical RecyclerView, read once in onCreate from the shared
 * DataManager, which is opened and closed around every read and delete. The adapter is given this
 * activity as its deleteinter listener, and a swipe either way also calls onDoDelete with the
 * row's position. That position indexes reminderModels, the same list the adapter shows.
 * onDoDelete removes the row by id and recreates the activity so the list is read again. Back and
 * the toolbar arrow both start MainActivity.
 */
package com.torreren.workout.yoga;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Adapters.AdapterReminder;
import com.torreren.workout.yoga.Model.ReminderModel;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Reminder list. Each row's switch turns its reminder on or off, a swipe deletes it, and the add
 * button opens ActivityAddReminder.
 */
public class ActivityReminder extends AppCompatActivity implements AdapterReminder.deleteinter {

    public static int DAILY_REMINDER_REQUEST_CODE = 100;
    // English, so the output equals the times ActivityAddReminder stores, e.g. "05:00 AM".
    public static SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    Toolbar toolbar;
    RecyclerView rec_reminder;
    Button btnAddReminder;
    DataManager manager;
    List<ReminderModel> reminderModels;
    AdapterReminder adapterReminder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        // The shared instance is kept for the whole activity; each use below opens and closes it.
        manager = DataManager.getInstance(getApplicationContext());
        init();

        // open() must come before getReminderData(), and close() follows at once, as in
        // onDoDelete.
        manager.open();
        reminderModels = manager.getReminderData();
        manager.close();

        // The adapter gets this same list, so an adapter position is also an index into
        // reminderModels.
        adapterReminder = new AdapterReminder(reminderModels, ActivityReminder.this);
        adapterReminder.setInteface(this);
        rec_reminder.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rec_reminder.setAdapter(adapterReminder);

        // Drag flags are 0 and onMove returns false, so rows can't be reordered; only a left or
        // right swipe acts.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Swiping deletes without any confirmation step.
                onDoDelete(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(rec_reminder);

        btnAddReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so it stays below the add screen.
                startActivity(new Intent(getApplicationContext(), ActivityAddReminder.class));
            }
        });
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        rec_reminder = findViewById(R.id.rec_reminder);
        btnAddReminder = findViewById(R.id.btnAddReminder);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so there is an action bar to enable
        // the up arrow on.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.daily_reminder));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the arrow through onBackPressed, so it also opens the home screen.
                onBackPressed();
            }
        });
    }

    /**
     * Deletes the reminder at this row from storage; recreate() then reloads the list in onCreate
     * with fresh rows, since each row's switch keeps the position it was bound with.
     */
    @Override
    public void onDoDelete(int position) {
        manager.open();
        manager.deleteReminder(reminderModels.get(position).id);
        manager.close();
        recreate();
    }

    /**
     * Back always opens the home screen, whose options menu leads here.
     */
    @Override
    public void onBackPressed() {
        // Neither super nor finish() is called, so this screen stays in the back stack below the
        // new home screen.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }
}
