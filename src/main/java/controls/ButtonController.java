package controls;

import android.view.View;
import android.widget.Button;

/**
 * A button that turns into a progress spinner while its work runs (hide) and back (show);
 * ui.button.LoadingButton is the one kind.
 */
public interface ButtonController {

    interface OnClickedListener {
        void onClicked(View view);
    }

    interface DoneCallback {
        void onDone();
    }

    Button getButton();

    /**
     * show brings the button back and hide swaps it for the spinner. The callback runs when the
     * switch is done.
     */
    void show(DoneCallback callback);

    void hide(DoneCallback callback);

    /**
     * The setters return a controller, so calls can be chained.
     */
    ButtonController setClickListener(OnClickedListener clickListener);

    ButtonController setClickImmediately(boolean clickImmediately);

    ButtonController setText(String newText);
}
