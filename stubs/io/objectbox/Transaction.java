// Stand-in for ObjectBox's Transaction: only passed through to the cursors.
package io.objectbox;

public class Transaction {
}
