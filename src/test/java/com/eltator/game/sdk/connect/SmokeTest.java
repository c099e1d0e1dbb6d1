package com.eltator.game.sdk.connect;

import static org.junit.Assert.*;

import android.app.Activity;
import com.eltator.game.sdk.TWApplication;
import com.eltator.game.sdk.TWSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void app() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TWApplication);
        assertEquals(1001, TWSDK.getInstance().getSDKParams().getInt("ELTATOR_GAME_ID"));
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("com.eltator.wzsgdhd.zenvono", a.getPackageName());
    }
}
