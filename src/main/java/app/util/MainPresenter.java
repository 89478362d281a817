/*
 * Wraps the activity's fragment manager. openFragment adds or replaces the fragment in flContainer
 * and can record the step on the back stack; goBack undoes the last recorded step. Screens receive
 * the presenter in their constructors and use it for navigation.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.gma11f.smscaster.R;

/** Moves between the screens of Main's container. */
public class MainPresenter {
    private final FragmentActivity activity;

    public MainPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void openFragment(Fragment fragment, boolean addToBackStack, boolean replace,
                             int enter, int exit, int popEnter, int popExit) {
        // Animations apply only to operations added after this call, so they must be set before
        // add or replace; 0 means no animation, as Main's first screen uses.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit);
        if (replace) {
            transaction.replace(R.id.flContainer, fragment);
        } else {
            transaction.add(R.id.flContainer, fragment);
        }
        // Without a back stack entry, goBack cannot return past this step.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit is asynchronous, so the new fragment's views do not exist yet when this returns.
        transaction.commit();
    }

    public void goBack() {
        // Also asynchronous; with an empty back stack nothing is popped.
        activity.getSupportFragmentManager().popBackStack();
    }
}
