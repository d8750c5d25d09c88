/*
 * Routes touch events by kind: kind 0 feeds them to a scale gesture detector and returns its
 * result, and any other kind toggles a dropdown's popup when the finger lifts. On lift it clears
 * the popup's dirty flag if more than 300 ms have passed since the last toggle, then toggles,
 * marks the flag and records the time; it returns false so the view still gets the event.
 */
package app.loading;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.mdarasa.publisher.content.ReaderActivity;

import dropdown.DropdownIconDelegate;

public final class ReaderTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ReaderTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // Read only so that ReaderActivity is initialized.
                int i = ReaderActivity.INIT_FLAG;
                return ((ScaleGestureDetector) this.target).onTouchEvent(motionEvent);
            default:
                DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) this.target;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    long elapsed = System.currentTimeMillis() - dropdownDelegate.lastPopupTime;
                    // A negative gap means the clock moved backwards; for example a lift 150 ms
                    // after the last toggle keeps the flag set, while one 400 ms later clears it.
                    if (elapsed < 0 || elapsed > 300) {
                        dropdownDelegate.popupDirty = false;
                    }
                    dropdownDelegate.togglePopup();
                    dropdownDelegate.popupDirty = true;
                    dropdownDelegate.lastPopupTime = System.currentTimeMillis();
                }
                return false;
        }
    }
}
