/*
 * Holds integer-keyed properties for a layout pass over root and feeds elements to a renderer of
 * type i, which is created on the first addElement. Each added element goes into pending and its
 * renderer is passed on; with autoRemove set, the element leaves pending again at once. close
 * works through the renderer and then closes root, so it must follow the last addElement.
 * getDefaultProperty supplies values for unset keys, and some of them are built once and cached in
 * fields.
 */
package app.render;

import com.google.firebase.messaging.t_2;
import com.itextpdf.layout.renderer.i;

import e10.f_2;
import e10.h;

import h10.j;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;

import crypto.e_2;

public final class RenderContext extends PropertyStore implements Closeable {
    public i renderer;
    public t_2 images;
    public f_2 fonts;
    public e_2 tabStops;
    public j root;
    public final ArrayList pending;
    public boolean autoRemove;

    public RenderContext(j root) {
        super();
        this.autoRemove = true;
        this.pending = new ArrayList<>();
        f10.c_2 savedValue = root.a_4;
        this.root = root;
        root.a_4 = savedValue;
        this.autoRemove = true;
    }

    @Override
    public final boolean containsProperty(int property) {
        return this.properties.containsKey(property);
    }

    public final void addElement(x10.e_2 element) {
        this.pending.add(element);
        com.itextpdf.layout.renderer.j elementRenderer = element.J();
        this.root.getClass();
        // The renderer is created once with this context and the autoRemove value of that moment,
        // so later changes to autoRemove do not reach it.
        if (this.renderer == null) {
            this.renderer = new i(this, this.autoRemove);
        }
        this.renderer.r(elementRenderer);
        // Removing the last entry relies on it being the element just added; with autoRemove off,
        // pending keeps every element.
        if (this.autoRemove) {
            this.pending.remove(this.pending.size() - 1);
        }
    }

    public final Object getStoredProperty(int property) {
        return this.properties.get(property);
    }

    @Override
    public final boolean hasProperty(int property) {
        return containsProperty(property);
    }

    @Override
    public final void close() {
        i renderer = this.renderer;
        if (renderer != null) {
            // Property 89 is read once; when it is true, each loop pass installs a new a20.b_2
            // before calling z0, until renderer.v is empty.
            boolean enabled = Boolean.TRUE.equals(renderer.Q(89));
            while (!renderer.v.isEmpty()) {
                if (enabled) {
                    renderer.r = new a20.b_2(renderer, null);
                }
                renderer.z0(null);
            }
            com.itextpdf.layout.renderer.j pendingRenderer = renderer.n;
            // Property 81 is set to false on n, and n is cleared before r is called with it, so r
            // runs while n is null.
            if (pendingRenderer != null) {
                ((com.itextpdf.layout.renderer.b_2) pendingRenderer).q(81, Boolean.FALSE);
                com.itextpdf.layout.renderer.j lastRenderer = renderer.n;
                renderer.n = null;
                renderer.r(lastRenderer);
            }
            // Unless the renderer's i flag is set, every entry of a and then of b goes to w0, and
            // both lists are cleared afterwards so no entry is handled twice.
            if (!renderer.i) {
                Iterator it = renderer.a.iterator();
                while (it.hasNext()) {
                    renderer.w0((com.itextpdf.layout.renderer.j) it.next());
                }
                Iterator it2 = renderer.b.iterator();
                while (it2.hasNext()) {
                    renderer.w0((com.itextpdf.layout.renderer.j) it2.next());
                }
                renderer.a.clear();
                renderer.b.clear();
            }
            renderer.x0(true);
            e20.b_2 tagContext = (e20.b_2) renderer.d(108);
            if (tagContext != null) {
                tagContext.getClass();
                throw null;
            }
        }
        // root is closed last, after all renderer work, and is closed even when no element was
        // ever added.
        this.root.close();
    }

    @Override
    public final Object getProperty(int property) {
        return getStoredProperty(property);
    }

    @Override
    public final void removeProperty(int property) {
        this.properties.remove(Integer.valueOf(property));
    }

    /**
     * Images, fonts and tab stops are built on first request, and the same instance is returned
     * afterwards. Keys 43 to 46 yield 36 rather than the base class's value. Keys 47 to 50 yield
     * the base class's value.
     */
    @Override
    public final Object getDefaultProperty(int property) {
        // Key 91 is checked before the switch, and its object is built once and cached.
        if (property == 91) {
            if (this.images == null) {
                this.images = new t_2(21);
            }
            return this.images;
        }
        switch (property) {
            case 20:
                if (this.fonts == null) {
                    this.fonts = h.a();
                }
                return this.fonts;
            case 24:
                // Key 24 is built anew on each call, unlike the cached defaults.
                return c20.c_2.a(12.0f);
            case 43:
            case 44:
            case 45:
            case 46:
                return Float.valueOf(36.0f);
            case 47:
            case 48:
            case 49:
            case 50:
                return super.getDefaultProperty(property);
            default:
                switch (property) {
                    case 61:
                        // Key 61 defaults to Float 0.75 and key 72 to Float 0.0, while key 71
                        // yields Integer 0.
                        return Float.valueOf(0.75f);
                    case 62:
                        if (this.tabStops == null) {
                            this.tabStops = new e_2(1);
                        }
                        return this.tabStops;
                    case 71:
                        return 0;
                    case 72:
                        return Float.valueOf(0.0f);
                    case 108:
                        this.root.getClass();
                        return null;
                    default:
                        return null;
                }
        }
    }

    @Override
    public final void setProperty(int property, Object value) {
        this.properties.put(property, value);
    }
}
