// Stand-in for the main screen's ad helper: ads are not rebuilt, so refresh shows no ad.
package app.editor.main.core.effect;

import com.fenrania.pic.tangler.activity.MainActivity;

public class EffectsController {

    public EffectsController(MainActivity activity) {
    }

    public void refresh() {
    }
}
