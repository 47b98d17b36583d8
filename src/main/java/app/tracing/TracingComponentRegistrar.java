/*
 * Rewrites a registrar's component list so that each component with a non-null name is built
 * through traceComponent, which wraps the original factory call in ComponentTrace.push and pop.
 * Unnamed components are returned unchanged, and the list keeps the registrar's order.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import h8.ComponentContainer;
import h8.ComponentRegistrarProcessor;
import h8.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps components with tracing.
 */
public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
    List<Component<?>> result = new ArrayList<>();
    for (Component<?> component : componentRegistrar.getComponents()) {
      String componentName = component.getName();
      if (componentName != null) {
        // the factory has to use the component as it was before wrapping
        Component<?> original = component;
        component =
            component.withFactory(
                container -> traceComponent(componentName, original, container));
      }
      result.add(component);
    }
    return result;
  }

  private static Object traceComponent(
      String componentName, Component<?> component, ComponentContainer container) {
    try {
      ComponentTrace.push(componentName);
      return component.getFactory().create(container);
    } finally {
      ComponentTrace.pop();
    }
  }
}
