/*
 * Subclass of f_2 that does for standalone option sets what GlideRequestBuilder does for builders.
 * Each override returns this concrete type, so chained option calls and GlideRequestManager.r get
 * a GlideRequestOptions back. Most overrides call the same-named superclass method and cast the
 * result, which throws ClassCastException if another type comes back. B goes through z, clone goes
 * through d_4, and l sets x directly.
 */
package glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.p_2;
import com.bumptech.glide.request.f_2;

import load.g_2;
import load.i;

import ok.m_2;

public final class GlideRequestOptions extends f_2 {
    @Override
    public final com.bumptech.glide.request.a_2 B(ok.e_2 transformation) {
        // Calls the inherited z helper with true in place of super.B, the same route
        // GlideRequestBuilder.B takes.
        return (GlideRequestOptions) z(transformation, true);
    }

    @Override
    public final com.bumptech.glide.request.a_2 D() {
        return (GlideRequestOptions) super.D();
    }

    @Override
    public final GlideRequestOptions a(com.bumptech.glide.request.a_2 options) {
        // GlideRequestManager.r relies on this method: it creates a fresh instance and then
        // applies a to any options that are not already a GlideRequestOptions.
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final com.bumptech.glide.request.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final Object clone() {
        // Object.clone is answered by super.d_4, so clone and d_4 both end in the same superclass
        // call.
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    public final com.bumptech.glide.request.a_2 d_4() {
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    public final com.bumptech.glide.request.a_2 e(Class cls) {
        return (GlideRequestOptions) super.e(cls);
    }

    @Override
    public final com.bumptech.glide.request.a_2 f(p_2 strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    @Override
    public final com.bumptech.glide.request.a_2 g(m_2 mode) {
        return (GlideRequestOptions) super.g(mode);
    }

    @Override
    public final com.bumptech.glide.request.a_2 h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    public final com.bumptech.glide.request.a_2 i(Drawable drawable) {
        return (GlideRequestOptions) super.i(drawable);
    }

    @Override
    public final com.bumptech.glide.request.a_2 l() {
        // Sets the inherited x flag and returns this same instance; super.l is never called.
        this.x = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.request.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final com.bumptech.glide.request.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final com.bumptech.glide.request.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final com.bumptech.glide.request.a_2 q(int width, int height) {
        return (GlideRequestOptions) super.q(width, height);
    }

    @Override
    public final com.bumptech.glide.request.a_2 r(int resourceId) {
        return (GlideRequestOptions) super.r(resourceId);
    }

    @Override
    public final com.bumptech.glide.request.a_2 s(Drawable drawable) {
        return (GlideRequestOptions) super.s(drawable);
    }

    @Override
    public final com.bumptech.glide.request.a_2 t(Priority priority) {
        return (GlideRequestOptions) super.t(priority);
    }

    @Override
    public final com.bumptech.glide.request.a_2 w(i option, m_2 value) {
        return (GlideRequestOptions) super.w(option, value);
    }

    @Override
    public final com.bumptech.glide.request.a_2 x(g_2 key) {
        return (GlideRequestOptions) super.x(key);
    }

    @Override
    public final com.bumptech.glide.request.a_2 y() {
        return (GlideRequestOptions) super.y();
    }
}
