/*
 * Holds a panel's state as public fields with no methods, so callers read and write it directly
 * and nothing here keeps the flags consistent.
 */
package app.menu.state;

import android.os.Bundle;
import android.view.View;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuPresenter;
import k.MenuListener;

public final class PanelState {
    public int featureId;
    public int backgroundRes;
    public int gravity;
    public int windowAnimations;

    public MenuHost menuHost;

    public View shownView;
    public View decorView;

    public MenuAdapter menuAdapter;
    public MenuPresenter menuPresenter;
    public MenuListener listener;

    public boolean isOpen;
    public boolean isHandled;
    public boolean isPrepared;
    public boolean isSelected;
    public boolean isExpanded;

    /**
     * Starts as null and stays null until a caller assigns a Bundle.
     */
    public Bundle savedState;
}
