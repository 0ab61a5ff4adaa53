// Stand-in for the app's obfuscated copy of ObjectBox's IdGetter; the ids are read by reflection instead.
package e.b.i;

public interface b_2<T> {
}
