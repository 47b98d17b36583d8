package com.login.fragment;

import androidx.fragment.app.Fragment;

/**
 * A profile screen's fragment; BaseProfileActivity hands it the activity and permission results.
 */
public abstract class BaseProfileFragment extends Fragment {
}
