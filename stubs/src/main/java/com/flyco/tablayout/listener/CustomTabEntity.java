// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout.listener.CustomTabEntity).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    /** Drawable id shown above the title of the selected tab; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable id shown above the title of the other tabs; 0 for none. */
    int getTabUnselectedIcon();
}
