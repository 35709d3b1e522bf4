/*
 * A Sequence that also maps an int index to another int through lookupIndex.
 */
package app.functional;

public interface IndexedSource<T> extends Sequence<T> {
  int lookupIndex(int index);

}
