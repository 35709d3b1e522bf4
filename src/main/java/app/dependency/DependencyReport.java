/*
 * Produces a one-line dependency report: the constructor formats the given Dependency set into
 * summary once, and describe appends the ExtrasRegistry entries, which it reads on each call, so
 * extras added later still appear.
 */
package app.dependency;

import e8.c_2;
import e8.e_2;
import e8.r_2;

import java.util.Iterator;
import java.util.Set;

public class DependencyReport implements Report {
    private final String summary;
    private final ExtrasRegistry extras;

    DependencyReport(Set<Dependency> deps, ExtrasRegistry extras) {
        summary = formatEntries(deps);
        this.extras = extras;
    }

    public static c_2<Report> create() {
        return c_2.e(Report.class).b(r_2.n(Dependency.class)).f(c -> instantiate(c)).d();
    }

    private static Report instantiate(e_2 c) {
        return new DependencyReport(c.e(Dependency.class), ExtrasRegistry.getInstance());
    }

    /**
     * Joins the entries as groupId/artifactId in the set's iteration order, separated by single
     * spaces; for example two entries give "g/a x/y", and an empty set gives "".
     */
    private static String formatEntries(Set<Dependency> dependencies) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<Dependency> it = dependencies.iterator(); it.hasNext(); ) {
            Dependency dependency = it.next();
            sb.append(dependency.getGroupId());
            sb.append('/');
            sb.append(dependency.getArtifactId());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * With no extras, the summary is returned alone, with no trailing space.
     */
    @Override
    public String describe() {
        if (extras.getEntries().isEmpty()) {
            return summary;
        } else {
            return summary + " " + formatEntries(extras.getEntries());
        }
    }
}
