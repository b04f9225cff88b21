/*
 * Handles the positive button of the exit prompt. The dialog is dismissed before finish, so it is
 * not left showing on a window that is being torn down.
 */
package app.editor.main.core.listener;

import android.view.View;

import com.fenrania.pic.tangler.activity.MainActivity;

public class ExitYesListener implements View.OnClickListener {

    public MainActivity activity;

    public ExitYesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "Yes" closes the exit dialog and leaves the editor.
        MainActivity.exitDialog.dismiss();
        this.activity.finish();
    }
}
