/*
 * Robolectric tests drive MizuniNagasoActivity through its launch state, Enter-key handling, the
 * timed flush sequence, speech input and finishing. JUnit makes a new test instance for each
 * method, so the field initializers build and fully set up a fresh activity every time. Clicks go
 * through performClick, so the activity's own listeners run. The flush test pauses the
 * choreographer and steps the main looper clock in frame-sized chunks, so timed callbacks fire in
 * order and each check sees one point in the sequence.
 */
package com.torvidor.genkipro.mizuninagaso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioPlaybackConfiguration;
import android.media.SoundPool;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MizuniNagasoActivityTest {
    /**
     * setup() takes the activity through create, start, resume and visible, so its layout and
     * sound loading are in place before any field below reads them.
     */
    private final ActivityController<MizuniNagasoActivity> controller =
            Robolectric.buildActivity(MizuniNagasoActivity.class).setup();
    private final MizuniNagasoActivity activity = controller.get();
    private final EditText text = activity.findViewById(R.id.editText1);

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void launch() {
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MizuniNagasoActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(activity.getString(R.string.hint01), text.getHint().toString());
        View row = activity.findViewById(R.id.linearLayout1);
        assertEquals(View.VISIBLE, row.getVisibility());
        // All three buttons must sit directly in the row, so hiding the row during a flush hides
        // and disables every one of them together.
        for (int id : new int[] {R.id.button1, R.id.button3, R.id.button2}) {
            assertEquals(row, activity.findViewById(id).getParent());
        }
        assertEquals("流す", ((TextView) activity.findViewById(R.id.button1)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView2).getVisibility());
        assertEquals("AD YOUR_AMOAD_SID", ((TextView) activity.findViewById(R.id.adview)).getText().toString());
        // SoundPool.load returns a nonzero id on success, so both ids must be positive and
        // distinct to show two separate sounds were loaded.
        assertTrue(activity.waterSoundId > 0 && activity.kirakiraSoundId > 0);
        assertNotEquals(activity.waterSoundId, activity.kirakiraSoundId);
    }

    @Test
    public void enterHidesTheKeyboardAndIsConsumed() {
        text.setText("しごと");
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        imm.showSoftInput(text, 0);
        // An editor action that carries no key event is expected to leave the keyboard open; only
        // a real Enter key closes it.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("an action with no key event leaves the keyboard", shadowOf(imm).isSoftInputVisible());
        // Both the down and the up event must report true, meaning the listener consumes each of
        // them; the typed text must survive.
        assertTrue(text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertTrue(text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals("しごと", text.getText().toString());
    }

    @Test
    public void flushWashesTheWorryAway() {
        // With the choreographer paused, animation frames run only as idle advances the looper
        // clock.
        ShadowChoreographer.setPaused(true);
        SoundPool sp = ReflectionHelpers.getField(activity, "sp");
        View row = activity.findViewById(R.id.linearLayout1);
        text.setText("しごと");
        click(R.id.button1);
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView1).getVisibility());

        // From here on, idle adds up to about 112, 2112, 4624 and 6624 ms in total.
        idle(100);
        assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.water01));
        assertFalse(shadowOf(sp).wasResourcePlayed(R.raw.kirakira));
        // The end button finishes the activity when it is idle (see endFinishes), so "not
        // finishing" proves the tap is dropped while the wave runs.
        click(R.id.button2);
        assertFalse("taps are ignored while the wave runs", activity.isFinishing());
        assertEquals("しごと", text.getText().toString());

        idle(2000);
        assertEquals("", text.getText().toString());
        assertEquals(activity.getString(R.string.hint02), text.getHint().toString());
        assertEquals(0xff000000, text.getCurrentTextColor());

        // The kirakira sound and the second image come later than the clearing of the text, and
        // the button row stays hidden throughout.
        idle(2500);
        assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.kirakira));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.GONE, row.getVisibility());

        idle(2000);
        assertEquals(View.VISIBLE, row.getVisibility());
        click(R.id.button2);
        assertTrue(activity.isFinishing());
    }

    /**
     * Advances in whole 16 ms steps, rounding up: 100 gives 7 steps, so 112 ms; 2500 gives 157
     * steps, so 2512 ms.
     */
    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 16) {
            // Small steps let each frame's callback post the next frame before the clock moves on;
            // one single jump could skip those frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void talkPutsTheFirstCandidateInTheBox() {
        text.setText("しごと");
        click(R.id.button3);
        // The captured intent is reused below to route both results back to the activity.
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, sent.intent.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                sent.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        // A cancelled result with null data must leave the box unchanged.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertEquals("しごと", text.getText().toString());

        click(R.id.button3);
        Intent data = new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("しゅくだい", "しゅくだい？")));
        // Only the first candidate, not the second or a joined string, ends up in the box.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, data);
        assertEquals("しゅくだい", text.getText().toString());
    }

    @Test
    public void talkWithNoRecognizerSaysSo() {
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; the activity is expected to catch it and show the exception's
        // simple class name as a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.button3);
        assertEquals("ActivityNotFoundException", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endFinishes() {
        click(R.id.button2);
        assertTrue(activity.isFinishing());
        SoundPool sp = ReflectionHelpers.getField(activity, "sp");
        // Destroying runs onDestroy, which must release the SoundPool; its player state field then
        // reads released.
        controller.destroy();
        assertEquals("the sounds are released", AudioPlaybackConfiguration.PLAYER_STATE_RELEASED,
                (int) ReflectionHelpers.getField(sp, "mState"));
    }
}
