// Stand-in for Bottomify's com.volcaniccoder.bottomify.OnNavigationItemChangeListener: told which
// item of a BottomifyNavigationView was tapped.
package com.volcaniccoder.bottomify;

public interface OnNavigationItemChangeListener {
    void onNavigationItemChanged(BottomifyNavigationView.NavigationItem navigationItem);
}
