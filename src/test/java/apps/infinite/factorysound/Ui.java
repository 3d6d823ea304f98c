package apps.infinite.factorysound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the app's tests share: running the main looper, the dialogs, images and the activity started next. */
final class Ui {
    private Ui() {
    }

    /** Robolectric's MediaPlayer opens no file: every raw sound is known as 100 ms long. */
    static void knowSounds() {
        // The 0 is the preparation delay, so prepare finishes at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // This returns the latest dialog of any kind. A platform AlertDialog fails this cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static CharSequence title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the button's handler posted, so the checks see its result.
        idle();
    }

    static boolean shows(ImageView view, int drawable) {
        // A fresh getDrawable is a new object, but drawables from the same resource share their
        // constant state.
        return view.getDrawable().getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }

    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // This gives null when nothing was started, or for an intent with no component, such as
        // home or a chooser.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
