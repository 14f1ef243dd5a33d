/*
 * Common base activity; it adds nothing to FragmentActivity.
 */
package com.pelnelix.ventures.base;

import androidx.fragment.app.FragmentActivity;

public class TMActivity extends FragmentActivity {
}
