/*
 * Inflates the home layout and, on first creation only, fills its two containers with a genre
 * fragment and a country list fragment in one child transaction.
 */
package com.lorlarex.moviejavan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.fragments2.CountryListFragment;
import com.lorlarex.moviejavan.fragments2.GenreFragment;

/**
 * The home tab: the genre grid above the country list.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After re-creation the child fragment manager restores both children itself, so replacing
        // them again would build fresh copies over the restored ones.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.genre_container, new GenreFragment())
                    .replace(R.id.country_container, new CountryListFragment())
                    .commit();
        }
    }
}
