package com.evdaria.cocautoreloader;

import android.app.Fragment;

/**
 * A fragment of the main screen that Back hides while it is visible (MainActivity.onBackPressed).
 */
public class HideableFragment extends Fragment {
}
