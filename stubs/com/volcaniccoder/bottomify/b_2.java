// Stand-in for Bottomify's com.volcaniccoder.bottomify.b_2 (OnNavigationItemChangeListener):
// told which item of a BottomifyNavigationView was tapped.
package com.volcaniccoder.bottomify;

public interface b_2 {
    void a(BottomifyNavigationView.a_2 navigationItem);
}
