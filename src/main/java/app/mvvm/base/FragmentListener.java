package app.mvvm.base;

/**
 * Marks a host activity that shows its fragments' messages.
 */
public interface FragmentListener {
}
