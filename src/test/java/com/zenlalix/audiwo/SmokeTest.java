package com.zenlalix.audiwo;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void mainStarts() {
        MainActivity_ a = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertNotNull(a.findViewById(R.id.navigation));
    }
}
