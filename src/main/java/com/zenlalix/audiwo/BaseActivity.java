package com.zenlalix.audiwo;

import android.support.v7.app.AppCompatActivity;

/**
 * What the app's screens extend; each sets its own toolbar as the action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
