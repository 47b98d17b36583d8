/*
 * Inflates the profile layout and fills the name, email and mobile fields from the stored login
 * user.
 */
package com.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.login.model.LoginUser;
import com.login.util.LoginUtil;

import maharashtra.state.board.textbooks.R;

/**
 * Shows the stored user: name, email and mobile number.
 */
public class ProfileFragment extends BaseProfileFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Back goes through the hosting activity's own back handling, not a fragment transaction.
        view.findViewById(R.id.btn_back).setOnClickListener(v -> requireActivity().onBackPressed());
        // Null when no user is stored. The three text views then keep whatever the layout gives
        // them.
        LoginUser user = LoginUtil.getUserDetail();
        if (user != null) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(user.getName());
            ((TextView) view.findViewById(R.id.tv_email)).setText(user.getEmail());
            ((TextView) view.findViewById(R.id.tv_mobile)).setText(user.getMobile());
        }
        return view;
    }
}
