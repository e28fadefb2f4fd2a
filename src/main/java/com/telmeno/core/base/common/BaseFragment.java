package com.telmeno.core.base.common;

import androidx.fragment.app.Fragment;

/** Base of the core's and the app's page fragments (the main screen's tabs). */
public class BaseFragment extends Fragment {
}
