/*
 * Trades points for extra download allowance, both kept in AppPreferences. setupViews shows the
 * stored points and allowance and labels the button with the configured price. Each click on the
 * exchange button subtracts the price and adds one to asize when the points cover it, then shows
 * both numbers again. The view fields must be set before setupViews or onClick runs.
 */
package com.zenlalix.audiwo.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.app.AudiwoApp;

public class ExchangeActivity extends AppCompatActivity {

    Toolbar toolbar;
    Button exchangeButton;
    TextView integralText;
    TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setupViews() {
        toolbar.setTitle(R.string.action_exchange);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        // The allowance shown here is the asize limit that AudioPlayActivity compares with the
        // saved file count.
        integralText.setText(Integer.toString(AppPreferences.getInstance().getIntegral()));
        countText.setText(Integer.toString(AppPreferences.getInstance().getAsize()));
        // i_003 is formatted with the price in points, the config's integral count.
        exchangeButton.setText(String.format(getString(R.string.i_003),AudiwoApp.getConfig().getIntegralCount()));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnExchange:
                int integral = AppPreferences.getInstance().getIntegral();
                // Equal points are enough. E.g. with 30 points and a price of 20, points drop to
                // 10 and asize rises by one; with 10 points nothing changes and snackbar_007 is
                // shown.
                if (integral >= AudiwoApp.getConfig().getIntegralCount()) {
                    AppPreferences.getInstance().setIntegral(integral - AudiwoApp.getConfig().getIntegralCount());
                    int asize = AppPreferences.getInstance().getAsize() + 1;
                    AppPreferences.getInstance().setAsize(asize);
                    Snackbar.make(exchangeButton, R.string.snackbar_006, Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(exchangeButton, R.string.snackbar_007, Snackbar.LENGTH_LONG).show();
                }
                break;
        }
        // Both numbers are read again from preferences after any click, so they always show the
        // stored values.
        integralText.setText(Integer.toString(AppPreferences.getInstance().getIntegral()));
        countText.setText(Integer.toString(AppPreferences.getInstance().getAsize()));
    }
}
