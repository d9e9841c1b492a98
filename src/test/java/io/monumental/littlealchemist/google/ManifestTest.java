/*
 * Checks that the app Robolectric loads declares GoogleLoginActivity in its manifest and takes its
 * label from app_name and its icon from app_icon. It also checks that both icon drawables can be
 * loaded.
 */
package io.monumental.littlealchemist.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.ixnevel.authentication.google.GoogleLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void theAppDeclaresTheLoginActivityAndLoadsItsLabelAndIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();

        // getActivityInfo throws NameNotFoundException for an undeclared activity, which fails the
        // test before assertNotNull is reached.
        assertNotNull(pm.getActivityInfo(new ComponentName(app, GoogleLoginActivity.class), 0));
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(pm).toString());
        assertEquals(R.mipmap.app_icon, app.getApplicationInfo().icon);
        assertNotNull(app.getDrawable(R.mipmap.app_icon));
        assertNotNull(app.getDrawable(R.mipmap.app_icon_round));
    }
}
