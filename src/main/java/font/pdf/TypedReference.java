/*
 * Reference that carries a base type, a reference type, an optional source member and a handler
 * table, and answers type and length queries against a ResolutionScope. Both resolve methods
 * register the classes involved with the scope and take a starting value. When both a resolver and
 * a source member are present, they merge in what the resolver reports for that member. The
 * no-argument constructor fills in defaults and leaves source and typeMap null.
 */
package font.pdf;

import java.io.Serializable;
import java.util.Map;

import app.handler.LengthDefaults;
import app.handler.TypeHandler;
import app.resolve.ReferenceContext;
import app.resolve.ReferenceType;
import app.resolve.ResolutionScope;
import app.resolve.ResolvableReference;
import app.resolve.Resolver;
import app.resolve.TypeKey;
import app.source.DefaultContext;
import app.source.SourceMember;
import app.types.LengthInfo;
import app.types.PlainType;
import app.types.TypeInfo;

public final class TypedReference implements Serializable, ResolvableReference {
	public final Serializable baseType;
	public final Serializable type;
	public final Object context;
	public final Serializable source;
	public Object typeMap;

	/**
	 * Returns null when typeMap is null; otherwise typeMap must be a Map keyed by class.
	 */
	public final TypeHandler getHandler(final Class type1) {
			Object tm;
			tm = typeMap;
			if (tm == null)
				return null;
			return (TypeHandler) ((Map) tm).get(type1);
	}

	@Override
	public final TypeInfo resolveType(final ResolutionScope ctx, final Class rawType) {
		// type must be a ReferenceType; its raw class and rawType are both registered before any
		// lookup.
		ctx.register(((ReferenceType) type).rawClass);
		ctx.register(rawType);
		TypeInfo l = ctx.currentTypeInfo();
		if (l == null)
			l = null;
		TypeInfo bst;
		// The starting value is the scope's current type info, which may be null.
		if (l != null) {
			bst = l;
		} else {
			bst = null;
		}
		// merge in what the resolver reports for the source member
		Resolver resolver = ctx.getResolver();
		if (resolver != null) {
			final SourceMember src = (SourceMember) source;
			if (src != null) {
				final TypeInfo l2 = resolver.findTypeInfo(src);
				if (l2 == null) {
					return bst;
				} else {
					// With no starting value the resolver's info is returned alone; with both
					// present they are merged through bst.combine(l2).
					return bst == null ? l2 : bst.combine(l2);
				}
			}
		}
		// Reached with the scope's own info when there is no resolver or no source member.
		return bst;
	}

	@Override
	public final LengthInfo resolveLength(ResolutionScope ctx, Class rawType) {
		ctx.lengthRegistry.register(rawType);
		// Length always starts from LengthDefaults.UNKNOWN, so a value the resolver finds is
		// combined with it rather than returned alone.
		LengthInfo bstl = LengthDefaults.UNKNOWN;
		// merge in what the resolver reports for the source member
		Resolver resolver = ctx.getResolver();
		if (resolver != null) {
			final SourceMember src = (SourceMember) source;
			if (src != null) {
				LengthInfo l2 = resolver.findLengthInfo(src);
				if (l2 == null) {
					return bstl;
				} else {
					return bstl.combine(l2);
				}
			}
		}
		return bstl;
	}

	@Override
	public final SourceMember getSource() {
		return (SourceMember) source;
	}

	@Override
	public final ReferenceType getType() {
		return (ReferenceType) type;
	}

	public TypedReference() {
		baseType = TypeInfo.DEFAULT;
		type = PlainType.DEFAULT;
		context = DefaultContext.INSTANCE;
		typeMap = null;
		this.source = null;
	}

	public TypedReference(TypeKey baseType, ReferenceType type, TypeKey typeMap, SourceMember source, ReferenceContext context) {
		this.baseType = baseType;
		this.type = type;
		this.typeMap = typeMap;
		this.context = context;
		this.source = source;
	}
}
