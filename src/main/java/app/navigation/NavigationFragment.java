/*
 * Hosts a stack of child fragments inside R.id.navigation_container, identifying each one by its
 * tag. navigateTo adds a new child and either detaches the current one and pushes its tag, or
 * removes it. navigateBack removes the current child, pops the previous tag and reattaches that
 * fragment, passing it the current child's extra args. The tag stack and the current tag go into
 * the instance Bundle and are read back in onCreate. The subclass's initial fragment is added only
 * when no current tag was restored.
 */
package app.navigation;

import app.fragment.BaseFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drasavan.islamvakti.R;

import java.util.Arrays;
import java.util.Stack;

public abstract class NavigationFragment extends BaseFragment {
    /**
     * The push pair animates forward moves that keep history; the pop pair animates navigateBack.
     */
    private int enterAnimPush;
    private int exitAnimPush;
    private int enterAnimPop;
    private int exitAnimPop;

    /**
     * Holds the tags of detached children, with the oldest at the bottom; its size decides whether
     * a back press is consumed.
     */
    private Stack<String> backStack;
    private FragmentManager fragmentManager;
    /**
     * Tag of the child now shown, or null before the first navigation.
     */
    private String currentTag = null;

    public abstract Class getInitialFragmentClass();

    public abstract Bundle getInitialArguments();

    public NavigationFragment() {
        super();
        enterAnimPush = R.anim.nav_enter_push;
        exitAnimPush = R.anim.nav_exit_push;
        enterAnimPop = R.anim.nav_enter_pop;
        exitAnimPop = R.anim.nav_exit_pop;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stack is rebuilt on every onCreate. Stack.toArray writes it bottom-first and addAll
        // appends in that order, so pop order survives a save and restore.
        backStack = new Stack<>();
        fragmentManager = getChildFragmentManager();

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("CurrentFragment"))
                currentTag = savedInstanceState.getString("CurrentFragment");
            if (savedInstanceState.containsKey("Stack"))
                backStack.addAll(Arrays.asList(savedInstanceState.getStringArray("Stack")));
        }

        // The initial child is added only when no tag was restored, so a recreated host does not
        // add a second one. It uses the fixed tag "InitialFragment" and is not pushed to the back
        // stack.
        if (this.currentTag == null) {
            this.navigateTo("InitialFragment", getInitialFragmentClass(), false, getInitialArguments());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // If currentTag is null it is saved as null, and onCreate then treats it like a first
        // start.
        outState.putStringArray("Stack", backStack.toArray(new String[backStack.size()]));
        outState.putString("CurrentFragment", currentTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_navigation;
    }

    /**
     * Consumes the press by going back one level while tags remain on the stack; otherwise
     * BaseFragment decides.
     */
    public boolean handleBackPressed() {
        if (backStack.size() > 0) {
            navigateBack();
            return true;
        }

        return super.handleBackPressed();
    }

    public void navigateBack() {
        if (backStack.size() > 0) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(enterAnimPop, exitAnimPop);

            Bundle lastArgs = null;

            // The current child's extra args are read before it is removed, so they can be handed
            // to the fragment shown next.
            if (currentTag != null) {
                Fragment currentFragment = fragmentManager.findFragmentByTag(currentTag);

                if (currentFragment instanceof BaseFragment) {
                    lastArgs = ((BaseFragment) currentFragment).getExtraArgs();
                }

                if (currentFragment != null) {
                    transaction.remove(currentFragment);
                }
            }

            currentTag = backStack.pop();
            Fragment fragment = fragmentManager.findFragmentByTag(currentTag);

            // If the popped tag has no fragment, the commit only removes the current child.
            if (fragment != null) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).setExtraArgs(lastArgs);
                }

                transaction.attach(fragment);
            }

            transaction.commit();
        }
    }

    @Override
    public void navigateTo(String tag, Class fragmentClass, boolean addCurrentToBackStack, Bundle args) {
        // Navigating to the tag already shown does nothing.
        if (!tag.equals(currentTag)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Push animations apply only when the current child is kept in history; replacements
            // and the first navigation are not animated.
            if (addCurrentToBackStack && currentTag != null) {
                transaction.setCustomAnimations(enterAnimPush, exitAnimPush);
            }

            if (currentTag != null) {
                Fragment currentFragment = fragmentManager.findFragmentByTag(currentTag);

                if (currentFragment != null) {
                    // Detaching keeps the fragment in the manager, so navigateBack can find it by
                    // tag and attach it again; removing discards it.
                    if (addCurrentToBackStack) {
                        backStack.push(currentTag);
                        transaction.detach(currentFragment);
                    } else {
                        transaction.remove(currentFragment);
                    }
                }
            }

            currentTag = tag;

            try {
                // newInstance needs a public no-argument constructor. On any exception the add is
                // left out, but the transaction is still committed, so the previous child is still
                // detached or removed.
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                fragment.setArguments(args);

                transaction.add(R.id.navigation_container, fragment, tag);
            } catch (Exception ex) {
                // A fragment that cannot be created is skipped.
            }

            transaction.commit();
        }
    }
}
