/*
 * Hosts the personal-center screen: onCreateView inflates a container layout and places a new
 * MyFragment into it through the child fragment manager, with a test string in its arguments. The
 * other setup hooks are empty.
 */
package com.sysadex.enterprise.ui.my;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.ui.KDBaseFragment;
import com.sysadex.enterprise.R;

public class MyHomeFragment extends KDBaseFragment {

    protected void initViews(View view) {
    }

    protected void refreshUserInfo() {
    }

    protected void loadChildFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        MyFragment fragment = new MyFragment();
        String strargs = "test data";
        bundle.putString("somekey", strargs);
        fragment.setArguments(bundle);

        // replace, not add, so the container holds one MyFragment even when this view is created
        // again.
        fragmentTransaction.replace(R.id.ll_my_container, fragment);
        fragmentTransaction.commit();
    }

    protected void setupListeners() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_main, container, false);

        initViews(rootView);
        refreshUserInfo();
        setupListeners();
        loadChildFragment();

        return rootView;
    }
    private boolean flag = false;

}
