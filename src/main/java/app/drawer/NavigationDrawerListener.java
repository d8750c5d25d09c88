package app.drawer;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

/**
 * Listens for drawer events of the navigation view.
 */
public final class NavigationDrawerListener implements x0.b_2 {
    
    public final NavigationView navigationView;
    
    public NavigationDrawerListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }
    
    @Override
    public final void a(float slideOffset) {
        // No action needed for slide events
    }
    
    @Override
    public final void b(View drawerView) {
        if (drawerView == navigationView) {
            f1.d authManager = navigationView.v;
            Objects.requireNonNull(authManager);
            // The work is posted to the drawer view's message queue rather than run inline, so it
            // runs after the current drawer callback returns.
            drawerView.post(new a.k_2(7, authManager));
        }
    }
    
    @Override
    public final void c(View drawerView) {
        if (drawerView == navigationView) {
            f1.d authManager = navigationView.v;
            // a may be null, so the observer is only notified when one is present.
            k2.c_2 observer = (k2.c_2) authManager.a;
            if (observer != null) {
                observer.c((NavigationView) authManager.c);
            }
            
            // The layout is recomputed only when r is set and q is nonzero; resetting q first
            // means a second close event does nothing more.
            if (navigationView.r && navigationView.q != 0) {
                navigationView.q = 0;
                navigationView.g(navigationView.getWidth(), navigationView.getHeight());
            }
        }
    }
}
