/*
 * Hosts the bottom navigation bar and swaps child fragments into R.id.fragment_container as tabs
 * are picked. There are two bar views, one dark and one light; the "dark" flag in the "push"
 * preferences decides which is made visible, and both get listeners with the same tab mapping.
 * Picking a tab writes a number to MainActivity.currentTab and then replaces the content through
 * showFragment, which uses the child fragment manager. The fourth tab needs a session token read
 * once when the view is created; without one a toast appears and the content stays as it is.
 * HomeFragment is shown each time the view is created.
 */
package com.lorlarex.moviejavan.fragments2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlarex.moviejavan.MainActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.fragments.HomeFragment;
import com.lorlarex.moviejavan.fragments.MovieFragment;
import com.lorlarex.moviejavan.fragments.SeriesFragment;
import com.lorlarex.moviejavan.database.UserSession;
import com.lorlarex.moviejavan.utils.CustomToast;
import com.volcaniccoder.bottomify.BottomifyNavigationView;
import com.volcaniccoder.bottomify.OnNavigationItemChangeListener;

public class NavigationFragment extends Fragment {

    /**
     * Set by the cast in onCreateView, so a host other than MainActivity fails there with a
     * ClassCastException; used later for preferences and the session.
     */
    private MainActivity mainActivity;
    private BottomifyNavigationView darkNavigation, lightNavigation;
    private UserSession userSession;
    private String userToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //initialize views
        mainActivity = (MainActivity) getActivity();
        View root = inflater.inflate(R.layout.fragment_navigation, container, false);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        darkNavigation = view.findViewById(R.id.darkNavigation);
        lightNavigation = view.findViewById(R.id.lightNavigation);

        //check dark mode status
        SharedPreferences preferences = mainActivity.getSharedPreferences("push", Context.MODE_PRIVATE);
        // A missing key reads as false, so the light bar is the default.
        Boolean check = preferences.getBoolean("dark",false);
        if (check){
           darkNavigation.setVisibility(View.VISIBLE);
           darkNavigation.setBackgroundColor(getResources().getColor(R.color.darkToolbarBg));
        }else{
           lightNavigation.setVisibility(View.VISIBLE);
           lightNavigation.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }


        // Any exception while opening the session or reading its data, including a null session
        // data object, leaves userToken null and locks the fourth tab. The token is read only
        // here, so a login made later is seen only once the view is recreated.
        try {
            userSession = new UserSession(mainActivity);
            userToken = userSession.getSessionData().getToken();
        } catch (Exception e) {
            userToken = null;
        }

        // Index 0 matches the HomeFragment that this method shows at its end.
        darkNavigation.setActiveNavigationIndex(0);
        darkNavigation.setOnNavigationItemChangedListener(new OnNavigationItemChangeListener() {
            @Override
            public void onNavigationItemChanged(BottomifyNavigationView.NavigationItem navigationItem) {
                // Positions 0 to 4 map to currentTab 1 to 5, and positions 3 and 4 reuse
                // MovieFragment and SeriesFragment. For example, tapping position 2 sets
                // currentTab to 3 and shows a new SeriesFragment. Any other position does nothing.
                switch (navigationItem.getPosition()) {
                    case 0:
                        MainActivity.currentTab = 1;
                        showFragment(new HomeFragment());
                        break;
                    case 1:
                        MainActivity.currentTab = 2;
                        showFragment(new MovieFragment());
                        break;

                    case 2:
                        MainActivity.currentTab = 3;
                        showFragment(new SeriesFragment());
                        break;

                    case 3:
                        // Returning early skips the currentTab update, so it keeps the previous
                        // tab's value; nothing here moves the bar's highlight back either.
                        if (!(userToken != null)){
                            new CustomToast(getContext()).showSuccessToast(getString(R.string.email_empty));
                            return;
                        }
                        MainActivity.currentTab = 4;
                        showFragment(new MovieFragment());
                        break;
                    case 4:
                        MainActivity.currentTab = 5;

                        showFragment(new SeriesFragment());
                        break;
                }
            }
        });

        lightNavigation.setActiveNavigationIndex(0);
        lightNavigation.setOnNavigationItemChangedListener(new OnNavigationItemChangeListener() {
            @Override
            public void onNavigationItemChanged(BottomifyNavigationView.NavigationItem navigationItem) {
                switch (navigationItem.getPosition()) {
                    case 0:
                        MainActivity.currentTab = 1;
                        showFragment(new HomeFragment());
                        break;
                    case 1:
                        MainActivity.currentTab = 2;
                        showFragment(new MovieFragment());
                        break;

                    case 2:
                        MainActivity.currentTab = 3;
                        showFragment(new SeriesFragment());
                        break;

                    case 3:
                        // Same rule as the dark bar: without a token a toast is shown in place of
                        // navigation, and currentTab is left unchanged.
                        if (!(userToken != null)){
                            new CustomToast(getContext()).showSuccessToast(getString(R.string.email_empty));
                        }else {
                            MainActivity.currentTab = 4;
                            showFragment(new MovieFragment());
                        }
                        break;
                    case 4:
                        MainActivity.currentTab = 5;
                        showFragment(new SeriesFragment());
                        break;
                }
            }
        });

        // show the first fragment automatically
        showFragment(new HomeFragment());
    }


    /**
     * Description: remove current fragment and show a new fragment into container
     *
     * @param fragment object of a fragment
     * @return true if not null and replaced else return false
     */
    private boolean showFragment(Fragment fragment) {
        // The listeners always pass a new instance, so this guard only matters for other callers.
        if (fragment == null) return false;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever child is in the container and adds this fragment, tagged with
        // its toString().
        transaction.replace(R.id.fragment_container, fragment, fragment.toString());
        // commit() runs asynchronously, and it throws IllegalStateException if called after the
        // host has saved its state.
        transaction.commit();
        return true;
    }
}
