package app.actions;

/**
 * What an ActionItem is applied to.
 */
public interface ActionTarget {
}
