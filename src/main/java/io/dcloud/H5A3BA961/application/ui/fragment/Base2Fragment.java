/*
 * Abstract support-library fragment base whose only rule is that each subclass must build and
 * return its own view in onCreateView.
 */
package io.dcloud.H5A3BA961.application.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Base2Fragment extends Fragment {
    @Override
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState);

}
