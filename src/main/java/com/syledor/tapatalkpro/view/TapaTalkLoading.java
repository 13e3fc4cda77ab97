/*
 * A ProgressBar subclass that adds no behavior beyond its context constructor.
 */
package com.syledor.tapatalkpro.view;

import android.content.*;
import android.widget.*;

public class TapaTalkLoading extends ProgressBar {
	public TapaTalkLoading(Context context) { super(context); }
}
