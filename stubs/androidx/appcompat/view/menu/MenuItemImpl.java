package androidx.appcompat.view.menu;

/** Stand-in for appcompat's MenuItemImpl: an item whose action view can be expanded and collapsed. */
public class MenuItemImpl {
    public boolean actionViewExpanded;

    public boolean collapseActionView() {
        if (!actionViewExpanded) {
            return false;
        }
        actionViewExpanded = false;
        return true;
    }
}
