package com.zalneno.viewingujarati.extra;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Tells when the soft keyboard opens and closes over a root view: the keyboard counts as open while
 * it covers more than a quarter of the root's height.
 */
public class SoftKeyboard implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }

    private final ViewGroup layout;
    private SoftKeyboardChanged callback;
    private boolean isKeyboardShow = false;

    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        this.layout = layout;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        layout.getWindowVisibleDisplayFrame(visible);
        int height = layout.getRootView().getHeight();
        boolean show = height > 0 && height - visible.bottom > height / 4;
        if (show != isKeyboardShow && callback != null) {
            isKeyboardShow = show;
            if (show) {
                callback.onSoftKeyboardShow();
            } else {
                callback.onSoftKeyboardHide();
            }
        }
    }
}
