// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords.LayoutValues), not the original: the designer scripts
// take one and read nothing from it.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
