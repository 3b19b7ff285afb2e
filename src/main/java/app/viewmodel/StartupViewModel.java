/*
 * Starts a PromoterHierarchyRequest on the shared single-thread executor as soon as the view model
 * is constructed.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.commission.api.PromoterHierarchyRequest;

import com.zalmevex.apblib.util.ThreadPools;

public final class StartupViewModel extends ViewModel {

    public StartupViewModel() {
        PromoterHierarchyRequest runnable = new PromoterHierarchyRequest();
        ThreadPools.singleExecutor.submit(runnable);
    }
}
