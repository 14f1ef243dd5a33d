/*
 * Common base fragment; it adds nothing to the androidx Fragment.
 */
package com.pelnelix.ventures.base;

import androidx.fragment.app.Fragment;

public class TMFragment extends Fragment {
}
