package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.BaseActivity;

public class RingdroidEditActivity extends BaseActivity {
}
