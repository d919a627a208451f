/*
 * Abstract base for an action with a fixed type code and flags; subclasses define how apply
 * changes an ActionTarget.
 */
package app.core2;

import app.actions.ActionTarget;

public abstract class ActionItem {
    public final int typeCode;
    public final int flags;

    public ActionItem(int typeCode, int flags) {
        this.typeCode = typeCode;
        this.flags = flags;
    }

    public abstract void apply(ActionTarget target);
}
