/*
 * Shows the signed-in user's name, the title of the stored result category, and the stored roll
 * number and roll code, refreshing them on each resume. onCreateView inflates the layout and keeps
 * the host activity. It then wires the back button and binds the views through setupToolbar and
 * the one-argument onViewCreated. onResume calls updateUi, which reads LoginSettings and
 * LoginSharedPrefUtil, so the views must already be bound. The edit button opens the update screen
 * and is shown only while no roll number is displayed.
 */
package com.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import com.login.model.UserExtraFields;
import com.login.model.UserPreferenceModel;
import com.login.util.LoginClassUtil;
import com.login.util.LoginSharedPrefUtil;

import settings.LoginSettings;

public class ProfileResultFragment extends Fragment {

    private View btnEdit;
    private TextView tvActionBarTitle, tvName, tvResult, tvClass, tvRollNumber, tvRollCode;

    /**
     * Compares the id's decimal string, ignoring case, with each result preference's id; e.g. id
     * 12 returns the title of the entry whose id is "12". Returns "" when no login property is set
     * or nothing matches.
     */
    private String getSelectedClassName(int id) {
        if (LoginSettings.getInstance().getLoginProperty() != null) {
            // getResultPreferences also marks the stored category's entry as selected while
            // returning the list.
            for (UserPreferenceModel m : LoginSettings.getInstance().getLoginProperty().getResultPreferences()) {
                if (m.getId().equalsIgnoreCase(String.valueOf(id))) {
                    return m.getTitle();
                }
            }
        }
        return "";
    }

    private Activity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutIds.fragment_profile_result, container, false);
        // The click handlers read this field when they fire, so it must be set before a click can
        // happen.
        activity = getActivity();
        setupToolbar(view);
        // A one-argument helper, not the framework's onViewCreated(View, Bundle), so it runs here
        // and binds the views before onResume calls updateUi.
        onViewCreated(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads stored data on every resume, so edits made in the update screen show when the
        // user comes back.
        updateUi();
    }

    protected void onViewCreated(View v) {
        btnEdit = v.findViewById(ViewIds.btn_edit);
        tvName = v.findViewById(ViewIds.tv_name);
        tvResult = v.findViewById(ViewIds.tv_result);
        tvClass = v.findViewById(ViewIds.tv_class);
        tvRollNumber = v.findViewById(ViewIds.tv_roll_number);
        tvRollCode = v.findViewById(ViewIds.tv_roll_code);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginClassUtil.openUpdateResultDetailActivity(activity);
            }
        });

    }

    protected void setupToolbar(View v) {
        v.findViewById(ViewIds.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null)
                    activity.onBackPressed();
            }
        });
        tvActionBarTitle = v.findViewById(ViewIds.tv_action_bar_title);
    }

    private void updateUi() {
        tvName.setText(LoginSettings.getInstance().getUserName());
        int id = LoginSharedPrefUtil.getResultCategoryId();
        String className = getSelectedClassName(id);
        tvClass.setText(className);
        UserExtraFields userExtraFields = LoginSharedPrefUtil.getStudentRollNumberData(activity);
        // With no stored roll data, the roll views keep whatever text they already held.
        if (userExtraFields != null) {
            tvRollNumber.setText(userExtraFields.getRollNumber());
            tvRollCode.setText(userExtraFields.getRollCode());
        }

        // Decides from the displayed text, not the stored data: a roll number "1234" hides the
        // edit button, while null or empty text shows it.
        if (TextUtils.isEmpty(tvRollNumber.getText())) {
            btnEdit.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.GONE);
        }
    }
}
