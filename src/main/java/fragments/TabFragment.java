package fragments;

/**
 * A page of a tool panel's tabs (TabItem): a Fragment that ToolTabsFragment shows in its pager.
 */
public interface TabFragment {
}
