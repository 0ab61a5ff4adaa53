// Stand-in for ObjectBox's @Entity annotation.
package io.objectbox.annotation;

public @interface Entity {
}
