/*
 * Checks MessageToaster under Robolectric: DoSmth must show five long toasts that all carry one
 * non-empty text, and it must not throw on a thread that has no looper. ll must also run without
 * throwing once the main looper is idled.
 */
package com.melvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MessageToasterTest {

    @Test
    public void doSmthShowsFiveLongToastsOfOneText() {
        Application app = RuntimeEnvironment.getApplication();
        MessageToaster.DoSmth(app);

        List<Toast> toasts = shadowOf(app).getShownToasts();
        assertEquals(5, toasts.size());
        // The toast's text is kept in the shadow's private field "text", so it is read by
        // reflection.
        String first = ReflectionHelpers.getField(Shadow.extract(toasts.get(0)), "text");
        assertFalse(first.isEmpty());
        for (Toast toast : toasts) {
            assertEquals(first, ReflectionHelpers.getField(Shadow.extract(toast), "text"));
            assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        }
    }

    @Test
    public void doSmthOnAThreadWithoutALooperDoesNotThrow() throws InterruptedException {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread thread = new Thread(() -> MessageToaster.DoSmth(RuntimeEnvironment.getApplication()));
        // An exception inside the thread would not reach the test, so the handler records it and
        // join waits for the thread before the check.
        thread.setUncaughtExceptionHandler((t, e) -> thrown.set(e));
        thread.start();
        thread.join();
        assertNull(thrown.get());
    }

    @Test
    public void llLoadsTheLibraryFromTheLooper() {
        MessageToaster.ll();
        // There is no assertion: the test passes when idling finishes without an exception.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
