// Stand-in for androidx.fragment.app.BackStackRecord: one fragment transaction (add, replace, remove), kept on the back stack if asked.
package unnamed;

import java.util.ArrayList;

/**
 * Records add, replace and remove ops, runs them against the manager, and undoes them in reverse
 * on pop.
 */
public class FragmentOps {
    public static final int OP_ADD = 1;
    public static final int OP_REPLACE = 2;
    public static final int OP_REMOVE = 3;

    public final NavigationStack manager;
    public final ArrayList<Op> ops = new ArrayList<>();
    public boolean allowBackStack = true;
    public boolean addToBackStack;
    public boolean committed;
    public String name;
    public int transition;

    public static final class Op {
        public final int cmd;
        public final BaseFragment fragment;
        public final ArrayList<BaseFragment> replaced = new ArrayList<>();

        Op(int cmd, BaseFragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    public FragmentOps(NavigationStack manager) {
        this.manager = manager;
    }

    /** doAddOp: op 1 adds the fragment into the container, op 2 replaces the container's fragments by it. */
    public void addOp(int containerId, BaseFragment fragment, String tag, int op) {
        if (tag != null) {
            if (fragment.tag != null && !tag.equals(fragment.tag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.tag + " now " + tag);
            }
            fragment.tag = tag;
        }
        // A fragment already in another container is moved here, without the IllegalStateException
        // androidx raises for a changed container ID.
        if (containerId != 0) {
            fragment.containerId = containerId;
        }
        fragment.manager = manager;
        ops.add(new Op(op, fragment));
    }

    public FragmentOps remove(BaseFragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    /** Queues the transaction; it runs on the main thread's next turn. */
    public int commit(boolean allowStateLoss) {
        // allowStateLoss is ignored, so no saved-state check is made, unlike androidx.
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(this);
        // Always 0, where androidx returns the back-stack index, or -1 when the transaction is not
        // added to the back stack.
        return 0;
    }

    void execute() {
        for (Op op : ops) {
            if (addToBackStack) {
                op.fragment.backStackNesting++;
            }
            switch (op.cmd) {
                case OP_ADD:
                    manager.addFragment(op.fragment);
                    break;
                case OP_REPLACE:
                    op.replaced.clear();
                    for (BaseFragment f : new ArrayList<>(manager.store.added)) {
                        if (f != op.fragment && f.containerId == op.fragment.containerId) {
                            if (addToBackStack) {
                                f.backStackNesting++;
                            }
                            op.replaced.add(f);
                            manager.removeFragment(f);
                        }
                    }
                    if (!op.fragment.added) {
                        manager.addFragment(op.fragment);
                    }
                    break;
                default:
                    manager.removeFragment(op.fragment);
                    break;
            }
        }
    }

    /** Undoes the transaction when it is popped from the back stack. */
    void executePop() {
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            op.fragment.backStackNesting--;
            switch (op.cmd) {
                case OP_ADD:
                    manager.removeFragment(op.fragment);
                    break;
                case OP_REPLACE:
                    manager.removeFragment(op.fragment);
                    for (BaseFragment f : op.replaced) {
                        f.backStackNesting--;
                        manager.addFragment(f);
                    }
                    break;
                default:
                    manager.addFragment(op.fragment);
                    break;
            }
        }
    }
}
