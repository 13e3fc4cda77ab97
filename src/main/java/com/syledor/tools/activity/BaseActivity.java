/*
 * An AppCompatActivity subclass that adds no members of its own.
 */
package com.syledor.tools.activity;

import android.support.v7.app.*;

public class BaseActivity extends AppCompatActivity {
}
