/*
 * Rebuilds a registrar's component list in its original order. The creation step of each component
 * with a non-null i() value is wrapped in ComponentTrace begin and end calls, and the other
 * components are kept unchanged.
 */
package app.perf;

import com.google.firebase.components.ComponentRegistrar;

import e8.e_2;
import e8.j_2;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentProcessor implements j_2 {
  @Override
  public List<e8.c_2<?>> a(ComponentRegistrar componentRegistrar) {
    List<e8.c_2<?>> components = new ArrayList<>();
    for (e8.c_2<?> component : componentRegistrar.getComponents()) {
      String traceName = component.i();
      if (traceName != null) {
        // The loop variable is reassigned below, so the lambda captures this copy of the original
        // component.
        e8.c_2<?> tracedComponent = component;
        component = component.t(args -> traceComponentCreation(traceName, tracedComponent, args));
      }
      components.add(component);
    }
    return components;
  }

  private static Object traceComponentCreation(
      String traceName, e8.c_2<?> component, e_2 args) {
    // end runs in finally so the trace is closed even if creation throws.
    try {
      ComponentTrace.begin(traceName);
      return component.h().a(args);
    } finally {
      ComponentTrace.end();
    }
  }
}
