/*
 * Pairs a tab title with its fragment for the result list tab screen, fixed after construction.
 * The activity reference is stored but not read by this class.
 */
package com.tortenix.medalert.ui.activity.search;

import android.support.v4.app.Fragment;

/**
 * Minimal tab descriptor used by {@link ResultListTabActivity}.
 *
 */
class ResultListTabEntry {

    final ResultListTabActivity activity;

    private String title;
    private Fragment fragment;

    public ResultListTabEntry(ResultListTabActivity activity, String title, Fragment fragment) {
        this.activity = activity;
        this.title = title;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    public String getTitle() {
        return this.title;
    }
}
