// Stand-in for ObjectBox's @Id annotation.
package io.objectbox.annotation;

public @interface Id {
}
