package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.widget.ProgressBar;

/** The loading footer of a list. */
public class TapaTalkLoading extends ProgressBar {
    public TapaTalkLoading(Context context) {
        super(context);
    }
}
