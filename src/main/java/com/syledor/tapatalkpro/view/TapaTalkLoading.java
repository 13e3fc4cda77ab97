package com.syledor.tapatalkpro.view;

import android.content.*;
import android.widget.*;

/** The loading footer of a list. */
public class TapaTalkLoading extends ProgressBar {
    public TapaTalkLoading(Context context) { super(context); }
}
