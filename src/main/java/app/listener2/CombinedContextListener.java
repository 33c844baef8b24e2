/*
 * A deprecated interface that joins the extended and context callbacks into one type.
 */
package app.listener2;

@Deprecated
public interface CombinedContextListener extends ExtendedListener, ContextListener {}
