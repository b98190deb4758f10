package com.torreren.workout.yoga;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wh.workout.yoga.R;

/**
 * Shell of the bottom-navigation screens. Each subclass inflates its own layout into
 * frameContainer after super.onCreate and checks its own item of navigationBottom. The menu order
 * is 0 Home, 1 Training, 2 Report, 3 Settings.
 */
public class BaseActivity extends AppCompatActivity {

    FrameLayout frameContainer;
    BottomNavigationView navigationBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        frameContainer = findViewById(R.id.frameContainer);
        navigationBottom = findViewById(R.id.navigationBottom);

        navigationBottom.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                Class<?> cls = MainActivity.class;
                if (id == R.id.nav_training) {
                    cls = Training.class;
                } else if (id == R.id.nav_report) {
                    cls = ActivityReport.class;
                } else if (id == R.id.nav_settings) {
                    cls = ActivitySetting.class;
                }
                // The opened screen checks its own item, so this one keeps its selection for
                // when the user comes back to it.
                if (cls != BaseActivity.this.getClass()) {
                    startActivity(new Intent(getApplicationContext(), cls));
                }
                return false;
            }
        });
    }
}
