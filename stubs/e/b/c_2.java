// Stand-in for the app's obfuscated copy of ObjectBox's EntityInfo: describes one entity.
package e.b;

public interface c_2<T> {
    Class<T> e();

    String a();

    e.b.i.a_2<T> b();

    e.b.i.b_2<T> c();

    f_2<T>[] d();
}
