/*
 * Wraps the components that a registrar supplies. Each component with a non-null name gets a
 * factory that runs the original factory between a trace push and pop carrying that name. Unnamed
 * components pass through unchanged, and the returned list keeps the registrar's order.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TraceComponentRegistrar implements ComponentRegistrarProcessor {

  @Override
  public List processRegistrar(ComponentRegistrar componentRegistrar) {
    List list = new ArrayList();
    for (Component component : componentRegistrar.getComponents()) {
      String name = component.getName();
      if (name != null) {
        // A separate final reference is needed because the loop variable is reassigned just below,
        // and the lambda must capture the unwrapped component.
        final Component original = component;
        // Wraps the factory so that component creation runs inside a named trace section
        component = original.withFactory(componentContainer -> {
          // The pop sits in finally so that pushes and pops stay balanced even when the original
          // factory throws.
          try {
            FirebaseTrace.pushTrace(name);
            return original.getFactory().create(componentContainer);
          } finally {
            FirebaseTrace.popTrace();
          }
        });
      }
      list.add(component);
    }
    return list;
  }
}
