package views;

import android.view.WindowInsetsAnimation;

import androidx.annotation.RequiresApi;

/** Holds a running insets animation. */
@RequiresApi(30)
public abstract class AnimationHandle {
    /**
     * Null until assigned; WindowInsetsAnimation exists only from API 30.
     */
    public WindowInsetsAnimation controller;
}
