/*
 * Holds one navigation menu entry. The final fields are fixed by the constructors: an id, an icon,
 * and a title given either as a resource id or as a string. A button resource and its callback are
 * optional. The other fields are display state that can change after construction: description,
 * colors, badge, selected and sub-category flags. visitBy is double dispatch; this base class
 * always calls visitDefault, and subclasses such as FragmentedNavigationItem override it to call a
 * typed visit method.
 */
package com.fenvetro.dxmarket.client.ui.generic.navigation;

import com.fenvetro.dxmarket.client.ui.generic.navigation.visitor.NavigationItemVisitor;

/**
 * An entry of the navigation menu: an icon, a title (a string resource or a text), an optional
 * description and badge, and an optional button with its action. A visitor of type V does what
 * the entry stands for.
 */
public class NavigationItem<V extends NavigationItemVisitor> {

    private final String id;
    private final int iconId;
    private final int textId;
    private final String textStr;
    private final int buttonResourceId;
    private final Runnable buttonCallback;
    private String description;
    private int descriptionColor;
    private int titleColor;
    private int backgroundColor;
    private int badgeIconId;
    private boolean showBadge;
    private boolean selected;
    private boolean subCategory;

    /**
     * Uses a literal title, so textId is 0 and readers fall back to textStr.
     */
    public NavigationItem(String id, int iconId, String textStr, int buttonResourceId, Runnable buttonCallback) {
        this(id, iconId, 0, textStr, buttonResourceId, buttonCallback);
    }

    /**
     * Has no id and no string title, and its button resource -1 means no button with a null
     * callback.
     */
    public NavigationItem(int iconId, int textId) {
        this(null, iconId, textId, null, -1, null);
    }

    /**
     * The constructor the public ones go through; subclasses can use it to set every field.
     */
    protected NavigationItem(String id, int iconId, int textId, String textStr, int buttonResourceId, Runnable buttonCallback) {
        this.id = id;
        this.iconId = iconId;
        this.textId = textId;
        this.textStr = textStr;
        this.buttonResourceId = buttonResourceId;
        this.buttonCallback = buttonCallback;
    }

    public void visitBy(V visitor) {
        // Subclasses override this to call a more specific visit method; the base class only
        // reaches visitDefault.
        visitor.visitDefault(this);
    }

    public String getId() {
        return id;
    }

    public int getIconId() {
        return iconId;
    }

    public int getTextId() {
        return textId;
    }

    public String getTextStr() {
        return textStr;
    }

    public int getButtonResourceId() {
        return buttonResourceId;
    }

    public Runnable getButtonCallback() {
        return buttonCallback;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDescriptionColor() {
        return descriptionColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBadgeIconId() {
        return badgeIconId;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSubCategory() {
        return subCategory;
    }

    /**
     * Protected, so only subclasses or this package can mark an item as a sub-category.
     */
    protected void setSubCategory(boolean subCategory) {
        this.subCategory = subCategory;
    }
}
