/*
 * Builds registrations that each produce a Dependency from a group id and an artifact id:
 * singleInstance fixes both up front, while contextFactory gets a Context through
 * c.a(Context.class) at creation and derives the artifact id from it with the ValueResolver.
 */
package app.dependency;

import android.content.Context;

import e8.c_2;
import e8.e_2;
import e8.r_2;

public class DependencyFactory {

    public static c_2<?> singleInstance(String groupId, String artifactId) {
        return c_2.l(Dependency.create(groupId, artifactId), Dependency.class);
    }

    public static c_2<?> contextFactory(String groupId, ValueResolver<Context> vr) {
        return c_2.m(Dependency.class).b(r_2.k(Context.class)).f(c -> createWithContext(groupId, vr, c)).d();
    }

    private static Dependency createWithContext(String groupId, ValueResolver vr, e_2 c) {
        return Dependency.create(groupId, vr.resolve(c.a(Context.class)));
    }

    public interface ValueResolver<T> {
        String resolve(T component);
    }
}
