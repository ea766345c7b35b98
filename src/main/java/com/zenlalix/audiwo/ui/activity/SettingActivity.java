/*
 * Screen that adds nothing to BaseActivity and inherits all of its behaviour.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.BaseActivity;

public class SettingActivity extends BaseActivity {

}
