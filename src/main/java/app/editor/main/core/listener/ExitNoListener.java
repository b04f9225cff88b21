/*
 * Handles the negative button of the exit prompt. It reaches the dialog through MainActivity's
 * static exitDialog, which must be set before the click.
 */
package app.editor.main.core.listener;

import android.view.View;

import com.fenrania.pic.tangler.activity.MainActivity;

public class ExitNoListener implements View.OnClickListener {

    public MainActivity activity;

    public ExitNoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "No" only closes the exit dialog and stays in the editor.
        MainActivity.exitDialog.dismiss();
    }
}
