/*
 * Declares nothing; Main implements it as a bare marker type.
 */
package app.listener;

public interface FragmentInteractionListener {
}
