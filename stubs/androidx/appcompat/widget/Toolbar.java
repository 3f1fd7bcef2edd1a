package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuItemImpl;

/** Stand-in for appcompat's Toolbar: only the presenter of its expanded action view. */
public class Toolbar {
    public ExpandedActionViewMenuPresenter mExpandedMenuPresenter;

    public static class ExpandedActionViewMenuPresenter {
        public MenuItemImpl mCurrentExpandedItem;
    }
}
