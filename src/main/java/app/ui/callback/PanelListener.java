/*
 * Declares an empty interface that adds no members to BaseListener.
 */
package app.ui.callback;

public interface PanelListener extends BaseListener {

}
