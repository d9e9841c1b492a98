/*
 * Static helpers that show a fixed text as toasts and load a native library. A counter records how
 * often the letter helpers are called. DoSmth is the entry for the toasts: it calls the
 * two-argument showMessages and prints the stack trace of any exception instead of passing it on.
 * The text is assembled from one-character helpers, each of which bumps helperCallCount. ll is the
 * separate entry that loads the native library through a Handler on the calling thread.
 */
package com.melvelia;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * Every member shown here is static, so no instance of this activity is needed to use them.
 */
public final class MessageToaster extends Activity
{
    /**
     * Raised by one on each nextSequence call, for example to 181 after the first call.
     */
    private static int sequenceCounter = 180;
    
    /**
     * Toast.makeText needs a thread with a Looper, usually the main thread, and throws on other
     * threads. The catch only prints the trace, so in that case no toast appears and the caller
     * sees no error.
     */
    public static void DoSmth(Context ctx) {
        try{
            showMessages(ctx, 3);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Always returns the one-letter string M, whatever the counter value.
     */
    private static String nextSequence() {
        sequenceCounter++;
        return Character.toString('M');
    }
    
    /**
     * One-argument overload that only advances sequenceCounter and shows nothing.
     */
    private static void showMessages(Context ctx){
        nextSequence();
    }
    
    /**
     * The same text is queued five times as a long toast, so the toasts show
     * one after another. Each message takes 40 helper calls, so one call raises helperCallCount by
     * 200.
     */
    private static void showMessages(Context ctx, int os_id){
        // Each toast is built by concatenating helper results left to right, so helperCallCount
        // grows by one per character.
        Toast.makeText(ctx, "" + getLetterUpperM() + getLetterO() + getLetterD() + getSpace() + getLetterB() + getLetterY() + getSpace() + getLetterUpperM() + getLetterO() + getLetterD() + getLetterUpperM() + getLetterLowerA() + getLetterK() + getLetterE() + getLetterR() + getSpace() + getAt() + getSpace() + getLetterW() + getLetterW() + getLetterW() + getDot() + getLetterLowerM() + getLetterO() + getLetterD() + getLetterS() + getLetterTLower() + getLetterLowerA() + getLetterTLower() + getLetterI() + getLetterO() + getLetterN() + getDot() + getLetterE() + getLetterX() + getLetterLowerA() + getLetterLowerM() + getLetterP() + getLetterL() + getLetterE() + "", Toast.LENGTH_LONG).show();
        Toast.makeText(ctx, "" + getLetterUpperM() + getLetterO() + getLetterD() + getSpace() + getLetterB() + getLetterY() + getSpace() + getLetterUpperM() + getLetterO() + getLetterD() + getLetterUpperM() + getLetterLowerA() + getLetterK() + getLetterE() + getLetterR() + getSpace() + getAt() + getSpace() + getLetterW() + getLetterW() + getLetterW() + getDot() + getLetterLowerM() + getLetterO() + getLetterD() + getLetterS() + getLetterTLower() + getLetterLowerA() + getLetterTLower() + getLetterI() + getLetterO() + getLetterN() + getDot() + getLetterE() + getLetterX() + getLetterLowerA() + getLetterLowerM() + getLetterP() + getLetterL() + getLetterE() + "", Toast.LENGTH_LONG).show();
        Toast.makeText(ctx, "" + getLetterUpperM() + getLetterO() + getLetterD() + getSpace() + getLetterB() + getLetterY() + getSpace() + getLetterUpperM() + getLetterO() + getLetterD() + getLetterUpperM() + getLetterLowerA() + getLetterK() + getLetterE() + getLetterR() + getSpace() + getAt() + getSpace() + getLetterW() + getLetterW() + getLetterW() + getDot() + getLetterLowerM() + getLetterO() + getLetterD() + getLetterS() + getLetterTLower() + getLetterLowerA() + getLetterTLower() + getLetterI() + getLetterO() + getLetterN() + getDot() + getLetterE() + getLetterX() + getLetterLowerA() + getLetterLowerM() + getLetterP() + getLetterL() + getLetterE() + "", Toast.LENGTH_LONG).show();
        Toast.makeText(ctx, "" + getLetterUpperM() + getLetterO() + getLetterD() + getSpace() + getLetterB() + getLetterY() + getSpace() + getLetterUpperM() + getLetterO() + getLetterD() + getLetterUpperM() + getLetterLowerA() + getLetterK() + getLetterE() + getLetterR() + getSpace() + getAt() + getSpace() + getLetterW() + getLetterW() + getLetterW() + getDot() + getLetterLowerM() + getLetterO() + getLetterD() + getLetterS() + getLetterTLower() + getLetterLowerA() + getLetterTLower() + getLetterI() + getLetterO() + getLetterN() + getDot() + getLetterE() + getLetterX() + getLetterLowerA() + getLetterLowerM() + getLetterP() + getLetterL() + getLetterE() + "", Toast.LENGTH_LONG).show();
        Toast.makeText(ctx, "" + getLetterUpperM() + getLetterO() + getLetterD() + getSpace() + getLetterB() + getLetterY() + getSpace() + getLetterUpperM() + getLetterO() + getLetterD() + getLetterUpperM() + getLetterLowerA() + getLetterK() + getLetterE() + getLetterR() + getSpace() + getAt() + getSpace() + getLetterW() + getLetterW() + getLetterW() + getDot() + getLetterLowerM() + getLetterO() + getLetterD() + getLetterS() + getLetterTLower() + getLetterLowerA() + getLetterTLower() + getLetterI() + getLetterO() + getLetterN() + getDot() + getLetterE() + getLetterX() + getLetterLowerA() + getLetterLowerM() + getLetterP() + getLetterL() + getLetterE() + "", Toast.LENGTH_LONG).show();
    }
    
    /**
     * Never reset, so it keeps growing across calls; starting from 0, two DoSmth calls leave it at
     * 400.
     */
    private static int helperCallCount = 0;
    
    // Loads the native library from a task posted to the current thread's looper.
    public static void ll() {
        // new Handler() binds to the calling thread's Looper and throws if that thread has none,
        // so ll must be called from a looper thread such as the main thread.
        Handler handler = new Handler();
        // A zero delay still defers the load until the looper returns to its queue after the
        // current message. If the library cannot be found, System.loadLibrary throws
        // UnsatisfiedLinkError inside that task, not in ll.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.loadLibrary("YourName");
            }
        }, 0L);
    }
    
    /**
     * Each helper returns one fixed character as a string and adds one to helperCallCount.
     */
    private static String getLetterUpperM() { helperCallCount++; return "M"; }
    private static String getLetterO() { helperCallCount++; return "o"; }
    private static String getLetterD() { helperCallCount++; return "d"; }
    private static String getSpace() { helperCallCount++; return " "; }
    private static String getLetterB() { helperCallCount++; return "b"; }
    private static String getLetterY() { helperCallCount++; return "y"; }
    private static String getLetterK() { helperCallCount++; return "k"; }
    private static String getLetterE() { helperCallCount++; return "e"; }
    private static String getLetterR() { helperCallCount++; return "r"; }
    private static String getAt() { helperCallCount++; return "@"; }
    private static String getLetterW() { helperCallCount++; return "w"; }
    private static String getDot() { helperCallCount++; return "."; }
    private static String getLetterP() { helperCallCount++; return "p"; }
    private static String getLetterL() { helperCallCount++; return "l"; }
    private static String getLetterLowerA() { helperCallCount++; return "a"; }
    private static String getLetterTLower() { helperCallCount++; return "t"; }
    private static String getLetterI() { helperCallCount++; return "i"; }
    private static String getLetterN() { helperCallCount++; return "n"; }
    private static String getLetterLowerM() { helperCallCount++; return "m"; }
    private static String getLetterS() { helperCallCount++; return "s"; }
    private static String getLetterX() { helperCallCount++; return "x"; }
}
