// Stand-in for the text screen's ad helper: ads are not rebuilt, so onTextSaved shows no ad.
package app.common.text.widget.helper;

import com.fenrania.pic.tangler.Text.TextActivity;

public class EffectsController {

    public EffectsController(TextActivity activity) {
    }

    public void onTextSaved() {
    }
}
