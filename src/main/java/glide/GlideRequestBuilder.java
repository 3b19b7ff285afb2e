/*
 * Subclass of l whose overrides each return a GlideRequestBuilder, so chains of option calls keep
 * this concrete type. Most overrides call the superclass method of the same name and cast its
 * result. That cast throws ClassCastException if the superclass returns another type. A few
 * overrides take another route: B goes through z with true, L and N through O, a through F_2, and
 * d_4 through clone. l sets the field x itself instead of calling up.
 */
package glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.p_2;

import load.g_2;
import load.i;

import ok.m_2;

public final class GlideRequestBuilder extends l {
    @Override
    public final com.bumptech.glide.request.a_2 B(ok.e_2 transformation) {
        // Goes through the inherited z helper with true as its second argument instead of super.B;
        // the cast checks that z returned this builder type.
        return (GlideRequestBuilder) z(transformation, true);
    }

    @Override
    public final com.bumptech.glide.request.a_2 D() {
        return (GlideRequestBuilder) super.D();
    }

    @Override
    public final l E(com.bumptech.glide.request.e_2 listener) {
        return (GlideRequestBuilder) super.E(listener);
    }

    @Override
    public final l F_2(com.bumptech.glide.request.a_2 options) {
        return (GlideRequestBuilder) super.F_2(options);
    }

    @Override
    public final l K(com.bumptech.glide.request.e_2 listener) {
        return (GlideRequestBuilder) super.K(listener);
    }

    @Override
    public final l L(fk.a_2 model) {
        // L and N both pass their model to the shared O helper rather than to their own super
        // methods.
        return (GlideRequestBuilder) O(model);
    }

    @Override
    public final l M(Integer resourceId) {
        return (GlideRequestBuilder) super.M(resourceId);
    }

    @Override
    public final l N(String string) {
        return (GlideRequestBuilder) O(string);
    }

    @Override
    public final l Q(pk.c_2 transition) {
        return (GlideRequestBuilder) super.Q(transition);
    }

    @Override
    public final GlideRequestBuilder clone() {
        // Narrows the inherited clone to this type; d_4 reuses this method, so both copy paths
        // return a GlideRequestBuilder.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final com.bumptech.glide.request.a_2 a(com.bumptech.glide.request.a_2 options) {
        // Delegates to super.F_2, not super.a, so calling a gives the same result as calling F_2
        // with the same options.
        return (GlideRequestBuilder) super.F_2(options);
    }

    @Override
    public final com.bumptech.glide.request.a_2 c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final com.bumptech.glide.request.a_2 d_4() {
        return clone();
    }

    @Override
    public final com.bumptech.glide.request.a_2 e(Class cls) {
        return (GlideRequestBuilder) super.e(cls);
    }

    @Override
    public final com.bumptech.glide.request.a_2 f(p_2 strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }

    @Override
    public final com.bumptech.glide.request.a_2 g(m_2 mode) {
        return (GlideRequestBuilder) super.g(mode);
    }

    @Override
    public final com.bumptech.glide.request.a_2 h() {
        return (GlideRequestBuilder) super.h();
    }

    @Override
    public final com.bumptech.glide.request.a_2 i(Drawable drawable) {
        return (GlideRequestBuilder) super.i(drawable);
    }

    @Override
    public final com.bumptech.glide.request.a_2 j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final com.bumptech.glide.request.a_2 l() {
        // Sets the inherited x flag and returns the same instance it was called on; super.l is
        // never called.
        this.x = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.request.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final com.bumptech.glide.request.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final com.bumptech.glide.request.a_2 o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public final com.bumptech.glide.request.a_2 q(int width, int height) {
        return (GlideRequestBuilder) super.q(width, height);
    }

    @Override
    public final com.bumptech.glide.request.a_2 r(int resourceId) {
        return (GlideRequestBuilder) super.r(resourceId);
    }

    @Override
    public final com.bumptech.glide.request.a_2 s(Drawable drawable) {
        return (GlideRequestBuilder) super.s(drawable);
    }

    @Override
    public final com.bumptech.glide.request.a_2 t(Priority priority) {
        return (GlideRequestBuilder) super.t(priority);
    }

    @Override
    public final com.bumptech.glide.request.a_2 w(i option, m_2 value) {
        return (GlideRequestBuilder) super.w(option, value);
    }

    @Override
    public final com.bumptech.glide.request.a_2 x(g_2 key) {
        return (GlideRequestBuilder) super.x(key);
    }

    @Override
    public final com.bumptech.glide.request.a_2 y() {
        return (GlideRequestBuilder) super.y();
    }

    protected GlideRequestBuilder() {
        // Passes null for all four superclass arguments; the class is final, so this protected
        // constructor is reachable only from the glide package.
        super(null, null, null, null);
    }
}
