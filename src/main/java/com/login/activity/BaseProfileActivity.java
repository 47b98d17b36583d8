package com.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.login.fragment.BaseProfileFragment;

/**
 * Hosts the profile fragment supplied by subclasses and forwards results to it.
 */
public abstract class BaseProfileActivity extends AppCompatActivity {
    private final String fragmentTag = "BaseProfileFragment";

    private void initFragment() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs on a later main-thread pass, after onCreate returns. Intent extras are
                // passed on unchanged as fragment arguments. After recreation the fragment manager
                // has restored the fragment already, and it is not added again.
                if (getSupportFragmentManager().findFragmentByTag(fragmentTag) != null)
                    return;
                Fragment fragment = getProfileFragment();
                fragment.setArguments(getIntent().getExtras());
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The tag lets onActivityResult and onRequestPermissionsResult find this fragment
                // again.
                fragmentTransaction.add(ViewIds.profileContainer, fragment, fragmentTag);
                fragmentTransaction.commit();
            }
        };
        new Handler().post(runnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // Results are forwarded by hand and only to a BaseProfileFragment, so a subclass fragment
        // of another type receives nothing from here.
        if (fragment instanceof BaseProfileFragment)
            ((BaseProfileFragment) fragment).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityProfile);
        initFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment instanceof BaseProfileFragment)
            ((BaseProfileFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public abstract Fragment getProfileFragment();
}
