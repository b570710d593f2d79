/*
 * Watches the clipboard for the life of the service, saving each copied text and, when allowed,
 * putting it in a floating window above other apps. onCreate registers this object as the
 * clipboard listener and fetches the WindowManager. onPrimaryClipChanged reads the first clip
 * item, writes it to preferences and may call showPopup. The popup's Close and Save buttons both
 * end in closePopup, which removes the one window held in popupView. onDestroy unregisters the
 * listener and removes any window still open.
 */
package com.zalneno.viewingujarati;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalneno.viewingujarati.extra.AppPrefrence;
import com.zalneno.viewingujarati.extra.HellperClass;
import com.zalneno.viewingujarati.extra.SharedPreferenceClass;

/**
 * Stores each copied text as "CopyText". While the drawer's Popup switch is on ("checked") and the
 * overlay permission is granted, copied Gujarati text shows in a small window over other apps;
 * its Save marks the text for MainActivity.onResume to save on the server.
 */
public class ClipboardService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {

    ClipboardManager clipboardManager;
    WindowManager windowManager;
    /**
     * The overlay now on screen, or null when none is; showPopup closes any old one first, so at
     * most one window is added at a time.
     */
    View popupView;

    @Override
    public void onCreate() {
        super.onCreate();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is done per start; START_STICKY asks the system to recreate the service after it
        // is killed, which brings the clipboard listener back through onCreate.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound: returning null lets no client bind.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregister so the clipboard manager stops calling this service, and remove the overlay,
        // which would otherwise stay on screen after the service is gone.
        clipboardManager.removePrimaryClipChangedListener(this);
        closePopup();
        super.onDestroy();
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboardManager.getPrimaryClip();
        // Only the first item's text is used; an empty clip or a non-text item (getText returns
        // null, as for a URI) is ignored and leaves the stored text as it was.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        String text = clip.getItemAt(0).getText().toString();
        // Stored for every text clip, Gujarati or not; the test below only decides whether the
        // window shows.
        SharedPreferenceClass.setSharedPreferencesString(this, "CopyText", text);
        SharedPreferenceClass.setSharedPreferencesInteger(this, "isCleared", 0);
        // All three must hold; for the script test one code point in the Unicode Gujarati block is
        // enough, so "lotus" fails while "કમલ" or mixed text with one Gujarati letter passes.
        if (SharedPreferenceClass.getSharedPreferencesBoolean(this, "checked")
                && SharedPreferenceClass.isSystemAlertPermissionGranted(this)
                && text.codePoints().anyMatch(c -> Character.UnicodeBlock.of(c) == Character.UnicodeBlock.GUJARATI)) {
            showPopup(text);
        }
    }

    private void showPopup(String text) {
        // A new copy replaces the old popup rather than stacking a second window whose reference
        // would be lost.
        closePopup();
        // Inflated with no parent, so the window's size comes from the LayoutParams below.
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_copy_text, null);
        TextView popupTextView = popupView.findViewById(R.id.popupTextView);
        popupTextView.setTypeface(HellperClass.gf(this));
        popupTextView.setText(text);
        popupView.findViewById(R.id.popupCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
            }
        });
        popupView.findViewById(R.id.popupSaveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before MainActivity starts, so it is there when that activity
                // resumes.
                new AppPrefrence(ClipboardService.this).setMessagesaveFromservice(true);
                closePopup();
                Intent intent = new Intent(ClipboardService.this, MainActivity.class);
                // A service has no task of its own, so startActivity from it needs
                // FLAG_ACTIVITY_NEW_TASK or it throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Full width and as tall as its content; from Android 8.0 (API 26) apps must use
        // TYPE_APPLICATION_OVERLAY instead of TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with
        // the app underneath while the buttons still take touches.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        windowManager.addView(popupView, params);
    }

    private void closePopup() {
        // Does nothing when no popup is open; clearing the field keeps a second call from removing
        // the same view twice.
        if (popupView != null) {
            windowManager.removeView(popupView);
            popupView = null;
        }
    }
}
